/*
 * Shows shop search results, one row per shop. Each row has the shop's image, badges, distance,
 * address, label, rating and sales, plus a nested vertical list of the shop's goods rendered by
 * MallGoodsAdapter. setSearchKey stores the key and redraws every row, so the nested adapters
 * receive the new key during convert. Shops with more than three goods show only the first three
 * and a "more" entry until isOpenGoods is set, and tapping that entry opens the goods list screen
 * with the full list.
 */
package com.renvalia.main.mall.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.main.entity.SearchResult;
import com.renvalia.main.mall.MallGoodsListActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.Collections;
import java.util.List;

public class MallSearchListAdapter extends BaseQuickAdapter<SearchResult.Shop, BaseViewHolder> {

    private String searchKey;
    /**
     * Pixel sizes for 6dp and 9dp, computed on the first bind from mContext; zero marks them as
     * not yet computed.
     */
    private int dp_6;
    private int dp_9;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // Redraws every row so each nested goods list is rebound with the new key.
        notifyDataSetChanged();
    }

    public MallSearchListAdapter() {
        super(R.layout.item_mall_search_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResult.Shop item) {
        LinearLayout ll_view = helper.getView(R.id.ll_view);
        RecyclerView re_goods = helper.getView(R.id.re_goods);
        RelativeLayout re_more_goods = helper.getView(R.id.re_more_goods);
        View view_line = helper.getView(R.id.view_line);
        RoundCornerImageView iv_shop_img = helper.getView(R.id.iv_shop_img);
        ImageView iv_yanxuan = helper.getView(R.id.iv_yanxuan);
        TextView tv_liansuo = helper.getView(R.id.iv_liansuo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_address = helper.getView(R.id.tv_address);
        TextView tv_shop_lable = helper.getView(R.id.tv_shop_lable);
        ImageView rating = helper.getView(R.id.rating);
        TextView tv_shop_point = helper.getView(R.id.tv_shop_point);
        TextView tv_more_goods = helper.getView(R.id.tv_more_goods);
        TextView tv_shop_seller = helper.getView(R.id.tv_shop_seller);
        if (dp_6 == 0 || dp_9 == 0) {
            dp_6 = ScreenUtils.dip2px(mContext, 6);
            dp_9 = ScreenUtils.dip2px(mContext, 9);
        }
        // Rows after the first get a -9dp top margin so they overlap the row above; the first row
        // is reset to 0 because a recycled view may still carry the negative margin.
        if (helper.getAdapterPosition() == 0) {
            ((RecyclerView.LayoutParams) ll_view.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            ((RecyclerView.LayoutParams) ll_view.getLayoutParams()).setMargins(0, -dp_9, 0, 0);
        }

        // The iv_yanxuan badge is shown only when the shop group name contains the given text; a
        // null name hides it.
        if (!TextUtils.isEmpty(item.getSgName()) && item.getSgName().contains("严选")) {
            iv_yanxuan.setVisibility(View.VISIBLE);
        } else iv_yanxuan.setVisibility(View.GONE);
        // Badge precedence: isFs "1" first, then store category "1", then category "0"; any other
        // value hides the badge.
        if ("1".equals(item.getIsFs())) {
            tv_liansuo.setVisibility(View.VISIBLE);
            tv_liansuo.setText("4S店");
            tv_liansuo.setBackgroundResource(R.drawable.shape_linked_red);
        } else if ("1".equals(item.getStoreCatagory())) {
            tv_liansuo.setVisibility(View.VISIBLE);
            tv_liansuo.setText("连锁");
            tv_liansuo.setBackgroundResource(R.drawable.shape_linked_blue);
        } else if ("0".equals(item.getStoreCatagory())) {
            tv_liansuo.setVisibility(View.VISIBLE);
            tv_liansuo.setText("快捷");
            tv_liansuo.setBackgroundResource(R.drawable.shape_linked_yellow);
        } else tv_liansuo.setVisibility(View.GONE);
        GlideUtils.load(mContext, AliCloudUtil.getThumbnail(item.getStoreImage(), 200), iv_shop_img);
        tv_title.setText(item.getStoreName());
        // The distance is parsed, divided by 1000 and passed as a string, e.g. "2500" becomes 2.5
        // and then "2.5" before changeDistance formats it.
        tv_distance.setText(Tools.changeDistance(ParseUtil.parseDouble(item.getDistance()) / 1000d + ""));
        tv_address.setText(item.getStoreAddress());
        if (!TextUtils.isEmpty(item.getStcName())) {
            tv_shop_lable.setVisibility(View.VISIBLE);
            tv_shop_lable.setText(item.getStcName());
        } else tv_shop_lable.setVisibility(View.GONE);

        tv_shop_point.setText(item.getPraiseRate());
        tv_shop_seller.setText("订单" + item.getStoreSales());

        // The nested list is collapsed only above three goods; e.g. five goods while closed lists
        // the first three and the more text counts 5 - 3 = 2 others.
        List<SearchResult.Shop.Goods> ytGoodsSortBOs = item.getYtGoodsSortBOs();
        if (ytGoodsSortBOs != null && ytGoodsSortBOs.size() != 0) {
            if (ytGoodsSortBOs.size() > 3) {
                if (item.isOpenGoods()) {
                    re_more_goods.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                    initShopGoods(re_goods, ytGoodsSortBOs, item.getProvince());
                } else {
                    re_more_goods.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    // subList gives a view of the first three entries of the shop's own list
                    // rather than a separate copy.
                    initShopGoods(re_goods, ytGoodsSortBOs.subList(0, 3), item.getProvince());
                    tv_more_goods.setText("查看其他" + (ytGoodsSortBOs.size() - 3) + "个商品");
                }
            } else {
                re_more_goods.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                initShopGoods(re_goods, ytGoodsSortBOs, item.getProvince());
            }
        } else {
            re_more_goods.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            // An empty list is still pushed so a recycled nested list does not keep showing the
            // previous shop's goods.
            initShopGoods(re_goods, Collections.<SearchResult.Shop.Goods>emptyList(), item.getProvince());
        }

        re_more_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full goods list is passed, not the three-item sublist shown in the row.
                MallGoodsListActivity.enterGoodsList(mContext, item.getStoreName(), item.getStoreId(), item.getYtGoodsSortBOs());
            }
        });

    }

    /**
     * Reuses the nested adapter when the recycled RecyclerView already holds one, refreshing only
     * key, province and data; otherwise it creates the adapter, layout manager and click listener
     * once. Key and province are set before setNewData or setAdapter so the first bind already
     * sees them.
     */
    private void initShopGoods(RecyclerView re_goods, List<SearchResult.Shop.Goods> ytGoodsSortBOs, String province) {
        if (re_goods.getAdapter() instanceof MallGoodsAdapter) {
            MallGoodsAdapter adapter = (MallGoodsAdapter) re_goods.getAdapter();
            adapter.setSearchKey(searchKey);
            adapter.setProvince(province);
            adapter.setNewData(ytGoodsSortBOs);
        } else {
            MallGoodsAdapter adapter = new MallGoodsAdapter(ytGoodsSortBOs);
            adapter.setSearchKey(searchKey);
            adapter.setProvince(province);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            re_goods.setNestedScrollingEnabled(false);
            re_goods.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
            re_goods.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener is attached only once per nested RecyclerView and reads the
                    // item from the adapter's current data at tap time, so it stays correct after
                    // setNewData swaps the list.
                    if (adapter.getData().get(position) instanceof SearchResult.Shop.Goods) {
                        SearchResult.Shop.Goods goods = (SearchResult.Shop.Goods) adapter.getData().get(position);
                        JumpToPageH5.jump2GoodsDetail(mContext, goods.getGoodsCommonid(), goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsPrice(), goods.getGoodsVipPrice(), goods.getGoodsImage(), goods.getStoreName(), goods.getStoreId(), "", "shop");
                    }
                }
            });
        }
    }

}
