/*
 * Binds one recommended-activity card per item in a RecyclerView through BaseQuickAdapter, whose
 * convert runs on every bind, including when a recycled view is bound again. Each bind picks which
 * of three tag views to show from goodsType, goodsFreight and goodsCatagory. It then chooses a
 * price source in priority order and loads a square thumbnail. Two fields hold lazily computed
 * state shared by all rows: a background drawable and a pixel width measured once from the screen.
 */
package com.renvalia.main.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.SquareImageView;

import java.util.List;

public class GuessyoulikeAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {
    /**
     * Loaded on the first bind and then set as the background of every row, so all rows share this
     * one Drawable instance.
     */
    private Drawable bg;
    /**
     * Thumbnail side in pixels; zero means it has not been computed yet.
     */
    private int WIDTH;

    public GuessyoulikeAdapter(int layoutResId, List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        KLog.e("bind " + helper.getAdapterPosition());
        if (bg == null)
            bg = ContextCompat.getDrawable(helper.itemView.getContext(), R.drawable.bg_shadow_left_right75);
        if (WIDTH == 0) {
            // Half of the screen width minus 105dp. The cast applies to the difference before the
            // integer division, so with a 1080px screen and dip2px(105) giving 315, this yields
            // 765 / 2 = 382.
            WIDTH = (int) (UICalcUtil.getScreenWidth(mContext.getApplicationContext()) - UICalcUtil.dip2px(105)) / 2;
        }
        helper.itemView.setBackground(bg);

        TextView tvDesc = helper.getView(R.id.tv_desc);
        String activityImg = item.getActivityImg();
        String promotePrice = item.getPromotePrice();

        String goodsVipPrice = item.getGoodsVipPrice();
        String goodsPrice = item.getGoodsPrice();
        String activityName = item.getActivityName();
        String goodsFreight = item.getGoodsFreight();
        String goodsType = item.getGoodsType();
        String goodsCatagory = item.getGoodsCatagory();
        TextView tvQuan = helper.getView(R.id.tv_quan);
        TextView tvMiaosha = helper.getView(R.id.tv_miaosha);
        TextView tvBaoyou = helper.getView(R.id.tv_baoyou);
        // A non-empty goodsType always hides the free-shipping tag. "0" shows only the flash tag
        // and "1" shows only the coupon tag, while other values set neither view.
        if (!TextUtils.isEmpty(goodsType)) {
            tvBaoyou.setVisibility(View.GONE);
            if (TextUtils.equals("0", goodsType)) {
                tvMiaosha.setVisibility(View.VISIBLE);
                tvQuan.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", goodsType)) {
                tvMiaosha.setVisibility(View.GONE);
                tvQuan.setVisibility(View.VISIBLE);
            }
        } else {
            tvMiaosha.setVisibility(View.GONE);
            tvQuan.setVisibility(View.GONE);
            // The free-shipping tag needs category "1" and a freight written exactly as "0", "0.0"
            // or "0.00"; a value such as "0.000" hides it.
            if (!TextUtils.isEmpty(goodsFreight) && (TextUtils.equals("0", goodsFreight) || TextUtils.equals("0.0", goodsFreight) || TextUtils.equals("0.00", goodsFreight)) && TextUtils.equals("1", goodsCatagory)) {
                tvBaoyou.setVisibility(View.VISIBLE);
            } else {
                tvBaoyou.setVisibility(View.GONE);
            }
        }
        tvDesc.setText(activityName);
        SquareImageView photo = helper.getView(R.id.rciv_photo);
        // Price priority: goodsType "0" shows promotePrice without the VIP badge. Otherwise a
        // non-empty goodsVipPrice is shown with the badge. Failing that, goodsPrice is shown, and
        // the currency sign and price are hidden when it is empty too.
        if (!TextUtils.isEmpty(goodsType) && TextUtils.equals("0", goodsType)) {//特价

            helper.setGone(R.id.tv_rmb, true);
            helper.setGone(R.id.tv_price, true);
            helper.setGone(R.id.iv_vip, false);
            helper.setText(R.id.tv_price, promotePrice);
        } else {//普通商品
            if (!TextUtils.isEmpty(goodsVipPrice)) {
                helper.setGone(R.id.tv_rmb, true);
                helper.setGone(R.id.tv_price, true);
                helper.setGone(R.id.iv_vip, true);
                helper.setText(R.id.tv_price, goodsVipPrice);
            } else {
                if (!TextUtils.isEmpty(goodsPrice)) {
                    helper.setGone(R.id.tv_rmb, true);
                    helper.setGone(R.id.tv_price, true);
                    helper.setText(R.id.tv_price, goodsPrice);
                } else {
                    helper.setGone(R.id.tv_rmb, false);
                    helper.setGone(R.id.tv_price, false);
                    helper.setText(R.id.tv_price, "");
                }
                helper.setGone(R.id.tv_rmb, !TextUtils.isEmpty(goodsPrice));
                helper.setGone(R.id.iv_vip, false);
            }
        }

        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(activityImg, WIDTH, WIDTH), photo,
                WIDTH, WIDTH);
    }
}
