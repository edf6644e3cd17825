package com.renvalia.main.circles.details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.entity.DynamicDetailEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.CirclesHomeActivity;
import com.renvalia.main.circles.details.adapter.DynamicDetailAdapter;
import com.renvalia.main.circles.details.adapter.ImageSimpleAdapter;
import com.renvalia.main.event.NotifyRefreshDetail;
import com.renvalia.main.event.ShareNotifyCircleEvent;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.widget.SpringScaleInterpolator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情：上面是动态本身(发布人、内容、配图或视频、话题、赞和评论数)，下面是分页的评论。
 * 底栏可以写评论(CommentDialogFragment)、给动态点赞；右上角分享；点评论可以回复，点评论的赞给评论点赞，
 * 点头像进入 TA 的个人主页(返回后刷新)。与文章详情(ArticleDetailActivity)同样的页面结构。
 */
public class DynamicDetailActivity extends BaseActivity {

    private static final String DYNAMIC_ID = "dynamicId";
    private static final String THE_MEMBER_ID = "theMemberId";
    private static final String PAGE_SIZE = "10";

    TextView mTvTitle;
    LinearLayout mLlRight;
    ImageView mIvRight;
    RecyclerView recyclerView;
    SmartRefreshLayout mSrlComment;
    ImageView mIvLove;
    TextView mTvLoveRedp;
    TextView mTvCommentRedp;
    TextView mTvSaySomething;
    ImageView ivShadowUp;
    LinearLayout llErrorPage;
    LinearLayout llContentPage;

    // header
    private CircleImageView mCivHead;
    private TextView mTvUsername;
    private ImageView mIvBrand;
    private ImageView mIvVip;
    private ImageView mIvDaren;
    private TextView mTvDate;
    private TextView mTvFocusClick;
    private EmojiTextView mTvContent;
    private RecyclerView mRvPics;
    private RelativeLayout mRlVideo;
    private ImageView mIvVideo;
    private TextView mTvTopic;
    private TextView mTvPinglunCount;
    private TextView mTvZanCount;

    private String dynamicId;
    private String theMemberId;
    private String memberId;
    private DynamicDetailEntity.TopicCardBean detail;
    private final List<DynamicDetailEntity.ResultBean.ContentBean> datasList = new ArrayList<>();
    private final ArrayList<String> pictures = new ArrayList<>();
    private DynamicDetailAdapter mAdapter;
    private ImageSimpleAdapter picAdapter;
    private View emptyView;
    private int currentPage = 0;
    private int totalPages = 1;
    private CommentDialogFragment dialogFragment;
    private ShareBottomDialog shareDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * 进入动态详情
     *
     * @param dynamicId 动态 id
     * @param memberId  发布人的会员 id
     */
    public static void enter(Context context, String dynamicId, String memberId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra(DYNAMIC_ID, dynamicId);
        intent.putExtra(THE_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        initState();
        dynamicId = getIntent().getStringExtra(DYNAMIC_ID);
        theMemberId = getIntent().getStringExtra(THE_MEMBER_ID);
        memberId = MySharedData.sharedata_ReadString(this, "cardid");
        EventBus.getDefault().register(this);
        shareDialog = new ShareBottomDialog(this);
        initView();
        initListener();
        refreshLists();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        dismissLoading();
        super.onDestroy();
    }

    private void initView() {
        mTvTitle.setText(getResources().getString(R.string.dynamic_detail));
        mLlRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new DynamicDetailAdapter(datasList);
        mAdapter.setHeaderAndEmpty(true);
        View header = LayoutInflater.from(this).inflate(R.layout.header_dynamic_detail, recyclerView, false);
        findHeaderViews(header);
        mAdapter.addHeaderView(header);
        recyclerView.setAdapter(mAdapter);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_normal_small, recyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.img_empty_tips)).setImageResource(R.drawable.default_no_comment);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText(getResources().getString(R.string.emtpy_text_dynamic_comment));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                ivShadowUp.setVisibility(Tools.getScollYDistance(rv) <= 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void findHeaderViews(View header) {
        mCivHead = header.findViewById(R.id.civ_dynamic_head);
        mTvUsername = header.findViewById(R.id.tv_dynamic_username);
        mIvBrand = header.findViewById(R.id.iv_dynamic_brandimg);
        mIvVip = header.findViewById(R.id.iv_dynamic_vip);
        mIvDaren = header.findViewById(R.id.iv_star);
        mTvDate = header.findViewById(R.id.tv_dynamic_date);
        mTvFocusClick = header.findViewById(R.id.tv_dynamic_focus);
        mTvContent = header.findViewById(R.id.tv_dynamic_content);
        mRvPics = header.findViewById(R.id.rv_dynamic_pics);
        mRlVideo = header.findViewById(R.id.rl_dynamic_video);
        mIvVideo = header.findViewById(R.id.iv_dynamic_video);
        mTvTopic = header.findViewById(R.id.tv_dynamic_title);
        mTvPinglunCount = header.findViewById(R.id.tv_dynamic_pinglun);
        mTvZanCount = header.findViewById(R.id.tv_dynamic_zan);

        mCivHead.setOnClickListener(v -> {
            if (detail != null && !StringUtils.isEmpty(detail.getMemberId())) {
                toHome(detail.getMemberId());
            }
        });
        mTvFocusClick.setOnClickListener(v -> {
            if (detail == null || isGuest()) {
                return;
            }
            toFocus(detail.getMemberId());
        });
        mTvTopic.setOnClickListener(v -> {
            if (detail != null && !StringUtils.isEmpty(detail.getTopicId())) {
                TopicDetailActivityNew.enter(this, detail.getTopicId());
            }
        });
        mRlVideo.setOnClickListener(v -> {
            if (detail != null && detail.getFilePath() != null && detail.getFilePath().size() > 0) {
                String url = detail.getFilePath().get(0);
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("videoUrl", url);
                intent.putExtra("firstVideoUrl", videoCover(url));
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        mSrlComment.setEnableLoadMore(true);
        mSrlComment.setOnRefreshListener(refreshLayout -> refreshLists());
        mSrlComment.setOnLoadMoreListener(refreshLayout -> {
            if (currentPage + 1 < totalPages) {
                currentPage++;
                processLogic();
            } else {
                mSrlComment.finishLoadMore(true);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= datasList.size()) {
                    return;
                }
                DynamicDetailEntity.ResultBean.ContentBean comment = datasList.get(position);
                int id = view.getId();
                if (id == R.id.ll_comment) {
                    // 回复这条评论
                    showCommentDialog(comment.getId());
                } else if (id == R.id.ll_love) {
                    if (comment.isIsPraised()) {
                        showToast("您已经点过赞啦~");
                    } else {
                        praise(comment.getId(), comment.getMemberId(), "2", position, (ImageView) view.findViewById(R.id.iv_love));
                    }
                } else if (id == R.id.iv_publish) {
                    if (!C.antiShake.check() && !StringUtils.isEmpty(comment.getFilePath())) {
                        ShowOriginPicActivity.navigateTo(DynamicDetailActivity.this, comment.getFilePath());
                    }
                } else if (id == R.id.civ_head) {
                    if (StringUtils.isEmpty(comment.getMemberId())) {
                        showToast(getResources().getString(R.string.the_user_no_memberId));
                    } else {
                        toHome(comment.getMemberId());
                    }
                }
            }
        });
    }

    public void onClick(View view) {
        if (C.antiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_iv_ll:
                share();
                break;
            case R.id.tv_say_click_comment:
                if (detail != null) {
                    showCommentDialog("");
                }
                break;
            case R.id.llLoveComment:
                if (detail == null) {
                    return;
                }
                if (detail.isIsPraised()) {
                    showToast("谢谢你的喜欢~");
                } else {
                    String publisherId = StringUtils.isEmpty(detail.getMemberId()) ? theMemberId : detail.getMemberId();
                    praise(dynamicId, publisherId, "1", -1, mIvLove);
                }
                break;
            case R.id.ll_error:
                refreshLists();
                break;
            case R.id.tv_comment_redpoint:
                // 滚到评论的开头(第一行是头部)
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                manager.scrollToPositionWithOffset(1, 0);
                break;
            default:
                break;
        }
    }

    private void refreshLists() {
        currentPage = 0;
        totalPages = 1;
        processLogic();
    }

    /**
     * 取动态详情和第 currentPage 页评论。
     */
    private void processLogic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", dynamicId);
        params.put("memberId", memberId);
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", PAGE_SIZE);
        Type type = new TypeToken<LzyResponse<DynamicDetailEntity>>() {
        }.getType();
        if (mSrlComment.getState() != RefreshState.Refreshing && mSrlComment.getState() != RefreshState.Loading) {
            showLoading();
        }
        MyHttpRequest.getDefault().getRequest(type, this, C.note_details, params, false, new ObserverCallback<DynamicDetailEntity>() {
            @Override
            public void onSuccess(DynamicDetailEntity entity) {
                dismissLoading();
                finishRefreshState();
                if (entity == null) {
                    return;
                }
                llContentPage.setVisibility(View.VISIBLE);
                llErrorPage.setVisibility(View.GONE);
                if (entity.getTopicCard() != null) {
                    detail = entity.getTopicCard();
                    fillDetailViews(detail);
                }
                DynamicDetailEntity.ResultBean result = entity.getResult();
                if (currentPage == 0) {
                    datasList.clear();
                }
                if (result != null) {
                    totalPages = result.getPageTotal();
                    if (result.getContent() != null) {
                        datasList.addAll(result.getContent());
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (datasList.size() == 0) {
                    mAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                finishRefreshState();
                if (detail == null) {
                    llContentPage.setVisibility(View.GONE);
                    llErrorPage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void finishRefreshState() {
        if (mSrlComment == null) {
            return;
        }
        if (mSrlComment.getState() == RefreshState.Refreshing) {
            mSrlComment.finishRefresh(true);
        }
        if (mSrlComment.getState() == RefreshState.Loading) {
            mSrlComment.finishLoadMore(true);
        }
    }

    private void fillDetailViews(DynamicDetailEntity.TopicCardBean bean) {
        GlideUtils.loadAvatar(this, AliCloudUtil.getThumbnail(bean.getUserImg(), 120, 120), mCivHead);
        mTvUsername.setText(bean.getPublisherName());
        if (StringUtils.isEmpty(bean.getBrandImg())) {
            mIvBrand.setVisibility(View.GONE);
        } else {
            mIvBrand.setVisibility(View.VISIBLE);
            GlideUtils.loadCarBrand(this, bean.getBrandImg(), mIvBrand);
        }
        if (bean.isIsSVIP()) {
            mIvVip.setVisibility(View.VISIBLE);
            mIvVip.setImageResource(R.drawable.ic_svip);
        } else if (bean.isIsVIP()) {
            mIvVip.setVisibility(View.VISIBLE);
            mIvVip.setImageResource(R.drawable.ic_vip);
        } else {
            mIvVip.setVisibility(View.GONE);
        }
        mIvDaren.setVisibility(bean.isDaRen() ? View.VISIBLE : View.GONE);
        mTvDate.setText("发布于" + Tools.getAccurateDate(bean.getReleaseTime()));
        // 自己的动态和已关注的人不显示关注按钮
        if (TextUtils.equals(memberId, bean.getMemberId()) || bean.isIsFollow()) {
            mTvFocusClick.setVisibility(View.GONE);
        } else {
            mTvFocusClick.setVisibility(View.VISIBLE);
        }
        String content = bean.getContent() == null ? "" : bean.getContent();
        mTvContent.setText(SpanStringUtils.getEmotionContent(DynamicDetailAdapter.EMOTION_CLASSIC_TYPE, this, mTvContent, content));
        if (StringUtils.isEmpty(bean.getTopicName())) {
            mTvTopic.setVisibility(View.GONE);
        } else {
            mTvTopic.setVisibility(View.VISIBLE);
            mTvTopic.setText("#" + bean.getTopicName() + "#");
        }
        List<String> files = bean.getFilePath();
        pictures.clear();
        if (files != null && files.size() > 0 && "1".equals(bean.getFileType())) {
            // 视频：显示封面，点开播放
            mRvPics.setVisibility(View.GONE);
            mRlVideo.setVisibility(View.VISIBLE);
            GlideUtils.loadCustom(this, videoCover(files.get(0)), mIvVideo, R.drawable.default_img_200, R.drawable.default_img_200);
        } else if (files != null && files.size() > 0) {
            mRlVideo.setVisibility(View.GONE);
            mRvPics.setVisibility(View.VISIBLE);
            pictures.addAll(files);
            // 一张、两张、四张每行两张，其余每行三张
            int span = (files.size() == 1 || files.size() == 2 || files.size() == 4) ? 2 : 3;
            mRvPics.setLayoutManager(new GridLayoutManager(this, span));
            picAdapter = new ImageSimpleAdapter(R.layout.item_image_simple, pictures, span);
            picAdapter.setOnItemClickListener((adapter, view, position) ->
                    ShowOriginPicActivity.navigateTo(DynamicDetailActivity.this, pictures, position));
            mRvPics.setAdapter(picAdapter);
        } else {
            mRvPics.setVisibility(View.GONE);
            mRlVideo.setVisibility(View.GONE);
        }
        showCounts();
        mIvLove.setImageResource(bean.isIsPraised() ? R.mipmap.ic_article_love : R.mipmap.ic_article_love_gray);
    }

    /**
     * 头部的"赞N"、"N条"和底栏的两个角标，99 以上显示 99+。
     */
    private void showCounts() {
        String praised = StringUtils.isEmpty(detail.getPraisedCount()) ? "0" : detail.getPraisedCount();
        String comments = StringUtils.isEmpty(detail.getCommentCount()) ? "0" : detail.getCommentCount();
        mTvZanCount.setText("赞" + praised);
        mTvPinglunCount.setText(comments + "条");
        setRedPoint(mTvLoveRedp, praised);
        setRedPoint(mTvCommentRedp, comments);
    }

    private void setRedPoint(TextView tv, String count) {
        int num = 0;
        try {
            num = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            KLog.e("count: " + count);
        }
        if (num <= 0) {
            tv.setVisibility(View.INVISIBLE);
            tv.setText("0");
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    private static String videoCover(String videoUrl) {
        return videoUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg";
    }

    private boolean isGuest() {
        if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
            LoginSkipUtil.gotoLogin(this);
            return true;
        }
        return false;
    }

    private void toHome(String homeMemberId) {
        Intent intent = new Intent(this, CirclesHomeActivity.class);
        intent.putExtra("id", homeMemberId);
        intent.putExtra("type", "dynamicDetail");
        startActivity(intent);
    }

    /**
     * 写评论(replyId 为空)或回复评论，发表成功后从第一页刷新。
     */
    private void showCommentDialog(String replyId) {
        if (isGuest()) {
            return;
        }
        if (dialogFragment == null) {
            dialogFragment = new CommentDialogFragment();
        }
        dialogFragment.setParams(dynamicId, replyId == null ? "" : replyId, CommentDialogFragment.TYPE_DYNAMIC);
        dialogFragment.setListener(new CommentDialogFragment.SubmitResultListener() {
            @Override
            public void success() {
                refreshLists();
            }

            @Override
            public void hideSoftInput() {
            }
        });
        getSupportFragmentManager().executePendingTransactions();
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getSupportFragmentManager(), "commentDynamic");
        }
    }

    /**
     * 点赞：praisedType "1" 动态，"2" 评论(position 为评论的位置)。
     */
    private void praise(String id, String publisherId, String praisedType, int position, ImageView iv) {
        if (isGuest()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("id", id);
        params.put("publisherId", publisherId == null ? "" : publisherId);
        params.put("praisedType", praisedType);
        MyHttpRequest.postRequest(C.note_multi_zan, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (!response.body().isSuccess) {
                    showToast(response.body().message);
                    return;
                }
                if (position >= 0) {
                    DynamicDetailEntity.ResultBean.ContentBean comment = datasList.get(position);
                    comment.setIsPraised(true);
                    comment.setPraisedCount(String.valueOf(toInt(comment.getPraisedCount()) + 1));
                    // 第一行是头部
                    mAdapter.notifyItemChanged(position + 1);
                } else if (detail != null) {
                    detail.setIsPraised(true);
                    detail.setPraisedCount(String.valueOf(toInt(detail.getPraisedCount()) + 1));
                    mIvLove.setImageResource(R.mipmap.ic_article_love);
                    showCounts();
                }
                onScaleAnimationBySpring(iv);
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                OkGoUtil.onErrorTips(DynamicDetailActivity.this, response);
            }
        });
    }

    private static int toInt(String count) {
        try {
            return StringUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 关注发布人。
     */
    private void toFocus(String sMemberId) {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("sMemberId", sMemberId);
        params.put("attentionType", "1");
        MyHttpRequest.postRequest(C.followOrCancel, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess || "已关注过".equals(response.body().message)) {
                    if (detail != null) {
                        detail.setIsFollow(true);
                    }
                    mTvFocusClick.setVisibility(View.GONE);
                    if (response.body().isSuccess) {
                        showToast(getResources().getString(R.string.focus_success));
                    }
                } else {
                    showToast(response.body().message);
                }
            }
        });
    }

    private void share() {
        if (detail == null) {
            return;
        }
        String img = "";
        if (detail.getFilePath() != null && detail.getFilePath().size() > 0) {
            img = "1".equals(detail.getFileType()) ? videoCover(detail.getFilePath().get(0)) : detail.getFilePath().get(0);
        }
        String title = StringUtils.isEmpty(detail.getPublisherName()) ? getResources().getString(R.string.dynamic_detail)
                : detail.getPublisherName() + "的动态";
        shareDialog.setData(false, C.dynamicDetailShare + dynamicId, img, title, detail.getContent());
        shareDialog.setTypeLabel("dynamic_share");
    }

    /**
     * 从个人主页返回(关注状态可能变了)时刷新。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDetail(NotifyRefreshDetail event) {
        if (event.isRefreshDynamic()) {
            refreshLists();
        }
    }

    /**
     * 分享动态后：分享积分，再更新分享成就。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share2RefreshAchi(ShareNotifyCircleEvent event) {
        if (!event.notifyDynamic) {
            return;
        }
        UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext, "1012", new UnlockAchiDialogUtil.CreditListener() {
            @Override
            public void onEnd() {
                Type type = new TypeToken<LzyResponse<String>>() {
                }.getType();
                HashMap<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("dimensionType", "2");
                map.put("dimensionId", "1012");
                MyHttpRequest.getDefault().postRequest(type, this, C.SHARE_INCREASE_ACHI_GOALS, map, false, new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String entity) {
                        UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext, "1004");
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }
        });
    }

    private void onScaleAnimationBySpring(ImageView iv) {
        if (iv == null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 1.0F, 1.5F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 1.0F, 1.5F, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.setInterpolator(new SpringScaleInterpolator(0.4f));
        set.playTogether(scaleX, scaleY);
        set.start();
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
