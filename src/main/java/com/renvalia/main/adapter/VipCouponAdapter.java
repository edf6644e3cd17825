/*
 * Binds VIP coupon rows from the fixed item_vip_coupon layout. VipTypeUtil looks up every
 * background, label icon, text color and status text from the single ticketState string, so
 * changing how a state looks means changing those lookups. Each bind resets all of them, which
 * covers recycled rows. Amounts go through ClearMoreZeroUtil.subZeroAndDot before display.
 */
package com.renvalia.main.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.type.VipTypeUtil;
import com.renvalia.publics.ClearMoreZeroUtil;

import java.util.List;

public class VipCouponAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {
    public VipCouponAdapter(List<AdvertisementData.ActivitysBean> data) {
        super(R.layout.item_vip_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        RelativeLayout re_left = helper.getView(R.id.re_left);//左侧区域
        ImageView iv_lable = helper.getView(R.id.iv_lable);//见VipTypeUtil
        TextView tv_price_lable = helper.getView(R.id.tv_price_lable);//￥
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_right = helper.getView(R.id.tv_right);//右侧区域，显示卡券状态文字


        // The left panel, label icon, price texts, title, content and right-hand status panel all
        // read this same ticketState, so their styles always change together.
        String ticketState = item.getTicketState();
        //按卡券状态使用不同色值 见VipTypeUtil
        re_left.setBackgroundResource(VipTypeUtil.getVipCouponLeftBg(ticketState));
        iv_lable.setImageDrawable(ContextCompat.getDrawable(mContext, VipTypeUtil.getVipCouponLable(ticketState)));
        tv_right.setBackgroundResource(VipTypeUtil.getVipCouponRightBg(ticketState));
        tv_right.setText(VipTypeUtil.getVipCouponText(ticketState));
        tv_price_lable.setTextColor(ContextCompat.getColor(mContext, VipTypeUtil.getVipCouponPriceColor(ticketState)));
        tv_price.setTextColor(ContextCompat.getColor(mContext, VipTypeUtil.getVipCouponPriceColor(ticketState)));
        tv_title.setTextColor(ContextCompat.getColor(mContext, VipTypeUtil.getVipCouponTitleColor(ticketState)));
        tv_content.setTextColor(ContextCompat.getColor(mContext, VipTypeUtil.getVipCouponContentColor(ticketState)));
        tv_right.setTextColor(ContextCompat.getColor(mContext, VipTypeUtil.getVipCouponTvColor(ticketState)));
        // The face value and the threshold below both go through subZeroAndDot; the threshold is
        // wrapped in an escaped prefix and suffix.
        tv_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getNominalValue()));// 面值
        tv_title.setText(item.getTicketName());//卡券名称
        tv_content.setText("\u6ee1" + ClearMoreZeroUtil.subZeroAndDot(item.getRuleNum()) + "\u5143\u4f7f\u7528");// 使用条件
    }
}
