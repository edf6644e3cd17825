/*
 * Binds the views of a PreferentialOilMapFragment's layout to its fields and later clears them.
 * The constructor stores the fragment and fills four of its fields from the source view. unbind
 * must then be called once on the same object to drop those references.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvalia.R;

public class PreferentialOilMapFragment_ViewBinding implements Unbinder {
  private PreferentialOilMapFragment target;

  @UiThread
  public PreferentialOilMapFragment_ViewBinding(PreferentialOilMapFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class. The quoted
    // field name goes into that error message.
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.in_item = Utils.findRequiredViewAsType(source, R.id.in_item, "field 'in_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferentialOilMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.map_view = null;
    target.iv_my_location = null;
    target.tv_list = null;
    target.in_item = null;
  }
}
