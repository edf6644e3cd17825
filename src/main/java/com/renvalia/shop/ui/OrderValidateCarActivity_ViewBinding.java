/*
 * Binds the views of OrderValidateCarActivity's layout into the activity's fields, then releases
 * them through ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * under a source view, checks its class and stores it on the target. unbind first drops its own
 * target reference and then sets every bound field back to null. The binding has to be built on
 * the UI thread after the activity's layout is in place. unbind may run only once, because a
 * second call finds the target already cleared and throws.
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

public class OrderValidateCarActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind. A null value here is how unbind
     * detects that it has already been called.
     */
    private OrderValidateCarActivity target;

    /**
     * Searches the window's decor view, so every id is looked up across the whole window content.
     * The activity must already have called setContentView, or the first required lookup throws.
     */
    @UiThread
    public OrderValidateCarActivity_ViewBinding(OrderValidateCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lets the caller choose the root view to search. Each findRequiredViewAsType call throws if
     * the id is missing under source or the view is not of the given class, and the quoted field
     * name goes into the message. A layout change that drops or retypes any of these ids therefore
     * fails here at bind time, not later when the field is used.
     */
    @UiThread
    public OrderValidateCarActivity_ViewBinding(OrderValidateCarActivity target, View source) {
        // Stored before any lookup so that unbind can reach the target even if it is called later
        // from elsewhere.
        this.target = target;

        target.common_title_txt = Utils.findRequiredViewAsType(source, R.id.common_title_txt, "field 'common_title_txt'", TextView.class);
        target.common_title_back = Utils.findRequiredViewAsType(source, R.id.common_title_back, "field 'common_title_back'", LinearLayout.class);
        target.tv_order_common_left = Utils.findRequiredViewAsType(source, R.id.tv_order_common_left, "field 'tv_order_common_left'", TextView.class);
        target.tv_order_common_right = Utils.findRequiredViewAsType(source, R.id.tv_order_common_right, "field 'tv_order_common_right'", TextView.class);

        target.re_driver = Utils.findRequiredViewAsType(source, R.id.re_driver, "field 're_driver'", RelativeLayout.class);
        // These stub fields keep the ViewStub object itself. ViewStub.inflate removes the stub
        // from its parent and returns the inflated view, so that view has to be captured from
        // inflate.
        target.view_stub_driver = Utils.findRequiredViewAsType(source, R.id.view_stub_driver, "field 'view_stub_driver'", ViewStub.class);

        target.order_code_ll = Utils.findRequiredViewAsType(source, R.id.order_code_ll, "field 'order_code_ll'", LinearLayout.class);
        // The field name differs from the id here (orderAddressLl for order_address), as it does
        // for the order car, phone, time and address fields. The quoted text names the field, not
        // the id.
        target.orderAddressLl = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddressLl'", LinearLayout.class);
        target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
        target.orderCarTv = Utils.findRequiredViewAsType(source, R.id.order_car, "field 'orderCarTv'", TextView.class);
        target.orderPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhoneTv'", TextView.class);
        target.orderAppointmentTimeTv = Utils.findRequiredViewAsType(source, R.id.order_appointment_time, "field 'orderAppointmentTimeTv'", TextView.class);
        target.orderFetchCarAddressTv = Utils.findRequiredViewAsType(source, R.id.order_fetch_car_address, "field 'orderFetchCarAddressTv'", TextView.class);
        target.orderStillCarAddressTv = Utils.findRequiredViewAsType(source, R.id.order_still_car_address, "field 'orderStillCarAddressTv'", TextView.class);

        target.view_stub_renvalia_coin = Utils.findRequiredViewAsType(source, R.id.view_stub_renvalia_coin, "field 'view_stub_renvalia_coin'", ViewStub.class);

        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
        target.tv_order_state_lable = Utils.findRequiredViewAsType(source, R.id.tv_order_state_lable, "field 'tv_order_state_lable'", TextView.class);
        target.iv_order_state_img = Utils.findRequiredViewAsType(source, R.id.iv_order_state_img, "field 'iv_order_state_img'", ImageView.class);

        target.ll_goods_detail = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail, "field 'll_goods_detail'", LinearLayout.class);
        // The layout must declare RoundCornerImageView, or a subclass of it, for iv_goods_img; a
        // plain ImageView there fails the type check.
        target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", RoundCornerImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_goods_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tv_goods_count'", TextView.class);
        target.tv_goods_decimal_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_decimal_price, "field 'tv_goods_decimal_price'", TextView.class);
        target.tv_total_decimal_price = Utils.findRequiredViewAsType(source, R.id.tv_total_decimal_price, "field 'tv_total_decimal_price'", TextView.class);
        target.tv_goods_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_vip_price, "field 'tv_goods_vip_price'", TextView.class);
        // Only the RecyclerView is bound here; no adapter or layout manager is set in this class.
        target.recycler_goods_info = Utils.findRequiredViewAsType(source, R.id.recycler_goods_info, "field 'recycler_goods_info'", RecyclerView.class);

        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_pay_style = Utils.findRequiredViewAsType(source, R.id.tv_pay_style, "field 'tv_pay_style'", TextView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);

        target.re_order_detail_info = Utils.findRequiredViewAsType(source, R.id.re_order_detail_info, "field 're_order_detail_info'", RelativeLayout.class);
        target.re_goods_detail_info = Utils.findRequiredViewAsType(source, R.id.re_goods_detail_info, "field 're_goods_detail_info'", RelativeLayout.class);
        target.re_renvalia_coin = Utils.findRequiredViewAsType(source, R.id.re_renvalia_coin, "field 're_renvalia_coin'", RelativeLayout.class);
        target.iv_shadow_up = Utils.findRequiredViewAsType(source, R.id.iv_shadow_up, "field 'iv_shadow_up'", ImageView.class);
        // Bound as NestedScrollView, so the layout's scroll_view must be that class or a subclass.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.tv_apply_refund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'tv_apply_refund'", TextView.class);


        // The refund block is required like every other view, so the layout must contain ll_refund
        // and both refund text views even when they start hidden.
        target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
        target.tv_refund_title = Utils.findRequiredViewAsType(source, R.id.tv_refund_title, "field 'tv_refund_title'", TextView.class);
        target.tv_refund_content = Utils.findRequiredViewAsType(source, R.id.tv_refund_content, "field 'tv_refund_content'", TextView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, or the fields
     * stay bound.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is cleared before any view is released. A
        // repeated call then hits the null check and throws IllegalStateException instead of
        // running twice.
        OrderValidateCarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, 40 in both places, so the
        // activity keeps no view references after unbinding. No click listeners are set in this
        // binding, so there are none to detach; a field added to the constructor needs a matching
        // line here.
        target.common_title_txt = null;
        target.common_title_back = null;
        target.tv_order_common_left = null;
        target.tv_order_common_right = null;

        target.re_driver = null;
        target.view_stub_driver = null;
        target.order_code_ll = null;

        target.orderAddressLl = null;
        target.orderCodeTv = null;
        target.orderCarTv = null;
        target.orderPhoneTv = null;
        target.orderAppointmentTimeTv = null;
        target.orderFetchCarAddressTv = null;
        target.orderStillCarAddressTv = null;

        target.view_stub_renvalia_coin = null;

        target.ll_header = null;
        target.tv_order_state = null;
        target.tv_order_state_lable = null;
        target.iv_order_state_img = null;

        target.ll_goods_detail = null;
        target.iv_goods_img = null;
        target.tv_goods_name = null;
        target.tv_goods_count = null;
        target.tv_goods_decimal_price = null;
        target.tv_total_decimal_price = null;
        target.tv_goods_vip_price = null;
        target.recycler_goods_info = null;
        target.tv_total_price = null;
        target.tv_pay_style = null;
        target.tv_order_number = null;
        target.tv_order_time = null;

        target.re_order_detail_info = null;
        target.re_goods_detail_info = null;
        target.re_renvalia_coin = null;
        target.iv_shadow_up = null;
        target.scroll_view = null;
        target.tv_apply_refund = null;

        target.ll_refund = null;
        target.tv_refund_title = null;
        target.tv_refund_content = null;
    }
}
