/*
 * Binds search-result shops into rows showing the shop image, name, distance, address, tag, praise
 * rate and order count, each with a nested vertical list of that shop's goods. convert fills the
 * row from a Shop and then hands its goods list to initShopGoods. initShopGoods either refreshes
 * the MallGoodsNoBgAdapter already attached to a recycled row or builds one with its layout
 * manager and click handler. The searchKey field is shared by every row, and tapping a goods item
 * opens its detail page and records a statistics event.
 */
package com.renvalia.main.mall.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renvalia.main.entity.SearchResult.Shop;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.ParseUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallSearchListNoBgAdapter extends BaseQuickAdapter<Shop, BaseViewHolder> {
    private int dp_6;
    private int dp_9;
    /**
     * Null until setSearchKey is called; copied into every nested goods adapter each time a row is
     * bound.
     */
    private String searchKey;

    /**
     * Calling notifyDataSetChanged rebinds all rows, which is how each nested goods adapter
     * receives the new key through initShopGoods.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        notifyDataSetChanged();
    }

    /**
     * The supplied layout must still contain the view ids that convert changes, or those calls
     * fail on a null view.
     */
    public MallSearchListNoBgAdapter(int layoutResId, @Nullable List<Shop> data) {
        super(layoutResId, data);
    }

    /** The shop rows without the card background (the car year-check page's lists). */
    public MallSearchListNoBgAdapter() {
        super(R.layout.item_mall_search_list_no_bg);
    }

    @Override
    protected void convert(BaseViewHolder helper, Shop item) {
        LinearLayout ll_view = helper.getView(R.id.ll_view);
        RecyclerView re_goods = helper.getView(R.id.re_goods);
        RelativeLayout re_more_goods = helper.getView(R.id.re_more_goods);
        View view_line = helper.getView(R.id.view_line);
        RoundCornerImageView shop_img = helper.getView(R.id.iv_shop_img);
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
            dp_6 = ScreenUtils.dip2px(mContext, 6f);
            dp_9 = ScreenUtils.dip2px(mContext, 9f);
        }
        // The badge shows only when sgName is non-empty and contains the given text; the explicit
        // GONE branch clears a badge left on a recycled row.
        if (!TextUtils.isEmpty(item.getSgName()) && item.getSgName().contains("严选")) {
            iv_yanxuan.setVisibility(View.VISIBLE);
        } else {
            iv_yanxuan.setVisibility(View.GONE);
        }

        //0-快捷 1-连锁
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
        } else {
            tv_liansuo.setVisibility(View.GONE);
        }
        GlideUtils.load(mContext, AliCloudUtil.getThumbnail(item.getStoreImage(), 200), shop_img);
        tv_title.setText(item.getStoreName());
        // The parsed distance is divided by 1000 before formatting, so a distance of "1500"
        // reaches Tools.changeDistance as "1.5".
        tv_distance.setText(Tools.changeDistance("" + ParseUtil.parseDouble(item.getDistance()) / 1000.0));
        tv_address.setText(item.getStoreAddress());
        // An empty or null stcName hides the tag so a recycled row does not keep the previous
        // shop's text.
        if (!TextUtils.isEmpty(item.getStcName())) {
            tv_shop_lable.setVisibility(View.VISIBLE);
            tv_shop_lable.setText(item.getStcName());
        } else {
            tv_shop_lable.setVisibility(View.GONE);
        }
        tv_shop_point.setText(item.getPraiseRate());
        tv_shop_seller.setText("订单" + item.getStoreSales());
        ArrayList<SearchResult.Shop.Goods> goodsList = item.getYtGoodsSortBOs();
        // Both views are reset to GONE on each bind so no recycled row keeps them shown.
        re_more_goods.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        initShopGoods(re_goods, goodsList, item.getProvince());
        // The position is read at click time rather than captured at bind time, so the flag lands
        // on the right shop even after rows move; the row is then rebound.
        re_more_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData().get(helper.getAdapterPosition()).setOpenGoods(true);
                notifyItemChanged(helper.getAdapterPosition());
            }
        });

    }

    /**
     * Both branches set searchKey and province before the goods are bound: the reused adapter gets
     * them before setNewData, and the new adapter gets them before setAdapter.
     */
    private void initShopGoods(RecyclerView re_goods, List<SearchResult.Shop.Goods> goodsList, String province) {
        if (re_goods.getAdapter() instanceof MallGoodsNoBgAdapter) {
            MallGoodsNoBgAdapter goodsAdapter = (MallGoodsNoBgAdapter) re_goods.getAdapter();
            goodsAdapter.setSearchKey(searchKey);
            goodsAdapter.setProvince(province);
            goodsAdapter.setNewData(goodsList);
        } else {
            MallGoodsNoBgAdapter goodsAdapter = new MallGoodsNoBgAdapter(goodsList);
            goodsAdapter.setSearchKey(searchKey);
            goodsAdapter.setProvince(province);
            // Disabling nested scrolling lets the outer list handle scroll gestures over the inner
            // goods list.
            re_goods.setNestedScrollingEnabled(false);
            re_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            re_goods.setAdapter(goodsAdapter);
            // The listener is attached only once per RecyclerView and reads the adapter's data at
            // click time, so it stays valid after later setNewData calls on a reused view.
            goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The instanceof check skips any entry that is not a goods item instead of
                    // failing on the cast.
                    if (adapter.getData().get(position) instanceof Shop.Goods) {
                        Shop.Goods goods = (Shop.Goods) adapter.getData().get(position);
                        //跳转到商品详情
                        JumpToPageH5.jump2GoodsDetail(mContext, goods.getGoodsCommonid(), goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsPrice(),
                                goods.getGoodsVipPrice(), goods.getGoodsImage(), goods.getStoreName(), goods.getStoreId(), "", "shop");
                        // The event is built after navigation starts and carries the goods' shop
                        // name, category name and goods name.
                        HashMap<String, String> finalHashMap = new HashMap<>();
                        finalHashMap.put("eventName", "10240");
                        finalHashMap.put("shopName", goods.getStoreName());
                        finalHashMap.put("serviceType", goods.getGcName());
                        finalHashMap.put("goodsName", goods.getGoodsName());
                        StatisticAnalysisUtil.getInstance().buriedPoint(mContext, finalHashMap);
                    }
                }
            });
        }
    }
}
