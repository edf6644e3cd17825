/*
 * Binds one coupon entry to each list row. The claim state picks the row background, button text,
 * colours and the claimed badge. publicObject shows or hides the VIP icon, couponType formats the
 * amount as a yen price or a discount, and scopeOfCoupons sets the usage-scope text. Clicks on
 * fl_get are registered as child clicks and go to the adapter's child-click listener set
 * elsewhere.
 */
package com.renvalia.main.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;

import java.util.List;

public class MallCouponAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {


    /**
     * The layout passed in must contain every view id looked up in convert.
     */
    public MallCouponAdapter(int layoutResId, List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean bean) {

        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvManjian = helper.getView(R.id.tv_manjian);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvGet = helper.getView(R.id.tv_get);
        ImageView ivVIP = helper.getView(R.id.iv_vip);

        // Only "0", "1" and "2" restyle the row. Because rows are recycled, any other value leaves
        // whatever styling the row last had.
        String couponState = bean.getCouponState();//0:未领取，1：已领取，2：已抢完

        Context context = helper.itemView.getContext();

        RelativeLayout rlBG = helper.getView(R.id.rl_bg);

        // The colours are resolved once per bind and shared by the three state branches.
        int mIdColor333 = context.getResources().getColor(R.color.tv_color333);
        int mIdManJian = context.getResources().getColor(R.color.tv_b3);
        int id_manjian = context.getResources().getColor(R.color.tv_manjian);
        int id_manjian_trans50 = context.getResources().getColor(R.color.tv_manjian_trans50);
        int mIdColor999 = context.getResources().getColor(R.color.tv_color999);


        // The iv_yiling badge is shown only in state "1"; states "0" and "2" hide it.
        if (TextUtils.equals("0",couponState)){//0:未领取
            helper.setVisible(R.id.iv_yiling, false);
            rlBG.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_getcoupon));

            tvGet.setText("立即领取");
            tvGet.setTextColor(mIdColor333);
            tvPrice.setTextColor(mIdColor333);
            tvName.setTextColor(id_manjian);
            tvManjian.setTextColor(id_manjian);
            ivVIP.setImageResource(R.drawable.ic_vip_mall_coupon);

        }else if (TextUtils.equals("1",couponState)) {//1：已领取

            rlBG.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_usecoupon));

            tvGet.setText("去使用");
            tvGet.setTextColor(mIdColor333);
            tvPrice.setTextColor(mIdColor333);
            tvName.setTextColor(id_manjian);
            tvManjian.setTextColor(id_manjian);
            helper.setVisible(R.id.iv_yiling, true);
            ivVIP.setImageResource(R.drawable.ic_vip_mall_coupon);

        } else if (TextUtils.equals("2",couponState)){//2：已抢完

            helper.setVisible(R.id.iv_yiling, false);
            rlBG.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_nocoupon));

            tvGet.setText("已抢完");
            tvGet.setTextColor(mIdColor999);
            tvPrice.setTextColor(mIdManJian);
            tvName.setTextColor(id_manjian_trans50);
            tvManjian.setTextColor(id_manjian_trans50);
            ivVIP.setImageResource(R.drawable.ic_vip_mall_coupon_trans50);

        }


        String publicObject = bean.getPublicObject();//1完全公开 2vip专享

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between VIP and public coupons.
        if (!TextUtils.isEmpty(publicObject) && "2".equals(publicObject)) {
            ivVIP.setVisibility(View.VISIBLE);
        } else {
            ivVIP.setVisibility(View.INVISIBLE);
        }


        //优惠卷金额
        String couponType = bean.getCouponType();       //1满减卷 2折扣卷
        String couponValueX = bean.getCouponValueX();   //满多少钱x可使用
        String couponValueY = bean.getCouponValueY();   //优惠券减的多少钱
        String scopeOfCoupons = bean.getScopeOfCoupons();

        //券类型的显示
        if (!TextUtils.isEmpty(couponType) && "1".equals(couponType)) {//满减卷

            // For example, couponValueY "20" gives "¥20": the ¥ sign (index 0 to 1) is drawn at
            // 10dp and "20" at 20dp.
            String priceText = "¥" + couponValueY;
            SpannableString spannableString = new SpannableString(priceText);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//￥符号为小号字
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvPrice.setText(spannableString);

            // couponValueX must not be null here. "", "0" and "0.00" all count as having no
            // threshold and show 无门槛; "100" shows 满100元使用.
            if (!couponValueX.equals("") && !couponValueX.equals("0") && !couponValueX.equals("0.00")) {
                tvManjian.setText("满" + couponValueX + "元使用");
            } else {
                tvManjian.setText("无门槛");
            }

        } else if (!TextUtils.isEmpty(couponType) && "2".equals(couponType)) {//折扣卷

            // For example, "8.5" becomes "8.5折": everything before the last character is drawn at
            // 20dp and 折 at 10dp.
            String discountText = couponValueY + "折";
            SpannableString spannableString = new SpannableString(discountText);
            spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, discountText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), discountText.length() - 1, discountText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPrice.setText(spannableString);

            if (!couponValueX.equals("") && !couponValueX.equals("0") && !couponValueX.equals("0.00")) {
                tvManjian.setText("满" + couponValueX + "元使用");
            } else {
                tvManjian.setText("无门槛");
            }

        }

        //券的使用范围
        if (TextUtils.equals("1",scopeOfCoupons)){//全品类商品
            tvName.setText("全品类商品");

        }else if(TextUtils.equals("2",scopeOfCoupons)){//商品分类商品
            // The second-level category name wins over the parent name. If both are empty, the
            // text is cleared.
            if (!TextUtils.isEmpty(bean.getGcName())){//二级分类
                tvName.setText(bean.getGcName()+"类商品");
            }else if (!TextUtils.isEmpty(bean.getGcParentName())){//一级分类
                tvName.setText(bean.getGcParentName()+"类商品");
            }else {
                tvName.setText("");
            }

        }else if (TextUtils.equals("3",scopeOfCoupons)){//指定商品
            tvName.setText("指定商品使用");

        }else if (TextUtils.equals("4",scopeOfCoupons)){//VIP专用卷
            tvName.setText("购买VIP专用");
        }


        // Registers fl_get so that taps on it reach the adapter's child-click listener together
        // with the row position.
        helper.addOnClickListener(R.id.fl_get);

    }
}
