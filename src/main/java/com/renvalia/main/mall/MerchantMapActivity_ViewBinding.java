/*
 * Binds the map screen's views to the activity's fields. Taps on three views (current location,
 * back and title bottom) go to the activity's single click(View) method, which can tell them apart
 * by the view it is passed. References to those three views are kept so unbind can detach their
 * listeners. Lookups search the window's decor view, and a second unbind throws
 * IllegalStateException.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MerchantMapActivity_ViewBinding implements Unbinder {
  private MerchantMapActivity target;

  private View viewCurrentLocation;

  private View viewGoback;

  private View viewTitleBottom;

  @UiThread
  public MerchantMapActivity_ViewBinding(MerchantMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantMapActivity_ViewBinding(final MerchantMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The current-location view is both a field and a click target. It is looked up once as a
    // plain View, cast to ImageView for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_currentLocation, "field 'ivRequestLocation' and method 'click'");
    target.ivRequestLocation = Utils.castView(view, R.id.iv_currentLocation, "field 'ivRequestLocation'", ImageView.class);
    viewCurrentLocation = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick, which forwards the
    // tapped view to the activity's click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llContentBottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_content_bottom_sheet, "field 'llContentBottomSheet'", LinearLayout.class);
    target.recyclerViewBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'recyclerViewBottom'", RecyclerView.class);
    target.tvShowNums = Utils.findRequiredViewAsType(source, R.id.tv_showNums, "field 'tvShowNums'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicIndicator'", MagicIndicator.class);
    target.recyclerViewHorizontal = Utils.findRequiredViewAsType(source, R.id.rv_horizontal, "field 'recyclerViewHorizontal'", DiscreteScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MapView.class);
    // The back and title-bottom views get no field; they are looked up only to attach the same
    // click handler.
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
    MerchantMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRequestLocation = null;
    target.llContentBottomSheet = null;
    target.recyclerViewBottom = null;
    target.tvShowNums = null;
    target.magicIndicator = null;
    target.recyclerViewHorizontal = null;
    target.mapView = null;

    // The listeners capture the activity as target, so they are removed here. Without this, the
    // views could still call click after unbinding.
    viewCurrentLocation.setOnClickListener(null);
    viewCurrentLocation = null;
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewTitleBottom.setOnClickListener(null);
    viewTitleBottom = null;
  }
}
