package com.renvalia.carFile.yearCheck;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.mall.entity.GoodsEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

/**
 * 审车服务首页（无车或无年检信息时）的推荐审车商品：图片、名称、会员价和销量。
 */
public class CarYearCheckInfoRecommendAdapter extends BaseQuickAdapter<GoodsEntity.PageListDataBean, BaseViewHolder> {

    public CarYearCheckInfoRecommendAdapter(@Nullable List<GoodsEntity.PageListDataBean> data) {
        super(R.layout.item_car_year_check_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity.PageListDataBean item) {
        ImageView image = helper.getView(R.id.item_recommend_goods_iv);
        // Loads AliCloudUtil's 200 variant of the goods image rather than the raw URL.
        GlideUtils.load(mContext, AliCloudUtil.getThumbnail(item.getGoodsImage(), 200), image);
        helper.setText(R.id.item_recommend_goods_name, item.getGoodsName());
        // The member price goes through ClearMoreZeroUtil before the ¥ sign is added, so this
        // shows the trimmed text, not the raw price.
        helper.setText(R.id.item_recommend_goods_price, "¥" + ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
        helper.setText(R.id.item_recommend_goods_sales, "已售" + item.getGoodsSalenum());
    }
}
