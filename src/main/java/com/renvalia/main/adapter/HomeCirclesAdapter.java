/*
 * Binds a mixed feed of circle items to list rows, picking a layout by item type: ad banner,
 * picture posts, video posts and topic cards. For each row, convert fills in text, images and
 * counts, then sets tap handlers; the row tap sends the user by type to an article, dynamic, topic
 * or web screen. A like tap sends guests to login, shows a toast when the item is already liked,
 * and otherwise calls toPraise. toPraise raises the count locally, redraws the row and posts to
 * one of two endpoints. One video option builder and one tile height, both made in the
 * constructor, are shared by every row.
 */
package com.renvalia.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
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
import com.renvalia.publics.widgets.MyRoundLayout;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows take their layout from each HomeCirclesEntity's item type; types 2, 3 and 5 share one
 * picture layout and differ only in which text field they show.
 */
public class HomeCirclesAdapter extends BaseMultiItemQuickAdapter<HomeCirclesEntity, BaseViewHolder> {

    /**
     * Passed to the video player as its play tag, so the player library can tell this list's
     * videos apart from others.
     */
    public final static String TAG = "HomeCirclesAdapter";
    /**
     * Cast to Activity when a like succeeds, so the adapter must be built with an Activity
     * context.
     */
    private Context mContext;
    /**
     * Side length in pixels of each tile in the three-picture strip, worked out once in the
     * constructor.
     */
    private int height;
    /**
     * One builder is reused by every video row; each bind sets every option it uses again before
     * building onto that row's player.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private RequestOptions options_video;

    public HomeCirclesAdapter(Context mContext, List<HomeCirclesEntity> datas) {
        super(datas);
        this.mContext = mContext;
        // Type 1 is the ad banner; 2, 3 and 5 use the same picture layout, 4 the video layout and
        // 6 the topic card.
        addItemType(1,R.layout.item_home_circles_advertising);//广告
        addItemType(2, R.layout.item_home_circles_pic);//圈子-文章
        addItemType(3, R.layout.item_home_circles_pic);
        addItemType(5, R.layout.item_home_circles_pic);
        addItemType(4, R.layout.item_home_circles_vedio);
        addItemType(6, R.layout.item_home_circles_theme);//圈子-话题
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        options_video = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.banner_default_180)
                .error(R.drawable.banner_default_180)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideTopRoundTransform(mContext,4));
        // Three equal tiles fill the screen width minus 33dp; on a 1080 px wide screen where 33dp
        // comes to 99 px, each tile is (1080 − 99) / 3 = 327 px.
        height = (Tools.getScreenWidth(mContext)- Tools.dp2px(mContext,33))/3;
    }

    /**
     * Called by the base adapter each time a row is bound or rebound, including after
     * notifyItemChanged from toPraise; rows are recycled across items, so every view state set
     * here must be set again on each bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeCirclesEntity item) {
        final HomeCirclesEntity contentBean = item;
        switch (helper.getItemViewType()){
            case 1://广告
                ImageView adIv = helper.getView(R.id.home_circles_item_iv);
                // Ad images are requested as 660×288 thumbnails and drawn with rounded corners,
                // using the banner placeholder while loading and on error.
                String adUrl = AliCloudUtil.getThumbnail(contentBean.getAdUrl(),660, 288);
                GlideUtils.loadCustomRound(mContext,adUrl, adIv,R.drawable.banner_default_180,R.drawable.banner_default_180,4);
                break;
            case 2://文章
            case 3:
            case 5:
                final LinearLayout picsLl = helper.getView(R.id.home_circles_item_pics_ll);
                final ImageView iv = helper.getView(R.id.home_circles_item_iv);
                final QDQQFaceView content = helper.getView(R.id.home_circles_item_content_tv);
                // The text is bolded through its paint, and this is set again on every bind.
                content.getPaint().setFakeBoldText(true);
                // Three cases by image count: none shows the large image slot with the
                // placeholder, one or two show only the first image large, and three or more show
                // the strip of three tiles.
                if(contentBean.getFilePath().size() == 0){
                    picsLl.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    GlideUtils.loadPicCirclesCustomRound(mContext,"",iv,R.drawable.banner_default_180,660,288,4);
                    // Clearing the stored path makes the next bind of this view with a real image
                    // load it, instead of matching a path from an earlier item.
                    iv.setTag(R.drawable.banner_default_180,null);
                } else if(contentBean.getFilePath().size() == 1 || contentBean.getFilePath().size() == 2){
                    picsLl.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    String path = AliCloudUtil.getThumbnail(contentBean.getFilePath().get(0),660, 288);
                    // The last loaded path is kept on the image view under a tag key; when a
                    // rebound row already shows the same thumbnail, the reload is skipped, so a
                    // redraw after a like does not reload the picture.
                    if(!path.equals(helper.getView(R.id.home_circles_item_iv).getTag(R.drawable.banner_default_180))){
                        GlideUtils.loadPicCirclesCustomRound(mContext,path,iv,R.drawable.banner_default_180,660,288,4);
                        iv.setTag(R.drawable.banner_default_180,path);
                    }
                } else {
                    picsLl.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    MyRoundLayout picLl1 = helper.getView(R.id.home_circles_item_myround);
                    ImageView picIv1 = helper.getView(R.id.home_circles_item_iv1);
                    ImageView picIv2 = helper.getView(R.id.home_circles_item_iv2);
                    ImageView picIv3 = helper.getView(R.id.home_circles_item_iv3);
                    MyRoundLayout picLlRight = helper.getView(R.id.home_circles_item_myroundd);
                    TextView picNumTv = helper.getView(R.id.home_circles_item_pic_num);

                    // The first tile's container, the middle image and the right container all get
                    // the shared tile height.
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) picLl1.getLayoutParams();
                    params1.height = height;
                    picLl1.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) picIv2.getLayoutParams();
                    params2.height = height;
                    picIv2.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) picLlRight.getLayoutParams();
                    params3.height = height;
                    picLlRight.setLayoutParams(params3);

                    // Each tile loads a square thumbnail of tile size from the first three paths;
                    // this branch runs only when there are at least three paths.
                    GlideUtils.loadCustom(mContext,AliCloudUtil.getThumbnail(contentBean.getFilePath().get(0),height,height),picIv1,R.drawable.banner_default_180,R.drawable.banner_default_180);
                    GlideUtils.loadCustom(mContext,AliCloudUtil.getThumbnail(contentBean.getFilePath().get(1),height,height),picIv2,R.drawable.banner_default_180,R.drawable.banner_default_180);
                    GlideUtils.loadCustom(mContext,AliCloudUtil.getThumbnail(contentBean.getFilePath().get(2),height,height),picIv3,R.drawable.banner_default_180,R.drawable.banner_default_180);
                    // With more than three images, the right tile shows a count badge; five images
                    // give "+3".
                    if(contentBean.getFilePath().size() > 3){
                        picNumTv.setVisibility(View.VISIBLE);
                        picNumTv.setText("+" + (contentBean.getFilePath().size() - 2));

                    } else {
                        picNumTv.setVisibility(View.GONE);
                    }
                    
                }
                // Type 2 articles show their title as the bold text, while types 3 and 5 show
                // their content; either one is hidden when empty.
                if(helper.getItemViewType() == 2){
                    if(TextUtils.isEmpty(contentBean.getTitle())){
                        content.setVisibility(View.GONE);
                    } else {
                        content.setText(contentBean.getTitle());
                        content.setVisibility(View.VISIBLE);
                    }

                } else {
                    if(TextUtils.isEmpty(contentBean.getContent())){
                        content.setVisibility(View.GONE);
                    } else {
                        content.setText(contentBean.getContent());
                        content.setVisibility(View.VISIBLE);
                    }
                }
                // The topic tag is shown as #name# unless the name is empty or is the free-topic
                // label, in which case it is hidden.
                if(!TextUtils.isEmpty(contentBean.getTopicName()) && !"自由话题".equals(contentBean.getTopicName())){
                    helper.getView(R.id.home_circles_item_theme_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.home_circles_item_theme_tv,"#" + contentBean.getTopicName() + "#");
                } else {
                    helper.getView(R.id.home_circles_item_theme_tv).setVisibility(View.GONE);
                }
                final ImageView head = helper.getView(R.id.home_circles_item_head);
                // An exception while loading the avatar is printed and ignored, so the rest of the
                // row still binds.
                try {
                    GlideUtils.loadCustom(mContext,AliCloudUtil.getThumbnail(contentBean.getUserImg(),65,65),head,R.drawable.default_user_head,R.drawable.default_user_head,65,65);
                }catch (Exception e){
                    e.printStackTrace();
                }

                helper.setText(R.id.home_circles_item_name,contentBean.getMemberName());
                // The like count shown here is the same count field that toPraise raises.
                helper.setText(R.id.home_circles_item_zan_num,contentBean.getPesionCount());
                // A black heart marks an item the user has already liked and a white one the rest;
                // toPraise sets the praised flag locally before the server answers.
                if(contentBean.isPraised()){
                    helper.getView(R.id.home_circles_item_zan).setBackgroundResource(R.drawable.heart_black_12);
                }else{
                    helper.getView(R.id.home_circles_item_zan).setBackgroundResource(R.drawable.heart_white_12);
                }
                // Listeners are made again on each bind and capture this bind's item, so a
                // recycled row acts on the item it shows now.
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        toHome(contentBean.getMemberId());
                    }
                });
                helper.getView(R.id.home_circles_item_zan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        // The stored email is compared with a fixed guest account address; a guest
                        // is sent to login instead of liking.
                        String email = UserInfoService.getInstance(mContext).getUserInfoById("email");
                        if("guest@mail.example".equals(email)){
                            LoginSkipUtil.gotoLogin(mContext);
                        }else{
                            // A repeat like only shows a thank-you toast, and no request is sent.
                            if(contentBean.isPraised()){
                                MyToast.t(mContext,"谢谢你的喜欢~");
                            }else{
                                // The adapter position is read at tap time rather than bind time,
                                // so toPraise refreshes the row where the item sits now.
                                toPraise(helper.getAdapterPosition(),contentBean.getPublisherId(),helper.getItemViewType(),contentBean);
                            }
                           
                        }
                    }
                });
                break;
            case 4:
                // The video row repeats the picture row's text, avatar, name and like handling,
                // and always shows content rather than title.
                final QDQQFaceView liveContent = helper.getView(R.id.home_circles_item_content_tv);
                liveContent.getPaint().setFakeBoldText(true);
                if(TextUtils.isEmpty(contentBean.getContent())){
                    liveContent.setVisibility(View.GONE);
                } else {
                    liveContent.setText(contentBean.getContent());
                    liveContent.setVisibility(View.VISIBLE);
                }
                final ImageView headLive = helper.getView(R.id.home_circles_item_head);

                try {
                    GlideUtils.loadCustom(mContext,AliCloudUtil.getThumbnail(contentBean.getUserImg(),65,65),headLive,R.drawable.default_user_head,R.drawable.default_user_head,65,65);
                }catch (Exception e){
                    e.printStackTrace();
                }

                helper.setText(R.id.home_circles_item_name,contentBean.getMemberName());
                helper.setText(R.id.home_circles_item_zan_num,contentBean.getPesionCount());
                if(contentBean.isPraised()){
                    helper.getView(R.id.home_circles_item_zan).setBackgroundResource(R.drawable.heart_black_12);
                }else{
                    helper.getView(R.id.home_circles_item_zan).setBackgroundResource(R.drawable.heart_white_12);
                }

                String coverUrl = "";
                if(contentBean.getFilePath().size() > 0){
                    // The cover frame comes from the video itself through an OSS snapshot
                    // parameter, taken at 1000 ms as a 660px-wide JPEG. With no files the cover
                    // URL stays empty and the placeholder is shown. The setUrl call below then
                    // gets an empty URL.
                    coverUrl = contentBean.getFilePath().get(0) + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_660";
                }

                //增加封面
                final StandardGSYVideoPlayer gsyVideoPlayer =  helper.getView(R.id.home_circles_item_vedio);
                // A new ImageView is made on each bind to serve as this player's cover, loaded
                // from the snapshot URL at 660×288.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.loadCustom(mContext,coverUrl,imageView,R.drawable.banner_default_180,R.drawable.banner_default_180,660,288);

                // The shared builder is set up again in full and built onto this row's player.
                // Touch gestures are off, the video is cached while playing, and fullscreen
                // rotates automatically with landscape locked. The play tag and adapter position
                // let the library find which row owns the playing video.
                gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(contentBean.getFilePath().size() > 0 ? contentBean.getFilePath().get(0) : "")
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TAG)
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(helper.getAdapterPosition())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                // In the list, playback starts muted; only a fullscreen player
                                // keeps its sound.
                                super.onPrepared(url, objects);
                                if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                    GSYVideoManager.instance().setNeedMute(true);
                                }
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                // Leaving fullscreen mutes the video again, since playback returns
                                // to the list.
                                GSYVideoManager.instance().setNeedMute(true);
                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                // Sound is turned on in fullscreen, and the first callback
                                // argument is shown as the fullscreen player's title.
                                GSYVideoManager.instance().setNeedMute(false);
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }


                        }).build(gsyVideoPlayer);

                // The title and back button are hidden in the list, and the fullscreen button goes
                // straight to landscape fullscreen.
                gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //直接横屏
                        resolveFullBtn(gsyVideoPlayer);
                    }
                });
                headLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        toHome(contentBean.getMemberId());
                    }
                });
                helper.getView(R.id.home_circles_item_zan_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (C.antiShake.check()) {
                            return;
                        }
                        String email = UserInfoService.getInstance(mContext).getUserInfoById("email");
                        if("guest@mail.example".equals(email)){
                            LoginSkipUtil.gotoLogin(mContext);
                        }else{
                            if(contentBean.isPraised()){
                                MyToast.t(mContext,"谢谢你的喜欢~");
                            }else{
                                toPraise(helper.getAdapterPosition(),contentBean.getPublisherId(),helper.getItemViewType(),contentBean);
                            }
                           
                        }
                    }
                });
                break;
            case 6://话题
                final ImageView topicIv = helper.getView(R.id.home_circles_item_iv);
                if(contentBean.getFilePath().size() == 0){
                    String path = "2131230825";
                    GlideUtils.loadPicCirclesCustomRound(mContext,path,topicIv,660,288,4);
                }else{
                    // With images, the topic card shows the first image as a rounded 660×288
                    // thumbnail.
                    String path = AliCloudUtil.getThumbnail(contentBean.getFilePath().get(0), 660,288);
                    GlideUtils.loadCustomRound(mContext,path,topicIv,R.drawable.banner_default_180,R.drawable.banner_default_180,4);
                }
                helper.setText(R.id.home_circles_item_theme_tv,"#" + contentBean.getTopicName() + "#");
                final QDQQFaceView topicContent = helper.getView(R.id.home_circles_item_content_tv);
                topicContent.getPaint().setFakeBoldText(true);
                // Topic content may hold HTML, so it is turned into plain text before display.
                topicContent.setText(Html.fromHtml(contentBean.getContent()).toString());
                // The participant count goes through Tools.changeNum and is followed by the
                // participated label.
                helper.setText(R.id.home_circles_item_people_tv,Tools.changeNum(contentBean.getPesionCount()) + "人已参与");

                final LinearLayout linearLayoutPeople = helper.getView(R.id.home_circles_item_people_ll);
                // A recycled row still holds the avatars of the item it showed before, so the
                // strip is emptied before this item's avatars are added.
                linearLayoutPeople.removeAllViews();
                for(int i = 0;i < contentBean.getUserImgs().size();i++){
                    View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_theme_head, null);
                    CircleImageView circleImageView = view.findViewById(R.id.fg_home_theme_head);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    String imgUrl = "";
                    // Each avatar after the first is pulled left by 10dp, so the 20dp circles
                    // overlap; four avatars span 20 + 3 × 10 = 50dp.
                    if(i != 0){
                        params.setMargins(-Tools.dp2px(mContext,10),0,0,0);
                    } else {
                        params.setMargins(0,0,0,0);
                    }
                    params.height = Tools.dp2px(mContext,20);
                    params.width = Tools.dp2px(mContext,20);
                    view.setLayoutParams(params);

                    imgUrl = AliCloudUtil.getThumbnail(contentBean.getUserImgs().get(i),65,65);

                    Glide.with(mContext)
                            .load(imgUrl)
                            .into(circleImageView);

                    linearLayoutPeople.addView(view);
                }
                break;
        }

        // The row tap is set after the switch for every type and picks the screen by type; types
        // 3, 4 and 5 all open the dynamic detail screen.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (C.antiShake.check()) {
                    return;
                }
                if(helper.getItemViewType() == 6){//话题
                    NavigationUtil.toTopicDetail(mContext, contentBean.getId());
                } else if(helper.getItemViewType() == 2){//文章 Article
                    ArticleDetailActivity.enter(mContext,contentBean.getId(),contentBean.getMemberId());
                } else if(helper.getItemViewType() == 1){//广告
                    Intent intent = new Intent(mContext, WebCommonActivity.class);
                    // The ad page gets the ad's link as "url" and its name as "title".
                    intent.putExtra("url", contentBean.getAdPropLink());
                    intent.putExtra("title",contentBean.getAdName());
                    mContext.startActivity(intent);
                } else {
                    DynamicDetailActivity.enter(mContext,contentBean.getId(),contentBean.getMemberId());
                }
            }
        });

    }
    /**
     * Opens this player in window fullscreen, passing true for both of the library's bar-hiding
     * flags.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }
    /**
     * Opens the circle home screen of the given member, who is passed as the "id" extra.
     */
    private void toHome(String memberId){
        Intent intent = new Intent(mContext,CirclesHomeActivity.class);
        intent.putExtra("id",memberId);
        mContext.startActivity(intent);
    }

    /**
     * Likes an item in this order: fill the request map, update the item locally, redraw its row,
     * then post. Articles (type 2) go to the article endpoint with attr and typeState; all other
     * types go to the theme endpoint with publisherId and praisedType.
     */
    private void toPraise(int position, String publisherId,int itemType,HomeCirclesEntity item){

        Map<String, String> mapAttr = new HashMap<String, String>();
        String urlAttr = "";
        // The liking member's id is read from shared preferences under "cardid".
        mapAttr.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        mapAttr.put("id", item.getId());

        if(itemType == 2){
            urlAttr = C.article_multi_zan;
            mapAttr.put("attr","5");
            mapAttr.put("typeState","0");
        }else{
            urlAttr = C.themeSetPraised;
            mapAttr.put("publisherId",publisherId);
            mapAttr.put("praisedType","1");
        }

        // The local update happens only when the count is not empty: "12" becomes "13", the item
        // is marked praised, and notifyItemChanged rebinds the row with a black heart.
        String comprehensiveValue = item.getPesionCount();
        if(!TextUtils.isEmpty(comprehensiveValue)){
            item.setPraised(true);
            comprehensiveValue = Integer.parseInt(comprehensiveValue)+1+"";
            item.setPesionCount(comprehensiveValue);
            notifyItemChanged(position);
        }

        MyHttpRequest.postRequest(urlAttr, this, mapAttr, new JsonCallback<LzyResponse>() {

            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // On success two dialogs run one after the other: the credit-point dialog shows
                // first, and the achievement card appears only after it ends; both cast the
                // context to Activity.
                if (response.body().isSuccess) {
                    UnlockAchiDialogUtil.getInstance().showCreditPoint((Activity) mContext, "1011", new UnlockAchiDialogUtil.CreditListener() {
                        @Override
                        public void onEnd() {
                            UnlockAchiDialogUtil.getInstance().showAchiCardDialog((Activity) mContext, "1002");
                        }
                    });
                }else {
                    // A failure message from the body is shown as a toast; any exception while
                    // doing so, such as a null body, is printed and ignored.
                    try {
                        MyToast.show(response.body().message);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                // Network or parse errors are handled the same way: the body's message is shown as
                // a toast if it can be read.
                try {
                    MyToast.show(response.body().message);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
