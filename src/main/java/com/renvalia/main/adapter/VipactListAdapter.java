/*
 * Binds activity beans to banner cards for one banner type fixed at construction, "A3" or "A4".
 * Every card first gets a shadow background and a width chosen by its position: first, last or
 * middle. A3 cards then fill a name, date, count, status label and up to three images, while A4
 * cards fill a name, up to two tag labels and one image. loadImagesArray requests square
 * thumbnails through AliCloudUtil and puts default_img_200 into image slots that have no URL.
 */
package com.renvalia.main.adapter;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvalia.publics.klogutil.KLog;

import java.util.List;

/**
 * VipActivity中除优选品之外的所有Banner适配器
 */
public class VipactListAdapter extends BaseQuickAdapter<AdvertisementData.ActivitysBean, BaseViewHolder>{
    /**
     * Edge size in pixels for the main image's thumbnail request and square load; WIDTH_SMALL is
     * used for the two side images.
     */
    private static final int WIDTH = 360;
    private static final int WIDTH_SMALL = 180;
    /**
     * Card widths in pixels, read once from dimension resources: widthMiddle (x328) for inner
     * cards and width (x348) for the first and last cards.
     */
    private final int widthMiddle;
    private final int width;


    /**
     * layoutResId must contain the ids that convert looks up for the given bannerType. For A3
     * these are iv_01 to iv_03 and four text views; for A4 they are iv_01, tv_name and
     * tv_label01/02.
     */
    public VipactListAdapter(int layoutResId, List<AdvertisementData.ActivitysBean> data,String bannerType) {
        super(layoutResId, data);
        this.bannerType=bannerType;
        application=AppUtil.getApp();
        widthMiddle=(int)application.getResources().getDimension(R.dimen.x328);
        width=(int)application.getResources().getDimension(R.dimen.x348);
    }

    private Application application;
    @Override
    protected void convert(final BaseViewHolder holder, AdvertisementData.ActivitysBean bean) {
         String activityName=bean.getActivityName();
         String activityDate=bean.getActivityDate();
        Context context = holder.itemView.getContext();
        // Fetches the application again if the field is null, because the backgrounds below are
        // resolved through it.
        if(application==null)application=AppUtil.getApp();
        int adapterPosition=holder.getAdapterPosition();
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Position 0 gets the left shadow, position getItemCount() - 1 gets the right shadow, and
        // all others get the middle one. With a single card, only the first branch runs.
        if (adapterPosition==0){
            holder.itemView.setBackground(ContextCompat.getDrawable(application,R.drawable.shadow_vipactivity_left));
            layoutParams.width=width;
        }else if (adapterPosition==(this.getItemCount()-1)){
            holder.itemView.setBackground(ContextCompat.getDrawable(application,R.drawable.shadow_vipactivity_right));
            layoutParams.width=width;
        }else {
            holder.itemView.setBackground(ContextCompat.getDrawable(application,R.drawable.shadow_vipactivity_middle));
            layoutParams.width=widthMiddle;
        }
        // Reassigning the params makes a reused view lay out again with the width just chosen.
        holder.itemView.setLayoutParams(layoutParams);
        if (bannerType.equals("A3")){
            List<String> actImgs =bean.getActImgs();
            ImageView imageView01=(ImageView)holder.getView(R.id.iv_01);
            ImageView imageView02=(ImageView)holder.getView(R.id.iv_02);
            ImageView imageView03=(ImageView)holder.getView(R.id.iv_03);
            TextView tvName=(TextView)holder.getView(R.id.tv_name);
            TextView tvBaoming=(TextView)holder.getView(R.id.tv_baoming);
            TextView tvDate=(TextView)holder.getView(R.id.tv_date);
            TextView tvCount=(TextView)holder.getView(R.id.tv_count);
            tvName.setText(activityName);
            // Concatenation turns the count into a string before it reaches setText.
            tvCount.setText(bean.getPartiCount()+" ");
            String state=bean.getState();
            // Maps state codes "0" to "6" to fixed status labels. A null or any other code shows
            // 未报名.
            if (TextUtils.equals("0",state)){
                tvBaoming.setText("报名中");
            }else if (TextUtils.equals("1",state)){
                tvBaoming.setText("已报名");
            }else if (TextUtils.equals("2",state)){
                tvBaoming.setText("报名已满");
            }else if (TextUtils.equals("3",state)){
                tvBaoming.setText("报名结束");
            }else if (TextUtils.equals("4",state)){
                tvBaoming.setText("活动中");
            }else if (TextUtils.equals("5",state)){
                tvBaoming.setText("活动结束");
            }else if (TextUtils.equals("6",state)){
                tvBaoming.setText("活动回顾");
            }else {
                tvBaoming.setText("未报名");
            }
            tvDate.setText(activityDate);
            loadImagesArray(context,actImgs, imageView01, imageView02, imageView03);
        }else if (bannerType.equals("A4")){
            List<String> actImgs =bean.getActImgs();
            String scenicSpotTags=bean.getScenicSpotTags();
            String label01="",label02="";
            // Splits the tags on commas and keeps the first two. For example, "x,y,z" gives "x"
            // and "y", "x" fills only label01, and ",y" gives an empty label01, which is hidden,
            // and label02 "y".
            if (!TextUtils.isEmpty(scenicSpotTags)){
                String[] split = scenicSpotTags.split(",");
                if (split.length>1){
                    label02=split[1];
                }
                label01=split[0];
            }
            TextView tvLabel01=(TextView)holder.getView(R.id.tv_label01);
            TextView tvLabel02=(TextView)holder.getView(R.id.tv_label02);
            ImageView imageView01=(ImageView)holder.getView(R.id.iv_01);
            TextView tvName=(TextView)holder.getView(R.id.tv_name);
            tvName.setText(activityName);
            if (!TextUtils.isEmpty(label01)){
                tvLabel01.setVisibility(View.VISIBLE);
                tvLabel01.setText(label01);
            }else {
                tvLabel01.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(label02)){
                tvLabel02.setVisibility(View.VISIBLE);
                tvLabel02.setText(label02);
            }else {
                tvLabel02.setVisibility(View.GONE);
            }
            // A4 cards have one image, so passing null side views makes loadImagesArray skip them.
            loadImagesArray(context,actImgs, imageView01,null,null);
        }
    }

    /**
     * Loads the first URL into imageMain as a WIDTH square, and the second and third into the side
     * views as WIDTH_SMALL squares. Side views are checked only through imageOne, so callers pass
     * either both or neither.
     */
    private void loadImagesArray(Context context,List<String> imagesList, ImageView imageMain, ImageView imageOne,ImageView imageTwo) {
        KLog.e(imagesList == null ? 0 : imagesList.size());
        Integer drawable200 = R.drawable.default_img_200;
        if (imagesList!=null&&imagesList.size()>0){
            int size=imagesList.size();
            // With 1 URL, both side slots get the default drawable. With 2 URLs, only imageTwo
            // does. With 3 or more, URLs after the third are ignored.
            if (size==1){
                String url = AliCloudUtil.getThumbnail(imagesList.get(0),WIDTH,WIDTH);
                GlideUtils.loadSquare(mContext,url,imageMain,WIDTH,WIDTH);
                if(imageOne!=null) {
                    Glide.with(context).load(drawable200).into(imageOne);
                    Glide.with(context).load(drawable200).into(imageTwo);
                }
            }else  if (size==2){
                String url = AliCloudUtil.getThumbnail(imagesList.get(0),WIDTH,WIDTH);
                GlideUtils.loadSquare(mContext,url,imageMain,WIDTH,WIDTH);
                if(imageOne!=null) {
                    String url1 = AliCloudUtil.getThumbnail(imagesList.get(1),WIDTH_SMALL,WIDTH_SMALL);
                    GlideUtils.loadSquare(mContext,url1,imageOne,WIDTH_SMALL,WIDTH_SMALL);
                    Glide.with(context).load(drawable200).into(imageTwo);
                }
            }else if(size>=3){
                String url = AliCloudUtil.getThumbnail(imagesList.get(0),WIDTH,WIDTH);
                GlideUtils.loadSquare(mContext,url,imageMain,WIDTH,WIDTH);
                if(imageOne!=null) {
                    String url1 = AliCloudUtil.getThumbnail(imagesList.get(1),WIDTH_SMALL,WIDTH_SMALL);
                    GlideUtils.loadSquare(mContext,url1,imageOne,WIDTH_SMALL,WIDTH_SMALL);
                    String url2 = AliCloudUtil.getThumbnail(imagesList.get(2),WIDTH_SMALL,WIDTH_SMALL);
                    GlideUtils.loadSquare(mContext,url2,imageTwo,WIDTH_SMALL,WIDTH_SMALL);
                }
            }

        }else {
            // An empty or null list puts the default drawable in the main slot as well.
            Glide.with(context).load(drawable200).into(imageMain);
            // single-image banners pass no side images
            if(imageOne!=null) {
                Glide.with(context).load(drawable200).into(imageOne);
                Glide.with(context).load(drawable200).into(imageTwo);
            }
        }
    }

    /**
     * Set once in the constructor and compared on every bind. Values other than "A3" and "A4" get
     * only the background and width.
     */
    private String bannerType;
}
