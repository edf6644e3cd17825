/*
 * Shows one article's detail page as a single RecyclerView: the header holds the author block, an
 * X5 WebView with the article HTML, a related-reading list and a related-goods list, and the
 * adapter rows are comments. onCreate reads the ids from the launching Intent, and initView and
 * findHeaderViews build the views before initListener starts the first load. processLogic fetches
 * one page of detail plus comments. On success, fillDetailViews fills the header and fires the two
 * secondary requests, and the comments are merged into datasList, which the comment adapter
 * shares. The paging fields currentPage and totalPages are shared by the refresh listener, the
 * load-more listener and the success handler, while praiseState gates sharing and commenting until
 * a load has succeeded. EventBus events trigger reloads and post-share achievement calls, so the
 * register call in onCreate is balanced by the unregister in onDestroy.
 */
package com.renvalia.main.circles.details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.entity.ArticleDetailEntity;
import com.renvalia.entity.ExtendGoodEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.CirclesHomeActivity;
import com.renvalia.main.circles.details.adapter.ArticleDetailAdapter;
import com.renvalia.main.circles.entity.ExtensionReadEntity;
import com.renvalia.main.event.NotifyRefreshDetail;
import com.renvalia.main.event.ShareNotifyCircleEvent;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.HtmlUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecycleViewDivider;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.share.ShareAlone;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.widget.SpringScaleInterpolator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path lets the router open this screen by path as well as through enter(); both ways
 * must supply the same extras for onCreate to find the article id.
 */
@Route(path = "/app/ArticleDetailActivity")
public class ArticleDetailActivity extends BaseActivity {

    /**
     * Prefixes tested with startsWith in shouldOverrideUrlLoading; a matching URL is handed to
     * another app through ACTION_VIEW and is never loaded in the page. TAOBAO_SCHEME has no "://",
     * so it matches any URL that merely begins with that word.
     */
    public static final String ALIPAYS_SCHEME = "alipays://";
    public static final String TAOBAO_SCHEME = "taobao";
    public static final String WECHAT_PAY_SCHEME = "weixin://wap/pay?";
    /**
     * Intent extra keys written by enter and read back in onCreate; the member id extra uses the
     * literal "theMemberId" on both sides, so the two spellings must stay identical.
     */
    private static final String ENTER_TYPE = "entertype";
    private static final String TREASUREINFOID = "treasureinfoId";
    /**
     * Share modes for shareURL: SHARE_DIALOG (0) fills the bottom share dialog, while
     * SHARE_FRIENDCIRCLE (1) and SHARE_WECHAT (2) fill ShareAlone with "1" and "0". They are
     * static but not final and are compared with ==.
     */
    private static int SHARE_FRIENDCIRCLE = 1;
    private static int SHARE_WECHAT = 2;
    private static int SHARE_DIALOG = 0;
    ImageView mIvBrand;
    ImageView mIvVip;
    CircleImageView mCivHead;
    @BindView(R.id.iv_love_comment)
    ImageView mIvLove;
    @BindView(R.id.ll_content)
    LinearLayout llContentPage;
    @BindView(R.id.ll_error)
    LinearLayout llErrorPage;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    /**
     * Rebuilt on every shareURL call from the base string chosen by isDaRen plus treasureinfoId.
     */
    String shareUrl = "";
    TextView mTvUsername;
    TextView mTvDescription;
    TextView mTvFocusClick;
    ImageView mIvDaren;
    TextView mTvArticleTitle;
    TextView mTvPinglunCount;
    TextView mTvZanCount;
    @BindView(R.id.tv_love_redpoint)
    TextView mTvLoveRedp;

    @BindView(R.id.tv_comment_redpoint)
    TextView mTvCommentRedp;

    @BindView(R.id.common_right_iv)
    ImageView mIvRight;

    @BindView(R.id.common_right_iv_ll)
    LinearLayout mLlRight;

    @BindView(R.id.rv_articleDetail)
    RecyclerView recyclerView;

    @BindView(R.id.common_title_txt)
    TextView tvTitle;

    /**
     * Also taken from the header in findHeaderViews; the fullscreen-video callbacks move this view
     * in and out of its parent, so its parent can change at run time.
     */
    WebView mWebview;
    private RecyclerView mRvExtension, mRvExtensionGoods;
    private LinearLayout mLlExtendRead;
    private LinearLayout mLlExtendGoods;

    /**
     * Comment adapter; its position 0 is the header, so data index i appears at adapter position i
     * + 1.
     */
    private ArticleDetailAdapter mAdapter;
    /**
     * Set from the detail bean's id and sent as topicId and ids in the secondary requests; it
     * comes from the server rather than from treasureinfoId.
     */
    private String theArticleId = "";
    private TextView tvPinglun;

    /**
     * After each successful load, set to 0 or 1 from praised, and to 1 after a successful article
     * like; the share and comment clicks check only that it is no longer -1.
     */
    private int praiseState = -1; //-1 详情未加载  0 未点赞  1 已点赞

    /**
     * Zero-based page index sent as pageIndex. totalPages is the page count from the last
     * response: with totalPages 3, load-more may request pages 1 and 2 and then stops.
     */
    private int currentPage = 0;
    /**
     * Kept as a String because it goes straight into the request parameter map.
     */
    private String pageSize = "10";
    private int totalPages = 1;
    /**
     * Viewer id read from the shared "cardid" preference in initView; focusThePublisher reads it
     * again, and the share handler fills it in when it is empty.
     */
    private String memberId = "";

    private ShareBottomDialog shareDialog;
    private String treasureinfoId;
    /**
     * Backing list handed to ArticleDetailAdapter in initView, so a change to it shows only after
     * a notify call; processLogic clears it on a page-0 reload and appends on later pages.
     */
    private List<ArticleDetailEntity.CommentListBean.PageListDataBean> datasList;

    private View mViewLineComment;
    private FrameLayout mFrameLine10dp;
    TextView mTvUpdateDate;
    /**
     * 点赞数量
     */
    private String praisedCount;
    /**
     * Reply count kept as server text; fillDetailViews turns empty into "0", and commentLove
     * parses praisedCount to work out the new like number.
     */
    private String replyCount;
    /**
     * Last like state from the server; processLogic maps it to praiseState and to the heart icon.
     */
    private boolean praised;
    private String enterType;
    /**
     * Copied from the detail bean; when true, both the bottom comment bar and the reply taps show
     * a toast instead of opening the comment dialog.
     */
    private boolean closeComment = false;
    private RelativeLayout mRlUserinfo;

    @BindView(R.id.iv_shadow_up)
    ImageView ivShadowUp;

    @BindView(R.id.srl_article_comment)
    SmartRefreshLayout mSrlComment;
    /**
     * Inflated once in initView and set as the adapter's empty view whenever no comment is held or
     * a load fails.
     */
    private View emptyView;
    private ImageView mIvFriendcircle, mIvWechat;
    /**
     * Author's user id; when empty, the user-info row is hidden and an avatar tap shows a toast
     * instead of opening a profile.
     */
    private String mPublishMemberID;
    private LinearLayout mLlBottom;
    /**
     * Raw article HTML; fillDetailViews loads it into the WebView, and shareURL strips its tags to
     * build the share text.
     */
    private String content;
    private ShareAlone shareAlone;
    private String shareImgUrl;
    /**
     * Created on the first comment tap and reused afterwards, so each later tap only resets its
     * params and listener.
     */
    private CommentDialogFragment dialogFragment;
    private String theMemberId;
    private String articleTitle;
    private boolean isDaRen;
    private String titleImg;
    /**
     * Backing lists shared with the two header adapters; each success handler clears the list
     * before adding the new results. The constructor arguments only set the starting capacity.
     */
    private List<ExtensionReadEntity> extensionReadLists = new ArrayList<>(3);
    private ExtensionReadAdapter extensionReadAdapter;
    private List<ExtendGoodEntity> extendGoodEntityList = new ArrayList<>(2);
    private ExtendGoodAdapter extendGoodAdapter;
    @BindView(R.id.placeholder)
    AppCompatImageView placeholder;
    /**
     * 46dp converted to pixels in onCreate; scrollListToTop uses it so the first comment row stops
     * that far below the top of the list.
     */
    private int offyset;

    /**
     * 进入详情页面
     *
     * @param context
     * @param treasureinfoId
     * @param memberId
     */
    public static void enter(Context context, String treasureinfoId, String memberId) {
        // Delegates with an empty entry type, so callers without one still put a non-null
        // ENTER_TYPE extra.
        enter(context, treasureinfoId, memberId, "");
    }

    /**
     * 进入详情
     *
     * @param context
     * @param treasureinfoId
     * @param memberId
     * @param enterType
     */
    public static void enter(Context context, String treasureinfoId, String memberId, String enterType) {
        // A null or empty enterType is stored as "", so onCreate never reads a missing ENTER_TYPE
        // extra for an Intent built here.
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(TREASUREINFOID, treasureinfoId);
        intent.putExtra("theMemberId", memberId);
        intent.putExtra(ENTER_TYPE, TextUtils.isEmpty(enterType) ? "" : enterType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_article_detail);
        initState();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The extras must be read before initListener, because the first request it triggers sends
        // treasureinfoId.
        treasureinfoId = getIntent().getStringExtra(TREASUREINFOID);
        enterType = getIntent().getStringExtra(ENTER_TYPE);
        theMemberId = getIntent().getStringExtra("theMemberId");
        // Registered before the first load so a refresh or share event posted meanwhile is not
        // lost; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        offyset = UICalcUtil.dip2px(mContext,46);
        // initView creates mAdapter, datasList and the header views that initListener and the
        // first processLogic callback use, so it must run first.
        initView();
        initListener();

    }

    @Override
    protected void onDestroy() {
        // Dismisses the comment dialog before the activity goes away, then unregisters from
        // EventBus.
        hidePublishLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dismisses the comment dialog only when it has been created and is not hidden; any exception
     * from dismiss is caught and printed so teardown goes on.
     */
    public void hidePublishLoading() {
        try {
            if (dialogFragment != null && !dialogFragment.isHidden()) {
                dialogFragment.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every ButterKnife-bound click; it returns early whenever C.antiShake.check
     * reports true for the clicked view's id.
     */
    @OnClick({R.id.common_title_back, R.id.common_right_iv_ll, R.id.tv_say_click_comment, R.id.llLoveComment, R.id.ll_root, R.id.ll_error, R.id.tv_comment_redpoint})
    public void click(View view) {
        if (C.antiShake.check(view.getId())) {//防止重复点击
            return;
        }
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_iv_ll:
                // Sharing waits until a load has succeeded (praiseState is no longer -1), because
                // shareURL reads articleTitle, content, shareImgUrl and isDaRen, which
                // fillDetailViews fills.
                if (-1 != praiseState)
                    shareURL(SHARE_DIALOG);
                break;
            case R.id.tv_say_click_comment:
                //点击评论
                if (closeComment) {
                    showToast(this.getResources().getString(R.string.already_close_comment));
                } else {
                    if (-1 != praiseState)
                        showPublishLoading(treasureinfoId, "");
                }
                break;
            case R.id.llLoveComment:
                // Position -1 tells commentLove that the article itself is liked, not a comment
                // row.
                commentLove(mIvLove, treasureinfoId, "0", -1);//点赞
                break;
            case R.id.ll_root:
                hideSoftInput();
                break;
            case R.id.ll_error:
                // The error page is tappable and reloads from page 0.
                refreshLists();
                break;
            case R.id.tv_comment_redpoint:
                //悬浮按钮滑动至顶部
                scrollListToTop();
                break;
            default:
                break;
        }
    }

    /**
     * Adapter position 1 is the first comment after the header at 0, so this jumps past the
     * article body to the comments, offset by offyset pixels. The cast relies on the
     * LinearLayoutManager set in initView.
     */
    private void scrollListToTop() {
        if (recyclerView != null) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(1, offyset);
        }
    }

    /**
     * Hides the keyboard using the root layout's window token; any exception is caught and
     * printed.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mLlRoot.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only fills share data into the dialog or into ShareAlone and does not call any show method
     * itself. The URL is one of two base strings chosen by isDaRen plus treasureinfoId, and the
     * title falls back to "文章详情" when articleTitle is empty.
     */
    private void shareURL(int shareType) {

        String title = articleTitle;
        String imgurl = shareImgUrl;
        String shareContent = HtmlUtil.delHTMLTag(content);

        if (isDaRen) {//达人文章
            shareUrl = C.daRenArticle_detail_share + treasureinfoId;
        } else {
            shareUrl = C.article_detail_share + treasureinfoId;
        }
        String shareTitle = "文章详情";
        if (!StringUtils.isEmpty(title)) {
            shareTitle = title;
        }
        if (SHARE_DIALOG == shareType) {

            shareDialog.setData(false, shareUrl, imgurl, shareTitle, shareContent);
            shareDialog.setTypeLabel("article_share");

        } else if (SHARE_FRIENDCIRCLE == shareType) {
            shareAlone.setData("1", shareUrl, imgurl, shareTitle, shareContent);
            shareAlone.setTypeLabel("article_share");
        } else if (SHARE_WECHAT == shareType) {
            shareAlone.setData("0", shareUrl, imgurl, shareTitle, shareContent);
            shareAlone.setTypeLabel("article_share");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the activity result to UMShareAPI so the share library can finish the flows it
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享后 更新成就值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void share2RefreshAchi(ShareNotifyCircleEvent event) {//分享后 通知

        // Acts only on events marked notifyArticle. It shows the credit-point dialog for code
        // "1012" first, and only after that dialog ends posts the achievement-goal increase with
        // the same code as dimensionId.
        if (event.notifyArticle) {  //分享文章
            KLog.e("通知文章");

            // memberId may still be empty if the preference was empty at startup, so it is read
            // again before it goes into the request.
            if (TextUtils.isEmpty(memberId)){
                memberId = MySharedData.sharedata_ReadString(this, "cardid");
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
                    // Inside onEnd, `this` is the anonymous CreditListener, so that listener is
                    // the object passed as the second argument. A failed request is ignored and no
                    // achievement card is shown.
                    MyHttpRequest.getDefault().postRequest(type, this, C.SHARE_INCREASE_ACHI_GOALS, map, false, new ObserverCallback<String>() {
                        @Override
                        public void onSuccess(String entity) {
                            //更新了达成目标的成就
                            KLog.e("通知文章222");
                            UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext, "1004");
                        }
                        @Override
                        public void onError(String error) {
                        }
                    });
                }
            });
        }
    }


    /**
     * 显示发布界面
     */
    public void showPublishLoading(String treasureinfoId, String secId) {
        // A viewer whose stored email matches the fixed guest address is sent to login instead of
        // the comment dialog.
        if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {

            LoginSkipUtil.gotoLogin(mContext);

        } else {

            if (dialogFragment == null)
                dialogFragment = new CommentDialogFragment();
            // An empty secId means a comment on the article itself; a comment id makes the dialog
            // post a reply to that comment.
            if (StringUtils.isEmpty(secId))
                secId = "";
            dialogFragment.setParams(treasureinfoId, secId, "TYPE_ARTICLE");
            // Running pending fragment transactions first makes isAdded reflect a show made just
            // before, so a quick second tap does not add the same fragment twice.
            getSupportFragmentManager().executePendingTransactions();
            if (dialogFragment != null && !dialogFragment.isAdded()) {
                dialogFragment.show(getSupportFragmentManager(), "commentDynamic2");
            }
        }
        // The listener is attached whenever the dialog exists, even in the guest branch. On
        // success, the list reloads through successRefreshLists, whose totalPages of 1 makes
        // processLogic scroll down to the comments.
        if (dialogFragment != null) {
            dialogFragment.setListener(new CommentDialogFragment.SubmitResultListener() {
                @Override
                public void success() {
                    successRefreshLists();
                    UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext, "1007", new UnlockAchiDialogUtil.CreditListener() {
                        @Override
                        public void onEnd() {

                        }
                    });
                }

                @Override
                public void hideSoftInput() {

                }
            });
        }


    }


    /**
     * 文章点赞 评论点赞 回复点赞
     * typeState  0--点赞文章  1--点赞评论  2--点赞回复
     */
    private void commentLove(final ImageView iv, String id, String typeState, int position) {

        // typeState goes to the server unchanged; position is -1 for the article or an index into
        // datasList for a comment or reply row.
        if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
            LoginSkipUtil.gotoLogin(mContext);
        } else {
            final HashMap<String, String> map = new HashMap<>();
            map.put("memberId", memberId);
            map.put("id", id);
            map.put("attr", "1");
            map.put("typeState", typeState);

            MyHttpRequest.postRequest(C.article_multi_zan, this, map, new JsonCallback<LzyResponse>() {
                @Override
                public void onError(Response<LzyResponse> response) {
                    onErrorTips(response);
                }

                @Override
                public void onSuccess(Response<LzyResponse> response) {
                    if (response.body().isSuccess) {
                        if (-1 != position) {
                            // Row update: an empty count counts as 0, so "5" becomes "6" and an
                            // empty count becomes "1". The row is refreshed at position + 1
                            // because the header sits at adapter position 0.
                            ArticleDetailEntity.CommentListBean.PageListDataBean pageListDataBean = datasList.get(position);
                            String count = pageListDataBean.getPraisedCount();
                            int num = 0;
                            if (!StringUtils.isEmpty(count)) {
                                num = Integer.parseInt(count);
                            }
                            pageListDataBean.setIsPraised(true);
                            pageListDataBean.setPraisedCount((num + 1) + "");
                            mAdapter.notifyItemChanged(position + 1);
                        } else {
                            // Article branch: when praisedCount is empty, only the icon changes.
                            // Otherwise praisedCount "120" gives count 121, the label "赞121" and a
                            // red point reading "99+"; the field itself keeps "120".
                            praiseState = 1;
                            if (!TextUtils.isEmpty(praisedCount)) {
                                int num2 = Integer.parseInt(praisedCount);

                                int count = num2 + 1;
                                if (!TextUtils.isEmpty(String.valueOf(count)) && !TextUtils.equals("0", String.valueOf(count))) {
                                    mTvZanCount.setText("赞" + String.valueOf(count));

                                    mTvLoveRedp.setVisibility(View.VISIBLE);
                                    if (count > 99) {
                                        mTvLoveRedp.setText("99+");
                                    } else {
                                        mTvLoveRedp.setText(String.valueOf(count));
                                    }
                                } else {
                                    mTvZanCount.setText("赞" + 0);

                                    mTvLoveRedp.setVisibility(View.INVISIBLE);
                                    mTvLoveRedp.setText("0");
                                    mTvLoveRedp.setBackgroundResource(R.drawable.shape_green_article);
                                }

                            }
                            mIvLove.setImageResource(R.mipmap.ic_article_love);
                        }
                        //点赞动画
                        onScaleAnimationBySpring(iv);

                        // When C.antiShake.check reports true, the counters and animation above
                        // are already applied and only the credit and achievement dialogs are
                        // skipped.
                        if (C.antiShake.check()) {//防止重复点击
                            return;
                        }
                        // An article like shows the credit point for "1011" and then the
                        // achievement card; a comment or reply like shows the card at once.
                        if ("0".equals(typeState)) {//点赞文章 1011
                            UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext, "1011", new UnlockAchiDialogUtil.CreditListener() {
                                @Override
                                public void onEnd() {
                                    UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext,"1002");
                                }
                            });
                        }else  {
                            UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext,"1002");
                        }
                    } else {
                        // A response whose isSuccess is false is shown as an already-liked
                        // message, worded differently for the article and for comments.
                        if (typeState.equals("0")) {
                            showToast("谢谢你的喜欢~");
                        } else {
                            showToast("您已经点过赞啦~");
                        }
                    }
                }
            });
        }
    }

    /*
     * 评论点赞动画
     */
    private void onScaleAnimationBySpring(ImageView iv) {
        // Both axes scale 1.0 → 1.5 → 1.0 together over 1000 ms, shaped by SpringScaleInterpolator
        // with factor 0.4.
        ObjectAnimator animatorZanX = ObjectAnimator.ofFloat(iv, "scaleX", 1.0F, 1.5F, 1.0F);
        ObjectAnimator animatorZanY = ObjectAnimator.ofFloat(iv, "scaleY", 1.0F, 1.5F, 1.0F);
        AnimatorSet zanSet = new AnimatorSet();
        zanSet.setDuration(1000);
        zanSet.setInterpolator(new SpringScaleInterpolator(0.4f));
        zanSet.playTogether(animatorZanX, animatorZanY);
        zanSet.start();
    }


    /**
     * Both reset methods restart at page 0 and differ only in totalPages: 0 here and 1 in
     * successRefreshLists. processLogic scrolls to the comments only when it sees page 0 with
     * totalPages 1, so a pull or an error-page tap stays put while a posted comment jumps down.
     */
    private void refreshLists() {
        currentPage = 0;
        totalPages = 0;
        processLogic();
    }

    private void successRefreshLists() {
        currentPage = 0;
        totalPages = 1;
        processLogic();
    }

    /**
     * 处理请求逻辑
     */
    private void processLogic() {
        // memberId is sent so the server can report the viewer's own like and follow state in the
        // detail.
        final HashMap<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", pageSize);
        params.put("memberId", memberId);
        params.put("treasureinfoId", treasureinfoId);

        // 定义请求类型
        Type type = new TypeToken<LzyResponse<ArticleDetailEntity>>() {
        }.getType();
        // The blocking loading dialog is shown only when SmartRefreshLayout is not already
        // refreshing or loading more, so a pull or a load-more relies on the layout's own
        // indicator.
        if (mSrlComment != null && mSrlComment.getState() != RefreshState.Refreshing
                && mSrlComment.getState() != RefreshState.Loading) {
            showLoading();
        }

        MyHttpRequest.getDefault().getRequest(type, this, C.stewardArticleDetail, params, false, new ObserverCallback<ArticleDetailEntity>() {


            @Override
            public void onSuccess(ArticleDetailEntity articleDetailEntity) throws Exception {
                if (articleDetailEntity == null) return;
                // Any response, empty or not, removes the first-load placeholder.
                placeholderGone();
                ArticleDetailEntity.CommentListBean commentListBean = articleDetailEntity.getCommentList();
                ArticleDetailEntity.DeatailsBean bean = articleDetailEntity.getDeatails();
                if (bean != null) {
                    // Leaves the error page only when it is showing, so a normal reload does not
                    // touch the content visibility.
                    if (llErrorPage.getVisibility() == View.VISIBLE) {
                        llContentPage.setVisibility(View.VISIBLE);
                        llErrorPage.setVisibility(View.GONE);
                    }
                    // Header filling is guarded, so an exception there, such as Integer.parseInt
                    // on a non-numeric count, still lets the comments below be processed.
                    try {
                        fillDetailViews(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mLlBottom.getVisibility() == View.GONE) {
                        mLlBottom.setVisibility(View.VISIBLE);
                    }
                    // These overwrite the values fillDetailViews has just normalised, so an empty
                    // count from the server leaves praisedCount empty again, and commentLove then
                    // skips its counter update.
                    praisedCount = bean.getPraisedCount();
                    replyCount = bean.getReplyCount();
                    praised = bean.isPraised();
                }
                // When the response has no comment list, the previous page count is kept.
                int totalPages2 = commentListBean != null ? commentListBean.getTotalPage() : totalPages;
                List<ArticleDetailEntity.CommentListBean.PageListDataBean> pageListData = commentListBean != null ? commentListBean.getPageListData() : null;
                if (pageListData != null && pageListData.size() > 0) {
                    // The old rows are cleared only on a page-0 load that brings new rows, so a
                    // refresh that returns no comments keeps the previous ones on screen.
                    if (currentPage == 0 && datasList.size() > 0) {
                        datasList.clear();
                    }
                    // Each comment takes its first image path, or "", as imgUrl, with item type 1
                    // when an image exists and 0 otherwise.
                    for (ArticleDetailEntity.CommentListBean.PageListDataBean dataBean : pageListData) {
                        List<String> imgPath = dataBean.getImgPath();

                        String imgUrl = "";
                        if (imgPath != null && imgPath.size() > 0) {
                            imgUrl = imgPath.get(0);
                        }
                        dataBean.setImgUrl(imgUrl);
                        if (!StringUtils.isEmpty(imgUrl)) {
                            dataBean.setItemType(1);
                        } else {
                            dataBean.setItemType(0);
                        }
                    }
                    datasList.addAll(pageListData);
                    mAdapter.notifyDataSetChanged();
                    // Finishes a pull-refresh early only when currentPage equals the reported page
                    // count; the unconditional checks below finish any refresh or load-more still
                    // running.
                    if (currentPage == totalPages2) {// 下拉刷新  提示刷新成功
                        if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                            //解析一个数据之后再提示刷新成功
                            mSrlComment.finishRefresh(true);
                        }
                    }
                }

                // The empty view is set only when no rows remain after the merge.
                if (datasList.size() <= 0) {
                    mAdapter.setEmptyView(emptyView);
                }
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                    //解析一个数据之后再提示刷新成功
                    mSrlComment.finishRefresh(true);
                }
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                    //解析一个数据之后再提示刷新成功
                    mSrlComment.finishLoadMore(true);
                }

                if (mSrlComment != null && mSrlComment.getState() != RefreshState.Refreshing
                        && mSrlComment.getState() != RefreshState.Loading) {
                    dismissLoading();
                }

                // Checked before totalPages is overwritten below, and only when praiseState is no
                // longer -1, so the very first load, which still has praiseState -1, always stays
                // at the top.
                if (currentPage == 0 && totalPages == 1) {
                    if (-1 != praiseState) {
                        scrollListToTop();
                    }
                }
                totalPages = totalPages2;
                // Applied on every success, even without a detail bean, in which case praised
                // keeps its earlier value.
                if (praised) {
                    praiseState = 1;
                    if (mIvLove != null) {
                        mIvLove.setImageResource(R.mipmap.ic_article_love);
                    }
                } else {
                    if (mIvLove != null) {
                        mIvLove.setImageResource(R.mipmap.ic_article_love_gray);
                    }
                    praiseState = 0;
                }
            }

            @Override
            public void onError(String error) {
                // On failure the content is swapped for the error page, any running refresh or
                // load-more is finished with a success flag, the dialog is dismissed and the empty
                // view is set.
                placeholderGone();
                if (llErrorPage.getVisibility() == View.GONE) {
                    llContentPage.setVisibility(View.GONE);
                    llErrorPage.setVisibility(View.VISIBLE);
                }
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
                    //解析一个数据之后再提示刷新成功
                    mSrlComment.finishRefresh(true);
                }
                if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                    //解析一个数据之后再提示刷新成功
                    mSrlComment.finishLoadMore(true);
                }
                dismissLoading();
                mAdapter.setEmptyView(emptyView);
            }
        });
    }

    /**
     * The placeholder image covers the list until the first response; after that it is gone, so
     * later calls change nothing.
     */
    private void placeholderGone() {
        if (placeholder != null && placeholder.getVisibility() == View.VISIBLE){
            placeholder.setVisibility(View.GONE);
            mSrlComment.setVisibility(View.VISIBLE);
        }
    }

    /*
     * progressDialog
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Creates the dialog on first use and shows it only if it is not already showing, so repeated
     * calls do not stack dialogs.
     */
    public void showLoading() {

        if (mLoadingDialog == null) {
            //生成LoadingDialog对象
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (null == mContext) {

        } else {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }

        }
    }

    /**
     * Safe to call repeatedly: it does nothing unless the dialog exists and is showing.
     */
    public void dismissLoading() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Fills the header from the detail bean. It also sets theArticleId, ext3 and closeComment,
     * which the secondary requests and the click handlers read later.
     */
    private void fillDetailViews(ArticleDetailEntity.DeatailsBean bean) {
        tvPinglun.setText("评论");

        theArticleId = bean.getId();
        ext3 = bean.getExt3();
        mPublishMemberID = bean.getUserId();
        if (StringUtils.isEmpty(mPublishMemberID)) {
            mRlUserinfo.setVisibility(View.GONE);
        } else {
            mRlUserinfo.setVisibility(View.VISIBLE);
        }
        titleImg = bean.getTitleImg();
        List<String> filePaths = bean.getFilePaths();
        // The first file path becomes the share image, and an empty list gives "", so shareImgUrl
        // is never null after this.
        if (filePaths != null && filePaths.size() > 0) {
            shareImgUrl = filePaths.get(0);
        } else {
            shareImgUrl = "";
        }
        content = bean.getContent();
        String contentTemp = HtmlUtil.getHtmlData(content);
        String signature = bean.getSignature();
        // The HTML is wrapped by HtmlUtil.getHtmlData and loaded with a null base URL, so relative
        // links in the article have no base to resolve against.
        mWebview.loadDataWithBaseURL(null, contentTemp, "text/html", "utf-8", null); // 加载文章内容

        String brandImg = bean.getBrandImg();
        String name = bean.getAuthor();
        String img = bean.getUserImg();

        praisedCount = bean.getPraisedCount();
        replyCount = bean.getReplyCount();

        boolean vip = bean.isVIP();
        boolean svip = bean.isSVIP();
        String addTime = bean.getUpdateTime();
        articleTitle = bean.getTitle();
        isDaRen = bean.isDaRen();
        closeComment = bean.isCloseComment();

        // The avatar is requested as a 120×120 thumbnail through AliCloudUtil before Glide loads
        // it.
        String realImg = AliCloudUtil.getThumbnail(img, 120, 120);

        //加载用户头像
        GlideUtils.loadAvatar(mContext, realImg, mCivHead);

        //作者昵称
        mTvUsername.setText(name);


        //品牌图标
        if (!StringUtils.isEmpty(brandImg)) {
            mIvBrand.setVisibility(View.VISIBLE);
            GlideUtils.loadCarBrand(mContext, brandImg, mIvBrand);
        } else {
            mIvBrand.setVisibility(View.GONE);
        }

        //用户vip图标
        if (svip) {
            mIvVip.setVisibility(View.VISIBLE);
            mIvVip.setImageResource(R.drawable.ic_svip);
        } else {
            if (vip) {
                mIvVip.setVisibility(View.VISIBLE);
                mIvVip.setImageResource(R.drawable.ic_vip);
            } else {
                mIvVip.setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isEmpty(articleTitle)) {
            mTvArticleTitle.setVisibility(View.VISIBLE);
            mTvArticleTitle.setText(articleTitle);
        } else {
            mTvArticleTitle.setVisibility(View.GONE);
        }

        //个性签名
        if (!StringUtils.isEmpty(signature)) {
            mTvDescription.setText(signature);
        } else {
            mTvDescription.setText(getResources().getString(R.string.come_here_fun_car_life));
        }
        mTvUpdateDate.setText("发布于" + Tools.getAccurateDate(addTime));
        //是否是名人
        if (isDaRen) {
            mIvDaren.setVisibility(View.VISIBLE);
        } else {
            mIvDaren.setVisibility(View.GONE);
        }
        boolean isfollow = bean.isIsfollow();
        String cardid = MySharedData.sharedata_ReadString(mContext, "cardid");

        // The follow button is hidden when the viewer is the author (the stored cardid equals the
        // publisher id) or already follows them; otherwise it shows "关注".
        if (TextUtils.equals(cardid, mPublishMemberID)) {
            //自己的id
            alreadyFocusStatus();
        } else if (isfollow) {
            //关注了用户
            alreadyFocusStatus();

        } else {
            //未关注
            noFocusStatus();
        }
        //评论数量

        if (!TextUtils.isEmpty(replyCount) && !TextUtils.equals("0", replyCount)) {
            mTvPinglunCount.setText(replyCount + "条");

            int count = Integer.parseInt(replyCount);

            if (count > 99) {
                mTvCommentRedp.setText("99+");
            } else {
                mTvCommentRedp.setText(String.valueOf(count));
            }
        } else {
            replyCount = "0";
            mTvPinglunCount.setText("0条");
            mTvCommentRedp.setText("");
        }

        //点赞数量
        if (!TextUtils.isEmpty(praisedCount) && !TextUtils.equals("0", praisedCount)) {
            mTvZanCount.setText("赞" + praisedCount);
            mTvLoveRedp.setVisibility(View.VISIBLE);
            int count = Integer.parseInt(praisedCount);
            if (count > 99) {
                mTvLoveRedp.setText("99+");
            } else {
                mTvLoveRedp.setText(String.valueOf(count));
            }
        } else {
            praisedCount = "0";
            mTvZanCount.setText("赞" + 0);
            mTvLoveRedp.setVisibility(View.INVISIBLE);
            mTvLoveRedp.setText("0");
            mTvLoveRedp.setBackgroundResource(R.drawable.shape_green_article);
        }
        // The share icons and divider lines in the header appear only after the first detail has
        // been filled.
        mIvWechat.setVisibility(View.VISIBLE);
        mIvFriendcircle.setVisibility(View.VISIBLE);
        mFrameLine10dp.setVisibility(View.VISIBLE);
        mViewLineComment.setVisibility(View.VISIBLE);

        //文章类型为 6 时不加载延伸阅读
        String type = bean.getArticleType();
        // Related reading is skipped for article type "6", but related goods are requested on
        // every fill, so each reload sends those requests again.
        if (TextUtils.equals("6",type)) {

        } else {
            getExtensionReadDatas();
        }
        getExtensGoodDatas();

    }

    /**
     * Requests goods for topicId theArticleId. A non-empty result replaces the list and shows the
     * section, while an empty result or an error hides both the title block and the list.
     */
    private void getExtensGoodDatas() {

        Type type = new TypeToken<LzyResponse<List<ExtendGoodEntity>>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", theArticleId);
        MyHttpRequest.getDefault().getRequest(type, this, C.ARTICLE_RELATIVE_GOODS, params, false, new ObserverCallback<List<ExtendGoodEntity>>() {
            @Override
            public void onSuccess(List<ExtendGoodEntity> results) {

                if (results != null && results.size() > 0) {

                    mLlExtendGoods.setVisibility(View.VISIBLE);
                    mRvExtensionGoods.setVisibility(View.VISIBLE);

                    if (extendGoodEntityList.size() > 0) {
                        extendGoodEntityList.clear();
                    }
                    extendGoodEntityList.addAll(results);
                    extendGoodAdapter.notifyDataSetChanged();

                } else {
                    mLlExtendGoods.setVisibility(View.GONE);
                    mRvExtensionGoods.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                mLlExtendGoods.setVisibility(View.GONE);
                mRvExtensionGoods.setVisibility(View.GONE);
            }
        });
    }

    //关注了
    private void alreadyFocusStatus() {
        // Only hides the button; the click listener later relies on the button's text, not its
        // visibility.
        mTvFocusClick.setVisibility(View.GONE);
    }

    //未关注
    private void noFocusStatus() {
        mTvFocusClick.setVisibility(View.VISIBLE);
        // The text "关注" is what the follow click listener compares against, so changing it here
        // also needs that check changed.
        mTvFocusClick.setText("关注");
        mTvFocusClick.setTextColor(getResources().getColor(R.color.white));
        mTvFocusClick.setBackgroundResource(R.drawable.shape_66_13);
    }

    /**
     * Keyword string from the detail bean's ext3; it is concatenated straight into the
     * related-reading URL.
     */
    private String ext3;

    private void getExtensionReadDatas() {
        Type type = new TypeToken<LzyResponse<List<ExtensionReadEntity>>>() {
        }.getType();
        // The URL is the base string, then ext3, then "&ids=" and the article id, with no
        // encoding; the base string must therefore end where the keyword value begins.
        String url = C.EXTENSION_ARTICLES + ext3 + "&ids="+theArticleId;
        KLog.e("文章关键字： "+ext3+" theArticleId:  "+theArticleId);
        MyHttpRequest.getDefault().getRequest(type, this, url, null, false, new ObserverCallback<List<ExtensionReadEntity>>() {
            @Override
            public void onSuccess(List<ExtensionReadEntity> results) {

                // The old entries are cleared and the adapter notified before the new results are
                // added, so stale items never sit next to fresh ones.
                if (extensionReadLists!=null && extensionReadLists.size()>0){
                    extensionReadLists.clear();
                    extensionReadAdapter.notifyDataSetChanged();
                }

                extensionReadLists.addAll(results);

                // The section is shown only when results arrived, and it is hidden on an empty
                // result or an error.
                if (extensionReadLists.size() > 0) {
                    extensionReadAdapter.notifyDataSetChanged();
                    mRvExtension.setVisibility(View.VISIBLE);
                    mLlExtendRead.setVisibility(View.VISIBLE);
                } else {
                    mRvExtension.setVisibility(View.GONE);
                    mLlExtendRead.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error) {
                mRvExtension.setVisibility(View.GONE);
                mLlExtendRead.setVisibility(View.GONE);
            }
        });
    }

    private void initListener() {
        // The first load starts here, after initView has set up the adapter and before the
        // listeners exist; its callbacks run later on the main thread.
        refreshLists();

        shareDialog = new ShareBottomDialog(this);
        shareAlone = new ShareAlone(this);

        mSrlComment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLists();
            }
        });
        mSrlComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPages 3, a load-more at currentPage 1 requests page 2; at
                // page 2, 3 < 3 fails, so the spinner is just finished without a request.
                if (currentPage + 1 < totalPages) {
                    currentPage++;
                    processLogic();
                } else {
                    if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
                        //解析一个数据之后再提示刷新成功
                        mSrlComment.finishLoadMore(true);
                    }
                }
            }
        });


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datasList directly, and the id and member id are read before
                // the clicked child is known.
                String id = datasList.get(position).getId();
                String secMemberId = datasList.get(position).getMemberId();
                if (view.getId() == R.id.ll_comment) {
                    //点击回复评论
                    if (closeComment) {
                        showToast(ArticleDetailActivity.this.getResources().getString(R.string.already_close_comment));
                    } else {
                        showPublishLoading(treasureinfoId, id);
                    }
                } else if (view.getId() == R.id.ll_love) {

                    //点击回复点赞
                    if (!StringUtils.isEmpty(datasList.get(position).getCommentMemberName())) {
                        commentLove((ImageView) view.findViewById(R.id.iv_love), id, "2", position);//点赞回复
                    } else {
                        commentLove((ImageView) view.findViewById(R.id.iv_love), id, "1", position);
                    }
                } else if (view.getId() == R.id.iv_publish) {
                    //点击图片查看原图
                    String imgUrl = datasList.get(position).getImgUrl();
                    // The full-size image opens only when C.antiShake.check reports false and the
                    // row has an image URL.
                    if (C.antiShake.check()) {//防止重复点击
                        return;
                    }
                    if (!StringUtils.isEmpty(imgUrl)) {
                        ShowOriginPicActivity.navigateTo(mContext, imgUrl);
                    }
                } else if (view.getId() == R.id.civ_head) {
                    //回复头像点击事件
                    if (StringUtils.isEmpty(secMemberId)) {
                        // A reply author without a member id gets a toast instead of a profile
                        // screen.
                        showToast(ArticleDetailActivity.this.getResources().getString(R.string.the_user_no_memberId));
                    } else {
                        CirclesHomeActivity.enter(mContext, secMemberId);
                    }
                }


            }
        });
    }

    private void initView() {
        mLlRight.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        // Read before the first request, which initListener sends after this method returns.
        memberId = MySharedData.sharedata_ReadString(this, "cardid");

        mSrlComment.setEnableLoadMore(true);
        datasList = new ArrayList<>();

        tvTitle.setText(getResources().getString(R.string.article_detail));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new ArticleDetailAdapter(datasList);
        // With header-and-empty on, the header with the article stays visible while the empty view
        // is shown below it.
        mAdapter.setHeaderAndEmpty(true);
        // A failure inflating or binding the header is caught and printed, so the list is still
        // attached to the RecyclerView.
        try {
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_article_detail, recyclerView, false);
            mAdapter.addHeaderView(headerView);
            findHeaderViews(headerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off for the list inside the refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);

        // Built once here with the no-comment picture and text, and reused by every load that ends
        // with no rows.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_normal_small, recyclerView, false);
        ((ImageView) emptyView.findViewById(R.id.img_empty_tips)).setImageResource(R.drawable.default_no_comment);
        ((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText(this.getResources().getString(R.string.emtpy_text_article_comment));
        mLlBottom = findViewById(R.id.ll_comment_bottom);

        // The top shadow shows once the list is scrolled down, using the total offset from
        // Tools.getScollYDistance, and hides again at the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Tools.getScollYDistance(recyclerView) <= 0) {
                    ivShadowUp.setVisibility(View.GONE);
                } else {
                    ivShadowUp.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reverses onShowCustomView: it clears FLAG_FULLSCREEN through the window attributes and then
     * clears FLAG_LAYOUT_NO_LIMITS. Any exception is caught and printed.
     */
    private void quitFullScreen() {
        try {
            final WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mContext.getWindow().setAttributes(attrs);
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides finding the views, this sets up the WebView, both header adapters and the header
     * click listeners, so it must run before fillDetailViews uses any of them.
     */
    private void findHeaderViews(View headerView) {
        mFrameLine10dp = headerView.findViewById(R.id.ll_10dp);
        tvPinglun = headerView.findViewById(R.id.tv_pinglun);
        mViewLineComment = headerView.findViewById(R.id.view_line_comment);
        mRlUserinfo = headerView.findViewById(R.id.rl_userinfo);
        mTvUpdateDate = headerView.findViewById(R.id.tv_article_updateDate);
        mCivHead = headerView.findViewById(R.id.civ_dynamic_head);
        mIvDaren = headerView.findViewById(R.id.iv_star);
        mTvUsername = headerView.findViewById(R.id.tv_dynamic_username);
        mIvBrand = headerView.findViewById(R.id.iv_dynamic_brandimg);
        mIvVip = headerView.findViewById(R.id.iv_dynamic_vip);
        mTvDescription = headerView.findViewById(R.id.tv_dynamic_date);
        mTvFocusClick = headerView.findViewById(R.id.tv_dynamic_focus);
        mTvArticleTitle = headerView.findViewById(R.id.tv_dynamic_title);
        mTvPinglunCount = headerView.findViewById(R.id.tv_dynamic_pinglun);
        mTvZanCount = headerView.findViewById(R.id.tv_dynamic_zan);
        mWebview = headerView.findViewById(R.id.wv_articleDetail);

        mLlExtendRead = headerView.findViewById(R.id.ll_extendread);
        mRvExtension = headerView.findViewById(R.id.rv_extension);

        mLlExtendGoods = headerView.findViewById(R.id.ll_extend_goods);
        TextView tvGoodsTitle = headerView.findViewById(R.id.tv_extend_title);
        tvGoodsTitle.setText("相关商品");

        mRvExtensionGoods = headerView.findViewById(R.id.rv_extension_goods);
        mRvExtensionGoods.setLayoutManager(new LinearLayoutManager(mContext));
        // Each goods row gets a 0.5dp divider in the line colour.
        mRvExtensionGoods.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.bg_line_color)));
        extendGoodAdapter = new ExtendGoodAdapter(R.layout.item_extend_good,extendGoodEntityList);
        mRvExtensionGoods.setAdapter(extendGoodAdapter);

        // Goods category "1" opens the goods detail page through JumpToPageH5, "0" opens the mall
        // search for that common goods id, and any other or empty category does nothing.
        extendGoodAdapter.setOnItemClickListener((adapter, view, position) -> {

            if (extendGoodEntityList!=null && extendGoodEntityList.size()>0){
                ExtendGoodEntity goodInfo = extendGoodEntityList.get(position);

                String goodsCatagory = goodInfo.getGoodsCatagory();
                if (!TextUtils.isEmpty(goodsCatagory)) {
                    if (TextUtils.equals("1",goodsCatagory)){
                        //精选
                        //跳转商品详情
                        JumpToPageH5.jump2GoodsDetail(mContext, goodInfo.getGoodsCommonId(),  goodInfo.getGoodsId(), goodInfo.getGoodsCommonName(), "", goodInfo.getGoodsVipPrice(), goodInfo.getGoodsImage(), "",  goodInfo.getStoreId(), "", "");
                    } else if(TextUtils.equals("0",goodsCatagory)) {
                        MallSearchListActivity.enterGoodsCommonid(mContext, goodInfo.getGoodsCommonName(), goodInfo.getGoodsCommonId());
                    }
                }
            }

        });


        // Video parameters are applied to the X5 extension before the WebSettings below are
        // changed.
        configPlaySetting();
        WebSettings settings = mWebview.getSettings();
        // JavaScript is on so the article HTML can run scripts, and UTF-8 matches the encoding
        // given to loadDataWithBaseURL.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);

        mWebview.setWebChromeClient(new WebChromeClient() {


            private IX5WebChromeClient.CustomViewCallback callback;
            private View myVideoView;

            // For fullscreen video, the WebView is removed from its parent and the player view is
            // added in its place on black. The callback and view are kept so onHideCustomView can
            // undo the swap.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                final ViewGroup parent = (ViewGroup) mWebview.getParent();
                parent.removeView(mWebview);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                parent.addView(view);

                this.myVideoView = view;
                this.callback = customViewCallback;
                mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHideCustomView() { // 这个方法是调用退出全屏的方法

                // The player is told it was hidden first, and the callback is dropped so a second
                // hide cannot call it again.
                if (callback != null) {
                    callback.onCustomViewHidden(); // 退出全屏的流程
                    callback = null;
                }

                // The swap back uses the video view's current parent and re-adds the WebView to
                // it, so both views must still share that parent.
                if (myVideoView != null) { // 这里开始把视频全屏的view把删除掉，恢复初始的webview视图
                    ViewGroup parent = (ViewGroup) myVideoView.getParent();
                    parent.removeView(myVideoView);
                    parent.addView(mWebview);
                }

                quitFullScreen();
            }
        });

        mWebview.setWebViewClient(new WebViewClient() {

            // Returns true on every branch, so the WebView never opens a link itself. HTTP links
            // go to JumpToPageH5.jump2Normal, the three app schemes go to external apps, and
            // "intent", "youku" and other schemes are consumed with no action.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    JumpToPageH5.jump2Normal(mContext, url);
                } else if (url.startsWith(ALIPAYS_SCHEME) || url.startsWith("alipay")) {
                    // Intent方式 - 启动支付宝
                    try {
                        // startActivity throws when no installed app handles the scheme; the catch
                        // turns that into a dialog whose positive button opens a download page in
                        // the browser.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // 这里因为终端没有安装支付宝客户端，提示用户是否安装支付宝客户端
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith(WECHAT_PAY_SCHEME)) {
                    // Intent方式 - 启动微信
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // 这里因为终端没有安装微信客户端，提示用户是否安装微信客户端
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri weixinUrl = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.mm&apkCode=1400");
                                        mContext.startActivity(new Intent("android.intent.action.VIEW", weixinUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith(TAOBAO_SCHEME)) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // 这里因为终端没有安装淘宝客户端，提示用户是否安装淘宝客户端
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到淘宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri taobaoUrl = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.taobao.taobao");
                                        mContext.startActivity(new Intent("android.intent.action.VIEW", taobaoUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("intent")) {
                } else if (url.startsWith("youku")) {
                } else if (url.startsWith("http")) {
                }
                return true;
            }
        });

        // The related-reading list gets the same layout manager and divider as the goods list.
        mRvExtension.setLayoutManager(new LinearLayoutManager(mContext));
        mRvExtension.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, Tools.dp2px(mContext, 0.5), mContext.getResources().getColor(R.color.bg_line_color)));
        extensionReadAdapter = new ExtensionReadAdapter(R.layout.fragment_circles_free_item, extensionReadLists);
        mRvExtension.setAdapter(extensionReadAdapter);

        //关注用户
        mTvFocusClick.setOnClickListener(view -> {
            // Only the "关注" state sends a request with attentionType "1"; no unfollow path exists
            // here.
            if (TextUtils.equals("关注", mTvFocusClick.getText().toString())) {
                focusThePublisher(mPublishMemberID, "1");
            }
        });
        //点击用户头像
        mCivHead.setOnClickListener(view -> {
            // An author with a member id opens CirclesHomeActivity with extras "id" and "type" set
            // to "articleDetail".
            if (StringUtils.isEmpty(mPublishMemberID)) {
                showToast(ArticleDetailActivity.this.getResources().getString(R.string.the_user_no_memberId));
            } else {
                Intent intent = new Intent(mContext, CirclesHomeActivity.class);
                intent.putExtra("id", mPublishMemberID);
                intent.putExtra("type", "articleDetail");
                mContext.startActivity(intent);
            }
        });
        mIvFriendcircle = headerView.findViewById(R.id.iv_friendcircle);
        // These icons call shareURL without the praiseState check, but they only become visible in
        // fillDetailViews, after a load has succeeded.
        mIvFriendcircle.setOnClickListener(view -> {
            shareURL(SHARE_FRIENDCIRCLE);
        });
        mIvWechat = headerView.findViewById(R.id.iv_wechat);
        mIvWechat.setOnClickListener(view -> {
            shareURL(SHARE_WECHAT);
        });
    }

    private void configPlaySetting() {
        // The bundle asks the X5 core for X5 fullscreen instead of standard fullscreen, turns off
        // the small window and sets landscape (2) as the default video mode, as the labels in the
        // comments say.
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，
        data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗


        /**  1 竖屏
         *   2 横屏
         *   3 视频原始大小
         *   加载视频时默认播放模式
         */
        data.putInt("DefaultVideoScreen", 2);
        IX5WebViewExtension x5WebViewExtension = mWebview.getX5WebViewExtension();
        // When getX5WebViewExtension returns null, the settings are skipped and video uses the
        // defaults.
        if (null != x5WebViewExtension) {
            x5WebViewExtension.invokeMiscMethod("setVideoParams", data);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDetail(NotifyRefreshDetail event) {//刷新内容
        // Any event with isRefreshArticle reloads from page 0 through refreshLists, so the list
        // keeps its scroll position.
        if (event.isRefreshArticle())
            refreshLists();
    }


    private void focusThePublisher(String sMemberId, String attentionType) {
        // Guests are sent to login; otherwise memberId is read again from preferences before the
        // follow request.
        if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {

            LoginSkipUtil.gotoLogin(mContext);

        } else {

            memberId = MySharedData.sharedata_ReadString(this, "cardid");
            final HashMap<String, String> params = new HashMap<>();
            params.put("sMemberId", sMemberId);
            params.put("memberId", memberId);
            params.put("attentionType", attentionType);

            MyHttpRequest.postRequest(C.note_focus_or_cancel, this, params, new JsonCallback<LzyResponse>() {
                @Override
                public void onStart(Request<LzyResponse, ? extends Request> request) {
                    // onStart shows the blocking dialog, and both onError and onFinish dismiss it;
                    // the second dismiss does nothing because dismissLoading checks isShowing.
                    showLoading();
                }

                @Override
                public void onError(Response<LzyResponse> response) {
                    dismissLoading();
                    onErrorTips(response);

                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(Response<LzyResponse> response) {
                    if (response.body().isSuccess) {
                        // Only a successful follow (attentionType "1") changes the UI, by hiding
                        // the button and showing a toast.
                        if (TextUtils.equals("1", attentionType)) {
                            alreadyFocusStatus();
                            MyToast.showFollow(mContext, getResources().getString(R.string.focus_success));
                        }
                    }
                }
            });
        }
    }

    /**
     * Static nested adapter, so it holds no reference to the activity; mContext and the click
     * handler come from BaseQuickAdapter. Each row picks one of three layouts based on how many
     * images the article has.
     */
    private static class ExtensionReadAdapter extends BaseQuickAdapter<ExtensionReadEntity, BaseViewHolder> {

        public ExtensionReadAdapter(int layoutResId, @Nullable List<ExtensionReadEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExtensionReadEntity item) {

            LinearLayout circles_free_item_all_ll = helper.getView(R.id.circles_free_item_all_ll);
            View circles_free_item_init = helper.getView(R.id.circles_free_item_init);
            ImageView circles_free_item_iv = helper.getView(R.id.circles_free_item_iv);
            ImageView circles_free_item_one_iv = helper.getView(R.id.circles_free_item_one_iv);
            ImageView circles_free_item_two_iv = helper.getView(R.id.circles_free_item_two_iv);
            ImageView circles_free_item_three_iv = helper.getView(R.id.circles_free_item_three_iv);
            TextView circles_free_item_content = helper.getView(R.id.circles_free_item_content);
            LinearLayout circles_free_item_ll = helper.getView(R.id.circles_free_item_ll);
            TextView circles_free_item_name = helper.getView(R.id.circles_free_item_name);
            TextView circles_free_item_time = helper.getView(R.id.circles_free_item_time);
            TextView circles_free_item_num = helper.getView(R.id.circles_free_item_num);
            ImageView circles_free_iv_favorite = helper.getView(R.id.iv_favorite);
            circles_free_iv_favorite.setImageResource(R.mipmap.ic_article_love_gray);
            // Width of each image in the three-image layout: screen width minus 50dp, split three
            // ways. For example, a 1080px screen at density 3 gives (1080 − 150) / 3 = 310px.
            int width = (Tools.getScreenWidth(mContext) - Tools.dp2px(mContext, 50)) / 3;

            circles_free_item_content.setText(item.getTitle());

            circles_free_item_time.setText(Tools.getAccurateDate2(item.getCreateTime()));

            circles_free_item_num.setText(Tools.changeThousands(item.getViewsCount()));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) circles_free_item_all_ll.getLayoutParams();

            // Sets the author name's max width, in 12dp units, from the characters left on a row
            // of 16 after the time and view count. A 4-character time and a 4-character count give
            // 6 + (12 − 4) × 0.4 = 9.2, so 9. A 10-character time containing "-" gives 6 + (6 − 4)
            // × 0.5 = 7. Any exception falls back to 6.
            int tempNum = 0;
            try {
                if (circles_free_item_time.getText().toString().length() > 5 || circles_free_item_time.getText().toString().contains("-")) {
                    tempNum = 16 - circles_free_item_time.getText().toString().length();
                    tempNum = (int) (6 + (((tempNum - item.getViewsCount().length()) * 0.5)));
                } else {
                    tempNum = 16 - circles_free_item_time.getText().toString().length();
                    tempNum = (int) (6 + (((tempNum - item.getViewsCount().length()) * 0.4)));
                }
                KLog.i(tempNum);
            } catch (Exception e) {
                e.printStackTrace();
                tempNum = 6;
            }


            // No images: a 102dp-high row shows the default picture. One or two images: the first
            // image as a 100×73dp thumbnail. Three or more: three thumbnails of width × 80dp and a
            // wrap-content height.
            if (item.getImages().size() < 1) {
                circles_free_item_name.setMaxWidth(tempNum * Tools.dp2px(mContext, 12));

                params.height = Tools.dp2px(mContext, 102);
                circles_free_item_all_ll.setLayoutParams(params);

                circles_free_item_init.setVisibility(View.VISIBLE);
                circles_free_item_iv.setVisibility(View.VISIBLE);
                circles_free_item_ll.setVisibility(View.GONE);

                GlideUtils.loadCustomRound(mContext, "", circles_free_item_iv, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);

            } else if (item.getImages().size() < 3) {
                circles_free_item_name.setMaxWidth(tempNum * Tools.dp2px(mContext, 12));

                params.height = Tools.dp2px(mContext, 102);
                circles_free_item_all_ll.setLayoutParams(params);


                circles_free_item_init.setVisibility(View.VISIBLE);
                circles_free_item_iv.setVisibility(View.VISIBLE);
                circles_free_item_ll.setVisibility(View.GONE);

                String realimg = AliCloudUtil.getThumbnail(item.getImages().get(0), Tools.dip2px(mContext, 100), Tools.dip2px(mContext, 73));
                GlideUtils.loadCustomRound(mContext, realimg, circles_free_item_iv, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);

            } else if (item.getImages().size() >= 3) {
                // With three or more images, the name gets a fixed width of 15 × 12dp, since the
                // time and count no longer share its row.
                circles_free_item_name.setMaxWidth(Tools.dp2px(mContext, 12) * 15);

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                circles_free_item_all_ll.setLayoutParams(params);


                circles_free_item_init.setVisibility(View.GONE);
                circles_free_item_iv.setVisibility(View.GONE);
                circles_free_item_ll.setVisibility(View.VISIBLE);

                String realimg1 = AliCloudUtil.getThumbnail(item.getImages().get(0), width, Tools.dip2px(mContext, 80));
                GlideUtils.loadCustomRound(mContext, realimg1, circles_free_item_one_iv, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);

                String realimg2 = AliCloudUtil.getThumbnail(item.getImages().get(1), width, Tools.dip2px(mContext, 80));
                GlideUtils.loadCustomRound(mContext, realimg2, circles_free_item_two_iv, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);

                String realimg3 = AliCloudUtil.getThumbnail(item.getImages().get(2), width, Tools.dip2px(mContext, 80));
                GlideUtils.loadCustomRound(mContext, realimg3, circles_free_item_three_iv, R.drawable.circles_article_default, R.drawable.circles_article_default, 5);
            }

            circles_free_item_name.setText(item.getAuthor());
            // A tap opens another detail screen through enter without an entry type, stacking a
            // new ArticleDetailActivity over this one.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enter(mContext, item.getId(), item.getMemberId());
                }
            });
        }
    }

    /**
     * Binds one related-goods row: a 110×110 thumbnail, the name and the sale count prefixed with
     * "已售".
     */
    private static class ExtendGoodAdapter extends BaseQuickAdapter<ExtendGoodEntity, BaseViewHolder> {

        public ExtendGoodAdapter(int layoutResId, @Nullable List<ExtendGoodEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExtendGoodEntity item) {

            ImageView iv_content = helper.getView(R.id.iv_good);
            TextView tv_title = helper.getView(R.id.tv_goodName);
            TextView tv_left = helper.getView(R.id.tv_sale);
            TextView tv_right = helper.getView(R.id.tv_money);
            ImageView iv_vip = helper.getView(R.id.iv_vip);
            TextView tv_rmb = helper.getView(R.id.tv_rmb);
            TextView tv_qi = helper.getView(R.id.tv_qi);

            String realImg = AliCloudUtil.getThumbnail(item.getGoodsImage(), 110, 110);
            GlideUtils.loadSquare(mContext, realImg, iv_content, 110, 110);

            tv_title.setText(item.getGoodsCommonName());
            // The VIP price, its badge and its labels show together only when a VIP price is
            // present; otherwise all four are gone.
            if (!TextUtils.isEmpty(item.getGoodsVipPrice())) {
                iv_vip.setVisibility(View.VISIBLE);
                tv_rmb.setVisibility(View.VISIBLE);
                tv_qi.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(item.getGoodsVipPrice());
            } else {
                tv_qi.setVisibility(View.GONE);
                tv_rmb.setVisibility(View.GONE);
                iv_vip.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
            }
            tv_left.setText("已售" + item.getSaleCount());
        }
    }
}
