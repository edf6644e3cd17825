/*
 * Binds a CarYearCheckCouponDialog's coupon RecyclerView and close ImageView into the dialog's
 * fields, and clears those fields again on unbind.
 */
package com.renvalia.carFile.yearCheck.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class CarYearCheckCouponDialog_ViewBinding implements Unbinder {
  private CarYearCheckCouponDialog target;

  @UiThread
  public CarYearCheckCouponDialog_ViewBinding(CarYearCheckCouponDialog target) {
    // Searches the dialog window's decor view, so the dialog's layout must already be in its
    // window; a missing view id makes findRequiredViewAsType throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarYearCheckCouponDialog_ViewBinding(CarYearCheckCouponDialog target, View source) {
    this.target = target;

    target.baoyang_home_ticket_rv = Utils.findRequiredViewAsType(source, R.id.baoyang_home_ticket_rv, "field 'baoyang_home_ticket_rv'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarYearCheckCouponDialog target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoyang_home_ticket_rv = null;
    target.iv_close = null;
  }
}
