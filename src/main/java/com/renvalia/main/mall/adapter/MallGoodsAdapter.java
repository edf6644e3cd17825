/*
 * Binds one row of goods search results: image, name, sale count, a shown price, an original price
 * and badge icons. Three setters configure the adapter before binding: one hides the first row's
 * divider, one stores a province, and one sets a search key whose matches in the goods name are
 * drawn green. Each condition sets both the visible and the hidden state of its views because rows
 * are recycled.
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
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class MallGoodsAdapter extends BaseQuickAdapter<SearchResult.Shop.Goods, BaseViewHolder> {

    /**
     * When true, the divider of the row at position 0 is made invisible, so it keeps its space but
     * is not drawn; every other row shows its divider.
     */
    private boolean firstLineGone = false;
    public MallGoodsAdapter(@Nullable List<SearchResult.Shop.Goods> data) {
        super(R.layout.item_mall_search_list_goods, data);
    }

    public void setFirstLineGone(boolean firstLineGone) {
        this.firstLineGone = firstLineGone;
    }

    private String province;

    public void setProvince(String province) {
        this.province = province;
    }

    private String searchKey;
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult.Shop.Goods item) {
        RoundCornerImageView goods_iv = holder.getView(R.id.iv_goods);
        TextView goods_price = holder.getView(R.id.tv_goods_price);
        TextView tv_goods_name = holder.getView(R.id.tv_goods_name);
        TextView tv_original = holder.getView(R.id.tv_original);
        TextView tv_seller_count = holder.getView(R.id.tv_seller_count);
        ImageView iv_goods_vip = holder.getView(R.id.iv_goods_vip);
        ImageView iv_quan = holder.getView(R.id.iv_quan);
        ImageView iv_special = holder.getView(R.id.iv_special);
        ImageView iv_miaosha = holder.getView(R.id.iv_miaosha);
        TextView tv_rmb = holder.getView(R.id.tv_rmb);
        View view_line = holder.getView(R.id.view_line);
        if (firstLineGone&&holder.getAdapterPosition()==0){
            view_line.setVisibility(View.INVISIBLE);
        }else {
            view_line.setVisibility(View.VISIBLE);
        }
        if ("true".equals(item.getIsSpecialCar())){
            iv_special.setVisibility(View.VISIBLE);
        }else {
            iv_special.setVisibility(View.GONE);
        }
        String goods_name = item.getGoodsName();
        if (TextUtils.isEmpty(searchKey)) {
            tv_goods_name.setText(goods_name);
        } else {
            // Every occurrence of the key is wrapped in a green font tag and rendered with
            // Html.fromHtml. For example, the name "front brake pad" with key "brake" becomes
            // "front <font color='#2CBF64'>brake</font> pad".
            String highlightedKey = "<font color='#2CBF64'>" + searchKey + "</font>";
            String highlightedName = item.getGoodsName().contains(searchKey) ? goods_name.replace(searchKey, highlightedKey) : goods_name;
            tv_goods_name.setText(Html.fromHtml(highlightedName));
        }
        // Requests a thumbnail of the goods image with size 100.
        GlideUtils.load(mContext, AliCloudUtil.getThumbnail(item.getGoodsImage(), 100),goods_iv);
        // The shown price prefers the VIP price and shows the VIP badge. Next comes the regular
        // price. With neither price, the price and its currency sign are hidden.
        if (!TextUtils.isEmpty(item.getGoodsVipPrice())) {
            goods_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
            iv_goods_vip.setVisibility(View.VISIBLE);
            tv_rmb.setVisibility(View.VISIBLE);
            goods_price.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getGoodsPrice())) {
            goods_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsPrice()));
            iv_goods_vip.setVisibility(View.GONE);
            tv_rmb.setVisibility(View.VISIBLE);
            goods_price.setVisibility(View.VISIBLE);
        } else {
            iv_goods_vip.setVisibility(View.GONE);
            tv_rmb.setVisibility(View.GONE);
            goods_price.setVisibility(View.GONE);
        }
        // The original price depends only on the regular price. So a row without a VIP price shows
        // the same value in both price views.
        if (!TextUtils.isEmpty(item.getGoodsPrice())) {
            tv_original.setVisibility(View.VISIBLE);
            tv_original.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsPrice()));
        } else {
            tv_original.setVisibility(View.GONE);
        }
        tv_seller_count.setText("已售" + item.getGoodsSalenum());

        // Type "0" shows iv_miaosha, hides iv_quan, and overwrites the shown price with the
        // promotion price. Because this runs after the price block, it wins, and it also hides the
        // VIP badge set above. Type "1" shows iv_quan. Any other or empty type hides both badges.
        if (!TextUtils.isEmpty(item.getGoodsType())) {
            if ("0".equals(item.getGoodsType())) {
                iv_miaosha.setVisibility(View.VISIBLE);
                iv_quan.setVisibility(View.GONE);
                goods_price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getPromotePrice()));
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
