/*
 * Binds each activity entry to one list row: the activity name goes into the description text, and
 * the activity image is loaded as a square thumbnail into the picture view. The base adapter calls
 * convert for each row it binds. The only state kept is the fixed thumbnail size, and rows show
 * the default drawable until their image arrives.
 */
package com.renvalia.main.seckill.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class JingxuanAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder> {
    /**
     * Thumbnail edge in pixels, used for both width and height of the requested image, so every
     * row asks for a 240 by 240 thumbnail.
     */
    private final static  int WIDTH=240;
    public JingxuanAdapter(int layoutResId, @Nullable List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
        int width = UIUtil.getScreenWidth(AppUtil.getApp());
        int dp2px = UIUtil.dip2px(AppUtil.getApp(), 95);


    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        String activityImg = item.getActivityImg();
        String activityName = item.getActivityName();
        tv_desc.setText(activityName);
        // The default drawable is shown while the thumbnail loads and if it fails to load.
        GlideUtils.loadSquare(mContext, AliCloudUtil.getThumbnail(activityImg,WIDTH,WIDTH),iv_picture, R.drawable.default_img_200);



    }
}
