/*
 * Binds each activity to a rounded banner image whose size depends on the screen width and the
 * aspect ratio given to the constructor. The size and Glide options are worked out on the first
 * bind and reused for every later item. The image URL comes from AliCloudUtil.getThumbnail with
 * that target size, and a low-scale thumbnail is shown first.
 */
package com.renvalia.main.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BannerHomepageAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {
    /**
     * A zero or null value in these fields means it has not been computed yet. Once set, they are
     * reused for every item, so all banners share one size.
     */
    private RequestOptions options;
    private int width;
    private int height;
    private int screenWidthPixels;
    private float dp40;
    private float mRatio;

    public BannerHomepageAdapter(int layoutResId, List<AdvertisementData.ActivitysBean> data, float ratio) {
        super(layoutResId, data);
        mRatio = ratio;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        // A ratio of zero or less would divide by zero or give a negative height below, so such an
        // adapter binds nothing.
        if(mRatio<=0){
            return;
        }
        RoundCornerImageView view = helper.getView(R.id.rciv_banner);
        if (0 == dp40) {
            dp40 = DpUtils.dp2px(view.getContext().getResources(), 40);
        }
        if (mContext == null) {
            return;
        }
        if (screenWidthPixels == 0) {
            screenWidthPixels = UIUtil.getScreenWidth(mContext);
        }
        // With a 1080px screen and 40dp equal to 120px at density 3, width = round((1080 - 120) /
        // 2) = 480. With ratio 2, height = round(480 / 2) = 240. dp40 is a float, so the division
        // happens in floating point before rounding.
        if (width <= 0) {
            width = Math.round((screenWidthPixels - dp40) / 2);
        }
        if (height <= 0) {
            height = Math.round((screenWidthPixels - dp40) / 2 / mRatio);
        }
        if (options == null) {
            // Glide decodes to width by height, caches the transformed resource on disk, shows
            // home_banner on failure and skips the animation. thumbnail(0.2f) first shows the same
            // request at a fifth of its size.
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .error(R.drawable.home_banner)
                    .override(width, height);
        }
        // Only the height is forced; the width stays as the item layout declares it.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        Glide.with(mContext).load(AliCloudUtil.getThumbnail(item.getActivityImg(),width,height))
                .thumbnail(0.2f)
                .apply(options)
                .into(view);
    }
}
