/*
 * Binds CreditSuccessDialog's tv_submit and iv_close fields to views found by id, and unbind
 * clears them again.
 */
package com.renvalia.main.credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class CreditSuccessDialog_ViewBinding implements Unbinder {
  private CreditSuccessDialog target;

  @UiThread
  public CreditSuccessDialog_ViewBinding(CreditSuccessDialog target) {
    // With no root given, the lookups start at the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditSuccessDialog_ViewBinding(CreditSuccessDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception if no view of that id and type is found under source.
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditSuccessDialog target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit = null;
    target.iv_close = null;
  }
}
