/*
 * Connects CouponShopActivity to its layout: five views go into the activity's fields by id, and
 * the back button gets a click listener that calls onViewClicked. All lookups are required, so a
 * missing id or a wrong view class throws in the constructor. unbind nulls the fields, removes
 * that listener and may run only once.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvalia.R;

public class CouponShopActivity_ViewBinding implements Unbinder {
  private CouponShopActivity target;

  /**
   * Kept here because the back button has no field on the activity, yet unbind must reach it to
   * remove its listener.
   */
  private View commonTitleBackView;

  @UiThread
  public CouponShopActivity_ViewBinding(CouponShopActivity target) {
    // Defaults the search root to the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponShopActivity_ViewBinding(final CouponShopActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.mallCouponShopGoods = Utils.findRequiredViewAsType(source, R.id.mall_coupon_shop_goods, "field 'mallCouponShopGoods'", RecyclerView.class);
    target.mallCouponShopNoData = Utils.findRequiredViewAsType(source, R.id.mall_coupon_shop_no_data, "field 'mallCouponShopNoData'", LinearLayout.class);
    target.mallSurroundShadowUp = Utils.findRequiredViewAsType(source, R.id.mall_surround_shadow_up, "field 'mallSurroundShadowUp'", ImageView.class);
    target.srlMallCouponShop = Utils.findRequiredViewAsType(source, R.id.srl_mall_coupon_shop, "field 'srlMallCouponShop'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_title_back, "method 'onViewClicked'");
    commonTitleBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // finished being handled on the main thread, so a quick double tap finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the check above.
    this.target = null;

    target.commonTitleTxt = null;
    target.mallCouponShopGoods = null;
    target.mallCouponShopNoData = null;
    target.mallSurroundShadowUp = null;
    target.srlMallCouponShop = null;

    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
