/*
 * Binds limited-time offer entries to grid cells that use the same quarter-width sizing as the
 * goods adapter. Each cell shows a promotional price, a struck-through original price and a square
 * cover thumbnail loaded at WIDTH by WIDTH.
 */
package com.renvalia.main.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.WXApplication;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ClearMoreZeroUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LimitBuyAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    private static final int WIDTH = 140;
    /**
     * Screen width minus 95dp, divided by 4 with integer division. For example, a 720 px screen
     * where 95dp is 190 px gives 530 / 4 = 132 px.
     */
    private final int itemWidth = (UIUtil.getScreenWidth(WXApplication.getInstance().getApplication()) - UIUtil.dip2px(WXApplication.getInstance().getApplication(), 95)) / 4;

    public LimitBuyAdapter(int layoutResId, @Nullable List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(final BaseViewHolder helper, AdvertisementData.ActivitysBean bean) {
        ImageView goodsCover = helper.getView(R.id.iv_picture);
        TextView tvPrice = helper.getView(R.id.tv_price);
        LinearLayout layoutPrice = helper.getView(R.id.ll_price);
        LinearLayout.LayoutParams lp_cover = (LinearLayout.LayoutParams) goodsCover.getLayoutParams();
        // The cover and the price row share itemWidth, so the price block lines up under the
        // image.
        lp_cover.width = itemWidth;

        goodsCover.setLayoutParams(lp_cover);
        goodsCover.requestLayout();

        LinearLayout.LayoutParams lp_price = (LinearLayout.LayoutParams) layoutPrice.getLayoutParams();
        lp_price.width = itemWidth;

        layoutPrice.setLayoutParams(lp_price);

        TextView tvOldPrice = helper.getView(R.id.tv_oldPrice);
        // setFlags replaces all of the paint's existing flags, so anti-aliasing is added back
        // alongside the strike-through. This runs on every bind because recycled holders reuse the
        // same view.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String goodsCoverUrl = bean.getImage();

        // Both prices are passed through ClearMoreZeroUtil.subZeroAndDot and prefixed with the
        // yuan sign and a space.
        tvPrice.setText("¥ " + ClearMoreZeroUtil.subZeroAndDot(bean.getPromotePrice()));
        tvOldPrice.setText("¥ " + ClearMoreZeroUtil.subZeroAndDot(bean.getGoodsPrice()));
        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(goodsCoverUrl, WIDTH, WIDTH), goodsCover, WIDTH, WIDTH);
    }

}
