/*
 * Binds each order to a list card: shop name with a fixed fallback, goods image and text, goods
 * count, and paid amount. It also sets a coloured status label. The label comes from the order
 * state code. For orderType "2" orders outside states 1, 3, 11 and 12, it comes from
 * socialOrderState instead, and the card shows a different status view. Both the label colour and
 * the points hint for reviewing depend on the final label text. initPosition overlaps cards by
 * giving every row after the first a negative top margin.
 */
package com.renvalia.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;
import com.renvalia.shop.entity.OrderListEntity;

import java.util.Calendar;

public class MyOrderListAdapter extends BaseQuickAdapter<OrderListEntity, BaseViewHolder> {
    /**
     * Pixel sizes of 1dp and 9dp, worked out in initPosition on the first bind and reused after
     * that.
     */
    private int dp_1 = 0;
    private int dp_9 = 0;
    private String currentYear = "";
    private String currentMonth;

    public MyOrderListAdapter() {
        super(R.layout.item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity item) {

        LinearLayout ll_view = helper.getView(R.id.ll_view);
        TextView tv_shop_name = helper.getView(R.id.tv_shop_name);
        LinearLayout llOtherOrder = helper.getView(R.id.llOtherOrder);
        TextView tv_order_state = helper.getView(R.id.tv_order_state);
        TextView tv_order_states = helper.getView( R.id.tv_order_states);
        RoundCornerImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_goods_content = helper.getView(R.id.tv_goods_content);
        TextView tv_goods_evaluation = helper.getView(R.id.tv_goods_evaluation);
        TextView tv_goods_count = helper.getView(R.id.tv_goods_count);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        TextView tv_goods_time = helper.getView(R.id.tv_goods_time);

        // Margins are set on every bind because a holder can be recycled between the first
        // position and later ones.
        initPosition(helper.getAdapterPosition(), ll_view);

        initCurrentDate();

        // When Tools.isNull reports the store name missing, a fixed shop name is shown instead.
        if (Tools.isNull(item.getStoreName())) {
            tv_shop_name.setText("友途官方店铺");
        } else {
            tv_shop_name.setText(item.getStoreName());
        }

        GlideUtils.load(mContext, item.getGoodsImage(), iv_goods_img);
        tv_goods_name.setText(item.getGoodsCommonName());
        tv_goods_content.setText(item.getGoodsJingle());
        tv_goods_count.setText("共" + item.getGoodsNum() + "件商品  合计");
        tv_goods_price.setText("¥" + ClearMoreZeroUtil.subZeroAndDot(item.getPayMoney()));

        // Unknown state codes give an empty label; the state must not be null, because a switch on
        // a null String throws NullPointerException.
        String orderState = getOrderState(item.getOrderState());

        // For orderType "2", the social order state overrides the label unless the order state is
        // 1, 3, 11 or 12. E.g. state "8" with socialOrderState "3" shows the in-progress label,
        // while state "1" keeps the refunded label.
        if (!"1".equals(item.getOrderState()) && !"3".equals(item.getOrderState()) && !"11".equals(item.getOrderState()) && !"12".equals(item.getOrderState())
                && "2".equals(item.getOrderType())) {
            orderState = getOrderValidateState(item.getSocialOrderState());
        }

        // Type "2" cards hide llOtherOrder and show tv_order_states, and other cards do the
        // reverse. Both views get the same text and colour below, so whichever one is visible is
        // correct.
        if ("2".equals(item.getOrderType())) {
            llOtherOrder.setVisibility(View.GONE);
            tv_order_states.setVisibility(View.VISIBLE);
        } else {
            llOtherOrder.setVisibility(View.VISIBLE);
            tv_order_states.setVisibility(View.GONE);
        }


        // The points hint needs the to-be-reviewed label, which can come from order state "8" or
        // social state "4", and a non-empty evaluateCoin.
        if ("待评价".equals(orderState)) {
            if (!Tools.isNull(item.getEvaluateCoin())) {
                tv_goods_evaluation.setVisibility(View.VISIBLE);
                tv_goods_evaluation.setText("完成评价+" + item.getEvaluateCoin() + "积分");
            } else {
                tv_goods_evaluation.setVisibility(View.GONE);
            }
        } else {
            tv_goods_evaluation.setVisibility(View.GONE);
        }

        tv_order_state.setText(orderState);
        tv_order_state.setTextColor(ContextCompat.getColor(mContext, getOrderStateColor(orderState)));

        tv_order_states.setText(orderState);
        tv_order_states.setTextColor(ContextCompat.getColor(mContext, getOrderStateColor(orderState)));
    }

    /**
     * Gives the first card a 1dp top margin and every later card -9dp, so each card overlaps the
     * previous one by 9dp. ll_view's layout params must be RecyclerView.LayoutParams, so it has to
     * be the item's root view.
     */
    private void initPosition(int position, LinearLayout ll_view) {
        // At density 3 this gives dp_1 = 3 and dp_9 = 27 pixels.
        if (dp_1 == 0 || dp_9 == 0) {
            dp_1 = ScreenUtils.dip2px(mContext, 1);
            dp_9 = ScreenUtils.dip2px(mContext, 9);
        }

        if (position == 0) {
            ((RecyclerView.LayoutParams) ll_view.getLayoutParams()).setMargins(0, dp_1, 0, 0);
        } else {
            ((RecyclerView.LayoutParams) ll_view.getLayoutParams()).setMargins(0, -dp_9, 0, 0);
        }
    }

    private void initCurrentDate() {
        if (TextUtils.isEmpty(currentYear) || TextUtils.isEmpty(currentMonth)) {
            Calendar calendar = Calendar.getInstance();
            currentYear = calendar.get(Calendar.YEAR) + "";
            currentMonth = calendar.get(Calendar.MONTH) + 1 + "";
        }
    }

    /**
     * Codes "4" and "5" share one label; "10" and any unlisted code fall to the default and give
     * "".
     */
    private String getOrderState(String orderState) {
        String str = "";
        switch (orderState) {
            case "1":
                str = "已退款";
                break;
            case "2":
                str = "已过期";
                break;
            case "3":
                str = "待付款";
                break;
            case "4":
                str = "待服务";
                break;
            case "5":
                str = "待服务";
                break;
            case "6":
                str = "待发货";
                break;
            case "7":
                str = "待收货";
                break;
            case "8":
                str = "待评价";
                break;
            case "9":
                str = "已完成";
                break;
            case "11":
                str = "退款中";
                break;
            case "12":
                str = "已拒绝";
                break;
            case "13":
                str = "待充值";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    /**
     * Only codes "0" to "5" are mapped; any other code leaves the label empty, and a null code
     * throws like getOrderState.
     */
    private String getOrderValidateState(String socialOrderState) {
        String str = "";
        switch (socialOrderState) {
            case "0":
                str = "待接单";
                break;
            case "1":
                str = "待取车";
                break;
            case "2":
                str = "取车中";
                break;
            case "3":
                str = "进行中";
                break;
            case "4":
                str = "待评价";
                break;
            case "5":
                str = "已完成";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * Returns the red colour for the pending-payment and to-be-reviewed labels; every other label,
     * including "", gets tv_color_26.
     */
    private int getOrderStateColor(String orderState) {
        return "待付款".equals(orderState) || "待评价".equals(orderState) ? R.color.red_f0 : R.color.tv_color_26;
    }
}
