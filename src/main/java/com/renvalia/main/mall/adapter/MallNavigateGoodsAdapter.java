/*
 * Shows nearby-goods entries as square cards in a grid. Each card has the common goods name, a
 * single tag line, original and VIP price rows and an image, and a tap opens the goods detail page
 * in shop mode. The card side is computed once in the constructor from the screen width. Convert
 * then uses it both to size the image view and to request a thumbnail of the same size. Item type
 * 0 is the only registered layout.
 */
package com.renvalia.main.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.main.mall.entity.SorroundEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCustomCornerImageView;

import java.util.List;

public class MallNavigateGoodsAdapter extends BaseMultiItemQuickAdapter<SorroundEntity.ContentBean, BaseViewHolder> {

    private Context mContext;
    private int screenWidth;

    public MallNavigateGoodsAdapter(Context context, List<SorroundEntity.ContentBean> data) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.item_mall_navigate_goods);
        // Half of the screen width minus 40dp, rounded; e.g. 1080px at density 3 gives 480px per
        // card side.
        screenWidth = Math.round((Tools.getScreenWidth(context) - Tools.dp2px(context, 40)) / 2f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SorroundEntity.ContentBean contentBean) {
        RoundCustomCornerImageView item_mall_navigation_iv = helper.getView(R.id.item_mall_navigation_iv);
        TextView item_mall_navigation_title = helper.getView(R.id.item_mall_navigation_title);
        TextView item_mall_navigation_type = helper.getView(R.id.item_mall_navigation_type);
        LinearLayout item_mall_navigation_type_ll = helper.getView(R.id.item_mall_navigation_type_ll);
        TextView item_mall_navigation_vip_price = helper.getView(R.id.item_mall_navigation_vip_price);
        TextView item_mall_navigation_original_price = helper.getView(R.id.item_mall_navigation_original_price);
        LinearLayout item_navigation_vip_ll = helper.getView(R.id.item_navigation_vip_ll);
        LinearLayout item_navigation_original_ll = helper.getView(R.id.item_navigation_original_ll);
        item_mall_navigation_title.setText(contentBean.getGoodsCommonName());

        String goodsFreight = contentBean.getGoodsFreight();
        String goodsType = contentBean.getGoodsType();
        String promotePrice = contentBean.getPromotePrice();
        String goodsVipPrice = contentBean.getGoodsVipPrice();
        String goodsPrice = contentBean.getGoodsPrice();

        // The tag row is reset to hidden on each bind so recycled cards start from a known state.
        item_mall_navigation_type_ll.setVisibility(View.GONE);

        // A non-empty goods type takes precedence over free shipping: type "0" with freight "0"
        // shows the type tag, never the free-shipping text.
        if (!TextUtils.isEmpty(goodsType)) {
            item_mall_navigation_type_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setVisibility(View.VISIBLE);
            if (TextUtils.equals("0", goodsType)) {
                item_mall_navigation_type.setText("限时购");
            } else if (TextUtils.equals("1", goodsType)) {
                item_mall_navigation_type.setText("券");
            }
        } else if (!TextUtils.isEmpty(goodsFreight) && (TextUtils.equals("0", goodsFreight) || TextUtils.equals("0.0", goodsFreight) || TextUtils.equals("0.00", goodsFreight))) {
            item_mall_navigation_type_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setText("包邮");
        } else {
            item_mall_navigation_type_ll.setVisibility(View.GONE);
            item_mall_navigation_type.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsPrice)) {
            item_navigation_original_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_original_price.setText(ClearMoreZeroUtil.subZeroAndDot(goodsPrice));
        } else {
            // INVISIBLE keeps the original price row's space when the price is empty.
            item_navigation_original_ll.setVisibility(View.INVISIBLE);
        }

        // Type "0" puts the promote price in the VIP slot.
        if (!TextUtils.isEmpty(goodsType) && TextUtils.equals("0", goodsType)) {
            // For type "0" the row's visibility follows the VIP price while its text is the
            // promote price.
            if (!TextUtils.isEmpty(goodsVipPrice)) {
                item_navigation_vip_ll.setVisibility(View.VISIBLE);
                item_mall_navigation_vip_price.setText(ClearMoreZeroUtil.subZeroAndDot(promotePrice));
            } else {
                item_navigation_vip_ll.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(goodsVipPrice)) {
                item_navigation_vip_ll.setVisibility(View.VISIBLE);
                item_mall_navigation_vip_price.setText(ClearMoreZeroUtil.subZeroAndDot(goodsVipPrice));
            } else {
                item_navigation_vip_ll.setVisibility(View.INVISIBLE);
            }
        }

        // The parent of the image must be a LinearLayout for this cast; equal width and height
        // make the image square.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) item_mall_navigation_iv.getLayoutParams();
        imgParams.height = imgParams.width = screenWidth;
        item_mall_navigation_iv.setLayoutParams(imgParams);
        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(contentBean.getGoodsImage(), screenWidth, screenWidth), item_mall_navigation_iv, screenWidth, screenWidth);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is dropped when C.antiShake.check() returns true.
                if (C.antiShake.check()) return;
                // Opens the detail page in shop mode with the common id, goods id, name, VIP
                // price, image and store id; the ordinary price is passed as an empty string.
                JumpToPageH5.jump2GoodsDetail(mContext, contentBean.getGoodsCommonId(), contentBean.getGoodsId(), contentBean.getGoodsCommonName(), "", contentBean.getGoodsVipPrice(), contentBean.getGoodsImage(), "", contentBean.getStoreId(), "", "shop");
            }
        });

    }

}
