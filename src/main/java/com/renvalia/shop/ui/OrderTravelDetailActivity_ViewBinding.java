package com.renvalia.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvalia.R;

import com.renvalia.publics.widgets.RoundCornerImageView;

/**
 * Finds the views of OrderTravelDetailActivity and sends twelve of their clicks to its
 * onViewClicked. Each clickable view is also kept in a field here, so unbind can remove its
 * listener after the activity's fields are cleared.
 */
public class OrderTravelDetailActivity_ViewBinding implements Unbinder {
  private OrderTravelDetailActivity target;

  private View viewcommon_title_back;

  private View viewll_header;

  private View viewrl_personal_date;

  private View viewrl_personal_more;

  private View viewre_consult_shop;

  private View viewre_consult_housekeeper;

  private View viewtv_order_common_left;

  private View viewtv_order_common_right;

  private View viewtv_order_bottom;

  private View vieworder_left_arrow;

  private View vieworder_right_arrow;

  private View viewtv_apply_refund;

  /**
   * Binds against the decor view, so setContentView must already have run.
   */
  @UiThread
  public OrderTravelDetailActivity_ViewBinding(OrderTravelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener captures it. The listeners keep the activity
   * reachable until unbind detaches them.
   */
  @UiThread
  public OrderTravelDetailActivity_ViewBinding(final OrderTravelDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class. A layout
    // change that renames or retypes a view therefore fails here, when the screen opens.
    target.commonTitleBack = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'commonTitleBack'", LinearLayout.class);
    target.commonTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'commonTitleTxt'", TextView.class);
    target.ivShadowUp = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'ivShadowUp'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.ivOrderStateImg = Utils.findRequiredViewAsType(source, R.id.iv_order_state_img, "field 'ivOrderStateImg'", ImageView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderStateLable = Utils.findRequiredViewAsType(source, R.id.tv_order_state_lable, "field 'tvOrderStateLable'", TextView.class);
    target.reConsumeCode = Utils.findRequiredViewAsType(source, R.id.re_consume_code, "field 'reConsumeCode'", RelativeLayout.class);
    // The field holds the ViewStub itself. Once the stub is inflated it leaves the layout, and
    // this reference no longer points at a shown view.
    target.viewStubRenvaliaCoin = Utils.findRequiredViewAsType(source, R.id.view_stub_renvalia_coin, "field 'viewStubRenvaliaCoin'", ViewStub.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.fl_order_travel = Utils.findRequiredViewAsType(source, R.id.fl_order_travel, "field 'fl_order_travel'", FrameLayout.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.tvApplyRefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tvApplyRefund'", TextView.class);
    target.tvRefundTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_title, "field 'tvRefundTitle'", TextView.class);
    target.tvRefundContent = Utils.findRequiredViewAsType(source, R.id.tv_refund_content, "field 'tvRefundContent'", TextView.class);
    // The layout must declare this view as RoundCornerImageView or a subclass; a plain ImageView
    // fails the type check.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", RoundCornerImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvGoodsVipPriceText = Utils.findRequiredViewAsType(source, R.id.tv_goods_vip_price_text, "field 'tvGoodsVipPriceText'", TextView.class);
    target.tvGoodsVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_vip_price, "field 'tvGoodsVipPrice'", TextView.class);
    target.tvGoodsDecimalPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_decimal_price, "field 'tvGoodsDecimalPrice'", TextView.class);
    target.recycler_goods_info = Utils.findRequiredViewAsType(source, R.id.recycler_goods_info, "field 'recycler_goods_info'", RecyclerView.class);
    target.rl_personal_date = Utils.findRequiredViewAsType(source, R.id.rl_personal_date, "field 'rl_personal_date'", RelativeLayout.class);
    target.tvPersonalDate = Utils.findRequiredViewAsType(source, R.id.tv_personal_date, "field 'tvPersonalDate'", TextView.class);
    target.iv_personal_date = Utils.findRequiredViewAsType(source, R.id.iv_personal_date, "field 'iv_personal_date'", ImageView.class);
    target.rl_personal_more = Utils.findRequiredViewAsType(source, R.id.rl_personal_more, "field 'rl_personal_more'", RelativeLayout.class);
    target.recycler_tourists_info = Utils.findRequiredViewAsType(source, R.id.recycler_tourists_info, "field 'recycler_tourists_info'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalDecimalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_decimal_price, "field 'tvTotalDecimalPrice'", TextView.class);
    target.tvOrderCommonLeft = Utils.findRequiredViewAsType(source, R.id.tv_order_common_left, "field 'tvOrderCommonLeft'", TextView.class);
    target.tvOrderCommonRight = Utils.findRequiredViewAsType(source, R.id.tv_order_common_right, "field 'tvOrderCommonRight'", TextView.class);
    target.vp_code = Utils.findRequiredViewAsType(source, R.id.vp_code, "field 'vp_code'", ViewPager.class);
    target.order_left_arrow = Utils.findRequiredViewAsType(source, R.id.order_left_arrow, "field 'order_left_arrow'", ImageView.class);
    target.order_right_arrow = Utils.findRequiredViewAsType(source, R.id.order_right_arrow, "field 'order_right_arrow'", ImageView.class);
    target.ll_code_dots = Utils.findRequiredViewAsType(source, R.id.ll_code_dots, "field 'll_code_dots'", LinearLayout.class);
    target.ll_order_bottom = Utils.findRequiredViewAsType(source, R.id.ll_order_bottom, "field 'll_order_bottom'", LinearLayout.class);
    target.tv_order_bottom = Utils.findRequiredViewAsType(source, R.id.tv_order_bottom, "field 'tv_order_bottom'", TextView.class);
    target.reRenvaliaCoin = Utils.findRequiredViewAsType(source, R.id.re_renvalia_coin, "field 'reRenvaliaCoin'", RelativeLayout.class);
    target.reConsultHousekeeper = Utils.findRequiredViewAsType(source, R.id.re_consult_housekeeper, "field 'reConsultHousekeeper'", RelativeLayout.class);
    target.reOrderDetailInfo = Utils.findRequiredViewAsType(source, R.id.re_order_detail_info, "field 'reOrderDetailInfo'", RelativeLayout.class);
    target.reGoodsDetailInfo = Utils.findRequiredViewAsType(source, R.id.re_goods_detail_info, "field 'reGoodsDetailInfo'", RelativeLayout.class);
    target.llGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'llGoodsDetail'", LinearLayout.class);
    target.reConsultShop = Utils.findRequiredViewAsType(source, R.id.re_consult_shop, "field 'reConsultShop'", RelativeLayout.class);
    // Bound as LinearLayout whatever its prefix suggests, so the layout element must be a
    // LinearLayout.
    target.reOrderTravelDetailPersonal = Utils.findRequiredViewAsType(source, R.id.re_order_travel_detail_personal, "field 'reOrderTravelDetailPersonal'", LinearLayout.class);
    // common_title_back is looked up a second time as a plain View, only to attach the click. The
    // field above already holds the same view.
    view = Utils.findRequiredView(source, R.id.common_title_back, "field 'commonTitleBack' and method 'onViewClicked'");
    viewcommon_title_back = view;
    // DebouncingOnClickListener drops a second tap that arrives in the same frame, so a quick
    // double tap triggers one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to the same method, which has to tell the views apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
    viewll_header = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_personal_date and rl_personal_more are both bound fields and click sources, so the
    // activity can change them and still get their taps here.
    view = Utils.findRequiredView(source, R.id.rl_personal_date, "field 'rl_personal_date' and method 'onViewClicked'");
    viewrl_personal_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_more, "field 'rl_personal_more' and method 'onViewClicked'");
    viewrl_personal_more = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_consult_shop, "field 'reConsultShop' and method 'onViewClicked'");
    viewre_consult_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_consult_housekeeper, "field 'reConsultHousekeeper' and method 'onViewClicked'");
    viewre_consult_housekeeper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_common_left, "field 'tvOrderCommonLeft' and method 'onViewClicked'");
    viewtv_order_common_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_common_right, "field 'tvOrderCommonRight' and method 'onViewClicked'");
    viewtv_order_common_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_bottom, "field 'tv_order_bottom' and method 'onViewClicked'");
    viewtv_order_bottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_left_arrow, "field 'order_left_arrow' and method 'onViewClicked'");
    vieworder_left_arrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_right_arrow, "field 'order_right_arrow' and method 'onViewClicked'");
    vieworder_right_arrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refund entry is also the bound field tvApplyRefund, so the activity can change it and
    // still receive its clicks.
    view = Utils.findRequiredView(source, R.id.tv_apply_refund, "field 'tvApplyRefund' and method 'onViewClicked'");
    viewtv_apply_refund = view;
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
    OrderTravelDetailActivity target = this.target;
    // Clearing this.target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no views, and any later use of these fields throws
    // NullPointerException.
    target.commonTitleBack = null;
    target.commonTitleTxt = null;
    target.ivShadowUp = null;
    target.llHeader = null;
    target.ivOrderStateImg = null;
    target.tvOrderState = null;
    target.tvOrderStateLable = null;
    target.reConsumeCode = null;
    target.viewStubRenvaliaCoin = null;
    target.scrollView = null;
    target.fl_order_travel = null;
    target.llRefund = null;
    target.tvApplyRefund = null;
    target.tvRefundTitle = null;
    target.tvRefundContent = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsCount = null;
    target.tvGoodsVipPriceText = null;
    target.tvGoodsVipPrice = null;
    target.tvGoodsDecimalPrice = null;
    target.recycler_goods_info = null;
    target.rl_personal_date = null;
    target.tvPersonalDate = null;
    target.iv_personal_date = null;
    target.rl_personal_more = null;
    target.recycler_tourists_info = null;
    target.tvTotalPrice = null;
    target.tvTotalDecimalPrice = null;
    target.tvOrderCommonLeft = null;
    target.tvOrderCommonRight = null;
    target.vp_code = null;
    target.order_left_arrow = null;
    target.order_right_arrow = null;
    target.ll_code_dots = null;
    target.ll_order_bottom = null;
    target.tv_order_bottom = null;
    target.reRenvaliaCoin = null;
    target.reConsultHousekeeper = null;
    target.reOrderDetailInfo = null;
    target.reGoodsDetailInfo = null;
    target.llGoodsDetail = null;
    target.reConsultShop = null;
    target.reOrderTravelDetailPersonal = null;

    // Each listener captures target, so it is removed before the view reference is dropped. These
    // fields are never null here, because the constructor throws before a lookup can leave one
    // unset.
    viewcommon_title_back.setOnClickListener(null);
    viewcommon_title_back = null;
    viewll_header.setOnClickListener(null);
    viewll_header = null;
    viewrl_personal_date.setOnClickListener(null);
    viewrl_personal_date = null;
    viewrl_personal_more.setOnClickListener(null);
    viewrl_personal_more = null;
    viewre_consult_shop.setOnClickListener(null);
    viewre_consult_shop = null;
    viewre_consult_housekeeper.setOnClickListener(null);
    viewre_consult_housekeeper = null;
    viewtv_order_common_left.setOnClickListener(null);
    viewtv_order_common_left = null;
    viewtv_order_common_right.setOnClickListener(null);
    viewtv_order_common_right = null;
    viewtv_order_bottom.setOnClickListener(null);
    viewtv_order_bottom = null;
    vieworder_left_arrow.setOnClickListener(null);
    vieworder_left_arrow = null;
    vieworder_right_arrow.setOnClickListener(null);
    vieworder_right_arrow = null;
    viewtv_apply_refund.setOnClickListener(null);
    viewtv_apply_refund = null;
  }
}
