/*
 * Connects ShopLocationActivity's annotated view fields and its click handler to real views found
 * under a root view. ButterKnife.bind(activity) reaches the one-argument constructor, which uses
 * the window's decor view as that root. The constructor fills the four view fields and routes
 * clicks on three views to onViewClicked. unbind clears the fields and listeners and may run only
 * once.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvalia.R;

public class ShopLocationActivity_ViewBinding implements Unbinder {
  private ShopLocationActivity target;

  private View commonTitleBackView;

  private View shopLocationCurrentView;

  private View tvNavigationView;

  @UiThread
  public ShopLocationActivity_ViewBinding(ShopLocationActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopLocationActivity_ViewBinding(final ShopLocationActivity target, View source) {
    this.target = target;

    View view;
    // The method throws if the id is absent or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.shopLocationMapview = Utils.findRequiredViewAsType(source, R.id.shop_location_mapview, "field 'shopLocationMapview'", MapView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    // All three listeners go to the same onViewClicked, which tells the views apart by id; the
    // debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_location_current, "method 'onViewClicked'");
    shopLocationCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onViewClicked'");
    tvNavigationView = view;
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
    ShopLocationActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_title_txt = null;
    target.shopLocationMapview = null;
    target.tv_shop_name = null;
    target.tv_shop_address = null;

    // Removing the listeners drops the views' references back to the activity.
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    shopLocationCurrentView.setOnClickListener(null);
    shopLocationCurrentView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
  }
}
