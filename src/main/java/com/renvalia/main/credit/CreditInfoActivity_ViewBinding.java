/*
 * Fills the five view fields of CreditInfoActivity by looking up each id under a root view and
 * casting it to the field's type. unbind later nulls those fields and drops the reference to the
 * activity.
 */
package com.renvalia.main.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.AbilityMapView;

public class CreditInfoActivity_ViewBinding implements Unbinder {
    private CreditInfoActivity target;

    public CreditInfoActivity_ViewBinding(CreditInfoActivity target) {
        // With no root given, lookups run from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CreditInfoActivity_ViewBinding(CreditInfoActivity target, View source) {
        this.target = target;

        target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
        target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.ability_view = Utils.findRequiredViewAsType(source, R.id.ability_view, "field 'ability_view'", AbilityMapView.class);
        target.tv_lable_info = Utils.findRequiredViewAsType(source, R.id.tv_lable_info, "field 'tv_lable_info'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditInfoActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.common_title_txt = null;
        target.common_title_back = null;
        target.recycler_view = null;
        target.ability_view = null;
        target.tv_lable_info = null;
    }
}
