/*
 * Fills the four bound view fields of CityWideFragment from the inflated layout by id. Each lookup
 * is required and checks the type, so a missing or wrongly typed view fails at bind time. unbind
 * sets those fields back to null and drops the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.renvalia.main.circles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class CityWideFragment_ViewBinding implements Unbinder {
  private CityWideFragment target;

  @UiThread
  public CityWideFragment_ViewBinding(CityWideFragment target, View source) {
    this.target = target;

    target.circlesCitywideRcl = Utils.findRequiredViewAsType(source, R.id.circles_citywide_rcl, "field 'circlesCitywideRcl'", RecyclerView.class);
    target.circlesCitywideSrf = Utils.findRequiredViewAsType(source, R.id.circles_citywide_srf, "field 'circlesCitywideSrf'", SmartRefreshLayout.class);
    target.circlesCitywideNone = Utils.findRequiredViewAsType(source, R.id.circles_citywide_none, "field 'circlesCitywideNone'", ImageView.class);
    target.circlesCitywideShadow = Utils.findRequiredViewAsType(source, R.id.circles_citywide_shadow, "field 'circlesCitywideShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityWideFragment target = this.target;
    // The target is cleared before the fields are nulled, so this check makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlesCitywideRcl = null;
    target.circlesCitywideSrf = null;
    target.circlesCitywideNone = null;
    target.circlesCitywideShadow = null;
  }
}
