/*
 * Binds each recommended goods item to a row of the maintenance home list and sends taps on a row
 * to the matching shop page. convert fills in the name, member price, sales count and a rounded
 * thumbnail, then sets the row's click listener. Items without a goods id or store id open a
 * search by their common goods id, and the others open the goods detail page.
 */
package com.renvalia.carFile.baoyang;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.carFile.entity.CarRecommendBean;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;

import java.util.List;

public class BaoyangAdapter extends BaseQuickAdapter<CarRecommendBean, BaseViewHolder> {
    private Activity mActivity;

    public BaoyangAdapter(@Nullable Activity activity, List<CarRecommendBean> data) {
        super(R.layout.activity_baoyang_home_item, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarRecommendBean item) {
        ImageView iv = (ImageView) helper.getView(R.id.baoyang_home_item_iv);
        TextView name = (TextView) helper.getView(R.id.baoyang_home_item_name);
        LinearLayout priceLl = (LinearLayout) helper.getView(R.id.baoyang_home_item_price_ll);
        TextView price = (TextView) helper.getView(R.id.baoyang_home_item_price);
        TextView sales = (TextView) helper.getView(R.id.baoyang_home_item_sales);
        name.setText(item.getGoodsCommonName());
       // The price row is hidden when there is no member price, though the price text is still set
       // below.
       if(Tools.isNull(item.getGoodsVipPrice())){
           priceLl.setVisibility(View.GONE);
       }else{
           priceLl.setVisibility(View.VISIBLE);
       }
        price.setText(ClearMoreZeroUtil.subZeroAndDot(item.getGoodsVipPrice()));
        sales.setText("已售" + item.getSaleCount());
        // Requests a 200x200 thumbnail of the goods image, then draws it 50dp square with a corner
        // value of 4.
        String path = AliCloudUtil.getThumbnail(item.getGoodsImage(), 200, 200);
        GlideUtils.loadCirclesCustomRound(mContext, path, iv, ScreenUtils.dip2px(mContext, 50), ScreenUtils.dip2px(mContext, 50), 4);
        // The listener is replaced on every bind, so a recycled row acts on the item it now shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When C.antiShake.check returns true, the tap is dropped.
                if (C.antiShake.check()) {
                    return;
                }
                // The detail page needs both ids. Without either one, the user lands on a search
                // list for the common goods id instead.
                if (Tools.isNull(item.getGoodsId()) || Tools.isNull(item.getStoreId())) {
                    MallSearchListActivity.enterGoodsCommonid(mContext, item.getGoodsCommonName(), item.getGoodsCommonId());
                    return;
                }
                //跳转到商品详情
                JumpToPageH5.jump2GoodsDetail(mContext, item.getGoodsCommonId(), item.getGoodsId(), item.getGoodsCommonName(), "", item.getGoodsVipPrice(), item.getGoodsImage()
                        , "", item.getStoreId(), "","shop");
            }
        });
    }
}
