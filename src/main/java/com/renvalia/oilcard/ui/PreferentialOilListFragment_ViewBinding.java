/*
 * Binds the six views of PreferentialOilListFragment into its fields by id and clears them on
 * unbind. The constructor looks up each id in the source view through ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind nulls
 * every field and works only once: a second call throws IllegalStateException.
 */
package com.renvalia.oilcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class PreferentialOilListFragment_ViewBinding implements Unbinder {
  private PreferentialOilListFragment target;

  @UiThread
  public PreferentialOilListFragment_ViewBinding(PreferentialOilListFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when that view is missing.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_oil_price_off = Utils.findRequiredViewAsType(source, R.id.tv_oil_price_off, "field 'tv_oil_price_off'", TextView.class);
    target.re_oil_price_off = Utils.findRequiredViewAsType(source, R.id.re_oil_price_off, "field 're_oil_price_off'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ImageView.class);
    target.tv_last_update_time = Utils.findRequiredViewAsType(source, R.id.tv_last_update_time, "field 'tv_last_update_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and nulled first, so the null check marks the binder as used
    // before the fields are cleared.
    PreferentialOilListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_layout = null;
    target.recycler_view = null;
    target.tv_oil_price_off = null;
    target.re_oil_price_off = null;
    target.fab = null;
    target.tv_last_update_time = null;
  }
}
