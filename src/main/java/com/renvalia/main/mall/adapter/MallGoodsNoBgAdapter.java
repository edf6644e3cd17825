/*
 * Binds one goods entry from a search result into a row. The row shows the name with every
 * occurrence of the search key in green, a thumbnail and one price. The VIP price is used if
 * present, otherwise the ordinary price. The row also shows a savings line, the sold count and
 * badges chosen by special-car flag and goods type. setSearchKey only stores the key, and each
 * convert reads it afresh, so the key must be set before rows are bound or the list redrawn
 * afterwards.
 */
package com.renvalia.main.mall.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class MallGoodsNoBgAdapter extends BaseQuickAdapter<SearchResult.Shop.Goods, BaseViewHolder> {
    /**
     * Key to highlight in goods names; null or empty leaves names as plain text.
     */
    private String searchKey;
    private String province;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public MallGoodsNoBgAdapter(@Nullable List<SearchResult.Shop.Goods> data) {
        super(R.layout.item_mall_search_list_goods_no_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResult.Shop.Goods item) {
        RoundCornerImageView iv_goods = helper.getView(R.id.iv_goods);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        ImageView iv_special = helper.getView(R.id.iv_special);
        TextView tv_preferential = helper.getView(R.id.tv_preferential);
        TextView tv_seller_count = helper.getView(R.id.tv_seller_count);
        ImageView iv_goods_vip = helper.getView(R.id.iv_goods_vip);
        ImageView iv_quan = helper.getView(R.id.iv_quan);
        ImageView iv_miaosha = helper.getView(R.id.iv_miaosha);
        TextView tv_rmb = helper.getView(R.id.tv_rmb);

        String goodsName = item.getGoodsName();
        // Without a key the name is set as plain text, so a '<' in the name is shown as typed
        // instead of being parsed as HTML.
        if (TextUtils.isEmpty(searchKey)) {
            tv_goods_name.setText(goodsName);
        } else {
            if (item.getGoodsName().contains(searchKey)) {
                // String.replace wraps every occurrence in a green font tag, e.g. name "oil filter
                // oil" with key "oil" gets two green runs; the whole name then goes through
                // Html.fromHtml, even when the key was not found.
                goodsName = goodsName.replace(searchKey, "<font color='#2CBF64'>" + searchKey + "</font>");
            }
            tv_goods_name.setText(Html.fromHtml(goodsName));
        }
        GlideUtils.load(mContext, AliCloudUtil.getThumbnail(item.getGoodsImage(), 100), iv_goods);
        // The VIP price takes precedence over the ordinary price, and the VIP badge is shown only
        // in that case; with neither price the currency sign and price are hidden together.
        if (!TextUtils.isEmpty(item.getGoodsVipPrice())) {
            tv_goods_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
            iv_goods_vip.setVisibility(View.VISIBLE);
            tv_rmb.setVisibility(View.VISIBLE);
            tv_goods_price.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getGoodsPrice())) {
            tv_goods_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsPrice()));
            iv_goods_vip.setVisibility(View.GONE);
            tv_rmb.setVisibility(View.VISIBLE);
            tv_goods_price.setVisibility(View.VISIBLE);
        } else {
            iv_goods_vip.setVisibility(View.GONE);
            tv_rmb.setVisibility(View.GONE);
            tv_goods_price.setVisibility(View.GONE);
        }
        // This runs after the price block on purpose: a special-car item hides the VIP badge even
        // if a VIP price made it visible above.
        if ("true".equals(item.getIsSpecialCar())) {
            iv_special.setVisibility(View.VISIBLE);
            iv_goods_vip.setVisibility(View.GONE);
        } else iv_special.setVisibility(View.GONE);
        // Zero savings count as none: "0.00" parses to 0 and hides the line, while any non-zero
        // value shows the savings label with the trimmed amount.
        if (TextUtils.isEmpty(item.getDiscountPrice()) || ParseUtil.parseDouble(item.getDiscountPrice()) == 0) {
            tv_preferential.setVisibility(View.GONE);
        } else {
            tv_preferential.setVisibility(View.VISIBLE);
            tv_preferential.setText("已节省" + "¥" + ClearMoreZeroUtil.subZeroAndDot(item.getDiscountPrice()));
        }
        tv_seller_count.setText("已售" + item.getGoodsSalenum());
        // Every branch sets both badges explicitly because holders are recycled and a badge left
        // VISIBLE from an earlier item would otherwise remain.
        if (!TextUtils.isEmpty(item.getGoodsType())) {
            if ("0".equals(item.getGoodsType())) {
                iv_miaosha.setVisibility(View.VISIBLE);
                iv_quan.setVisibility(View.GONE);
                // Type "0" overrides whichever price the price block chose with the promote price
                // and hides the VIP badge again.
                tv_goods_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getPromotePrice()));
                iv_goods_vip.setVisibility(View.GONE);
            } else if ("1".equals(item.getGoodsType())) {
                iv_miaosha.setVisibility(View.GONE);
                iv_quan.setVisibility(View.VISIBLE);
            } else {
                iv_quan.setVisibility(View.GONE);
                iv_miaosha.setVisibility(View.GONE);
            }
        } else {
            iv_quan.setVisibility(View.GONE);
            iv_miaosha.setVisibility(View.GONE);
        }
    }

}
