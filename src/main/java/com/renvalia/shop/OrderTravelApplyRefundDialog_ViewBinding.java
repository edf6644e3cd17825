/*
 * Fills the refund dialog's five view fields by looking up ids in the inflated root, and clears
 * them again on unbind. initViews reads these fields, and onCreateView calls it only after
 * binding.
 */
package com.renvalia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OrderTravelApplyRefundDialog_ViewBinding implements Unbinder {
  private OrderTravelApplyRefundDialog target;

  @UiThread
  public OrderTravelApplyRefundDialog_ViewBinding(OrderTravelApplyRefundDialog target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type, and the quoted
    // string names the field in that error.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
    target.rl_others = Utils.findRequiredViewAsType(source, R.id.rl_others, "field 'rl_others'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTravelApplyRefundDialog target = this.target;
    // A second call throws, because the first call clears target. Nulling the fields means the
    // dialog no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_submit = null;
    target.iv_check = null;
    target.et_other = null;
    target.rl_others = null;
  }
}
