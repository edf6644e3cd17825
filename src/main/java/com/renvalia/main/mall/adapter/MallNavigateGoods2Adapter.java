/*
 * Shows advertisement activity entries as square cards in a grid. Each card has the activity name,
 * an optional type tag, an optional free-shipping tag, original and VIP price rows and an image,
 * and a tap opens the goods detail page. The constructor computes the card side once, and convert
 * reuses that value for both the image view size and the thumbnail request. Only item type 0 is
 * registered with the multi-item base adapter, so every item is expected to report type 0 to get a
 * layout.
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
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCustomCornerImageView;

import java.util.List;

public class MallNavigateGoods2Adapter extends BaseMultiItemQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    private Context mContext;
    private int screenWidth;

    public MallNavigateGoods2Adapter(Context context, List<AdvertisementData.ActivitysBean> data) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.item_mall_navigate_goods);
        // Card side is half of the screen width after subtracting 40dp, rounded; e.g. a
        // 1080px-wide screen at density 3 gives (1080 - 120) / 2 = 480px.
        screenWidth = Math.round((Tools.getScreenWidth(context) - Tools.dp2px(context, 40)) / 2f);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdvertisementData.ActivitysBean contentBean) {
        RoundCustomCornerImageView item_mall_navigation_iv = helper.getView(R.id.item_mall_navigation_iv);
        TextView item_mall_navigation_title = helper.getView(R.id.item_mall_navigation_title);
        TextView item_mall_navigation_type = helper.getView(R.id.item_mall_navigation_type);
        TextView item_mall_navigation_type2 = helper.getView(R.id.item_mall_navigation_type2);
        TextView item_mall_navigation_vip_price = helper.getView(R.id.item_mall_navigation_vip_price);
        TextView item_mall_navigation_original_price = helper.getView(R.id.item_mall_navigation_original_price);
        LinearLayout item_mall_navigation_type_ll = helper.getView(R.id.item_mall_navigation_type_ll);
        LinearLayout item_navigation_vip_ll = helper.getView(R.id.item_navigation_vip_ll);
        LinearLayout item_navigation_original_ll = helper.getView(R.id.item_navigation_original_ll);
        item_mall_navigation_title.setText(contentBean.getActivityName());

        String goodsFreight = contentBean.getGoodsFreight();
        String goodsType = contentBean.getGoodsType();
        String promotePrice = contentBean.getPromotePrice();
        String goodsVipPrice = contentBean.getGoodsVipPrice();
        String goodsPrice = contentBean.getGoodsPrice();
        String goodsCatagory = contentBean.getGoodsCatagory();

        // The tag row starts hidden on every bind and is turned on by either the type tag or the
        // free-shipping tag, so a recycled card never keeps a stale row visibility.
        item_mall_navigation_type_ll.setVisibility(View.GONE);
        if (TextUtils.equals("0", goodsType)) {
            item_mall_navigation_type_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setText("限时购");
        } else if (TextUtils.equals("1", goodsType)) {
            item_mall_navigation_type_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setVisibility(View.VISIBLE);
            item_mall_navigation_type.setText("券");
        } else {
            item_mall_navigation_type.setVisibility(View.GONE);
        }
        // Free shipping needs freight written exactly as "0", "0.0" or "0.00" (so "0.000" does not
        // match) and a category other than "0"; a null category passes because
        // TextUtils.equals("0", null) is false.
        if (!TextUtils.isEmpty(goodsFreight)
                && (TextUtils.equals("0", goodsFreight)
                || TextUtils.equals("0.0", goodsFreight)
                || TextUtils.equals("0.00", goodsFreight))
                && !TextUtils.equals("0", goodsCatagory)) {
            item_mall_navigation_type_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_type2.setVisibility(View.VISIBLE);
            item_mall_navigation_type2.setText("包邮");
        } else {
            item_mall_navigation_type2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsPrice)) {
            item_navigation_original_ll.setVisibility(View.VISIBLE);
            item_mall_navigation_original_price.setText(ClearMoreZeroUtil.subZeroAndDot(goodsPrice));
        } else {
            // INVISIBLE rather than GONE keeps the price row's space in the layout when there is
            // no original price.
            item_navigation_original_ll.setVisibility(View.INVISIBLE);
        }

        // For type "0" the promote price is shown in the VIP slot, but only when a VIP price
        // exists; otherwise the VIP row is made invisible.
        if (!TextUtils.isEmpty(goodsType) && TextUtils.equals("0", goodsType)) {
            if (!TextUtils.isEmpty(goodsVipPrice)) {
                item_navigation_vip_ll.setVisibility(View.VISIBLE);
                // With type "0" the VIP row shows the promote price, yet whether the row appears
                // depends only on the VIP price being non-empty.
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

        // The cast needs the image's parent in the item layout to be a LinearLayout; width and
        // height get the same value so the image is square.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) item_mall_navigation_iv.getLayoutParams();
        imgParams.height = imgParams.width = screenWidth;
        item_mall_navigation_iv.setLayoutParams(imgParams);
        // The thumbnail is requested at the card's pixel size, matching the size passed to the
        // square loader.
        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(contentBean.getActivityImg(), screenWidth, screenWidth), item_mall_navigation_iv, screenWidth, screenWidth);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When C.antiShake.check() returns true the tap is ignored.
                if (C.antiShake.check()) return;
                // Sends the activity id, goods id, prices, image and business type; the empty
                // strings fill detail parameters that an activity card does not supply.
                JumpToPageH5.jump2GoodsDetail(mContext, contentBean.getId(), contentBean.getGoodsId(),"", contentBean.getGoodsPrice(), contentBean.getGoodsVipPrice(),contentBean.getImage(),"","",contentBean.getBusiType(),"");
            }
        });

    }

}
