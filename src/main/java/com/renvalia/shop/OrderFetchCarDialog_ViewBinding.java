/*
 * Binds OrderFetchCarDialog's five view fields to views found by id in the inflated layout. unbind
 * clears them and the target reference.
 */
package com.renvalia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;

public class OrderFetchCarDialog_ViewBinding implements Unbinder {
  private OrderFetchCarDialog target;

  @UiThread
  public OrderFetchCarDialog_ViewBinding(OrderFetchCarDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not the expected type.
    target.fetchCarDelete = Utils.findRequiredViewAsType(source, R.id.fetch_car_delete, "field 'fetchCarDelete'", RelativeLayout.class);
    target.fetchCarName = Utils.findRequiredViewAsType(source, R.id.fetch_car_name, "field 'fetchCarName'", TextView.class);
    target.fetchCarSubmit = Utils.findRequiredViewAsType(source, R.id.fetch_car_submit, "field 'fetchCarSubmit'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.tvClause = Utils.findRequiredViewAsType(source, R.id.tvClause, "field 'tvClause'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFetchCarDialog target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the dialog from holding the views after unbinding.
    target.fetchCarDelete = null;
    target.fetchCarName = null;
    target.fetchCarSubmit = null;
    target.ivSelect = null;
    target.tvClause = null;
  }
}
