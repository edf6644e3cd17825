package com.renvalia.carFile.baoyang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

/**
 * View binder for OrderSureActivity: looks up the order page's views and routes clicks on the
 * coupon, ticket, cancel, confirm, pay, VIP, back and nearby-shop views to onViewClicked.
 */
public class OrderSureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private OrderSureActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener. The target's own
   * fields are cleared separately.
   */
  private View baoyangOrderCouponChoiceLinView;

  private View baoyangOrderTicketLlView;

  private View baoyangOrderCancleView;

  private View baoyangOrderSureView;

  private View baoyangOrderPayView;

  private View baoyangOrderVipStatusView;

  private View commonTitleBackView;

  private View llNearShopView;

  /**
   * Views are looked up under the window's decor view. This must therefore run after the
   * activity's content view is set, or the first required lookup throws.
   */
  @UiThread
  public OrderSureActivity_ViewBinding(OrderSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The quoted text names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    // castView throws when the view found is not a LinearLayout. A change to this view's type in
    // the layout must be matched here.
    target.commonTitleBack = Utils.castView(view, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    commonTitleBackView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before it re-enables itself
    // on the next main-thread post. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views share onViewClicked, so that method has to tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are bound without a listener and get no field in this class.
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.baoyangOrderGoodImg = Utils.findRequiredViewAsType(source, R.id.baoyang_order_goodImg, "field 'baoyangOrderGoodImg'", ImageView.class);
    target.baoyangOrderGoodShowName = Utils.findRequiredViewAsType(source, R.id.baoyang_order_goodShowName, "field 'baoyangOrderGoodShowName'", TextView.class);
    target.baoyangOrderGoodShowInfo = Utils.findRequiredViewAsType(source, R.id.baoyang_order_goodShowInfo, "field 'baoyangOrderGoodShowInfo'", TextView.class);
    target.baoyangOrderGoodShowNum = Utils.findRequiredViewAsType(source, R.id.baoyang_order_goodShowNum, "field 'baoyangOrderGoodShowNum'", TextView.class);
    target.baoyangOrderGoodShowPrice = Utils.findRequiredViewAsType(source, R.id.baoyang_order_goodShowPrice, "field 'baoyangOrderGoodShowPrice'", TextView.class);
    target.baoyangOrderGoodsMoney = Utils.findRequiredViewAsType(source, R.id.baoyang_order_goods_money, "field 'baoyangOrderGoodsMoney'", TextView.class);
    target.baoyangOrderDiscountMoney = Utils.findRequiredViewAsType(source, R.id.baoyang_order_discount_money, "field 'baoyangOrderDiscountMoney'", TextView.class);
    target.baoyangOrderCouponNum = Utils.findRequiredViewAsType(source, R.id.baoyang_order_coupon_num, "field 'baoyangOrderCouponNum'", TextView.class);
    target.baoyangOrderCouponMoney = Utils.findRequiredViewAsType(source, R.id.baoyang_order_coupon_money, "field 'baoyangOrderCouponMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baoyang_order_coupon_choice_lin, "field 'baoyangOrderCouponChoiceLin' and method 'onViewClicked'");
    target.baoyangOrderCouponChoiceLin = Utils.castView(view, R.id.baoyang_order_coupon_choice_lin, "field 'baoyangOrderCouponChoiceLin'", LinearLayout.class);
    baoyangOrderCouponChoiceLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baoyangOrderFreightMoney = Utils.findRequiredViewAsType(source, R.id.baoyang_order_freight_money, "field 'baoyangOrderFreightMoney'", TextView.class);
    target.baoyangOrderRealPayBig = Utils.findRequiredViewAsType(source, R.id.baoyang_order_real_pay_big, "field 'baoyangOrderRealPayBig'", TextView.class);
    target.baoyangOrderRealPaySmall = Utils.findRequiredViewAsType(source, R.id.baoyang_order_real_pay_small, "field 'baoyangOrderRealPaySmall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baoyang_order_vip_status, "field 'baoyangOrderVipStatus' and method 'onViewClicked'");
    target.baoyangOrderVipStatus = Utils.castView(view, R.id.baoyang_order_vip_status, "field 'baoyangOrderVipStatus'", ImageView.class);
    baoyangOrderVipStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baoyangOrderVipSave = Utils.findRequiredViewAsType(source, R.id.baoyang_order_vip_save, "field 'baoyangOrderVipSave'", TextView.class);
    target.baoyangOrderVipTopay = Utils.findRequiredViewAsType(source, R.id.baoyang_order_vip_topay, "field 'baoyangOrderVipTopay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.baoyang_order_ticket_ll, "field 'baoyangOrderTicketLl' and method 'onViewClicked'");
    target.baoyangOrderTicketLl = Utils.castView(view, R.id.baoyang_order_ticket_ll, "field 'baoyangOrderTicketLl'", RelativeLayout.class);
    baoyangOrderTicketLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baoyangOrderRv = Utils.findRequiredViewAsType(source, R.id.baoyang_order_rv, "field 'baoyangOrderRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.baoyang_order_cancle, "field 'baoyangOrderCancle' and method 'onViewClicked'");
    target.baoyangOrderCancle = Utils.castView(view, R.id.baoyang_order_cancle, "field 'baoyangOrderCancle'", ImageView.class);
    baoyangOrderCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baoyang_order_sure, "field 'baoyangOrderSure' and method 'onViewClicked'");
    target.baoyangOrderSure = Utils.castView(view, R.id.baoyang_order_sure, "field 'baoyangOrderSure'", TextView.class);
    baoyangOrderSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baoyangOrderSureNum = Utils.findRequiredViewAsType(source, R.id.baoyang_order_sure_num, "field 'baoyangOrderSureNum'", TextView.class);
    target.baoyangOrderBottomLl = Utils.findRequiredViewAsType(source, R.id.baoyang_order_bottom_ll, "field 'baoyangOrderBottomLl'", LinearLayout.class);
    target.baoyangOrderCouponJianMoney = Utils.findRequiredViewAsType(source, R.id.baoyang_order_coupon_jian_money, "field 'baoyangOrderCouponJianMoney'", TextView.class);
    target.baoyangOrderMoneySmall = Utils.findRequiredViewAsType(source, R.id.baoyang_order_money_small, "field 'baoyangOrderMoneySmall'", TextView.class);
    target.baoyangOrderMoneyBig = Utils.findRequiredViewAsType(source, R.id.baoyang_order_money_big, "field 'baoyangOrderMoneyBig'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baoyang_order_pay, "field 'baoyangOrderPay' and method 'onViewClicked'");
    target.baoyangOrderPay = Utils.castView(view, R.id.baoyang_order_pay, "field 'baoyangOrderPay'", TextView.class);
    baoyangOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.baoyangOrderDiscountRl = Utils.findRequiredViewAsType(source, R.id.baoyang_order_vip_discount_rl, "field 'baoyangOrderDiscountRl'", RelativeLayout.class);
    target.baoyangOrderVipDiscountMoney = Utils.findRequiredViewAsType(source, R.id.baoyang_order_vip_discount_money, "field 'baoyangOrderVipDiscountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_near_shop, "field 'll_near_shop' and method 'onViewClicked'");
    target.ll_near_shop = Utils.castView(view, R.id.ll_near_shop, "field 'll_near_shop'", LinearLayout.class);
    llNearShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_near_shop_tip = Utils.findRequiredViewAsType(source, R.id.tv_near_shop_tip, "field 'tv_near_shop_tip'", TextView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSureActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the binding already counts as released if one of them
    // throws.
    this.target = null;

    target.commonTitleBack = null;
    target.commonTitleTxt = null;
    target.baoyangOrderGoodImg = null;
    target.baoyangOrderGoodShowName = null;
    target.baoyangOrderGoodShowInfo = null;
    target.baoyangOrderGoodShowNum = null;
    target.baoyangOrderGoodShowPrice = null;
    target.baoyangOrderGoodsMoney = null;
    target.baoyangOrderDiscountMoney = null;
    target.baoyangOrderCouponNum = null;
    target.baoyangOrderCouponMoney = null;
    target.baoyangOrderCouponChoiceLin = null;
    target.baoyangOrderFreightMoney = null;
    target.baoyangOrderRealPayBig = null;
    target.baoyangOrderRealPaySmall = null;
    target.baoyangOrderVipStatus = null;
    target.baoyangOrderVipSave = null;
    target.baoyangOrderVipTopay = null;
    target.baoyangOrderTicketLl = null;
    target.baoyangOrderRv = null;
    target.baoyangOrderCancle = null;
    target.baoyangOrderSure = null;
    target.baoyangOrderSureNum = null;
    target.baoyangOrderBottomLl = null;
    target.baoyangOrderCouponJianMoney = null;
    target.baoyangOrderMoneySmall = null;
    target.baoyangOrderMoneyBig = null;
    target.baoyangOrderPay = null;
    target.baoyangOrderDiscountRl = null;
    target.baoyangOrderVipDiscountMoney = null;
    target.ll_near_shop = null;
    target.tv_near_shop_tip = null;
    target.iv_arrow_right = null;

    // Removing the listeners drops the anonymous classes that hold target. The views then no
    // longer reach the activity through them.
    baoyangOrderCouponChoiceLinView.setOnClickListener(null);
    baoyangOrderCouponChoiceLinView = null;
    baoyangOrderTicketLlView.setOnClickListener(null);
    baoyangOrderTicketLlView = null;
    baoyangOrderCancleView.setOnClickListener(null);
    baoyangOrderCancleView = null;
    baoyangOrderSureView.setOnClickListener(null);
    baoyangOrderSureView = null;
    baoyangOrderPayView.setOnClickListener(null);
    baoyangOrderPayView = null;
    baoyangOrderVipStatusView.setOnClickListener(null);
    baoyangOrderVipStatusView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
    llNearShopView.setOnClickListener(null);
    llNearShopView = null;
  }
}
