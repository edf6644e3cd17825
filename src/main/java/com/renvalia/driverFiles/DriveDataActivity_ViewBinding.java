/*
 * Binds the views of the drive-data screen to fields of DriveDataActivity and routes clicks on
 * eleven of them to its single onViewClicked method. The constructor looks up each view by
 * resource id under a root view and casts it to the field's type. For each clickable view it
 * installs a debouncing listener and keeps the view in a private field of this class. unbind is
 * meant to run once after binding: it clears the activity's fields, then detaches every listener
 * through those kept views, and a second call throws.
 */
package com.renvalia.driverFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

import pl.droidsonroids.gif.GifImageView;

public class DriveDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DriveDataActivity target;

  private View commonRightLlView;

  private View driveDataTopRightView;

  private View driveDataKaTopLlView;

  private View driveDataBoxView;

  private View driveDataToDriveView;

  private View driveDataTripNoDataView;

  private View driveDataTripDataLlView;

  /**
   * These four views are bound only for their click method and have no activity field, so these
   * private references are the only handle unbind has on them.
   */
  private View commonTitleBackView;

  private View driveDataTripAllView;

  private View driveDataRankAllView;

  private View driveDataAllTripView;

  @UiThread
  public DriveDataActivity_ViewBinding(DriveDataActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveDataActivity_ViewBinding(final DriveDataActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while it is cast into the activity
    // field, stored for unbind and given its listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view is of another class. A layout change that drops or retypes any of these
    // ids therefore makes binding fail at once rather than later.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.commonRightIv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'commonRightIv'", ImageView.class);
    // The description names both the field and the method, so an error for this id points at both
    // uses.
    view = Utils.findRequiredView(source, R.id.common_right_iv_ll, "field 'commonRightLl' and method 'onViewClicked'");
    target.commonRightLl = Utils.castView(view, R.id.common_right_iv_ll, "field 'commonRightLl'", LinearLayout.class);
    commonRightLlView = view;
    // DebouncingOnClickListener ignores a tap that arrives before an earlier click has been
    // handled on the main thread. Every handler here forwards the clicked view, and that view is
    // all onViewClicked gets to tell the eleven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display fields like this get no listener and no kept view, so unbind only nulls them.
    target.driveDataCurrentKm = Utils.findRequiredViewAsType(source, R.id.drive_data_current_km, "field 'driveDataCurrentKm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drive_data_top_right, "field 'driveDataTopRight' and method 'onViewClicked'");
    target.driveDataTopRight = Utils.castView(view, R.id.drive_data_top_right, "field 'driveDataTopRight'", RelativeLayout.class);
    driveDataTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveDataGifBg = Utils.findRequiredViewAsType(source, R.id.drive_data_gif_bg, "field 'driveDataGifBg'", GifImageView.class);
    target.driveGifCar = Utils.findRequiredViewAsType(source, R.id.drive_gif_car, "field 'driveGifCar'", GifImageView.class);
    target.driveDataKaTopTv = Utils.findRequiredViewAsType(source, R.id.drive_data_ka_top_tv, "field 'driveDataKaTopTv'", TextView.class);
    target.driveDataKaTopGift = Utils.findRequiredViewAsType(source, R.id.drive_data_ka_top_gift, "field 'driveDataKaTopGift'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drive_data_ka_top_ll, "field 'driveDataKaTopLl' and method 'onViewClicked'");
    target.driveDataKaTopLl = Utils.castView(view, R.id.drive_data_ka_top_ll, "field 'driveDataKaTopLl'", LinearLayout.class);
    driveDataKaTopLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveDataKaCurrentTv = Utils.findRequiredViewAsType(source, R.id.drive_data_ka_current_tv, "field 'driveDataKaCurrentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drive_data_box, "field 'driveDataBox' and method 'onViewClicked'");
    // Although a GifImageView, it is bound and made clickable the same way as the layouts;
    // castView only checks that it is of that class.
    target.driveDataBox = Utils.castView(view, R.id.drive_data_box, "field 'driveDataBox'", GifImageView.class);
    driveDataBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveDataKaCurrentLl = Utils.findRequiredViewAsType(source, R.id.drive_data_ka_current_ll, "field 'driveDataKaCurrentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.drive_data_to_drive, "field 'driveDataToDrive' and method 'onViewClicked'");
    target.driveDataToDrive = Utils.castView(view, R.id.drive_data_to_drive, "field 'driveDataToDrive'", TextView.class);
    driveDataToDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_data_trip_no_data, "field 'driveDataTripNoData' and method 'onViewClicked'");
    target.driveDataTripNoData = Utils.castView(view, R.id.drive_data_trip_no_data, "field 'driveDataTripNoData'", LinearLayout.class);
    driveDataTripNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveDataTripDate = Utils.findRequiredViewAsType(source, R.id.drive_data_trip_date, "field 'driveDataTripDate'", TextView.class);
    target.driveDataTripDistance = Utils.findRequiredViewAsType(source, R.id.drive_data_trip_distance, "field 'driveDataTripDistance'", TextView.class);
    target.driveDataTripMin = Utils.findRequiredViewAsType(source, R.id.drive_data_trip_min, "field 'driveDataTripMin'", TextView.class);
    target.driveDataTripStartAddress = Utils.findRequiredViewAsType(source, R.id.drive_data_trip_start_address, "field 'driveDataTripStartAddress'", TextView.class);
    target.driveDataTripEndAddress = Utils.findRequiredViewAsType(source, R.id.drive_data_trip_end_address, "field 'driveDataTripEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drive_data_trip_data_ll, "field 'driveDataTripDataLl' and method 'onViewClicked'");
    target.driveDataTripDataLl = Utils.castView(view, R.id.drive_data_trip_data_ll, "field 'driveDataTripDataLl'", LinearLayout.class);
    driveDataTripDataLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveDataRankRcv = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_rcv, "field 'driveDataRankRcv'", RecyclerView.class);
    target.driveDataRankRcvNoData = Utils.findRequiredViewAsType(source, R.id.drive_data_rank_rcv_no_data, "field 'driveDataRankRcvNoData'", TextView.class);
    target.driveDataAllTripDay = Utils.findRequiredViewAsType(source, R.id.drive_data_all_trip_day, "field 'driveDataAllTripDay'", TextView.class);
    target.driveDataAllTripTime = Utils.findRequiredViewAsType(source, R.id.drive_data_all_trip_time, "field 'driveDataAllTripTime'", TextView.class);
    target.driveDataAllTripMileage = Utils.findRequiredViewAsType(source, R.id.drive_data_all_trip_mileage, "field 'driveDataAllTripMileage'", TextView.class);
    target.driveDataCredit = Utils.findRequiredViewAsType(source, R.id.drive_data_credit, "field 'driveDataCredit'", TextView.class);
    // From here on each view is found only to attach a click, so the activity gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_data_trip_all, "method 'onViewClicked'");
    driveDataTripAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_data_rank_all, "method 'onViewClicked'");
    driveDataRankAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_data_all_trip, "method 'onViewClicked'");
    driveDataAllTripView = view;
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
    DriveDataActivity target = this.target;
    // The first call nulls target, so a repeat throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the activity; activity code
    // that touches them after unbind sees null.
    target.commonTitleTxt = null;
    target.commonRightIv = null;
    target.commonRightLl = null;
    target.driveDataCurrentKm = null;
    target.driveDataTopRight = null;
    target.driveDataGifBg = null;
    target.driveGifCar = null;
    target.driveDataKaTopTv = null;
    target.driveDataKaTopGift = null;
    target.driveDataKaTopLl = null;
    target.driveDataKaCurrentTv = null;
    target.driveDataBox = null;
    target.driveDataKaCurrentLl = null;
    target.driveDataToDrive = null;
    target.driveDataTripNoData = null;
    target.driveDataTripDate = null;
    target.driveDataTripDistance = null;
    target.driveDataTripMin = null;
    target.driveDataTripStartAddress = null;
    target.driveDataTripEndAddress = null;
    target.driveDataTripDataLl = null;
    target.driveDataRankRcv = null;
    target.driveDataRankRcvNoData = null;
    target.driveDataAllTripDay = null;
    target.driveDataAllTripTime = null;
    target.driveDataAllTripMileage = null;
    target.driveDataCredit = null;

    // Each anonymous listener holds the activity through the captured target, so removing the
    // listeners drops that reference even if the views outlive this binding.
    commonRightLlView.setOnClickListener(null);
    commonRightLlView = null;
    driveDataTopRightView.setOnClickListener(null);
    driveDataTopRightView = null;
    driveDataKaTopLlView.setOnClickListener(null);
    driveDataKaTopLlView = null;
    driveDataBoxView.setOnClickListener(null);
    driveDataBoxView = null;
    driveDataToDriveView.setOnClickListener(null);
    driveDataToDriveView = null;
    driveDataTripNoDataView.setOnClickListener(null);
    driveDataTripNoDataView = null;
    driveDataTripDataLlView.setOnClickListener(null);
    driveDataTripDataLlView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    driveDataTripAllView.setOnClickListener(null);
    driveDataTripAllView = null;
    driveDataRankAllView.setOnClickListener(null);
    driveDataRankAllView = null;
    driveDataAllTripView.setOnClickListener(null);
    driveDataAllTripView = null;
  }
}
