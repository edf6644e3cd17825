package com.renvalia.carFile.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * View binder for CarViolationOtherHomeActivity: looks up the violation page's views and routes
 * clicks to onViewClicked. The numeric id 2131297049 in its @OnClick is
 * R.id.car_violation_other_home_extra (kept in res/values/public.xml).
 */
public class CarViolationOtherHomeActivity_ViewBinding implements Unbinder {
  private CarViolationOtherHomeActivity target;

  private View commonTitleBackView;

  private View carViolationOtherHomeErrorEditView;

  private View carViolationOtherHomeAddCarView;

  private View carViolationWenhaoView;

  private View carViolationOtherHomeVipUpdateView;

  private View llCarViolateOtherBottomView;

  private View carViolationOtherHomeExtraView;

  @UiThread
  public CarViolationOtherHomeActivity_ViewBinding(CarViolationOtherHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarViolationOtherHomeActivity_ViewBinding(final CarViolationOtherHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is absent from the layout
    // or the view is of another class. The layout must hold every id bound here.
    target.carViolationOtherBottomShaDowUp = Utils.findRequiredViewAsType(source, R.id.violation_other_shadow_up, "field 'carViolationOtherBottomShaDowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    // Click views are kept in fields only so unbind can take their listeners off again.
    commonTitleBackView = view;
    // The debouncing listener collapses a quick repeat tap into one call, so onViewClicked is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onViewClicked, which has to tell the views apart by
        // the id of the view it gets.
        target.onViewClicked(p0);
      }
    });
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.carViolationOtherHomeErrorIv = Utils.findRequiredViewAsType(source, R.id.car_violation_other_home_error_iv, "field 'carViolationOtherHomeErrorIv'", ImageView.class);
    target.carViolationOtherHomeErrorDataTv = Utils.findRequiredViewAsType(source, R.id.car_violation_other_home_error_data_tv, "field 'carViolationOtherHomeErrorDataTv'", TextView.class);
    target.carViolationOtherHomeErrorEditTv = Utils.findRequiredViewAsType(source, R.id.car_violation_other_home_error_edit_tv, "field 'carViolationOtherHomeErrorEditTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_violation_other_home_error_edit, "field 'carViolationOtherHomeErrorEdit' and method 'onViewClicked'");
    target.carViolationOtherHomeErrorEdit = Utils.castView(view, R.id.car_violation_other_home_error_edit, "field 'carViolationOtherHomeErrorEdit'", LinearLayout.class);
    carViolationOtherHomeErrorEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_violation_other_home_vip_update, "field 'carViolationOtherHomeVipUpdate' and method 'onViewClicked'");
    target.carViolationOtherHomeVipUpdate = Utils.castView(view, R.id.car_violation_other_home_vip_update, "field 'carViolationOtherHomeVipUpdate'", TextView.class);
    carViolationOtherHomeVipUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carViolationOtherHomeErrorData = Utils.findRequiredViewAsType(source, R.id.car_violation_other_home_error_data, "field 'carViolationOtherHomeErrorData'", LinearLayout.class);
    target.carViolationOtherHomeNoData = Utils.findRequiredViewAsType(source, R.id.car_violation_other_home_no_data, "field 'carViolationOtherHomeNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.car_violation_other_home_add_car, "field 'carViolationOtherHomeAddCar' and method 'onViewClicked'");
    target.carViolationOtherHomeAddCar = Utils.castView(view, R.id.car_violation_other_home_add_car, "field 'carViolationOtherHomeAddCar'", TextView.class);
    carViolationOtherHomeAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carViolationOtherHomeEnd = Utils.findRequiredViewAsType(source, R.id.car_violation_other_home_end, "field 'carViolationOtherHomeEnd'", LinearLayout.class);
    target.carViolationOtherRcv = Utils.findRequiredViewAsType(source, R.id.car_violation_other_rcv, "field 'carViolationOtherRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_violate_other_bottom, "field 'carViolationOtherBottom' and method 'onViewClicked'");
    target.carViolationOtherBottom = Utils.castView(view, R.id.ll_car_violate_other_bottom, "field 'carViolationOtherBottom'", LinearLayout.class);
    llCarViolateOtherBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carViolationOtherBottomShaDow = Utils.findRequiredViewAsType(source, R.id.car_violate_other_bottom_shadow, "field 'carViolationOtherBottomShaDow'", ImageView.class);
    target.carViolationTopTime = Utils.findRequiredViewAsType(source, R.id.car_violation_top_time, "field 'carViolationTopTime'", TextView.class);
    target.carViolationOtherRcvNsl = Utils.findRequiredViewAsType(source, R.id.violation_other_nsl, "field 'carViolationOtherRcvNsl'", NestedScrollView.class);
    target.carViolationTopTimeLl = Utils.findRequiredViewAsType(source, R.id.car_violation_top_time_ll, "field 'carViolationTopTimeLl'", LinearLayout.class);
    // This view and the extra one are bound for their click only. They have no field on the
    // activity, so unbind clears just their listener.
    view = Utils.findRequiredView(source, R.id.car_violation_wenhao, "method 'onViewClicked'");
    carViolationWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_violation_other_home_extra, "method 'onViewClicked'");
    carViolationOtherHomeExtraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and the field cleared before anything else. A second unbind then
    // fails at once instead of clearing half-released views.
    CarViolationOtherHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field on the activity is null, so activity code that runs after
    // unbind must not touch them.
    target.carViolationOtherBottomShaDowUp = null;
    target.commonTitleBack = null;
    target.commonTitleTxt = null;
    target.carViolationOtherHomeErrorIv = null;
    target.carViolationOtherHomeErrorDataTv = null;
    target.carViolationOtherHomeErrorEditTv = null;
    target.carViolationOtherHomeErrorEdit = null;
    target.carViolationOtherHomeVipUpdate = null;
    target.carViolationOtherHomeErrorData = null;
    target.carViolationOtherHomeNoData = null;
    target.carViolationOtherHomeAddCar = null;
    target.carViolationOtherHomeEnd = null;
    target.carViolationOtherRcv = null;
    target.carViolationOtherBottom = null;
    target.carViolationOtherBottomShaDow = null;
    target.carViolationTopTime = null;
    target.carViolationOtherRcvNsl = null;
    target.carViolationTopTimeLl = null;

    // The anonymous listeners hold the activity. Removing them stops the views from keeping a
    // finished activity reachable.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    carViolationOtherHomeErrorEditView.setOnClickListener(null);
    carViolationOtherHomeErrorEditView = null;
    carViolationOtherHomeAddCarView.setOnClickListener(null);
    carViolationOtherHomeAddCarView = null;
    carViolationWenhaoView.setOnClickListener(null);
    carViolationWenhaoView = null;
    carViolationOtherHomeVipUpdateView.setOnClickListener(null);
    carViolationOtherHomeVipUpdateView = null;
    llCarViolateOtherBottomView.setOnClickListener(null);
    llCarViolateOtherBottomView = null;
    carViolationOtherHomeExtraView.setOnClickListener(null);
    carViolationOtherHomeExtraView = null;
  }
}
