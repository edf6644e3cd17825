/*
 * Wires a DriveActivity to its layout. The constructors look up each required view by id, cast it
 * to the field's type and store it on the activity. They also attach click listeners to four
 * views, and all four call the activity's single onViewClicked(View). Those four views are kept
 * here as well, so that unbind can detach their listeners. unbind clears the activity's fields and
 * may run only once; after that the binding is unusable.
 */
package com.renvalia.driverFiles.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DriveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private DriveActivity target;

  /**
   * The clickable views are held here because one of them, the title back button, has no field on
   * the activity, and unbind needs all four to remove their listeners.
   */
  private View commonRightIvLlView;

  private View driveEndView;

  private View driveSetInitLlView;

  private View commonTitleBackView;

  @UiThread
  public DriveActivity_ViewBinding(DriveActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriveActivity_ViewBinding(final DriveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text only names the field or method in that error message.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.commonRightIv = Utils.findRequiredViewAsType(source, R.id.common_right_iv, "field 'commonRightIv'", ImageView.class);
    // Looked up as a plain View first, so the same reference can be cast for the field and also
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.common_right_iv_ll, "field 'commonRightIvLl' and method 'onViewClicked'");
    target.commonRightIvLl = Utils.castView(view, R.id.common_right_iv_ll, "field 'commonRightIvLl'", LinearLayout.class);
    commonRightIvLlView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the activity once; the activity tells the four sources apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.middleFl = Utils.findRequiredViewAsType(source, R.id.df_drive_middle_fl, "field 'middleFl'", FrameLayout.class);
    target.roadBgIv = Utils.findRequiredViewAsType(source, R.id.df_drive_road_bg, "field 'roadBgIv'", ImageView.class);
    target.tvDriveMin = Utils.findRequiredViewAsType(source, R.id.tv_drive_min, "field 'tvDriveMin'", TextView.class);
    target.driveDashboardIv = Utils.findRequiredViewAsType(source, R.id.drive_dashboard, "field 'driveDashboardIv'", ImageView.class);
    target.tvDriveLicheng = Utils.findRequiredViewAsType(source, R.id.tv_drive_licheng, "field 'tvDriveLicheng'", TextView.class);
    target.tvDriveXingshi = Utils.findRequiredViewAsType(source, R.id.tv_drive_xingshi, "field 'tvDriveXingshi'", TextView.class);
    target.tvDriveHideKm = Utils.findRequiredViewAsType(source, R.id.tv_drive_hide_km, "field 'tvDriveHideKm'", TextView.class);
    target.driveTopLl = Utils.findRequiredViewAsType(source, R.id.drive_top_ll, "field 'driveTopLl'", LinearLayout.class);
    target.driverCarIv = Utils.findRequiredViewAsType(source, R.id.driver_car_iv, "field 'driverCarIv'", ImageView.class);
    target.driveBehaveLv = Utils.findRequiredViewAsType(source, R.id.drive_behave_lv, "field 'driveBehaveLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.drive_end, "field 'driveEnd' and method 'onViewClicked'");
    target.driveEnd = Utils.castView(view, R.id.drive_end, "field 'driveEnd'", TextView.class);
    driveEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driveSetInitTv = Utils.findRequiredViewAsType(source, R.id.drive_set_init_tv, "field 'driveSetInitTv'", TextView.class);
    target.driveSetInitIv = Utils.findRequiredViewAsType(source, R.id.drive_set_init_iv, "field 'driveSetInitIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.drive_set_init_ll, "field 'driveSetInitLl' and method 'onViewClicked'");
    target.driveSetInitLl = Utils.castView(view, R.id.drive_set_init_ll, "field 'driveSetInitLl'", LinearLayout.class);
    driveSetInitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dfDriveAll = Utils.findRequiredViewAsType(source, R.id.df_drive_all, "field 'dfDriveAll'", RelativeLayout.class);
    // This view gets a listener but no activity field, so commonTitleBackView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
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
    DriveActivity target = this.target;
    // A second call fails here instead of dereferencing the listener fields below, which were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity even if a later
    // step throws.
    this.target = null;

    target.commonTitleTxt = null;
    target.commonRightIv = null;
    target.commonRightIvLl = null;
    target.middleFl = null;
    target.roadBgIv = null;
    target.tvDriveMin = null;
    target.driveDashboardIv = null;
    target.tvDriveLicheng = null;
    target.tvDriveXingshi = null;
    target.tvDriveHideKm = null;
    target.driveTopLl = null;
    target.driverCarIv = null;
    target.driveBehaveLv = null;
    target.driveEnd = null;
    target.driveSetInitTv = null;
    target.driveSetInitIv = null;
    target.driveSetInitLl = null;
    target.dfDriveAll = null;

    // Removing each listener drops the anonymous class's reference to the activity, which would
    // otherwise stay reachable through the view.
    commonRightIvLlView.setOnClickListener(null);
    commonRightIvLlView = null;
    driveEndView.setOnClickListener(null);
    driveEndView = null;
    driveSetInitLlView.setOnClickListener(null);
    driveSetInitLlView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
