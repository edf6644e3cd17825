/*
 * Shows one topic: a header with the topic name, participant count, square background image and
 * introduction, and below it two paged post lists, "new" and "hot", of which only one is visible
 * at a time. onCreate reads the topic id and member id, then starts two main-thread timers: header
 * details load after 400 ms, and the lists are built and fetched after 1100 ms. The load-more
 * listener pages whichever list the current tab type selects. An EventBus refresh event resets
 * both page counters and fetches again. The loaded topicName, introduce and filePath are shared by
 * the header, the share dialog and the publish screen.
 */
package com.renvalia.main.circles.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.connect.C;
import com.renvalia.entity.TopicNewEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.adapter.CirclesDataBeanType;
import com.renvalia.main.circles.CirclesNewAdapter;
import com.renvalia.main.circles.entity.CirclesData;
import com.renvalia.main.circles.publishdynamic.PublishDynamicActivity;
import com.renvalia.main.event.RefreshTopicDetail;
import com.renvalia.publics.ActivityReleaseMemoryUtil;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.HtmlUtil;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.RecyclerViewAnimUtil;
import com.renvalia.publics.SlidrUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.startLogin.LoginSkipUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class TopicDetailActivityNew extends BaseActivity {

    /**
     * Values of the type field. It records which tab is showing, and onLoadMore uses it to choose
     * which list to page.
     */
    public static final int THE_NEW = 0;
    public static final int THE_HOT = 1;
    /**
     * Passed as the first argument to SpanStringUtils.getEmotionContents when the introduction is
     * rendered.
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;
    public static final String MEMBER_ID = "memberId";
    public static final String TOPIC_ID = "topicId";
    public static final String DEFAULT_TYPE = "default_type";
    /**
     * Bundle keys for the reveal animation's start radius and centre, filled in onViewClicked and
     * handed to PublishDynamicActivity.enterReveal.
     */
    public static final String STARTRADIUS = "startRadius";
    public static final String CENTERX = "centerX";
    public static final String CENTERY = "centerY";
    @BindView(R.id.common_title_back)
    LinearLayout commonTitleBack;
    @BindView(R.id.common_title_back_iv)
    ImageView commonTitleBackIv;
    @BindView(R.id.common_right_iv)
    ImageView commonRightIv;
    @BindView(R.id.common_right_iv_ll)
    LinearLayout commonRightIvLl;
    @BindView(R.id.tv_description_title)
    TextView tvDescriptionTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_content_topic)
    TextView tvContentTopic;
    @BindView(R.id.home_topic_hot_number)
    TextView homeTopicHotNumber;
    @BindView(R.id.fl_new)
    LinearLayout flNew;
    @BindView(R.id.fl_hot)
    LinearLayout flHot;
    @BindView(R.id.topic_srf)
    SmartRefreshLayout topic_srf;
    @BindView(R.id.rv_topic_new)
    RecyclerView topicNewRv;
    @BindView(R.id.rv_topic_hot)
    RecyclerView topicHotRv;
    @BindView(R.id.common_title_rel)
    RelativeLayout commonTitleRel;
    @BindView(R.id.topic_nsv)
    NestedScrollView topic_nsv;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.view_hot)
    View viewHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.view_new)
    View viewNew;
    @BindView(R.id.tv_discuss_click)
    TextView mTvDiscuss;
    /**
     * Empty-state views inflated in initRv. Each is set on its adapter when a fetch leaves that
     * list with no rows.
     */
    private View newEpViewColumn;
    private View hotEpViewColumn;
    private int type = THE_NEW;
    private String memberId;
    private String topicId;
    /**
     * disposable is the 400 ms details timer and disposable1 the 1100 ms list timer. Both are
     * disposed in onDestroy so neither callback runs after the activity is gone.
     */
    private Disposable disposable;
    private Disposable disposable1;
    private String topicName;
    /**
     * Stays -1 until getDetails succeeds. onViewClicked checks it before building the share data.
     */
    private int detailState = -1;
    private String introduce;
    private String filePath;
    /**
     * Created on the first share click and reused on later clicks.
     */
    private ShareBottomDialog shareDialog;

    /**
     * Stores the id under "topicID", the exact key onCreate reads. It is not the TOPIC_ID
     * constant, which is "topicId".
     */
    public static void enter(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivityNew.class);
        intent.putExtra("topicID", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail_new);
        SlidrUtil.getDefault().attachView(this);
        // Registration lets onRefresh receive RefreshTopicDetail events. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
        // Every request in this class sends this id. If the activity was started without the extra
        // it is null, and the publish button then does nothing.
        topicId = getIntent().getStringExtra("topicID");
        // Read from shared data under "cardid". The list requests send it as memberId or mid.
        memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        initView();
        // Order matters here. initView must run before any data arrives, because it sizes the
        // header and title bar. newAdapter and hotAdapter only exist once the 1100 ms timer below
        // has run initRv, and both list callbacks use them.
        processLogic();
        // 延时加载列表
        disposable1 = Observable.timer(1100, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        initRv();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timers are cancelled before unregistering from EventBus so no late callback touches
        // the views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
        }
        EventBus.getDefault().unregister(this);
        ActivityReleaseMemoryUtil.getInstance().setContentViewNull(this);
        super.onDestroy();
    }

    private void initView() {

        // Pull-to-refresh is turned off here and again in initRv. The layout is used only for its
        // load-more footer.
        topic_srf.setEnableRefresh(false); // 不需要下拉刷新

        // Makes the background image square, with each side equal to the screen width in pixels.
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) ivBg.getLayoutParams();
        imageLayoutParams.height = Tools.getScreenWidth(this);
        imageLayoutParams.width = Tools.getScreenWidth(this);
        ivBg.setLayoutParams(imageLayoutParams);


        RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) commonTitleRel.getLayoutParams();
        // Title bar height is the status-bar height plus 40 dp. The top padding of the same amount
        // keeps its content below the transparent status bar.
        parentLayoutParams.height = Tools.getStatusBarHeight(this) + Tools.dp2px(this, 40);

        ivBg.setLayoutParams(imageLayoutParams);
        commonTitleRel.setPadding(0, Tools.getStatusBarHeight(this), 0, 0);

        topic_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar turns solid white once the page scrolls past 180 dp (540 px at
                // density 3) and turns transparent again when scrolled back above that point.
                if (scrollY > Tools.dp2px(mContext, 180)) {
                    commonTitleRel.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    commonTitleRel.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });
    }

    /**
     * Creates both adapters over the shared newList and hotList, prepares their empty views, wires
     * load more and fetches the first page of each list. It runs once, from the delayed timer in
     * onCreate.
     */
    private void initRv() {
        topicNewRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        newAdapter = new CirclesNewAdapter(this, newList, "");
        topicNewRv.setAdapter(newAdapter);
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(topicNewRv);

        // Each list gets its own inflated empty view, because one view cannot be attached to two
        // adapters. The views are inflated with no parent.
        newEpViewColumn = LayoutInflater.from(this).inflate(R.layout.empty_view_talk_consume, null, false);
        hotEpViewColumn = LayoutInflater.from(this).inflate(R.layout.empty_view_talk_consume, null, false);

        TextView tv_empty_tips_new = newEpViewColumn.findViewById(R.id.tv_empty_tips);
        tv_empty_tips_new.setText(getResources().getString(R.string.no_data));

        TextView tv_empty_tips_hot = hotEpViewColumn.findViewById(R.id.tv_empty_tips);
        tv_empty_tips_hot.setText(getResources().getString(R.string.no_data));

        topicHotRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        hotAdapter = new CirclesNewAdapter(this, hotList, "");
        topicHotRv.setAdapter(hotAdapter);
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(topicHotRv);

        topic_srf.setEnableRefresh(false);
        topic_srf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type == THE_NEW) {
                    if (newCurrentPage < newTotalPages) {
                        newCurrentPage++;
                        getNewLists();
                    } else {
                        // An empty list gets the "nothing here" toast, and a non-empty one the
                        // "last page" toast.
                        if (newList.size() == 0) {
                            MyToast.show("这里空空如也");
                        } else {
                            MyToast.show("已经是最后一页了");
                        }
                        // No request is made on this path, so the footer must be closed here or it
                        // would keep spinning.
                        finishLoadmore();
                    }
                } else {
                    if (hotCurrentPage < hotTotalPages) {
                        hotCurrentPage++;
                        getHotLists();
                    } else {
                        if (hotList.size() == 0) {
                            MyToast.show("这里空空如也");
                        } else {
                            MyToast.show("已经是最后一页了");
                        }
                        finishLoadmore();
                    }
                }
            }
        });

        // Both tabs load their first page at once, so switching tabs later shows data without
        // another request.
        getNewLists();
        getHotLists();

    }

    /**
     * Paging state for the new tab. newCurrentPage is sent as pageIndex, and newTotalPages is
     * replaced by the server's pageTotal on every successful response.
     */
    private int newCurrentPage = 0;
    private int newTotalPages = 0;
    private ArrayList<CirclesData.ContentBean> newList = new ArrayList<>();
    private CirclesNewAdapter newAdapter;

    /**
     * Appends one page of the topic's posts to newList. The page sent is newCurrentPage, which
     * onLoadMore or refresh sets before calling this.
     */
    private void getNewLists() {
        Map<String, String> params = new HashMap<>();
        params.put("topicType", "2"); // 为2代表查询该话题的东西。
        params.put("topicId", topicId);
        params.put("memberId", memberId);
        params.put("pageIndex", String.valueOf(newCurrentPage));
        // Ten rows are requested per page.
        params.put("pageSize", "10");

        Type type = new TypeToken<LzyResponse<CirclesData>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, C.messageNew, params, false, new ObserverCallback<CirclesData>() {
            @Override
            public void onSuccess(CirclesData circlesData) {
                // A null body returns early, leaving the list and page count as they were.
                if (circlesData == null) {
                    return;
                }

                newTotalPages = circlesData.getPageTotal();

                // Page 0 arriving while rows are already shown means a refresh, so the old rows
                // are cleared before the new ones are added.
                if (newCurrentPage == 0 && newList != null && newList.size() > 0) {
                    newList.clear();
                    newAdapter.notifyDataSetChanged();
                }

                // 展示数据
                int size = newList.size();
                List<CirclesData.ContentBean> dataTemps = circlesData.getContent();
                if (dataTemps != null && dataTemps.size() > 0) {
                    for (int i = 0; i < dataTemps.size(); i++) {
                        CirclesData.ContentBean data = dataTemps.get(i);
                        // Each row's itemType is worked out from its content before it is added,
                        // so the adapter can choose the view type.
                        data.itemType = CirclesDataBeanType.getType(data);
                        newList.add(data);
                    }
                }

                if (newList.size() > 0) {
                    int size1 = newList.size();
                    // A list that was empty (its empty view shown) is refreshed as a whole, as
                    // the empty view gives way to the rows. Otherwise only the newly appended
                    // range is announced: with 10 items before and 20 after, this is
                    // notifyItemRangeInserted(10, 10).
                    if (size == 0) {
                        newAdapter.notifyDataSetChanged();
                    } else {
                        newAdapter.notifyItemRangeInserted(size, size1 - size);
                    }
                } else if (newList.size() <= 0) {
                    newAdapter.setEmptyView(newEpViewColumn);
                }
                // Called on both success and error so the load-more footer always stops.
                finishLoadmore();
            }

            @Override
            public void onError(String msg) {
                finishLoadmore();
            }
        });
    }

    /**
     * Same flow as getNewLists but for the hot list. It uses a different endpoint, sends the
     * member id as "mid" and sends no topicType.
     */
    private void getHotLists() {
        Map<String, String> params = new HashMap<>();
        params.put("mid", memberId);
        params.put("pageIndex", String.valueOf(hotCurrentPage));
        params.put("pageSize", "10");
        params.put("topicId", topicId);
        Type type = new TypeToken<LzyResponse<CirclesData>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, C.getSocialHotList, params, false, new ObserverCallback<CirclesData>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(CirclesData hotLists) {
                if (hotLists == null) {
                    return;
                }

                hotTotalPages = hotLists.getPageTotal();

                // As with the new list, page 0 arriving over existing rows clears them first.
                if (hotCurrentPage == 0 && hotList != null && hotList.size() > 0) {
                    hotList.clear();
                    hotAdapter.notifyDataSetChanged();
                }
                // 展示数据
                int size = hotList.size();
                List<CirclesData.ContentBean> dataTemps = hotLists.getContent();
                if (dataTemps != null && dataTemps.size() > 0) {
                    for (int i = 0, length = dataTemps.size(); i < length; i++) {
                        CirclesData.ContentBean data = dataTemps.get(i);
                        data.itemType = CirclesDataBeanType.getType(data);
                        hotList.add(data);
                    }
                }
                if (hotList.size() > 0) {
                    int size1 = hotList.size();
                    // As with the new list, a list that was empty is refreshed as a whole, and
                    // otherwise only the appended range is notified.
                    if (size == 0) {
                        hotAdapter.notifyDataSetChanged();
                    } else {
                        hotAdapter.notifyItemRangeInserted(size, size1 - size);
                    }
                } else if (hotList.size() <= 0) {
                    hotAdapter.setEmptyView(hotEpViewColumn);
                }
                finishLoadmore();
            }

            @Override
            public void onError(String msg) {
                finishLoadmore();
            }
        });
    }

    /**
     * Paging state for the hot tab, kept apart from the new tab so each keeps its own position.
     */
    private int hotCurrentPage = 0;
    private int hotTotalPages = 0;
    private ArrayList<CirclesData.ContentBean> hotList = new ArrayList<>();
    private CirclesNewAdapter hotAdapter;

    /**
     * Checks the layout's state so only the animation that is actually running gets finished. The
     * null checks guard calls that come after the views are gone.
     */
    private void finishLoadmore() {
        if (topic_srf != null && topic_srf.getState() == RefreshState.Refreshing) {
            topic_srf.finishRefresh(true);
        }
        if (topic_srf != null && topic_srf.getState() == RefreshState.Loading) {
            topic_srf.finishLoadMore(true);

        }
    }

    /**
     * Reads memberId again, then loads the header details 400 ms later on the main thread.
     */
    private void processLogic() {
        memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        disposable = Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getDetails();
                });
    }

    /**
     * Fetches the topic and fills the header. It also stores the name, introduction and image path
     * that shareURL and the publish button use later.
     */
    private void getDetails() {
        Type type = new TypeToken<LzyResponse<TopicNewEntity>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        MyHttpRequest.getDefault().getRequest(type, this, C.topic_detail, params, false, new ObserverCallback<TopicNewEntity>() {
            @Override
            public void onSuccess(TopicNewEntity topic) throws Exception {
                if (topic == null) {
                    return;
                }
                // Setting detailState marks the details as loaded. The share button stays inert
                // while it is -1.
                detailState = 1;
                topicName = topic.getTopicName();
                introduce = topic.getIntroduce();
                filePath = topic.getFilePath();
                String pesionCount = topic.getPesionCount();
                // Only the title view is null-checked. The other header views are used directly.
                if (tvDescriptionTitle != null) {
                    tvDescriptionTitle.setText("#" + topicName + "#");
                }
                // The participant count is formatted by Tools.changeThousands and then suffixed
                // with the text for "people taking part".
                homeTopicHotNumber.setText(Tools.changeThousands(pesionCount) + "人参与");
                // The background loads as a 360 by 300 thumbnail built from filePath, not the full
                // image.
                String url = AliCloudUtil.getThumbnail(filePath, 360, 300);
                // Immediate priority, a disk cache of the transformed resource, a placeholder
                // while loading and no fade-in animation.
                RequestOptions options = new RequestOptions()
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.common_default_220)
                        .encodeQuality(90)
                        .dontAnimate();
                // The introduction has its HTML tags removed and is then turned into emotion spans
                // sized to the screen width minus 30 dp. For example, a 1080 px screen at density
                // 3 gives 1080 − 90 = 990 px.
                if (!StringUtils.isEmpty(introduce)) {
                    String contentIcon = HtmlUtil.delHTMLTag(introduce);
                    int width = Tools.getScreenWidth(mContext)-Tools.dp2px(mContext,30) ;
                    SpannableString dynamicContent = SpanStringUtils.getEmotionContents(
                            EMOTION_CLASSIC_TYPE, mContext,
                            tvContentTopic, width, 12, 3, contentIcon);
                    tvContentTopic.setText(dynamicContent);
                }
                Glide.with(mContext).load(url).apply(options).into(ivBg);
            }

            // On failure the header keeps its defaults and detailState stays -1, so the share
            // button does nothing.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Handles the back button, share, publish and the two tab headers.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.common_title_back, R.id.common_right_iv_ll, R.id.tv_discuss_click, R.id.fl_new, R.id.fl_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_iv_ll:
                // Nothing is shared until the details have loaded, because the share text depends
                // on topicName and introduce.
                if (-1 != detailState) {
                    shareURL();
                }
                break;
            case R.id.tv_discuss_click:
                // On Lollipop and later, the publish screen opens with a reveal centred on the
                // button. A button at window x 100 with width 200 gives cX 200 and a startRadius
                // of 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    int location[] = new int[2];
                    mTvDiscuss.getLocationInWindow(location);
                    // 发布动态页面，揭露动画的 centerX，centerY，startRadius 设定
                    int cX = location[0] + mTvDiscuss.getWidth() / 2;
                    int cY = location[1] + mTvDiscuss.getHeight() / 2;
                    float startRadius = mTvDiscuss.getWidth() / 2f;
                    // The publish screen is opened only from alreadyLogin. A missing topic id
                    // stops it there.
                    LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                        @Override
                        public void alreadyLogin() {
                            if (TextUtils.isEmpty(topicId)){
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt(CENTERX, cX);
                            bundle.putInt(CENTERY, cY);
                            bundle.putFloat(STARTRADIUS, startRadius);
                            PublishDynamicActivity.enterReveal(mContext, topicId, topicName, "topicDetail", "话题详情页", bundle);
                        }
                    });
                    // This break sits inside the version check, so older devices fall through to
                    // the scale-animation path below.
                    break;
                }

                // Before Lollipop, the button plays a scale animation and the publish screen opens
                // only in onAnimationEnd.
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        if (TextUtils.isEmpty(topicId)){
                            return;
                        }
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scalex_y_together);
                        mTvDiscuss.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                PublishDynamicActivity.enter(mContext, topicId, topicName, "topicDetail", "话题详情页");
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }
                });
                break;
            // Switching tabs only swaps which RecyclerView and indicator are visible and sets
            // type. Both lists keep their rows and page counters.
            case R.id.fl_new:
                type = THE_NEW;
                topicHotRv.setVisibility(View.GONE);
                topicNewRv.setVisibility(View.VISIBLE);
                viewNew.setVisibility(View.VISIBLE);
                viewHot.setVisibility(View.INVISIBLE);
                break;
            case R.id.fl_hot:
                type = THE_HOT;
                topicNewRv.setVisibility(View.GONE);
                topicHotRv.setVisibility(View.VISIBLE);
                viewHot.setVisibility(View.VISIBLE);
                viewNew.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share data from the loaded topic. The title embeds topicName, the image is
     * filePath, the text is the introduction with HTML stripped and the link is C.topic_share_url
     * followed by topicId.
     */
    private void shareURL() {
        if (shareDialog == null){
            shareDialog = new ShareBottomDialog(this);
        }
        String shareTitle;
        shareTitle = "附近的车友都在参加#" + topicName + "#，你也快来吧";

        String shareImageUrl = filePath;
        String shareContent = HtmlUtil.delHTMLTag(introduce);
        KLog.e(" shareContent: " + shareContent);
        String shareUrl;
        shareUrl = C.topic_share_url + topicId;
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = "话题详情";
        }
        // The dialog is reused, so each call replaces the previous values.
        shareDialog.setData(false,shareUrl , shareImageUrl , shareTitle , shareContent);
    }

    /**
     * Runs on the main thread. Events whose isSuccess is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshTopicDetail refreshEvent) {
        if (!refreshEvent.isSuccess()) {
            return;
        }
        refresh();
    }

    /**
     * Setting both page counters to 0 makes each list callback clear its old rows before appending
     * page 0. The header details are not fetched again.
     */
    public void refresh() {
        hotCurrentPage = 0;
        newCurrentPage = 0;
        getNewLists();
        getHotLists();
    }
}
