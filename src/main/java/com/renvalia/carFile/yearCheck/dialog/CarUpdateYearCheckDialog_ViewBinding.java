/*
 * Fills CarUpdateYearCheckDialog's two button fields from the dialog's decor view, and clears them
 * once in unbind. A second unbind throws.
 */
package com.renvalia.carFile.yearCheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class CarUpdateYearCheckDialog_ViewBinding implements Unbinder {
    private CarUpdateYearCheckDialog target;


    @UiThread
    public CarUpdateYearCheckDialog_ViewBinding(CarUpdateYearCheckDialog target) {
        // The decor view of the dialog's window is the lookup root, so its content view must
        // already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarUpdateYearCheckDialog_ViewBinding(CarUpdateYearCheckDialog target, View source) {
        this.target = target;

        // A missing id or a non-TextView view makes this throw, naming the field.
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarUpdateYearCheckDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;

        target.tv_confirm = null;
        target.tv_cancel = null;
    }
}
