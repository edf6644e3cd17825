/*
 * Connects the activity's annotated view fields to views in its layout and clears them later. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 * unbind nulls each field and the stored target, and a second call throws IllegalStateException.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class MallVipNewPeopleActivity_ViewBinding implements Unbinder {
    private MallVipNewPeopleActivity target;

    @UiThread
    public MallVipNewPeopleActivity_ViewBinding(MallVipNewPeopleActivity target) {
        // Uses the whole window as the search root, so any view ID in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallVipNewPeopleActivity_ViewBinding(MallVipNewPeopleActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the ID is missing or the view has another type.
        // A layout change then fails at bind time rather than as a later null.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
        target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.common_right_iv_ll, "field 'llRight'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'ivRight'", ImageView.class);
        target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", RecyclerView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallVipNewPeopleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated call hit the check above.
        this.target = null;

        target.recycler_view = null;
        target.common_title_back = null;
        target.common_title_txt = null;
        target.llRight = null;
        target.ivRight = null;
        target.indicator_view = null;
        target.scroll_view = null;
    }
}
