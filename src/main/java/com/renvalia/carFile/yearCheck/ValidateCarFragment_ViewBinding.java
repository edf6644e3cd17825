/*
 * Binds views of a ValidateCarFragment layout to the fragment's fields by id, and routes clicks on
 * five of those views to the fragment's onViewClicked. The constructor looks up each required view
 * in source, casting it where the field needs a specific type. It keeps the clickable views in its
 * own fields so unbind can detach their listeners later. unbind clears the fragment's view fields
 * and these views, and a second call throws IllegalStateException.
 */
package com.renvalia.carFile.yearCheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.renvalia.R;
import com.renvalia.publics.widgets.MyRoundLayout;

/**
 * 描述:年检页面的有车和没车的页面
 */

public class ValidateCarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ValidateCarFragment target;

  /**
   * Views that carry a click listener, held here so unbind can remove each listener after the
   * fragment's fields are cleared.
   */
  private View viewNextStatus;
  private View viewNoCar;
  private View viewOldDateLl;
  private View viewNextLl;
  private View viewNoDataInit;

  @UiThread
  public ValidateCarFragment_ViewBinding(final ValidateCarFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.validataCarBannerRl = Utils.findRequiredViewAsType(source, R.id.validata_car_banner_rl,
        "field 'validataCarBannerRl'", MyRoundLayout.class);
    target.validataCarBanner = Utils.findRequiredViewAsType(source, R.id.validata_car_banner,
        "field 'validataCarBanner'", BGABanner.class);
    target.validataCarOldDate = Utils.findRequiredViewAsType(source, R.id.validata_car_old_date,
        "field 'validataCarOldDate'", TextView.class);
    target.validataCarNextDate = Utils.findRequiredViewAsType(source, R.id.validata_car_next_date,
        "field 'validataCarNextDate'", TextView.class);
    target.validataCarNextDateInit =
        Utils.findRequiredViewAsType(source, R.id.validata_car_next_date_init,
        "field 'validataCarNextDateInit'", TextView.class);
    // Looked up as a plain View first so the same view can be cast into the fragment field and
    // also receive the click listener below.
    viewNextStatus = Utils.findRequiredView(source, R.id.validata_car_next_status,
        "field 'validataCarNextStatus' and method 'onViewClicked'");
    target.validataCarNextStatus = Utils.castView(viewNextStatus,
        R.id.validata_car_next_status, "field 'validataCarNextStatus'", TextView.class);
    target.validataCarHasCar = Utils.findRequiredViewAsType(source, R.id.validata_car_has_car,
        "field 'validataCarHasCar'", LinearLayout.class);
    viewNoCar = Utils.findRequiredView(source, R.id.validata_car_no_car,
        "field 'validataCarNoCar' and method 'onViewClicked'");
    target.validataCarNoCar =
        Utils.castView(viewNoCar, R.id.validata_car_no_car,
        "field 'validataCarNoCar'", LinearLayout.class);
    target.validataCarNoData = Utils.findRequiredViewAsType(source, R.id.validata_car_no_data,
        "field 'validataCarNoData'", LinearLayout.class);
    target.validataCarNoDataCar =
        Utils.findRequiredViewAsType(source, R.id.validata_car_no_data_car,
        "field 'validataCarNoDataCar'", TextView.class);
    target.validataCarRv = Utils.findRequiredViewAsType(source, R.id.validata_car_rv,
        "field 'validataCarRv'", RecyclerView.class);
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
    // reach onViewClicked once; each listener passes the clicked view so the fragment can tell
    // them apart by id.
    viewNextStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }

    });

    viewNoCar.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }

    });

    // This view only gets a listener and has no fragment field, so this field is its only
    // reference here.
    viewOldDateLl = Utils.findRequiredView(source, R.id.validata_car_old_date_ll, "method 'onViewClicked'");

    viewOldDateLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }

    });

    viewNextLl = Utils.findRequiredView(source, R.id.validata_car_next_ll, "method 'onViewClicked'");

    viewNextLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }

    });

    viewNoDataInit = Utils.findRequiredView(source, R.id.validata_car_no_data_init, "method 'onViewClicked'");
    viewNoDataInit.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }

    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCarFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails at the check above.
    this.target = null;
    target.validataCarBannerRl = null;
    target.validataCarBanner = null;
    target.validataCarOldDate = null;
    target.validataCarNextDate = null;
    target.validataCarNextDateInit = null;
    target.validataCarNextStatus = null;
    target.validataCarHasCar = null;
    target.validataCarNoCar = null;
    target.validataCarNoData = null;
    target.validataCarNoDataCar = null;
    target.validataCarRv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures target.
    viewNextStatus.setOnClickListener(null);
    viewNextStatus = null;
    viewNoCar.setOnClickListener(null);
    viewNoCar = null;
    viewOldDateLl.setOnClickListener(null);
    viewOldDateLl = null;
    viewNextLl.setOnClickListener(null);
    viewNextLl = null;
    viewNoDataInit.setOnClickListener(null);
    viewNoDataInit = null;

  }
}
