/*
 * Binds the dialog's two TextView fields by looking them up by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the dialog window's decor view as that
 * source.
 */
package com.renvalia.publics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * 隐私协议弹窗的视图绑定
 */

public class PersonalPrivacyDialog_ViewBinding implements Unbinder {
    private PersonalPrivacyDialog target;

    public PersonalPrivacyDialog_ViewBinding(PersonalPrivacyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonalPrivacyDialog_ViewBinding(PersonalPrivacyDialog target, View source) {
        this.target = target;

        // Butterknife throws if the id is absent or the view is not a TextView.
        target.dialog_content = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialog_content'", TextView.class);
        target.dialog_ok = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialog_ok'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalPrivacyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call throw.
        this.target = null;

        target.dialog_content = null;
        target.dialog_ok = null;
    }
}
