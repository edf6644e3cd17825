/*
 * Holds the binding that connects OrdeValidateRefundDialog's eight view fields to views found by
 * id in an inflated layout. The constructor looks up and casts each view. unbind nulls those
 * fields and drops the target, so the dialog no longer holds the views.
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

public class OrdeValidateRefundDialog_ViewBinding implements Unbinder {
  private OrdeValidateRefundDialog target;

  @UiThread
  public OrdeValidateRefundDialog_ViewBinding(OrdeValidateRefundDialog target, View source) {
    // Keeping the target lets unbind clear the same fields later.
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type, so a layout change fails here instead of later.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_refund_title = Utils.findRequiredViewAsType(source, R.id.tv_refund_title, "field 'tv_refund_title'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_others = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'll_others'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdeValidateRefundDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.iv_close = null;
    target.tv_refund_title = null;
    target.tv_submit = null;
    target.iv_check = null;
    target.et_other = null;
    target.tv_count = null;
    target.ll_others = null;
  }
}
