/*
 * Binds activity beans to item_vip_shopping goods cards, showing the image, name, price formatted
 * by ClearMoreZeroUtil.subZeroAndDot, and a purchase count. The VIP price, its label and the VIP
 * icon are shown or hidden together, depending on whether the bean carries a VIP price.
 */
package com.renvalia.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

/**
 * <p> 功    能描述： VIP 购物
 */

public class VipShoppingAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    public VipShoppingAdapter(List<AdvertisementData.ActivitysBean> data) {
        super(R.layout.item_vip_shopping, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_vip_price = helper.getView(R.id.tv_vip_price);
        TextView tv_buy_count = helper.getView(R.id.tv_buy_count);
        TextView tv_vip_price_lable = helper.getView(R.id.tv_vip_price_lable);
        ImageView iv_vip = helper.getView(R.id.iv_vip);

        GlideUtils.load(mContext, item.getActivityImg(), iv_img);
        tv_title.setText(item.getActivityName());
        tv_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsPrice()));

        // A null or empty VIP price hides all three VIP views. Both branches set the visibility of
        // all three because row views are reused, and one left visible would show the previous
        // item's VIP price.
        if (!TextUtils.isEmpty(item.getGoodsVipPrice())) {
            tv_vip_price.setVisibility(View.VISIBLE);
            tv_vip_price_lable.setVisibility(View.VISIBLE);
            iv_vip.setVisibility(View.VISIBLE);
            tv_vip_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
        } else {
            tv_vip_price_lable.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
            tv_vip_price.setVisibility(View.GONE);
        }

        // The count is joined to the fixed 人已购买 suffix by string concatenation, so the TextView
        // always receives text.
        tv_buy_count.setText(item.getGoodsSalenum() + "人已购买");
    }
}
