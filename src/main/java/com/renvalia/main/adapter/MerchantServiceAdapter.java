/*
 * Binds one nearby-store card per StoresBean: name, address, order count, rating, formatted
 * distance, up to three tag views, a coupon marker and a 190px logo thumbnail. Each optional view
 * is shown or hidden again on every bind, since convert runs again when a row is recycled. Taps on
 * the navigation icon go to the adapter's child-click listener and are not handled here.
 */
package com.renvalia.main.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.NearbyShopEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

/**
 * @Description: 商家服务
 */
public class MerchantServiceAdapter extends BaseQuickAdapter<NearbyShopEntity.StoresBean, BaseViewHolder> {
    /**
     * Pixel size of the logo thumbnail, 190 by 190, used both in the URL request and in the
     * loader.
     */
    private static final int WIDTH_PIC = 190;
    /**
     * Escaped text placed directly before the sale count, with no separator.
     */
    private static final String ORDER_TEXT = "\u8ba2\u5355";

    public MerchantServiceAdapter(int layoutResId, List<NearbyShopEntity.StoresBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyShopEntity.StoresBean item) {
        RoundCornerImageView ivLogo = helper.getView(R.id.iv_logo);
        ImageView ivLabelLeft = helper.getView(R.id.iv_label_left);
        ImageView ivLabelRight = helper.getView(R.id.iv_label_right);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvKm = helper.getView(R.id.tv_km);
        TextView tvLabel1 = helper.getView(R.id.tv_label1);
        TextView tvStar = helper.getView(R.id.tv_star);
        ImageView ivStar = helper.getView(R.id.iv_star);
        TextView tvOrderNums = helper.getView(R.id.tv_orderNums);

        // Registers iv_navigation so its taps reach whatever OnItemChildClickListener is set on
        // this adapter.
        helper.addOnClickListener(R.id.iv_navigation);
        tvAddress.setText(item.getAddress());
        tvName.setText(item.getName());
        tvOrderNums.setText(ORDER_TEXT + item.getSaleNum());
        String praiseRate = item.getPraiseRate() ;
        // Only an empty value or the exact string "0.0" hides the rating; "0" or "0.00" would
        // still be shown.
        if(TextUtils.isEmpty(praiseRate)  || TextUtils.equals("0.0",praiseRate)){//无评分、评分为0不显示
            ivStar.setVisibility(View.GONE);
            tvStar.setVisibility(View.GONE);
        }else{
            ivStar.setVisibility(View.VISIBLE);
            tvStar.setVisibility(View.VISIBLE);
            tvStar.setText(praiseRate);
        }
        // Tools.changeDistance turns the raw getDistance value into the display string; no unit is
        // added here.
        String changeDistance = Tools.changeDistance(item.getDistance());//换算服务距离
        tvKm.setText(changeDistance);

        String sgName = item.getSgName();
        // The left badge depends on sgName containing an escaped substring. Clearing the drawable
        // when the badge is hidden stops a recycled row keeping the previous store's badge.
        if (!TextUtils.isEmpty(sgName) && sgName.contains("\u4e25\u9009")) {
            ivLabelLeft.setVisibility(View.VISIBLE);
            ivLabelLeft.setImageDrawable(ContextCompat.getDrawable(AppUtil.getApp(), R.mipmap.label_yanxuan));
        } else {
            ivLabelLeft.setVisibility(View.GONE);
            ivLabelLeft.setImageDrawable(null);
        }
        String storeTypeName = item.getStoreTypeName();
        // Any non-empty type name makes the right badge visible, but only the three listed names
        // set its image; any other name keeps whatever image the view already had.
        if(!TextUtils.isEmpty(storeTypeName)){
            ivLabelRight.setVisibility(View.VISIBLE);
            if("4s\u5e97".equals(storeTypeName)){
                ivLabelRight.setImageResource(R.mipmap.label_4s);
            }else if("\u666e\u901a\u5546\u5bb6".equals(storeTypeName)){
                ivLabelRight.setImageResource(R.mipmap.label_kuaijie);
            }else if("\u8fde\u9501\u5546\u5bb6".equals(storeTypeName)){
                ivLabelRight.setImageResource(R.mipmap.label_liansuo);
            }
        }else{
            ivLabelRight.setVisibility(View.GONE);
        }


        String scName = item.getScName();
        if (!TextUtils.isEmpty(scName)) {
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel1.setText(scName);
        } else {
            tvLabel1.setVisibility(View.GONE);
        }

        //是否有优惠券
        boolean coupon = item.isCoupon();
        TextView tvQuan = helper.getView(R.id.tv_quan);

        if (coupon) {
            tvQuan.setVisibility(View.VISIBLE);
        } else {
            tvQuan.setVisibility(View.GONE);
        }

        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(item.getLogo(), WIDTH_PIC, WIDTH_PIC), ivLogo,
                WIDTH_PIC, WIDTH_PIC);
    }
}
