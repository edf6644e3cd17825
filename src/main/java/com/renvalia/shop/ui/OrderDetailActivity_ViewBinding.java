/*
 * Connects an OrderDetailActivity to its layout by finding each required view by resource id under
 * a root view and storing it in the activity field of the same name, then clears those fields
 * again on unbind. The one-argument constructor passes the window's decor view as root, so the
 * whole activity layout is searched, and the two-argument constructor does all the lookups.
 * Construction must run after the layout is set, since every lookup is required and fails at once
 * when its id is absent. unbind works only once per binding, because it drops the stored target
 * first and a second call finds it null.
 */
package com.renvalia.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvalia.R;
import com.renvalia.publics.widgets.RoundCornerImageView;

/**
 * Keeps a reference to the activity only from construction until unbind; a null target is the
 * marker that the bindings have already been cleared.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the decor view as search root, which contains the content view set by the activity;
    // before setContentView every required lookup below would fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Stored before any lookup so unbind can later reach the same activity; if a lookup throws,
    // construction aborts and no binding object is returned.
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class; a missing id
    // or a view of another class makes Butterknife throw IllegalStateException with the quoted
    // field description in its message, so a layout edit breaks here rather than later as a null
    // field.
    target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
    target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
    target.tv_order_common_left = Utils.findRequiredViewAsType(source, R.id.tv_order_common_left, "field 'tv_order_common_left'", TextView.class);
    target.tv_order_common_right = Utils.findRequiredViewAsType(source, R.id.tv_order_common_right, "field 'tv_order_common_right'", TextView.class);
    target.re_shop_info = Utils.findRequiredViewAsType(source, R.id.re_shop_info, "field 're_shop_info'", RelativeLayout.class);
    // The three ViewStub fields hold the stubs themselves, not inflated content; once a stub is
    // inflated it replaces itself in the hierarchy, so the field then refers to a view that is no
    // longer attached.
    target.view_stub_logistics = Utils.findRequiredViewAsType(source, R.id.view_stub_logistics, "field 'view_stub_logistics'", ViewStub.class);
    target.view_stub_address = Utils.findRequiredViewAsType(source, R.id.view_stub_address, "field 'view_stub_address'", ViewStub.class);
    target.view_stub_renvalia_coin = Utils.findRequiredViewAsType(source, R.id.view_stub_renvalia_coin, "field 'view_stub_renvalia_coin'", ViewStub.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_order_state_lable = Utils.findRequiredViewAsType(source, R.id.tv_order_state_lable, "field 'tv_order_state_lable'", TextView.class);
    target.iv_order_state_img = Utils.findRequiredViewAsType(source, R.id.iv_order_state_img, "field 'iv_order_state_img'", ImageView.class);
    target.ll_goods_detail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'll_goods_detail'", LinearLayout.class);
    target.tv_goods_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_shop_name, "field 'tv_goods_shop_name'", TextView.class);
    // Bound without a type, so the field receives a plain View and any view class at this id is
    // accepted.
    target.view_goods_shop_name_line = Utils.findRequiredView(source, R.id.view_goods_shop_name_line, "field 'view_goods_shop_name_line'");
    // The view at this id must be a RoundCornerImageView or a subclass of it for the cast to
    // succeed.
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", RoundCornerImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
    target.tv_goods_decimal_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_decimal_price, "field 'tv_goods_decimal_price'", TextView.class);
    target.tv_total_decimal_price = Utils.findRequiredViewAsType(source, R.id.tv_total_decimal_price, "field 'tv_total_decimal_price'", TextView.class);
    target.tv_goods_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_vip_price, "field 'tv_goods_vip_price'", TextView.class);
    // Only the RecyclerView itself is bound here; its layout manager and adapter are not set by
    // this binding.
    target.recycler_goods_info = Utils.findRequiredViewAsType(source, R.id.recycler_goods_info, "field 'recycler_goods_info'", RecyclerView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.re_consume_code = Utils.findRequiredViewAsType(source, R.id.re_consume_code, "field 're_consume_code'", RelativeLayout.class);
    target.iv_consume_code = Utils.findRequiredViewAsType(source, R.id.iv_consume_code, "field 'iv_consume_code'", ImageView.class);
    target.tv_consume_code = Utils.findRequiredViewAsType(source, R.id.tv_consume_code, "field 'tv_consume_code'", TextView.class);
    target.iv_consume_code_state = Utils.findRequiredViewAsType(source, R.id.iv_consume_code_state, "field 'iv_consume_code_state'", ImageView.class);
    // Like the shop-name line above, this one is bound as a plain View without a class check.
    target.view_line_consume_code = Utils.findRequiredView(source, R.id.view_line_consume_code, "field 'view_line_consume_code'");
    target.tv_pay_style = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tv_pay_style'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.re_order_detail_info = Utils.findRequiredViewAsType(source, R.id.re_order_detail_info, "field 're_order_detail_info'", RelativeLayout.class);
    target.re_goods_detail_info = Utils.findRequiredViewAsType(source, R.id.re_goods_detail_info, "field 're_goods_detail_info'", RelativeLayout.class);
    target.re_consult_housekeeper = Utils.findRequiredViewAsType(source, R.id.re_consult_housekeeper, "field 're_consult_housekeeper'", RelativeLayout.class);
    target.re_consult_shop = Utils.findRequiredViewAsType(source, R.id.re_consult_shop, "field 're_consult_shop'", RelativeLayout.class);
    target.re_renvalia_coin = Utils.findRequiredViewAsType(source, R.id.re_renvalia_coin, "field 're_renvalia_coin'", RelativeLayout.class);
    target.iv_shadow_up = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'iv_shadow_up'", ImageView.class);
    // Every field assigned here must also be nulled in unbind; a lookup added without its matching
    // clear keeps that view referenced after unbind.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_apply_refund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tv_apply_refund'", TextView.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.tv_refund_title = Utils.findRequiredViewAsType(source, R.id.tv_refund_title, "field 'tv_refund_title'", TextView.class);
    target.tv_refund_content = Utils.findRequiredViewAsType(source, R.id.tv_refund_content, "field 'tv_refund_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first because the field is nulled before the view fields are
    // cleared.
    OrderDetailActivity target = this.target;
    // A second unbind throws here instead of clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target is what makes the check above fire on a later call, and it releases this
    // binding's hold on the activity.
    this.target = null;

    // Clearing every view field lets the view hierarchy be released while the activity object
    // stays reachable; activity code that reads these fields after unbind sees null.
    target.common_title_txt = null;
    target.common_title_back = null;
    target.tv_order_common_left = null;
    target.tv_order_common_right = null;
    target.re_shop_info = null;
    target.view_stub_logistics = null;
    target.view_stub_address = null;
    target.view_stub_renvalia_coin = null;
    target.ll_header = null;
    target.tv_order_state = null;
    target.tv_order_state_lable = null;
    target.iv_order_state_img = null;
    target.ll_goods_detail = null;
    target.tv_goods_shop_name = null;
    target.view_goods_shop_name_line = null;
    target.iv_goods_img = null;
    target.tv_goods_name = null;
    target.tv_goods_count = null;
    target.tv_goods_decimal_price = null;
    target.tv_total_decimal_price = null;
    target.tv_goods_vip_price = null;
    target.recycler_goods_info = null;
    target.tv_total_price = null;
    target.re_consume_code = null;
    target.iv_consume_code = null;
    target.tv_consume_code = null;
    target.iv_consume_code_state = null;
    target.view_line_consume_code = null;
    target.tv_pay_style = null;
    target.tv_order_number = null;
    target.tv_order_time = null;
    target.re_order_detail_info = null;
    target.re_goods_detail_info = null;
    target.re_consult_housekeeper = null;
    target.re_consult_shop = null;
    target.re_renvalia_coin = null;
    target.iv_shadow_up = null;
    target.scroll_view = null;
    target.tv_apply_refund = null;
    target.ll_refund = null;
    target.tv_refund_title = null;
    target.tv_refund_content = null;
  }
}
