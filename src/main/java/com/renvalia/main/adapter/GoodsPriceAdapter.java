/*
 * Binds activity entries to fixed-width grid cells. Each cell's cover image and description are
 * forced to the same computed width, and the description shows the activity name. The cover is
 * loaded through GlideUtils.loadSquare from an AliCloudUtil thumbnail URL sized WIDTH by WIDTH.
 */
package com.renvalia.main.adapter;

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
import com.renvalia.publics.GlideUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class GoodsPriceAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    /**
     * Passed both to the thumbnail request and to the square loader; it does not set the on-screen
     * width, which comes from itemWidth.
     */
    private static final int WIDTH = 140;
    /**
     * Computed once per adapter as screen width minus 95dp, split four ways with integer division.
     * For example, a 1080 px screen where 95dp is 285 px gives (1080 - 285) / 4 = 198 px per cell.
     */
    private final int itemWidth = (UIUtil.getScreenWidth(WXApplication.getInstance().getApplication()) - UIUtil.dip2px(WXApplication.getInstance().getApplication(), 95)) / 4;

    public GoodsPriceAdapter(int layoutResId, @Nullable List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, AdvertisementData.ActivitysBean bean) {
        ImageView goodsCover = helper.getView(R.id.iv_picture);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        // The cast assumes the cover and the description sit directly inside a LinearLayout in the
        // item layout; any other parent would throw ClassCastException.
        LinearLayout.LayoutParams lp_cover = (LinearLayout.LayoutParams) goodsCover.getLayoutParams();
        lp_cover.width = itemWidth;
        goodsCover.setLayoutParams(lp_cover);

        LinearLayout.LayoutParams lp_desc = (LinearLayout.LayoutParams) tvDesc.getLayoutParams();
        lp_desc.width = itemWidth;
        tvDesc.setLayoutParams(lp_desc);


        String goodsCoverUrl = bean.getActivityImg();
        tvDesc.setText(bean.getActivityName());
        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(goodsCoverUrl, WIDTH, WIDTH), goodsCover, WIDTH, WIDTH);
    }

}
