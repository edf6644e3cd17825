/*
 * Binds VipRecordDialog's list and close button by view id and clears them again in unbind.
 */
package com.renvalia.publics;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.MaxHeightRecyclerView;

public class VipRecordDialog_ViewBinding implements Unbinder {

    private VipRecordDialog target;

    @UiThread
    public VipRecordDialog_ViewBinding(VipRecordDialog target) {
        // Without an explicit source view, the views are looked up in the dialog window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipRecordDialog_ViewBinding(VipRecordDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.vip_record_rv = Utils.findRequiredViewAsType(source, R.id.vip_record_rv, "field 'vip_record_rv'",
                MaxHeightRecyclerView.class);
        target.vip_record_close = Utils.findRequiredViewAsType(source, R.id.vip_record_close, "field 'vip_record_close'",
                TextView.class);
    }

    @Override
    public void unbind() {
        VipRecordDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        this.target = null;

        target.vip_record_rv = null;
        target.vip_record_close = null;
    }
}
