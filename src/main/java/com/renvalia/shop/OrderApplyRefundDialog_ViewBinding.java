/*
 * Binds OrderApplyRefundDialog's seven view fields to views looked up by id in the inflated
 * layout, and unbind clears them and the target reference again.
 */
package com.renvalia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OrderApplyRefundDialog_ViewBinding implements Unbinder {
  private OrderApplyRefundDialog target;

  @UiThread
  public OrderApplyRefundDialog_ViewBinding(OrderApplyRefundDialog target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here, so layout mismatches fail at bind time.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_others = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'll_others'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderApplyRefundDialog target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from keeping the destroyed views alive.
    target.recycler_view = null;
    target.iv_close = null;
    target.tv_submit = null;
    target.iv_check = null;
    target.et_other = null;
    target.tv_count = null;
    target.ll_others = null;
  }
}
