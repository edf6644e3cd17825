/*
 * Binds a mixed feed of posts into a RecyclerView through the BRVAH multi-item adapter. Each
 * HomeCirclesEntity's item type, 1 to 6, picks one of three layouts, and convert fills the
 * matching views, sizes images from the screen width and wires click listeners. Taps lead to the
 * author's circle page, to a detail screen chosen by type, or to a web page for ads. Like and
 * follow taps post to the server, and the callbacks change the same entity object held in the list
 * and call notifyItemChanged, so convert redraws the row from the updated flags and count.
 * Unfollowing first asks for confirmation in a dialog, then sends the same follow request with a
 * different attention type.
 */
package com.renvalia.main.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.circles.CirclesHomeActivity;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.main.entity.HomeCirclesEntity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideTopRoundTransform;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.qmui.QDQQFaceView;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.widget.SpringScaleInterpolator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are typed by the entity's item type: 1 is an ad banner, 2 an article, 3 to 5 posts with
 * pictures or video (4 is the video case), and 6 a topic card.
 */
public class HomeCirclesNewAdapter extends BaseMultiItemQuickAdapter<HomeCirclesEntity, BaseViewHolder> {
    /**
     * Used for image loading, starting activities and building dialogs; toPraise casts it to
     * Activity, so the adapter must be created with an Activity context.
     */
    private Context mContext;
    /**
     * Pixel widths computed once in the constructor: screenWidth is the width of a full-width
     * image and picWidth the side of one square cell in a two-column grid.
     */
    private int picWidth,screenWidth;
    public static final String TAG = "HomeCirclesNewAdapter";
    /**
     * Shared Glide options for video snapshot frames, built once so that every bind reuses the
     * same configuration.
     */
    private RequestOptions options_video;
    /**
     * When non-empty, hides the author row in post items and blocks toHome from reopening the
     * circle page of the member whose id equals this value.
     */
    private String tag;
    /**
     * The current user's id, read once in the constructor; it is compared against each post's
     * publisher and member ids to hide the follow button on the user's own posts.
     */
    private String userId = "";

    /**
     * Registers the layout for each item type, prepares the video image options, works out the
     * image widths and caches the current user's id.
     */
    public HomeCirclesNewAdapter(Context mContext, List<HomeCirclesEntity> data, String tag) {
        super(data);
        this.mContext = mContext;
        this.tag = tag;
//      文章数据类型的种类
        addItemType(1, R.layout.fragment_circles_item_new_advertising);//广告
        // Types 2 to 5 share one layout; convert tells them apart and shows or hides the theme,
        // content and picture views for each.
        addItemType(2, R.layout.fragment_circles_item_new_pic);
        addItemType(3, R.layout.fragment_circles_item_new_pic);
        addItemType(4, R.layout.fragment_circles_item_new_pic);
        addItemType(5, R.layout.fragment_circles_item_new_pic);
        addItemType(6, R.layout.fragment_circles_item_new_theme);

        // Snapshot frames are center-cropped, shown without a fade, given a placeholder while
        // loading and cached on disk as the transformed resource. Their top corners are rounded by
        // GlideTopRoundTransform with a value of 5.
        options_video = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.default_shop_store)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideTopRoundTransform(mContext,5));

        //单张大图的宽度
        screenWidth = Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 30);
        //多图时每张小图的宽度
        picWidth = (Math.round((Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 35)) / 2f));
        // Read only here, so a user id stored after the adapter was built is not picked up.
        // toPraise and toFocus read the same key again on each call.
        userId = MySharedData.sharedata_ReadString(mContext,"cardid");
    }


    /**
     * Called by the base adapter for each visible row. It switches on the row's view type to fill
     * the views, then sets a whole-row click listener whose target also depends on the type.
     * Because rows are recycled, every branch sets the visibility of each view it depends on
     * rather than relying on what a previous item left behind.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeCirclesEntity contentBean) {
        LinearLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams RelayoutParams;
        switch (helper.getItemViewType()){
            case 1:
                ImageView circles_item_iv = helper.getView(R.id.circles_item_iv);
                String adImgUrl = contentBean.getAdUrl();
                // Asks for a 660 by 288 thumbnail of the ad image; it is then drawn with a corner
                // radius of 4 and a banner placeholder that is also shown on error.
                adImgUrl = AliCloudUtil.getThumbnail(adImgUrl,660,288);
                GlideUtils.loadCustomRound(mContext, adImgUrl, circles_item_iv, R.drawable.banner_default_180, R.drawable.banner_default_180,4);
                break;

            case 2:
            case 3:
            case 4:
            case 5:
                LinearLayout mUserLl = helper.getView(R.id.circles_item_user_ll);

                CircleImageView headIv = helper.getView(R.id.circles_item_head);
                ImageView circles_item_car_iv = helper.getView(R.id.circles_item_car_iv);
                TextView circles_item_name = helper.getView(R.id.circles_item_name);
                TextView circles_item_isfollow_tv = helper.getView(R.id.circles_item_isfollow_tv);
                QDQQFaceView circles_item_content = helper.getView(R.id.circles_item_content);
                TextView circles_item_theme = helper.getView(R.id.circles_item_theme);
                RelativeLayout circles_item_pic_all = helper.getView(R.id.circles_item_pic_all);

                ImageView circles_item_single_iv = helper.getView(R.id.circles_item_single_iv);
                ImageView circles_item_vedio_iv = helper.getView(R.id.circles_item_vedio_iv);

                RelativeLayout circles_item_pic_rl = helper.getView(R.id.circles_item_pic_rl);
                ImageView circles_item_iv1 = helper.getView(R.id.circles_item_iv1);
                ImageView circles_item_iv2 = helper.getView(R.id.circles_item_iv2);
                ImageView circles_item_iv3 = helper.getView(R.id.circles_item_iv3);
                ImageView circles_item_iv4 = helper.getView(R.id.circles_item_iv4);
                ImageView circles_item_third_iv = helper.getView(R.id.circles_item_third_iv);
                TextView circles_item_num_tv = helper.getView(R.id.circles_item_num_tv);

                ImageView circles_item_zan = helper.getView(R.id.circles_item_zan);//点赞

                // The release time is set the same way in both branches; only the author row's
                // visibility depends on whether a tag was given.
                if (!Tools.isNull(tag)){
                    mUserLl.setVisibility(View.GONE);
                    helper.setText(R.id.circles_item_time_tv, Tools.getAccurateDate(contentBean.getReleaseTime()));
                }else{
                    helper.setText(R.id.circles_item_time_tv, Tools.getAccurateDate(contentBean.getReleaseTime()));
                    mUserLl.setVisibility(View.VISIBLE);
                }

                // Articles show their title as HTML-rendered text and never show a theme. Types 3
                // to 5 show the topic name unless it is empty or equals the literal "自由话题", and
                // they hide the content view when the content is null.
                if (helper.getItemViewType()==2){
                    circles_item_content.setText(Html.fromHtml(contentBean.getTitle()));
                    circles_item_theme.setVisibility(View.GONE);
                }else if (helper.getItemViewType()==3 || helper.getItemViewType()==4 || helper.getItemViewType()==5){
                    if (!TextUtils.isEmpty(contentBean.getTopicName()) && !"自由话题".equals(contentBean.getTopicName())){
                        circles_item_theme.setVisibility(View.VISIBLE);
                        circles_item_theme.setText(contentBean.getTopicName());
                    }else{
                        circles_item_theme.setVisibility(View.GONE);
                    }

                    if (Tools.isNull(contentBean.getContent())){
                        circles_item_content.setVisibility(View.GONE);
                    }else{
                        circles_item_content.setVisibility(View.VISIBLE);
                        // Converting the Spanned result to a String keeps the text of the HTML but
                        // drops its formatting before it reaches the face view; the title in type
                        // 2 is passed as the Spanned itself.
                        circles_item_content.setText(Html.fromHtml(contentBean.getContent()).toString());
                    }
                }

                //处理图片头像
                try {
                    // An 80 by 80 thumbnail is requested for the avatar. Any exception thrown
                    // while loading the avatar or the brand badge is caught and printed, so the
                    // rest of the row still binds.
                    String thumbnail = AliCloudUtil.getThumbnail(contentBean.getUserImg(),80,80);
                    GlideUtils.loadCustom(mContext, thumbnail, headIv,
                            R.drawable.default_user_head, R.drawable.default_user_head,80,80);
                    if (!Tools.isNull(contentBean.getCarImg())){
                        circles_item_car_iv.setVisibility(View.VISIBLE);
                        GlideUtils.loadCarBrand(mContext, contentBean.getCarImg(), circles_item_car_iv);
                    }else{
                        circles_item_car_iv.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                circles_item_name.setText(contentBean.getMemberName());
                // Followed authors get a grey style with the text "已关注", others a white-text style
                // with "关注"; the click handler below reads the same isFollow flag to decide
                // between unfollow and follow.
                if (contentBean.isFollow()){

                    circles_item_isfollow_tv.setBackgroundResource(R.drawable.shape_eb_13);
                    circles_item_isfollow_tv.setText("已关注");
                    circles_item_isfollow_tv.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color999));
                }else{
                    circles_item_isfollow_tv.setBackgroundResource(R.drawable.shape_66_13);
                    circles_item_isfollow_tv.setText("关注");
                    circles_item_isfollow_tv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }

                // Hidden when the current user is either the publisher or the member of the post,
                // so users cannot follow themselves.
                if (userId.equals(contentBean.getPublisherId())||userId.equals(contentBean.getMemberId())){
                    circles_item_isfollow_tv.setVisibility(View.GONE);
                }else{
                    circles_item_isfollow_tv.setVisibility(View.VISIBLE);
                }


                // The like count is shown as the stored string; toPraise raises it locally after a
                // successful like, and the heart icon follows the isPraised flag.
                helper.setText(R.id.circles_item_zan_num, contentBean.getPesionCount());
                if (contentBean.isPraised()) {
                    circles_item_zan.setImageResource(R.mipmap.ic_article_love);       //已经点赞后换点赞图标
                } else {
                    circles_item_zan.setImageResource(R.mipmap.ic_article_love_gray); //更改图标，初始为空心
                }

                // The single image's layout params are fetched once and reused below for both the
                // video frame and the one- or two-picture case, each time as a screenWidth square.
                RelayoutParams = (RelativeLayout.LayoutParams) circles_item_single_iv.getLayoutParams();
                // Shown again on every bind because the no-picture branch hides it, and a recycled
                // holder may still carry that hidden state.
                circles_item_pic_all.setVisibility(View.VISIBLE);

                // Video posts show one full-width frame with a video overlay, and hide the grid
                // and the count badge.
                if (helper.getItemViewType()==4){//获取视频文件

                    circles_item_single_iv.setVisibility(View.VISIBLE);
                    circles_item_vedio_iv.setVisibility(View.VISIBLE);
                    circles_item_num_tv.setVisibility(View.GONE);
                    circles_item_pic_rl.setVisibility(View.GONE);

                    String videoPic = "";
                    // With no files, videoPic stays empty. Otherwise the first file's URL gets an
                    // image-processing query asking for a JPEG snapshot with t_1000 and a width of
                    // screenWidth, so the frame is fetched at the size it will be shown.
                    if (contentBean.getFilePath().size()>0){
                        //从视频文件截取一帧图片进行展示
                        videoPic = contentBean.getFilePath().get(0)+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_"+screenWidth;
                    }

                    RelayoutParams.width = screenWidth;
                    RelayoutParams.height = screenWidth;
                    circles_item_single_iv.setLayoutParams(RelayoutParams);

                    // Loaded as a bitmap with options_video, so the request yields a still image
                    // rather than an animated one.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(videoPic)
                            .apply(options_video)
                            .into(circles_item_single_iv);

                }else{
                    // The number of files picks the layout: 1 shows a single square, 2 shows the
                    // first image with a count badge, 3 shows two small squares above a wide third
                    // image, 4 or more shows a 2x2 grid, and 0 hides the whole picture area.
                    int fileSize = contentBean.getFilePath().size();
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) circles_item_iv1.getLayoutParams();
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) circles_item_iv2.getLayoutParams();
                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) circles_item_iv3.getLayoutParams();
                    RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) circles_item_iv4.getLayoutParams();
                    // params5 belongs to the wide third image, which is used only in the
                    // three-picture layout.
                    RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) circles_item_third_iv.getLayoutParams();
                    circles_item_vedio_iv.setVisibility(View.GONE);
                    //根据图片的数量来选择图片的装载类型
                    if (fileSize == 1) {
                        circles_item_single_iv.setVisibility(View.VISIBLE);
                        circles_item_pic_rl.setVisibility(View.GONE);
                        circles_item_num_tv.setVisibility(View.GONE);
                        //如果是单图的情况，设置宽度和高度
                        RelayoutParams.width = screenWidth;
                        RelayoutParams.height = screenWidth;
                        circles_item_single_iv.setLayoutParams(RelayoutParams);


                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(0), circles_item_single_iv, R.drawable.banner_default_180, R.drawable.banner_default_180,4);

                    } else if (fileSize == 2) {
                        circles_item_single_iv.setVisibility(View.VISIBLE);
                        circles_item_pic_rl.setVisibility(View.GONE);

                        //只显示第一张图，设置宽度和高度
                        RelayoutParams.width = screenWidth;
                        RelayoutParams.height = screenWidth;
                        circles_item_single_iv.setLayoutParams(RelayoutParams);

                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(0), circles_item_single_iv, R.drawable.banner_default_180, R.drawable.banner_default_180,4);

                        circles_item_num_tv.setVisibility(View.VISIBLE);
                        circles_item_num_tv.setText(fileSize + "");

                    } else if (fileSize == 3) {
                        circles_item_single_iv.setVisibility(View.GONE);
                        circles_item_num_tv.setVisibility(View.GONE);

                        circles_item_pic_rl.setVisibility(View.VISIBLE);

                        circles_item_iv1.setVisibility(View.VISIBLE);
                        circles_item_iv2.setVisibility(View.VISIBLE);
                        circles_item_iv3.setVisibility(View.GONE);
                        circles_item_iv4.setVisibility(View.GONE);
                        circles_item_third_iv.setVisibility(View.VISIBLE);
                        circles_item_num_tv.setVisibility(View.GONE);

                        // picWidth is set in the constructor as round((screen width minus 35 dp) /
                        // 2). On a 1080 px screen where 35 dp is 105 px, that is round(487.5) =
                        // 488, while screenWidth there is 1080 minus 90 = 990.
                        params1.width = params1.height = picWidth;
                        params2.width = params2.height = picWidth;
                        params5.width = screenWidth;
                        params5.height =picWidth;
                        //如果图片的数目为3的时候，图片的位置就会有所不同，需要调整

                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(0), circles_item_iv1, R.drawable.default_img_200, R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(1), circles_item_iv2, R.drawable.default_img_200, R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(2), circles_item_third_iv, R.drawable.banner_default_180, R.drawable.banner_default_180,4);

                        circles_item_iv1.setLayoutParams(params1);
                        circles_item_iv2.setLayoutParams(params2);
                        circles_item_third_iv.setLayoutParams(params5);
                    } else if (fileSize >= 4) {
                        circles_item_single_iv.setVisibility(View.GONE);
                        //4张及以上图片，显示前4张
                        circles_item_pic_rl.setVisibility(View.VISIBLE);
                        circles_item_iv1.setVisibility(View.VISIBLE);
                        circles_item_iv2.setVisibility(View.VISIBLE);
                        circles_item_iv3.setVisibility(View.VISIBLE);
                        circles_item_iv4.setVisibility(View.VISIBLE);
                        circles_item_third_iv.setVisibility(View.GONE);

                        params1.width = params1.height = picWidth;
                        params2.width = params2.height = picWidth;
                        params3.width = params3.height = picWidth;
                        params4.width = params4.height = picWidth;


                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(0), circles_item_iv1, R.drawable.default_img_200, R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(1), circles_item_iv2, R.drawable.default_img_200, R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(2), circles_item_iv3, R.drawable.default_img_200, R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext, contentBean.getFilePath().get(3), circles_item_iv4, R.drawable.default_img_200, R.drawable.default_img_200,4);
                        circles_item_iv1.setLayoutParams(params1);
                        circles_item_iv2.setLayoutParams(params2);
                        circles_item_iv3.setLayoutParams(params3);
                        circles_item_iv4.setLayoutParams(params4);


                        // For more than four pictures the badge shows the total, for example "7",
                        // and the fourth cell is tinted with the translucent_40 colour using
                        // SRC_ATOP.
                        if (fileSize > 4) {
                            circles_item_num_tv.setVisibility(View.VISIBLE);
                            circles_item_num_tv.setText(fileSize + "");//x 张图片

                            //给第4张图片加半透明遮罩
                            circles_item_iv4.setColorFilter(ContextCompat.getColor(mContext,R.color.translucent_40), PorterDuff.Mode.SRC_ATOP);
                        }else{
                            circles_item_num_tv.setVisibility(View.GONE);
                            // Cleared for exactly four pictures, because a recycled holder may
                            // still carry the tint from an item that had more than four.
                            circles_item_iv4.clearColorFilter();
                        }

                    } else {//没有图片的情况
                        circles_item_pic_all.setVisibility(View.GONE);
                    }

                }

                //点击用户头像跳转到圈子
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When C.antiShake.check() returns true the click is dropped; every click
                        // handler in this adapter starts with the same check.
                        if (C.antiShake.check()) {
                            return;
                        }
                        toHome(contentBean.getMemberId());
                    }
                });

                helper.getView(R.id.circles_item_zan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        // A user whose stored email equals the fixed guest address is sent to
                        // login instead of liking.
                        if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))){
                            LoginSkipUtil.gotoLogin(mContext);
                        }else{
                            // A post that is already liked only shows a thank-you toast; this
                            // handler never sends an unlike request.
                            if (contentBean.isPraised()){
                                MyToast.t(mContext,"谢谢你的喜欢~");
                            }else {
                                // The position is read when the tap happens, so toPraise refreshes
                                // the row where the item sits at that moment.
                                toPraise(circles_item_zan,helper.getAdapterPosition(),contentBean.getPublisherId(),helper.getItemViewType(),contentBean);
                            }
                        }
                    }
                });

                circles_item_isfollow_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))){
                            LoginSkipUtil.gotoLogin(mContext);
                        }else {
                            // A followed author goes through the confirmation dialog in noFocus;
                            // otherwise toFocus is called straight away with attention type "1".
                            if (contentBean.isFollow()) {//当已经关注人时
                                noFocus(helper.getAdapterPosition(), contentBean.getMemberId(), contentBean);
                            } else {
                                toFocus(helper.getAdapterPosition(), contentBean.getMemberId(), "1", contentBean);
                            }
                        }
                    }
                });

                break;

            // Topic cards show the content as plain text, the topic name, and one square cover
            // image sized to screenWidth.
            case 6:
                QDQQFaceView circles_item_content2 = helper.getView(R.id.circles_item_content);
                circles_item_content2.setText(Html.fromHtml(contentBean.getContent()).toString());
                helper.setText(R.id.circles_item_theme, contentBean.getTopicName());

                ImageView circles_item_single_iv2 = helper.getView(R.id.circles_item_single_iv);
                // This layout places the image in a LinearLayout, so its params are cast to
                // LinearLayout.LayoutParams rather than the RelativeLayout type used for posts.
                layoutParams = (LinearLayout.LayoutParams) circles_item_single_iv2.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
                circles_item_single_iv2.setLayoutParams(layoutParams);

                String  path = "";
                // With no files, an empty path is loaded so the view shows the default banner
                // drawable instead of an image left over from a recycled row.
                if (contentBean.getFilePath().size()==0){
                    GlideUtils.loadCustomRound(mContext,"" , circles_item_single_iv2, R.drawable.banner_default_180, R.drawable.banner_default_180,4);
                }else{
                    path = contentBean.getFilePath().get(0);
                    GlideUtils.loadCustomRound(mContext, path, circles_item_single_iv2, R.drawable.banner_default_180, R.drawable.banner_default_180,4);
                }
                break;
        }

        // Set after the switch so every type gets a row click. Type 6 opens topic detail, 2 opens
        // article detail, 1 opens WebCommonActivity with the ad link and ad name, and 3 to 5 open
        // dynamic detail.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.antiShake.check()) {
                    return;
                }
                if (helper.getItemViewType()==6){
                    NavigationUtil.toTopicDetail(mContext, contentBean.getId());
                }else if (helper.getItemViewType() == 2) {
                    ArticleDetailActivity.enter(mContext, contentBean.getId(), contentBean.getMemberId());
                }else if (helper.getItemViewType()==1){
                    Intent intent = new Intent(mContext, WebCommonActivity.class);
                    intent.putExtra("url", contentBean.getAdPropLink());
                    intent.putExtra("title", contentBean.getAdName());
                    mContext.startActivity(intent);
                }else {
                    DynamicDetailActivity.enter(mContext, contentBean.getId(), contentBean.getMemberId());
                }
            }
        });
    }

    //点击用户头像跳转到圈子 当前人不跳转
    private void toHome(String memberId) {
        // Opens the page when no tag was given, or when the member id is non-empty and differs
        // from the tag. For example, with tag "A" a tap on member "A" does nothing, while a tap on
        // member "B" opens B's page.
        if (TextUtils.isEmpty(tag) || (!TextUtils.isEmpty(memberId) && !tag.equals(memberId))) {
            Intent intent = new Intent(mContext, CirclesHomeActivity.class);
            intent.putExtra("id", memberId);
            mContext.startActivity(intent);
        }
    }

    /**
     * 点赞
     */
    private void toPraise(ImageView view, int position, String userIdd, int type, HomeCirclesEntity contentBean) {
        String url = C.themeSetPraised;
        Map<String,String> map = new HashMap<>();
        map.put("memberId",MySharedData.sharedata_ReadString(mContext,"cardid"));
        map.put("id",contentBean.getId());
        if (type == 2){
            url = C.article_multi_zan;
            map.put("attr","5");
            map.put("typeState","0");
        }else{
            map.put("publisherId",userIdd);
            map.put("praisedType","1");
        }

        // The adapter itself is passed along with the request.
        MyHttpRequest.postRequest(url, this,
                map,
                new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().isSuccess) {
                            //本地直接+1
                            String zanCount = contentBean.getPesionCount();

                            // After a successful like, the credit dialog for "1011" is shown, and
                            // when it ends the achievement card dialog for "1002" follows. Both
                            // need mContext to be an Activity.
                            UnlockAchiDialogUtil.getInstance().showCreditPoint((Activity) mContext, "1011", new UnlockAchiDialogUtil.CreditListener() {
                                @Override
                                public void onEnd() {
                                    UnlockAchiDialogUtil.getInstance().showAchiCardDialog((Activity) mContext, "1002");
                                }
                            });

                            // The local update happens only when a count string exists. For
                            // example, "12" becomes "13" and the row is redrawn with the filled
                            // heart, after which the heart is animated.
                            if (!TextUtils.isEmpty(zanCount)) {
                                contentBean.setPraised(true);
                                contentBean.setPesionCount("" + (Integer.parseInt(zanCount) + 1));
                                notifyItemChanged(position);
                                onScaleAnimationBySpring(view);
                            }
                        }else{
                            String message = response.body().message;
                            try {
                                // The server answer "已经赞过" is treated as a like that already
                                // exists, so only the flag is set and the count stays unchanged;
                                // any other failure message is shown in a toast.
                                if ("已经赞过".equals(message)) {
                                    contentBean.setPraised(true);
                                    notifyItemChanged(position);
                                }else{
                                    MyToast.show(message);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        try {
                            // The body or its message may be missing on a failed request, so any
                            // exception is caught and printed rather than allowed to crash the
                            // callback.
                            MyToast.show(response.body().message);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点赞动画
    private void onScaleAnimationBySpring(ImageView mZanIcon) {
        // The icon grows to 1.5 times its size and returns to 1 on both axes at once, over 1000
        // ms, with a SpringScaleInterpolator built with 0.4.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mZanIcon, "scaleX", 1, 1.5f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mZanIcon, "scaleY", 1, 1.5f, 1);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(1000);
        animSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        animSet.playTogether(scaleX, scaleY);
        animSet.start();
    }


    /**
     * @Title: toFocus
     * @Description: 关注或取消
     */
    private void toFocus(int position, String presionId, String type, HomeCirclesEntity contentBean) {
        // Follows when type is "1" and unfollows for any other type, as noFocus does with "2". On
        // success the entity's follow flag is set to match and the row is redrawn; only a follow
        // shows the success toast.
        String url = C.followOrCancel;
        Map<String,String> map = new HashMap<>();
        map.put("memberId",MySharedData.sharedata_ReadString(mContext,"cardid"));
        map.put("sMemberId",presionId);
        map.put("attentionType",type);

        MyHttpRequest.postRequest(url, this,
                map, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().isSuccess) {
                            if ("1".equals(type)) {
                                contentBean.setFollow(true);
                                MyToast.showFollow(mContext, mContext.getResources().getString(R.string.focus_success));

                            } else {
                                contentBean.setFollow(false);
                            }
                            notifyItemChanged(position);
                        }else{
                            String message = response.body().message;
                            try {
                                // The server answer "已关注过" is treated as an existing follow, so
                                // the flag is set to true and the row is redrawn; other failure
                                // messages are shown in a toast.
                                if ("已关注过".equals(message)) {
                                    contentBean.setFollow(true);
                                    notifyItemChanged(position);
                                }else{
                                    MyToast.show(message);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //取消关注
    private void noFocus(final int position, final String memberId, HomeCirclesEntity contentBean) {
        // Asks the user to confirm unfollowing; only the confirm button sends the request with
        // type "2", and both buttons close the dialog.
        Dialog tipDialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.df_follow_dialog_init, null);
        TextView mTitleTV = (TextView) view.findViewById(R.id.tvTitle);
        mTitleTV.setText("确定不再关注?");
        Button mCancelBtn = (Button) view.findViewById(R.id.btnCancel);
        Button mConfirmBtn = (Button) view.findViewById(R.id.btnConfirm);
        mConfirmBtn.setText("确定");
        tipDialog.show();
        // The content view is set after show() because an AlertDialog installs its own layout when
        // it is first shown, which would replace a view set earlier.
        tipDialog.getWindow().setContentView(view);

        mConfirmBtn.setOnClickListener(v -> {
            toFocus(position, memberId, "2", contentBean);
            tipDialog.dismiss();
        });

        mCancelBtn.setOnClickListener(v -> tipDialog.dismiss());
    }
}
