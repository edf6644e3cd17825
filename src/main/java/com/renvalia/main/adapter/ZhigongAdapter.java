/*
 * Lays out each activity entry as a card and loads its picture. The constructor computes card
 * widths and a shared height once from the screen width. convert then sizes each row by its
 * adapter position: the first and last rows get the wider width and their own edge shadow, and the
 * other rows get the narrower width. Each row's image is requested as a 400×564 thumbnail through
 * AliCloudUtil and loaded into the rounded image view.
 */
package com.renvalia.main.adapter;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 皮肤职工风采adapter
 */

public class ZhigongAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {

    private final int dp15, width2, widthMiddle;
    private final int height;
    private Application application;

    public ZhigongAdapter(int layoutResId, List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
        int screenWidth = UIUtil.getScreenWidth(AppUtil.getApp());
        // Edge card width is the screen width divided by 2.3: on a 1080 px screen, 1080 / 2.3 =
        // 469.6, which rounds to 470.
        width2 = Math.round(screenWidth / 2.3f);
        dp15 = UIUtil.dip2px(AppUtil.getApp(), 15);//右侧留15dp空
        // Middle cards first take 15dp off the screen width: at density 3, dp15 is 45, and (1080 -
        // 45) / 2.3 = 450.
        widthMiddle = Math.round((screenWidth - dp15) / 2.3f);
        // RATIO is static, so it is already set when this runs; 470 × 1.374 = 645.78, and the int
        // cast truncates it to 645.
        height = (int) (width2 * RATIO);
        application = AppUtil.getApp();
    }

    private static final float RATIO = 1.374f;

    private static final int WIDTH = 400;
    private static final int HEIGHT = 564;

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean info) {
        // Falls back to the app instance if the field is null, because ContextCompat.getDrawable
        // below needs a context.
        if (application == null) {
            application = AppUtil.getApp();
        }
        int position = helper.getAdapterPosition();
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // With a single item, position 0 takes this first branch, so the last-item shadow is never
        // used.
        if (position == 0) {
            layoutParams.width = width2;
            helper.itemView.setBackground(ContextCompat.getDrawable(application, R.drawable.shadow_top8_bottom15_left15_right75));
        } else if (position == getItemCount() - 1) {
            layoutParams.width = width2;
            helper.itemView.setBackground(ContextCompat.getDrawable(application, R.drawable.shadow_top8_bottom15_left75_right15));
        } else {
            layoutParams.width = widthMiddle;
            helper.itemView.setBackground(ContextCompat.getDrawable(application, R.drawable.shadow_top8_bottom15_leftright75));
        }
        // Every card gets the same height, even though middle cards are narrower.
        layoutParams.height = height;
        helper.itemView.setLayoutParams(layoutParams);

        String activityImg = info.getActivityImg();
        RoundCornerImageView image = helper.getView(R.id.rciv_photo);
        // The thumbnail is always requested at the fixed WIDTH×HEIGHT, whatever the card's
        // on-screen size.
        String activityImgWebp = AliCloudUtil.getThumbnail(activityImg, WIDTH, HEIGHT);
        GlideUtils.loadSquare(mContext, activityImgWebp, image, WIDTH, HEIGHT);

    }

}
