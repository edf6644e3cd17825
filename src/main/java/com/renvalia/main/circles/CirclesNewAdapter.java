/*
 * Binds a mixed feed of ads, articles, posts, video posts and topics into a list through the
 * multi-type quick adapter. The constructor maps view types 1 to 6 onto three layouts and measures
 * two image sizes. convert fills each row by its view type and wires click handlers, and those
 * handlers call toHome, toPraise, toFocus or noFocus. Likes and follows post to the server and, on
 * success, change the ContentBean in place and call notifyItemChanged, so convert redraws the row
 * from the updated bean. The tag field switches between a mode with author rows and a mode with
 * the author row hidden.
 */
package com.renvalia.main.circles;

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
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.main.circles.entity.CirclesData;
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
 * Each bean's view type picks both the layout registered in the constructor and the branch in
 * convert. Adding a type means registering a layout, handling it in the switch, and routing it in
 * the row click handler.
 */
public class CirclesNewAdapter extends BaseMultiItemQuickAdapter<CirclesData.ContentBean, BaseViewHolder>{
    private Context mContext;
    /**
     * Read once from the shared-data key cardid when the adapter is built, then compared with
     * publisher and member ids to hide the follow button. toPraise and toFocus read the same key
     * again on every request instead of using this field.
     */
    private String userId = "";
    /**
     * When set, the author row is hidden, the create time replaces the release time, and toHome
     * ignores taps on a member whose id equals this value.
     */
    private String tag;
    /**
     * Glide options used only for video covers: center crop, no animation, a placeholder, caching
     * of the decoded resource, and top-rounded corners of radius 5.
     */
    private RequestOptions options_video;
    private int screenWidth,picWidth;
    public CirclesNewAdapter(Context context, List<CirclesData.ContentBean> data,String tag) {
        super(data);
        this.mContext=context;
        this.tag=tag;

        // 1 ad, 2 article, 3-5 posts (4 is video), 6 topic
        addItemType(1, R.layout.fragment_circles_item_new_advertising);
        addItemType(2, R.layout.fragment_circles_item_new_pic);
        addItemType(3, R.layout.fragment_circles_item_new_pic);
        addItemType(4, R.layout.fragment_circles_item_new_pic);
        addItemType(5, R.layout.fragment_circles_item_new_pic);
        addItemType(6, R.layout.fragment_circles_item_new_theme);

        // Built once here and reused by every video row, so binding does not allocate new options
        // each time.
        options_video = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.default_shop_store)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideTopRoundTransform(context, 5));


        // screenWidth is the side of full-width square images and picWidth the side of a
        // half-width grid cell. With a 1080 px screen where 30 dp is 90 px and 35 dp is 105 px,
        // screenWidth is 990 and picWidth is round(975 / 2.0) = round(487.5) = 488.
        screenWidth = Tools.getScreenWidth(context) - Tools.dp2px(context, 30);
        picWidth= Math.round((Tools.getScreenWidth(context)-Tools.dp2px(context,35))/2.0f);
        userId= MySharedData.sharedata_ReadString(context, "cardid");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CirclesData.ContentBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Ad images cap their height at screenWidth and load at screenWidth wide with the
                // item's target height and corner radius 8.
                ImageView imageView = helper.getView(R.id.circles_item_iv);
                imageView.setMaxHeight(screenWidth);
                String adUrl = item.getAdUrl();
                GlideUtils.loadCirclesCustomRound(mContext,adUrl,imageView,screenWidth,item.getTargetHeight(),8);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Types 2 to 5 share one layout, so this block fetches all of its views first and
                // then turns parts on or off per type and per image count.
                LinearLayout circles_item_user_ll=helper.getView(R.id.circles_item_user_ll);
                CircleImageView circles_item_head = helper.getView(R.id.circles_item_head);
                ImageView circles_item_car = helper.getView(R.id.circles_item_car_iv);
                TextView circles_item_title = helper.getView(R.id.circles_item_name);
                TextView circles_item_isfollow_tv = helper.getView(R.id.circles_item_isfollow_tv);
                QDQQFaceView circles_item_content = helper.getView(R.id.circles_item_content);
                TextView circles_item_theme = helper.getView(R.id.circles_item_theme);
                RelativeLayout all_rl= helper.getView(R.id.circles_item_pic_all);
                ImageView circles_item_single_iv= helper.getView(R.id.circles_item_single_iv);
                ImageView circles_item_vedio_iv= helper.getView(R.id.circles_item_vedio_iv);
                RelativeLayout circles_item_pic_rl = helper.getView(R.id.circles_item_pic_rl);
                ImageView circles_item_iv1 = helper.getView(R.id.circles_item_iv1);
                ImageView circles_item_iv2 = helper.getView(R.id.circles_item_iv2);
                ImageView circles_item_iv3 = helper.getView(R.id.circles_item_iv3);
                ImageView circles_item_iv4 = helper.getView(R.id.circles_item_iv4);
                ImageView circles_item_third_iv = helper.getView(R.id.circles_item_third_iv);
                TextView circles_item_num = helper.getView(R.id.circles_item_num_tv);

                ImageView circles_item_zan= helper.getView(R.id.circles_item_zan);
                // tag is tested with Tools.isNull here but with TextUtils.isEmpty in toHome. With
                // tag set the row shows the create time; without it the row shows the release time
                // and the author row.
                if(!Tools.isNull(tag)){
                    circles_item_user_ll.setVisibility(View.GONE);
                    helper.setText(R.id.circles_item_time_tv, Tools.getAccurateDate(item.getCreate_time()));
                }else{
                    helper.setText(R.id.circles_item_time_tv, Tools.getAccurateDate(item.getReleaseTime()));
                    circles_item_user_ll.setVisibility(View.VISIBLE);
                }

                // Articles show their HTML title as styled text and never a topic label. Posts
                // show their content as plain text and hide the content view when it is null per
                // Tools.isNull.
                if(helper.getItemViewType()==2){
                    circles_item_content.setText(Html.fromHtml(item.getTitle()));
                    circles_item_theme.setVisibility(View.GONE);
                }else if(helper.getItemViewType()==3||helper.getItemViewType()==4||helper.getItemViewType()==5){
                    // The topic label shows only for a non-empty topic name that differs from the
                    // one fixed name compared here.
                    if(!TextUtils.isEmpty(item.getTopicName())&&!"自由话题".equals(item.getTopicName())){
                        circles_item_theme.setVisibility(View.VISIBLE);
                        circles_item_theme.setText(item.getTopicName());
                    }else{
                        circles_item_theme.setVisibility(View.GONE);
                    }
                    if(Tools.isNull(item.getContent())){
                        circles_item_content.setVisibility(View.GONE);
                    }else {
                        circles_item_content.setVisibility(View.VISIBLE);
                        circles_item_content.setText(Html.fromHtml(item.getContent()).toString());
                    }
                }
                // If building the thumbnail URL or starting either load throws, the exception is
                // printed and binding continues with the name, follow and like views.
                try {
                    // Requests an 80 by 80 thumbnail from AliCloudUtil and loads it at that size,
                    // with the default head image as both placeholder and error image.
                    GlideUtils.loadCustom(mContext,AliCloudUtil.getThumbnail(item.getUserImg(),80,80),circles_item_head,R.drawable.default_user_head,R.drawable.default_user_head,80,80);
                    if(!Tools.isNull(item.getCarImg())){
                        circles_item_car.setVisibility(View.VISIBLE);
                        GlideUtils.loadCarBrand(mContext,item.getCarImg(),circles_item_car);
                    }else{
                        circles_item_car.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Falls back to the member name when the publisher name is null or empty.
                if(TextUtils.isEmpty(item.getPublisherName())){
                    circles_item_title.setText(item.getMemberName());
                }else{
                    circles_item_title.setText(item.getPublisherName());
                }
                // Followed items get a grey style; unfollowed items get the filled style with
                // white text.
                if(item.getIsFollow()){
                    circles_item_isfollow_tv.setBackgroundResource(R.drawable.shape_eb_13);
                    circles_item_isfollow_tv.setText("已关注");
                    circles_item_isfollow_tv.setTextColor(ContextCompat.getColor(mContext,R.color.tv_color999));
                }else{
                    circles_item_isfollow_tv.setBackgroundResource(R.drawable.shape_66_13);
                    circles_item_isfollow_tv.setText("关注");
                    circles_item_isfollow_tv.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }

                // The follow button is hidden when the signed-in id matches either the publisher
                // id or the member id, so no follow button shows on the user's own items.
                if(userId.equals(item.getPublisherId())||userId.equals(item.getMemberId())){
                    circles_item_isfollow_tv.setVisibility(View.GONE);
                }else{
                    circles_item_isfollow_tv.setVisibility(View.VISIBLE);
                }

                // The count is a string from the bean and is shown as-is; toPraise increments it
                // locally after a successful like.
                helper.setText(R.id.circles_item_zan_num,item.getPraisedCount());
                if(item.isIsPraised()){
                    circles_item_zan.setImageResource(R.mipmap.ic_article_love);
                }else {
                    circles_item_zan.setImageResource(R.mipmap.ic_article_love_gray);
                }

                // These params belong to the single-image view and are shared by the video branch
                // and the one- and two-image cases, each sizing it as a screenWidth square.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circles_item_single_iv.getLayoutParams();
                // Video rows show the cover and play overlay and hide the grid and count badge.
                if(helper.getItemViewType()==4){
                    circles_item_single_iv.setVisibility(View.VISIBLE);
                    circles_item_vedio_iv.setVisibility(View.VISIBLE);
                    circles_item_num.setVisibility(View.GONE);
                    circles_item_pic_rl.setVisibility(View.GONE);
                    String picPath="";
                    // With an empty file list picPath stays empty and is still handed to Glide.
                    // Otherwise the processing query asks the storage service for a JPEG frame
                    // whose width is screenWidth.
                    if(item.getFilePath().size()>0){
                        // video cover taken as a snapshot by the OSS service
                        picPath=item.getFilePath().get(0)+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_"+screenWidth;
                    }
                    params.height=params.width=screenWidth;
                    circles_item_single_iv.setLayoutParams(params);
                    // asBitmap makes Glide decode the cover as a still bitmap.
                    Glide.with(mContext).asBitmap()
                            .load(picPath)
                            .apply(options_video)
                            .into(circles_item_single_iv);
                }else {
                    // Layout by image count: 0 hides the picture area. 1 shows one full-width
                    // square. 2 shows only the first image full-width with a badge reading 2. 3
                    // shows two picWidth squares plus a third image screenWidth wide and picWidth
                    // high. 4 or more shows four picWidth squares.
                    int size = item.getFilePath().size();
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) circles_item_iv1.getLayoutParams();
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) circles_item_iv2.getLayoutParams();
                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) circles_item_iv3.getLayoutParams();
                    RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) circles_item_iv4.getLayoutParams();
                    RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) circles_item_third_iv.getLayoutParams();
                    // The picture area is made visible again here because the zero-image case
                    // hides it, and a recycled holder may still carry that state.
                    circles_item_vedio_iv.setVisibility(View.GONE);
                    all_rl.setVisibility(View.VISIBLE);
                    if (size == 1) {
                        circles_item_single_iv.setVisibility(View.VISIBLE);
                        circles_item_pic_rl.setVisibility(View.GONE);
                        circles_item_num.setVisibility(View.GONE);
                        params.height=params.width=screenWidth;
                        circles_item_single_iv.setLayoutParams(params);
                        // Single images use radius 4 with the banner placeholder as both
                        // placeholder and error image.
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(0),circles_item_single_iv,R.drawable.banner_default_180,R.drawable.banner_default_180,4);
                    }else if(size==2){
                        circles_item_single_iv.setVisibility(View.VISIBLE);
                        circles_item_pic_rl.setVisibility(View.GONE);
                        params.height=params.width=screenWidth;
                        circles_item_single_iv.setLayoutParams(params);
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(0),circles_item_single_iv,R.drawable.banner_default_180,R.drawable.banner_default_180,4);
                        circles_item_num.setVisibility(View.VISIBLE);
                        // Only the first of the two images is drawn; the badge tells the user
                        // there is a second.
                        circles_item_num.setText("2");
                    }else if (size == 3) {
                        circles_item_single_iv.setVisibility(View.GONE);
                        circles_item_num.setVisibility(View.GONE);
                        circles_item_pic_rl.setVisibility(View.VISIBLE);
                        circles_item_iv1.setVisibility(View.VISIBLE);
                        circles_item_iv2.setVisibility(View.VISIBLE);
                        circles_item_iv3.setVisibility(View.GONE);
                        circles_item_iv4.setVisibility(View.GONE);
                        circles_item_third_iv.setVisibility(View.VISIBLE);
                        circles_item_num.setVisibility(View.GONE);
                        // The third image keeps the cell height but spans the full width, unlike
                        // the two square cells above it.
                        params1.height=params1.width=picWidth;
                        params2.height=params2.width=picWidth;
                        params5.height=picWidth;
                        params5.width=screenWidth;
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(0),circles_item_iv1,R.drawable.default_img_200,R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(1),circles_item_iv2,R.drawable.default_img_200,R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(2),circles_item_third_iv,R.drawable.banner_default_180,R.drawable.banner_default_180,4);

                        // setLayoutParams is called after the fields change so each view requests
                        // a new layout with the new size.
                        circles_item_iv1.setLayoutParams(params1);
                        circles_item_iv2.setLayoutParams(params2);
                        circles_item_third_iv.setLayoutParams(params5);

                    }else if (size >= 4) {
                        circles_item_single_iv.setVisibility(View.GONE);
                        circles_item_pic_rl.setVisibility(View.VISIBLE);
                        circles_item_iv1.setVisibility(View.VISIBLE);
                        circles_item_iv2.setVisibility(View.VISIBLE);
                        circles_item_iv3.setVisibility(View.VISIBLE);
                        circles_item_iv4.setVisibility(View.VISIBLE);
                        circles_item_third_iv.setVisibility(View.GONE);

                        params1.height=params1.width=picWidth;
                        params2.height=params2.width=picWidth;
                        params3.height=params3.width=picWidth;
                        params4.height=params4.width=picWidth;
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(0),circles_item_iv1,R.drawable.default_img_200,R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(1),circles_item_iv2,R.drawable.default_img_200,R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(2),circles_item_iv3,R.drawable.default_img_200,R.drawable.default_img_200,4);
                        GlideUtils.loadCustomRound(mContext,item.getFilePath().get(3),circles_item_iv4,R.drawable.default_img_200,R.drawable.default_img_200,4);
                        circles_item_iv1.setLayoutParams(params1);
                        circles_item_iv2.setLayoutParams(params2);
                        circles_item_iv3.setLayoutParams(params3);
                        circles_item_iv4.setLayoutParams(params4);
                        // With more than four images the badge shows the total, for example 7 for
                        // seven files, and the fourth cell is dimmed with a translucent filter.
                        // With exactly four, the filter is cleared, since a recycled view may
                        // still carry it.
                        if (size > 4) {
                            circles_item_num.setVisibility(View.VISIBLE);
                            circles_item_num.setText(""+size);
                            circles_item_iv4.setColorFilter(ContextCompat.getColor(mContext,R.color.translucent_40), PorterDuff.Mode.SRC_ATOP);
                        }else{
                            circles_item_num.setVisibility(View.GONE);
                            circles_item_iv4.clearColorFilter();
                        }
                    } else {
                        // Reached only when the file list is empty.
                        all_rl.setVisibility(View.GONE);
                    }
                }

                // Avatar taps open the member's home page through toHome, which applies the tag
                // rule.
                circles_item_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the anti-shake check returns true, the tap is dropped; every
                        // handler in this adapter starts with this check.
                        if (C.antiShake.check()) {
                            return;
                        }
                        toHome(item.getMemberId());
                    }
                });

                // Guest users are sent to login. An item already marked liked only shows a toast
                // and sends no request. Any other item goes to toPraise.
                helper.getView(R.id.circles_item_zan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        UserInfoService userInfo = UserInfoService.getInstance(mContext);
                        // the guest account has to log in first
                        if ("guest@mail.example".equals(userInfo.getUserInfoById("email"))) {
                            LoginSkipUtil.gotoLogin(mContext);
                            return;
                        } else {
                            if(item.isIsPraised()){
                                MyToast.t(mContext,"谢谢你的喜欢~");
                            }else{
                                // getAdapterPosition is read at tap time rather than bind time, so
                                // the callback refreshes the row where the item currently sits.
                                toPraise(circles_item_zan,helper.getAdapterPosition(),item.getPublisherId(),helper.getItemViewType(),item);
                            }
                        }

                    }
                });
                // Following uses the member id, while the hide rule above also checks the
                // publisher id. A followed item first asks for confirmation through noFocus; an
                // unfollowed one follows at once with type "1".
                circles_item_isfollow_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        UserInfoService userInfo = UserInfoService.getInstance(mContext);
                        // the guest account has to log in first
                        if ("guest@mail.example".equals(userInfo.getUserInfoById("email"))) {
                            LoginSkipUtil.gotoLogin(mContext);
                            return;
                        } else {
                            if (item.getIsFollow()) {
                                noFocus(helper.getAdapterPosition(),item.getMemberId(),item);
                            } else {
                                toFocus(helper.getAdapterPosition(),item.getMemberId(),"1",item);
                            }
                        }
                    }
                });
                break;
            case 6:
                // Topic rows show the content as plain text, the topic name, and the first image
                // as a screenWidth square.
                QDQQFaceView qQFaceView = helper.getView(R.id.circles_item_content);
                qQFaceView.setText(Html.fromHtml(item.getContent()).toString());
                helper.setText(R.id.circles_item_theme,item.getTopicName());
                ImageView imageView1= helper.getView(R.id.circles_item_single_iv);
                // The cast requires the image's parent in the topic layout to be a LinearLayout,
                // while the post layout's image uses RelativeLayout params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                layoutParams.height=layoutParams.width=screenWidth;
                imageView1.setLayoutParams(layoutParams);
                // Both branches call the loader with the same placeholder resources; an empty file
                // list passes an empty path instead of skipping the load.
                if(item.getFilePath().size()==0){
                    GlideUtils.loadCustomRound(mContext,"",imageView1,R.drawable.banner_default_180,R.drawable.banner_default_180,4);
                }else{
                    String path=item.getFilePath().get(0);
                    GlideUtils.loadCustomRound(mContext,path,imageView1,R.drawable.banner_default_180,R.drawable.banner_default_180,4);
                }

                break;
            default:
                break;
        }

        // Set for every view type, including ads, and routed by type when tapped.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.antiShake.check()) {
                    return;
                }
                if (helper.getItemViewType() == 6) {
                    // Uses the item's own id as the topic id when topicId is empty.
                    if(TextUtils.isEmpty(item.getTopicId())){
                        NavigationUtil.toTopicDetail(mContext,item.getId());
                    }else{
                        NavigationUtil.toTopicDetail(mContext,item.getTopicId());
                    }
                } else if(helper.getItemViewType() == 2){
                    ArticleDetailActivity.enter(mContext,item.getId(),item.getMemberId());
                } else if(helper.getItemViewType() == 1){
                        // Ads open the common web page with the ad link and ad name as the url and
                        // title extras.
                        Intent intent = new Intent(mContext, WebCommonActivity.class);
                        intent.putExtra("url",item.getAdPropLink());
                        intent.putExtra("title",item.getAdName());
                        mContext.startActivity(intent);
                }else {
                    // Types 3, 4 and 5, and any type not matched above, open the post detail page.
                    DynamicDetailActivity.enter(mContext, item.getId(), item.getMemberId());
                }
            }
        });
    }

    /**
     * With no tag, every avatar tap opens the member's home page. With tag set, an empty member id
     * or one equal to tag is ignored; for example, tag "42" and member "42" opens nothing.
     */
    private void toHome(String memberId){
        if(TextUtils.isEmpty(tag)){
            Intent intent= new Intent(mContext, CirclesHomeActivity.class);
            intent.putExtra("id",memberId);
            mContext.startActivity(intent);
        }else {
            if(TextUtils.isEmpty(memberId)||tag.equals(memberId)){
                return;
            }
            Intent intent= new Intent(mContext, CirclesHomeActivity.class);
            intent.putExtra("id",memberId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Sends a like for the item and updates its like count.
     */
    private void toPraise(ImageView imageView,int position,String publisherId,int type,CirclesData.ContentBean item) {
        // Articles (type 2) post to the article like endpoint with attr "5" and typeState "0".
        // Every other type posts to the theme praise endpoint with the publisher id and
        // praisedType "1".
        Map<String, String> params = new HashMap<>();
        String uelSave;
        params.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        params.put("id", item.getId());
        if(type==2){
            uelSave=C.article_multi_zan;
            params.put("attr", "5");
            params.put("typeState", "0");
        }else{
            uelSave=C.themeSetPraised;
            params.put("publisherId", publisherId);
            params.put("praisedType", "1");
        }
        MyHttpRequest.postRequest(uelSave, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // On success the bean is updated in place and the row redrawn, so the filled heart
                // comes from convert rather than from this callback.
                if (response.body().isSuccess){
                    String praisedCount = item.getPraisedCount();

                    // mContext is cast to Activity, so a successful like requires the adapter to
                    // be built with an Activity context. The credit dialog shows first, and its
                    // onEnd opens the achievement card dialog.
                    UnlockAchiDialogUtil.getInstance().showCreditPoint((Activity)mContext, "1011", new UnlockAchiDialogUtil.CreditListener() {
                        @Override
                        public void onEnd() {
                            UnlockAchiDialogUtil.getInstance().showAchiCardDialog((Activity)mContext, "1002");
                        }
                    });

                    // The local count is bumped only when the old one is non-empty: "12" becomes
                    // "13", and the item is marked liked, redrawn and animated. With an empty
                    // count the bean is left unchanged.
                    if (!TextUtils.isEmpty(praisedCount)) {
                        item.setIsPraised(true);
                        item.setPraisedCount(""+(Integer.parseInt(praisedCount)+1));
                        notifyItemChanged(position);
                        onScaleAnimationBySpring(imageView);
                    }
                } else{
                    // A failure whose message equals the fixed string checked here marks the item
                    // liked without changing its count; any other message is shown as a toast.
                    String js=response.body().message;
                    try {
                        if("已经赞过".equals(js)) {
                            item.setIsPraised(true);
                            notifyItemChanged(position);
                        }else{
                            MyToast.show(js);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Response<LzyResponse> response) {
                // If reading the error body or its message throws, the exception is printed and no
                // toast appears.
                try {
                    String js=response.body().message;
                    MyToast.show(js);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Springy scale-up of the like icon.
     */
    private void onScaleAnimationBySpring(ImageView view) {
        // Both axes scale 1 to 1.5 and back to 1 over 1000 ms under the spring interpolator with
        // factor 0.4. playTogether keeps X and Y in step, so the icon grows evenly.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
    }

    /**
     * Follows (type "1") or unfollows (type "2") the member.
     */
    private void toFocus(int position,String memberId, String type,CirclesData.ContentBean item) {
        Map<String, String> params = new HashMap<>();
        // attentionType carries type as given: "1" from the follow button, "2" from the
        // confirmation dialog. On success "1" marks the item followed and shows a toast, and any
        // other value clears it. Either way the row is redrawn so the button style updates.
        String url = C.followOrCancel;
        params.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        params.put("sMemberId", memberId);
        params.put("attentionType", type);
        MyHttpRequest.postRequest(url, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess){
                    if ("1".equals(type)) {
                        item.setIsFollow(true);
                        MyToast.showFollow(mContext,mContext.getResources().getString(R.string.focus_success));
                    } else {
                        item.setIsFollow(false);
                    }
                    notifyItemChanged(position);
                } else{
                    String js=response.body().message;
                    try {
                        // A failure whose message equals the fixed string checked here marks the
                        // item followed; any other message is shown as a toast.
                        if("已关注过".equals(js)) {
                            item.setIsFollow(true);
                            notifyItemChanged(position);
                        }else{
                            MyToast.show(js);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation before unfollowing the member.
     */
    private void noFocus(int position,String memberId,CirclesData.ContentBean item){
        // The custom view is set on the window after show(), because AlertDialog installs its own
        // content when first shown and would replace a view set earlier.
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.df_follow_dialog_init, null);
        TextView title=dialog_view.findViewById(R.id.tvTitle);
        title.setText("确定不再关注?");
        Button btn_cancle = dialog_view.findViewById(R.id.btnCancel);
        Button btn_confirm = dialog_view.findViewById(R.id.btnConfirm);
        btn_confirm.setText("确定");
        dialog.show();
        dialog.getWindow().setContentView(dialog_view);

        // Confirming sends the unfollow request with type "2" and closes the dialog at once; the
        // result arrives later through toFocus. Cancel only closes the dialog.
        btn_confirm.setOnClickListener(v -> {
            toFocus(position,memberId,"2",item);
            dialog.dismiss();
        });
        btn_cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }
}
