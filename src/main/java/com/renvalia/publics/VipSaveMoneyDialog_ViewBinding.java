/*
 * Binds VipSaveMoneyDialog's list, close icon, buy button and total text from a source view and
 * clears them in unbind. The tvSavedTotal field is taken from the id tv_save_total, so the layout
 * name and the field name differ there.
 */
package com.renvalia.publics;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class VipSaveMoneyDialog_ViewBinding implements Unbinder {

    private VipSaveMoneyDialog target;

    @UiThread
    public VipSaveMoneyDialog_ViewBinding(VipSaveMoneyDialog target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has another type.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'",
                RecyclerView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'",
                ImageView.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'",
                TextView.class);
        target.tvSavedTotal = Utils.findRequiredViewAsType(source, R.id.tv_save_total, "field 'tvSavedTotal'",
                TextView.class);
    }

    @Override
    public void unbind() {
        VipSaveMoneyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw.
        this.target = null;

        target.recycler_view = null;
        target.iv_close = null;
        target.tv_buy = null;
        target.tvSavedTotal = null;
    }
}
