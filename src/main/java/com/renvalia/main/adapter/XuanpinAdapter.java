/*
 * Binds activity beans to cards in the layout given at construction, showing views count, author
 * name, title, the first image as a square thumbnail and a circular avatar. Image sizes come from
 * WIDTH, which the constructor sets from a dimension resource, and from WIDTH_SMALL for the
 * avatar.
 */
package com.renvalia.main.adapter;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.List;

public class XuanpinAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean,BaseViewHolder> {

    public XuanpinAdapter(int layoutResId, List<AdvertisementData.ActivitysBean> data) {
        super(layoutResId, data);
        Application application=AppUtil.getApp();
        // Replaces WIDTH's initial 400 with the x309 dimension in pixels before any row binds.
        WIDTH=(int) application.getResources().getDimension(R.dimen.x309);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementData.ActivitysBean item) {
        TextView tvZan=helper.getView(R.id.tv_zanNum);
        List<String> images= item.getImages();
        String title=item.getTitle();
        String nickName=item.getAuthor();
        String userUrl = item.getUserUrl();
        tvZan.setText(item.getViewsCount());
        helper.setText(R.id.tv_name,nickName);
        helper.setText(R.id.tv_desc,title);
        ImageView imageView = helper.getView(R.id.rciv_photo);
        CircleImageView  civ_head=helper.getView(R.id.rciv_header);
        //动态设置控件尺寸，宽度和高度一样。
        if(images!=null&&images.size()>0) {
            String shopImgUrl = images.get(0);
            String thumbnail = AliCloudUtil.getThumbnail(shopImgUrl, WIDTH, WIDTH);
            GlideUtils.loadSquare(mContext,thumbnail,imageView,WIDTH,WIDTH);
        }else {
            Glide.with(mContext)
                    .load(R.drawable.default_img_200)
                    .thumbnail(0.2f).
                    into(imageView);
        }
        // The avatar URL is requested as a 160 by 160 thumbnail and loaded through
        // GlideUtils.loadAvatar into the circular header view.
        String userUrlThumbnail = AliCloudUtil.getThumbnail(userUrl, WIDTH_SMALL, WIDTH_SMALL);
        GlideUtils.loadAvatar(mContext,userUrlThumbnail,civ_head);
    }
    private static final int WIDTH_SMALL=160;
    /**
     * The starting value is overwritten in the constructor, so binds use the x309 dimension.
     */
    private int WIDTH=400;
}
