/*
 * Looks up each bound view of DrivieFragment by id in the inflated layout, assigns it to the
 * matching field, and sets those fields back to null on unbind, following ButterKnife's Unbinder
 * contract.
 */
package com.renvalia.driverFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class DrivieFragment_ViewBinding implements Unbinder {
  private DrivieFragment target;

  @UiThread
  public DrivieFragment_ViewBinding(DrivieFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has another view type, and names the
    // quoted field in the message, so the layout must contain all seven views.
    target.recycler_view_num = Utils.findRequiredViewAsType(source, R.id.recycler_view_num, "field 'recycler_view_num'", RecyclerView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.df_drive_day, "field 'day'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.df_drive_time, "field 'time'", TextView.class);
    target.highestSpeed = Utils.findRequiredViewAsType(source, R.id.df_drive_highestSpeed, "field 'highestSpeed'", TextView.class);
    target.jiasu = Utils.findRequiredViewAsType(source, R.id.df_drive_jiasu, "field 'jiasu'", TextView.class);
    target.shache = Utils.findRequiredViewAsType(source, R.id.df_drive_shache, "field 'shache'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.df_drive_chart_ll, "field 'chart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivieFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_num = null;
    target.day = null;
    target.time = null;
    target.highestSpeed = null;
    target.jiasu = null;
    target.shache = null;
    target.chart = null;
  }
}
