/*
 * Shows a paged list of like notifications for the member id stored under "cardid", fetched from
 * C.zanUnread and shown by an inner BaseQuickAdapter in a pull-to-refresh RecyclerView. onCreate
 * runs initView first, because it creates the list, the adapter and the member id that
 * refreshLists and the listeners rely on. Each fetch reads currentPage and writes totalPages.
 * Refresh resets both to 1, load-more advances currentPage only while it is below totalPages, and
 * a failed load-more steps it back. On entry the screen also posts a type 2 read mark and
 * broadcasts Readed2MsgFresh once the server accepts it.
 */
package com.renvalia.center.ui.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.center.ui.message.entity.ZanLikesItem;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.MTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息点赞列表
 */

public class MsgLikesListActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView mCommonTitleTxt;
    @BindView(R.id.common_right_iv)
    ImageView mCommonRightIv;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout mCommonRightIvLl;
    @BindView(R.id.rv_likes)
    RecyclerView mRvLikes;
    @BindView(R.id.srl_likes)
    SmartRefreshLayout mSrlLikes;
    /**
     * Holds this activity, which serves as the Context for requests, dialogs, inflation and
     * navigation.
     */
    private MsgLikesListActivity mContext;
    public static final int EMOTION_CLASSIC_TYPE = 0x0001; // 经典表情

    /**
     * 1-based page index sent as pageIndex. Load-more raises it, refreshLists resets it to 1, and
     * a failed load-more request lowers it again.
     */
    private int currentPage = 1;
    private String pageSize = "10";
    /**
     * Page count reported by the last successful response. Load-more fetches only while
     * currentPage is below it.
     */
    private int totalPages = 1;
    private String memberId;
    /**
     * Backing list shared with mLikesAdapter, so each change here is followed by
     * notifyDataSetChanged. The click handlers index into it by adapter position.
     */
    private ArrayList<ZanLikesItem.ContentBean> mLikesDatas;
    private MyLikesAdapter mLikesAdapter;
    /**
     * Inflated once in initView and handed to the adapter only when the list is still empty after
     * a response.
     */
    private View emptyView;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_likes_list);
        mContext = MsgLikesListActivity.this;
        // initView must run before processLogic and initListen, because both use mLikesDatas,
        // mLikesAdapter and memberId, which stay null until it runs.
        initState();
        initView();
        processLogic();
        initListen();
    }

    private void initListen() {
        // Passing a null dialog makes the read mark run without a loading indicator. The callback
        // fires only on a successful response, so the Readed2MsgFresh event is posted only then.
        MsgReadedUtil.getDefault().updateReaded(null, memberId, 2, "", new MsgReadedUtil.IEvent2Refresh() {
            @Override
            public void sendEvent() {
                EventBus.getDefault().post(new Readed2MsgFresh(true));
            }
        });
        //item事件
        mLikesAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A true result from the anti-shake check drops the tap, so rapid repeated taps do not
            // stack several detail screens.
            if (C.antiShake.check()) {
                return;
            }
            ZanLikesItem.ContentBean contentBean = mLikesDatas.get(position);
            int type = contentBean.getType();
            String topicId = contentBean.getTopicId();
            String fromMemberId = contentBean.getFromMemberId();
            // Types 1, 2 and 3 open a post detail, an H5 page built from C.trafficDetail plus the
            // topic id, or an article detail, and any other type does nothing. For example, type 2
            // with topicId "88" loads C.trafficDetail + "88".
            if (1 == type) {
                //动态
                DynamicDetailActivity.enter(mContext, topicId, fromMemberId);
            } else if (2 == type) {
                //h5
                JumpToPageH5.jump2Normal(mContext, C.trafficDetail + topicId);
            } else if (3 == type) {
                //帖子
                ArticleDetailActivity.enter(mContext, topicId, fromMemberId);
            }
        });
        //子view点击
        mLikesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Child clicks come from the views registered with addOnClickListener in convert. Only
            // the avatar id is handled here, and it opens the liker's profile page.
            ZanLikesItem.ContentBean contentBean = mLikesDatas.get(position);
            String fromMemberId = contentBean.getFromMemberId();
            switch (view.getId()) {
                case R.id.img_likes_left:
                    //跳转到H5个人资料页
                    JumpToPageH5.jump2PersonalPage(mContext, fromMemberId);
                    break;
            }
        });
        //下拉刷新
        mSrlLikes.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLists();
            }
        });
        //加载更多
        mSrlLikes.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3, pages 1 and 2 each allow one more fetch. At page 3
                // no request is sent and only the load-more spinner is closed.
                if (currentPage < totalPages) {
                    currentPage++;
                    getZanLists();
                } else {
                    if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Loading) {
                        mSrlLikes.finishLoadMore(true);
                    }
                }
            }
        });
    }

    private void refreshLists() {
        // Resets paging so that the next response counts as page 1 and replaces the current rows
        // instead of being appended to them.
        currentPage = 1;
        totalPages = 1;
        getZanLists();
    }

    private void processLogic() {
        refreshLists();
    }

    private void getZanLists() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", pageSize);
        // The TypeToken keeps the generic LzyResponse<ZanLikesItem> type at runtime so that the
        // response can be parsed into it.
        Type type = new TypeToken<LzyResponse<ZanLikesItem>>() {
        }.getType();
        // The dialog is shown only when neither pull-to-refresh nor load-more is active, which in
        // practice means the first load from processLogic. The other two paths already show their
        // own indicator.
        if (mSrlLikes.getState() != RefreshState.Refreshing && mSrlLikes.getState() != RefreshState.Loading) {
            showLoading();
        }
        MyHttpRequest.getDefault().getRequest(type, mContext, C.zanUnread, params, false, new ObserverCallback<ZanLikesItem>() {
            @Override
            public void onSuccess(ZanLikesItem t) throws Exception {
                // Repeats the check made before the request, so the dialog is dismissed only on
                // the path that showed it.
                if (mSrlLikes.getState() != RefreshState.Refreshing && mSrlLikes.getState() != RefreshState.Loading) {
                    dismissLoading();
                }
                // A null body closes the refresh or load-more indicator and returns early.
                if (t == null) {
                    if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Refreshing) {
                        mSrlLikes.finishRefresh(true);
                    }
                    if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Loading) {
                        mSrlLikes.finishLoadMore(true);
                    }
                    return;
                }
                // totalPages is updated before the content check, so even an empty page changes
                // how far load-more may go.
                int pageTotal = t.getPageTotal();
                totalPages = pageTotal;
                List<ZanLikesItem.ContentBean> content = t.getContent();
                if (null != content && content.size() > 0) {
                    // On page 1 the old rows are cleared before the new ones are appended, which
                    // makes a refresh replace the list. When a page returns no items nothing is
                    // cleared, so the previous rows stay.
                    if (1 == currentPage && mLikesDatas.size() > 0) {
                        mLikesDatas.clear();
                        mLikesAdapter.notifyDataSetChanged();
                    }
                    mLikesDatas.addAll(content);
                    mLikesAdapter.notifyDataSetChanged();
                    if (currentPage == pageTotal) {
                        if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Refreshing) {
                            mSrlLikes.finishRefresh(true);
                        }
                    }
                }
                // The empty view is attached only when no rows are held after this response,
                // whether they came from this page or from earlier ones.
                if (mLikesDatas.size() <= 0) {
                    mLikesAdapter.setEmptyView(emptyView);
                }
                // On every non-null response the active indicator is closed, whatever the page
                // held.
                if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Refreshing) {
                    mSrlLikes.finishRefresh(true);
                }
                if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Loading) {
                    mSrlLikes.finishLoadMore(true);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors close whichever indicator is active. On the first load they close the
                // dialog instead.
                if (mSrlLikes.getState() != RefreshState.Refreshing && mSrlLikes.getState() != RefreshState.Loading) {
                    dismissLoading();
                }
                if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Refreshing) {
                    mSrlLikes.finishRefresh();
                }
                if (mSrlLikes != null && mSrlLikes.getState() == RefreshState.Loading) {
                    // Undoes the increment made in onLoadMore so that the next pull requests the
                    // same page again. For example, a failed fetch of page 3 leaves currentPage at
                    // 2.
                    currentPage--;
                    mSrlLikes.finishLoadMore(true);
                }
            }
        });
    }

    private void initView() {
        // The member id is read from shared preferences under the key "cardid" and sent with every
        // list request.
        memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        mSrlLikes.setEnableLoadMore(true);//启用加载
        mLikesDatas = new ArrayList<>();
        mCommonTitleTxt.setText("点赞");
        mRvLikes.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps mLikesDatas itself, so later addAll and clear calls on that list are
        // what the RecyclerView shows.
        mLikesAdapter = new MyLikesAdapter(R.layout.item_likes_msg, mLikesDatas);
        mRvLikes.setAdapter(mLikesAdapter);

        // Inflated with a null parent because the adapter hosts it later through setEmptyView.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal, null, false);
        TextView tvTips = emptyView.findViewById(R.id.tv_empty_tips);
        tvTips.setText("暂时没有点赞");
    }

    /**
     * 加载中
     */
    public void showLoading() {
        // Creates the dialog on first use and reuses it afterwards. show is skipped when the
        // dialog is already visible.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (mContext != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 加载结束
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @OnClick({R.id.common_title_back})
    void onBack() {
        finish();
    }

    //适配器
    private class MyLikesAdapter extends BaseQuickAdapter<ZanLikesItem.ContentBean, BaseViewHolder> {

        public MyLikesAdapter(int layoutResId, @Nullable ArrayList<ZanLikesItem.ContentBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row. Time, nickname, car badge, avatar and VIP badge are set for every row,
         * and then the right-hand preview is chosen by item type. Rows are recycled, so the type
         * 1, 2 and 3 branches each set the visibility of the image, the text block and the traffic
         * label explicitly.
         */
        @Override
        protected void convert(BaseViewHolder helper, ZanLikesItem.ContentBean content) {
            ImageView imgRight = helper.getView(R.id.img_likes_right);
            LinearLayout llRight = helper.getView(R.id.ll_words_right);
            MTextView tvRight1 = helper.getView(R.id.tv_words_right1);
            TextView tvRight2 = helper.getView(R.id.tv_words_right2);
            TextView tvRightTraffic = helper.getView(R.id.img_likes_right_traffic);
            CircleImageView imgLeft = helper.getView(R.id.img_likes_left);
            TextView tvTitle = helper.getView(R.id.tv_title_likes);
            ImageView caBiao = helper.getView(R.id.img_likes_chebiao);
            ImageView vipLog = helper.getView(R.id.img_likes_vip);
            TextView tvTime = helper.getView(R.id.tv_time_likes);
            Context context = llRight.getContext();
            //获得bean数据源
            String dealDate = content.getDealDate();//时间
            String memberName = content.getMemberName();//昵称
            String carImg = content.getCarImg();//车标

            //赋值
            tvTime.setText(dealDate);
            tvTitle.setText(memberName);
            // The car badge is hidden when no URL is given. Otherwise it loads at 100x100, with
            // the default car icon as both placeholder and error image.
            if (!TextUtils.isEmpty(carImg)) {
                caBiao.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.ic_default_car_18)
                        .error(R.drawable.ic_default_car_18)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(100, 100);
                Glide.with(context).load(carImg).apply(options).into(caBiao);
            } else {
                caBiao.setVisibility(View.GONE);
            }
            //头像
            String memberAvatar = content.getMemberAvatar();
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .error(R.drawable.default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(220, 220);
            // A non-empty avatar URL is turned into a 220x220 thumbnail URL by AliCloudUtil. An
            // empty one loads the default head drawable directly.
            if (!TextUtils.isEmpty(memberAvatar)) {
                String picSuffixInfo = AliCloudUtil.getThumbnail(memberAvatar, 220, 220);
                Glide.with(context).load(picSuffixInfo).apply(options).into(imgLeft);
            } else {
                Glide.with(context).load(R.drawable.default_user_head).apply(options).into(imgLeft);
            }
            //vip
            boolean vip = content.isIsVip();
            // SVIP takes precedence over VIP: a member flagged as both gets the SVIP badge, and a
            // member flagged as neither gets no badge.
            if (content.isIsSVip()) {
                vipLog.setVisibility(View.VISIBLE);
                vipLog.setImageResource(R.drawable.ic_svip);
            } else if (vip) {
                vipLog.setVisibility(View.VISIBLE);
                vipLog.setImageResource(R.drawable.ic_vip);
            } else {
                vipLog.setVisibility(View.GONE);
            }
            int type = content.getType();
            // Type 1 shows the topic image when there is one. Otherwise it shows a two-line text
            // preview of the topic title and the liked content.
            if (1 == type) {
                String topicTitle = content.getTopicTitle();
                String praisedContent = content.getPraisedContent();
                String topicImage = content.getTopicImage();
                if (!TextUtils.isEmpty(topicImage)) {
                    imgRight.setVisibility(View.VISIBLE);
                    imgRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    llRight.setVisibility(View.GONE);
                    tvRightTraffic.setVisibility(View.GONE);

                    // A URL ending in .mp4 or .MP4 gets a processing query asking for a jpg
                    // snapshot, so a still frame loads instead of the video. Any other value is
                    // treated as a comma-separated list whose first entry becomes a 330x330
                    // thumbnail; for example, "a.jpg,b.jpg" uses "a.jpg".
                    if (topicImage.endsWith(".mp4") || topicImage.endsWith(".MP4")) {
                        topicImage = topicImage + "?x-oss-process=video/snapshot,t_1000,f_jpg";
                    } else {
                        String[] split = topicImage.split(",");
                        topicImage = AliCloudUtil.getThumbnail(0 != split.length ? split[0] : "", 330, 330);
                    }
                    //加载图片
                    RequestOptions options1 = new RequestOptions().dontAnimate().error(R.drawable.default_img_200).override(330, 330).diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(context).load(topicImage).apply(options1).into(imgRight);
                } else {
                    imgRight.setVisibility(View.GONE);
                    llRight.setVisibility(View.VISIBLE);
                    tvRightTraffic.setVisibility(View.GONE);

                    String topicStr = "";
                    //拼接字符串
                    if (StringUtils.isEmpty(topicTitle) || TextUtils.equals(topicTitle, "自由话题") || TextUtils.equals(topicTitle, "#自由话题")) {
                        tvRight1.setVisibility(View.GONE);
                    } else {
                        // Wraps the title in # marks once: "trip" becomes "#trip#", while "#trip"
                        // and "trip#" get only the missing mark.
                        if (!topicTitle.startsWith("#")) {
                            topicTitle = "#" + topicTitle;
                        }
                        if (!topicTitle.endsWith("#")) {
                            topicTitle = topicTitle + "#";
                        }
                        topicStr = topicTitle;
                        //赋值数据
                        tvRight1.setVisibility(View.VISIBLE);
                    }
                    // Emotion codes in both lines are turned into spans through SpanStringUtils,
                    // using the classic emotion type.
                    tvRight1.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, mContext, tvRight1, topicStr));
                    tvRight1.setEllipStr("...#");
                    tvRight2.setText(SpanStringUtils.getEmotionContent(EMOTION_CLASSIC_TYPE, mContext, tvRight2, praisedContent + ""));
                }
            } else if (2 == type) {
                // Type 2 shows only a round text label, whose text and background depend on the
                // prefix of categoryId. "5" gives the green drawable, "2" the red one and "41" the
                // blue one, so "512" is green. Any other prefix leaves the label's text and
                // background as they were.
                Drawable yidrawable = context.getResources().getDrawable(R.drawable.circle_social_green);
                Drawable bdrawable = context.getResources().getDrawable(R.drawable.circle_social_blue);
                Drawable jdrawable = context.getResources().getDrawable(R.drawable.circle_social_red);
                imgRight.setVisibility(View.GONE);
                llRight.setVisibility(View.GONE);
                tvRightTraffic.setVisibility(View.VISIBLE);
                String categoryId = content.getCategoryId();
                if (categoryId.startsWith("5")) {
                    tvRightTraffic.setText("顺");
                    tvRightTraffic.setBackgroundDrawable(yidrawable);
                } else if (categoryId.startsWith("2")) {
                    tvRightTraffic.setText("堵");
                    tvRightTraffic.setBackgroundDrawable(jdrawable);
                } else if (categoryId.startsWith("41")){
                    tvRightTraffic.setText("酒");
                    tvRightTraffic.setBackgroundDrawable(bdrawable);
                }
            } else if (3 == type) {
                // Type 3 follows the same image rules as type 1. Without an image it falls back to
                // a fit-centered article background instead of a text preview.
                String topicImage = content.getTopicImage();
                if (!TextUtils.isEmpty(topicImage)) {
                    imgRight.setVisibility(View.VISIBLE);
                    imgRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    llRight.setVisibility(View.GONE);
                    tvRightTraffic.setVisibility(View.GONE);
                    if (topicImage.endsWith(".mp4") || topicImage.endsWith(".MP4")) {
                        topicImage = topicImage + "?x-oss-process=video/snapshot,t_1000,f_jpg";
                    } else {
                        String[] split = topicImage.split(",");
                        topicImage = AliCloudUtil.getThumbnail(0 != split.length ? split[0] : "", 330, 330);
                    }
                    //加载图片
                    RequestOptions optionsC = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).override(330, 330).error(R.drawable.default_img_200);
                    Glide.with(context).load(topicImage).apply(optionsC).into(imgRight);
                } else {
                    imgRight.setVisibility(View.VISIBLE);
                    imgRight.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    llRight.setVisibility(View.GONE);
                    tvRightTraffic.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.circles_article_bg).into(imgRight);
                }
            }
            // Registers both views so that taps on them reach the adapter's child-click listener
            // set in initListen.
            helper.addOnClickListener(R.id.fl_like_click);
            helper.addOnClickListener(R.id.img_likes_left);
        }
    }

    @Override
    protected void onActivityDestroyBuried() {
        // Override hook of BaseActivity that reports this screen's code "P21" through setBuried.
        setBuried("P21");
    }
}
