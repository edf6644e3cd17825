/*
 * Looks up each view that CarYearCheckInfoActivity uses by its layout id under a root view and
 * stores it in the matching field of the activity, then clears those fields again on unbind. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * activity has set its content view. Each lookup goes through Butter Knife's required-view
 * helpers, which fail at bind time when an id is absent or its view has a different type. unbind
 * works once; a second call throws.
 */
package com.renvalia.carFile.yearCheck;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class CarYearCheckInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private CarYearCheckInfoActivity target;

  public CarYearCheckInfoActivity_ViewBinding(CarYearCheckInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarYearCheckInfoActivity_ViewBinding(CarYearCheckInfoActivity target, View source) {
    this.target = target;

    target.ll_goback = Utils.findRequiredViewAsType(source, R.id.ll_goback, "field 'll_goback'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_coupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'iv_coupon'", ImageView.class);
    target.in_title = Utils.findRequiredViewAsType(source, R.id.in_title, "field 'in_title'", RelativeLayout.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    target.ll_service_process = Utils.findRequiredViewAsType(source, R.id.ll_service_process, "field 'll_service_process'", LinearLayout.class);
    // view_line is bound as a plain View, so no type is checked for it.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The ViewStubs are bound before they are inflated; inflating one replaces the stub in the
    // hierarchy, but the field keeps pointing at the stub.
    target.view_stub_no_car = Utils.findRequiredViewAsType(source, R.id.view_stub_no_car, "field 'view_stub_no_car'", ViewStub.class);
    target.view_stub_car_date_info = Utils.findRequiredViewAsType(source, R.id.view_stub_car_date_info, "field 'view_stub_car_date_info'", ViewStub.class);
    target.view_stub_goods = Utils.findRequiredViewAsType(source, R.id.view_stub_goods, "field 'view_stub_goods'", ViewStub.class);
    target.view_stub_recommend_goods = Utils.findRequiredViewAsType(source, R.id.view_stub_recommend_goods, "field 'view_stub_recommend_goods'", ViewStub.class);
    target.view_stub_empty_view = Utils.findRequiredViewAsType(source, R.id.view_stub_empty_view, "field 'view_stub_empty_view'", ViewStub.class);
  }

  @Override
  public void unbind() {
    CarYearCheckInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.ll_goback = null;
    target.tv_title = null;
    target.iv_right = null;
    target.iv_coupon = null;
    target.in_title = null;
    target.iv_banner = null;
    target.ll_service_process = null;
    target.view_line = null;
    target.view_stub_no_car = null;
    target.view_stub_car_date_info = null;
    target.view_stub_goods = null;
    target.view_stub_recommend_goods = null;
    target.view_stub_empty_view = null;
  }
}
