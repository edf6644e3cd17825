/*
 * Binds the search map screen's views to the activity's fields and sends taps on the
 * current-location, back and title-bottom views to the activity's click(View) method. It binds the
 * same IDs as the merchant map binding except the MagicIndicator, so this layout must provide
 * those IDs with those view types. unbind clears the fields, detaches the three listeners and
 * throws IllegalStateException if called twice.
 */
package com.renvalia.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvalia.R;
import com.renvalia.publics.discretescroll.DiscreteScrollView;

public class SearchLinkMapActivity_ViewBinding implements Unbinder {
  private SearchLinkMapActivity target;

  private View viewCurrentLocation;

  private View viewGoback;

  private View viewTitleBottom;

  @UiThread
  public SearchLinkMapActivity_ViewBinding(SearchLinkMapActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLinkMapActivity_ViewBinding(final SearchLinkMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContentBottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_content_bottom_sheet, "field 'llContentBottomSheet'", LinearLayout.class);
    target.recyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'recyclerViewBottom'", RecyclerView.class);
    target.tvShowNums = Utils.findRequiredViewAsType(source, R.id.tv_showNums, "field 'tvShowNums'", TextView.class);
    target.recyclerViewHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'recyclerViewHorizontal'", DiscreteScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    // Looked up once as a View and then cast for the ImageView field, so the same instance fills
    // the field and gets the listener. A view of another type fails the cast with an exception
    // naming the field.
    view = Utils.findRequiredView(source, R.id.iv_currentLocation, "field 'ivRequestLocation' and method 'click'");
    target.ivRequestLocation = Utils.castView(view, R.id.iv_currentLocation, "field 'ivRequestLocation'", ImageView.class);
    viewCurrentLocation = view;
    // Each anonymous listener captures the final target, which is why unbind must clear it below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goback, "method 'click'");
    viewGoback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_bottom, "method 'click'");
    viewTitleBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLinkMapActivity target = this.target;
    // Reached when unbind runs twice, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llContentBottomSheet = null;
    target.recyclerViewBottom = null;
    target.tvShowNums = null;
    target.recyclerViewHorizontal = null;
    target.mapView = null;
    target.ivRequestLocation = null;

    // These three views are non-null here, because the constructor either set all of them or
    // threw.
    viewCurrentLocation.setOnClickListener(null);
    viewCurrentLocation = null;
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewTitleBottom.setOnClickListener(null);
    viewTitleBottom = null;
  }
}
