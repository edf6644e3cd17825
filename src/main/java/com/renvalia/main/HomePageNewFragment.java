package com.renvalia.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.carFile.CarBrandActivity;
import com.renvalia.carFile.CarManageUtil;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.main.mall.MallSearchActivity;
import com.renvalia.main.adapter.HomeCirclesNewAdapter;
import com.renvalia.main.adapter.MainLoginNavigateAdapter;
import com.renvalia.main.adapter.MainNavigateAdapter;
import com.renvalia.main.adapter.MainVipAdapter;
import com.renvalia.main.circles.CityChoiceActivity;
import com.renvalia.main.circles.jzvideo.ScrollCalculatorHelper;
import com.renvalia.near.social.TopicsListActivity;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.HomeCirclesEntity;
import com.renvalia.main.entity.MainNavigateListEntiny;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.main.util.NoVerticalScrollLinearLayoutManager;
import com.renvalia.mvp.presenter.HomePagePresenter;
import com.renvalia.mvp.view.IHomepageView;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.ScrollEvent;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UICalcUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.publics.widgets.HomeClassicsHeader;
import com.renvalia.publics.widgets.MyRoundLayout;
import com.renvalia.publics.widgets.SignInDialog;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.Boot1Activity;
import com.renvalia.startLogin.Boot2Activity;
import com.renvalia.startLogin.LoginSkipUtil;
import com.renvalia.widget.RecyclerViewScrollUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the presenter's view (IHomepageView), as the immersion owner that sets up the status
 * bar, and as the click listener for the header views, which are inflated by hand into the topic
 * adapter and so are outside the view ButterKnife binds.
 */
@SuppressWarnings("ALL")
public class HomePageNewFragment extends SimpleImmersionFragment implements IHomepageView, SimpleImmersionOwner, View.OnClickListener {

    // 请求码
    private final static int REQCODE_CHOOSE_CITY = 18;
    /**
     * onActivityResult tells the city picker (18) from the brand picker (19) by these values, so
     * the two codes must stay distinct.
     */
    private final static int REQCODE_CHOOSE_BRAND = 19;

    /*************页面控件*******************/
    Context mContext;
    /**
     * Hosts both pull-to-refresh, which reloads topic page zero, and load-more, which requests the
     * next page; its two-level header opens the second floor.
     */
    @BindView(R.id.home_srf)
    SmartRefreshLayout homeSrf;
    /**
     * Expanded four-column grid over navigateList, shown inside FunctionVerticalLl when the arrow
     * is tapped; loadFunctionsSuccess sets its height from the item count.
     */
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    /**
     * Collapsed one-row strip over the same navigateList; it goes INVISIBLE rather than GONE while
     * the grid is open, so it keeps its space in the layout.
     */
    @BindView(R.id.rv_function_horizontal)
    RecyclerView rvFunctionHorizontal;
    /**
     * Container of the expanded grid; it is shown and hidden together with transparentView.
     */
    @BindView(R.id.function_vertical_ll)
    LinearLayout FunctionVerticalLl;
    /**
     * Overlay shown together with the expanded grid; tapping it calls closeTransparentView.
     */
    @BindView(R.id.transparent_view)
    View transparentView;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.home_top_ll)
    LinearLayout home_top_ll;
    @BindView(R.id.home_top_bg)
    ImageView home_top_bg;
    @BindView(R.id.rv_function_init)
    RelativeLayout rvFunctionInit;
    @BindView(R.id.home_init_iv)
    ImageView homeInitIv;
    @BindView(R.id.home_init_tv)
    TextView homeInitTv;
    @BindView(R.id.classics)
    HomeClassicsHeader classics;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    /**
     * initRefreshLayout looks this header up again by id and attaches the two-level listener to
     * that local reference.
     */
    @BindView(R.id.header)
    TwoLevelHeader header;
    @BindView(R.id.rl_secondfloor)
    RelativeLayout rlSecondfloor;
    @BindView(R.id.secondfloor_content)
    ImageView secondfloorContent;
    @BindView(R.id.fl_blank)
    FrameLayout flBlank;
    /**
     * ivSign and ivNoSign hold the GIFs for the signed and unsigned states; the code shows one of
     * them at a time and changeSignGif plays only that one.
     */
    @BindView(R.id.iv_sign)
    GifImageView ivSign;
    @BindView(R.id.iv_no_sign)
    GifImageView ivNoSign;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_drive)
    GifImageView ivDrive;
    @BindView(R.id.tv_credit_point)
    TextView tvCreditPoint;
    @BindView(R.id.iv_shadow_up)
    ImageView ivShadowUp;
    @BindView(R.id.icon_chai)
    ImageView iconChai;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    private HomePagePresenter homePagePresenter;

    //首页整屏动画效果
    private Animation animationIn;
    private Animation animationOut;

    /** 服务区域*/
    private String city = "";
    /**
     * Current service area; refreshCity compares the saved city switch against city so an
     * unchanged city triggers no reloads.
     */
    private String province = "";

    /** 管家头部*/
    private TextView bannerVipTv;
    /**
     * These header fields are found in initRv from fragment_home_page_header; they stay null until
     * then, which is why callbacks check one of them before touching the header.
     */
    private LinearLayout bannerVipLl;
    private RecyclerView bannerVipRv;
    private LinearLayout headerBannerVip;
    private LinearLayout headerChatLl;
    private TextView housekeeperName;
    private TextView housekeeperInit;
    private TextView carName;
    private TextView carModel;
    private LinearLayout llSelectBrand;
    private ImageView housekeeperBadge;
    private CircleImageView housekeeperHead;
    private CircleImageView carIv;
    private ViewFlipper carVfl;
    private TextView chatMoreTv;
    private LinearLayout headerCarfileLl;
    private LinearLayout homeLoginLl;
    private MyRoundLayout noLoginRl;

    //用户登录后
    private LinearLayout loginPlanLl;
    private LinearLayout loginLl;
    private RelativeLayout loginPhone;
    private View loginSpaceView;
    private LinearLayout loginFunctionRvInit;
    private RecyclerView loginFunctionRv;

    /** 顶部功能区*/
    private List<MainNavigateListEntiny> navigateList = new ArrayList<>();
    /**
     * Both navigate adapters are built on navigateList; after changing that list both must be
     * notified, otherwise one of the two views shows stale rows.
     */
    private MainNavigateAdapter navigateHorAdapter;
    private MainNavigateAdapter navigateAdapter;
    /**
     * Works over loginNavigateList, which loadFunctionsSuccess refills with at most six entries.
     */
    private MainLoginNavigateAdapter loginNavigateAdapter;

    //登录后功能区
    private List<MainNavigateListEntiny> loginNavigateList = new ArrayList<>();

    /** 轮播卡片*/
    private MainVipAdapter vipAdapter;
    /**
     * vipAdapter is built on this list in initRv; loadBannersSuccess clears and refills it in
     * place and never reassigns it.
     */
    private List<AdvertisementData.ActivitysBean> bannerDatas = new ArrayList<>();

    /** 群聊*/
    private List<HomeCirclesEntity> circlesList = new ArrayList<>();
    /**
     * Topic rows live in circlesList, grown page by page in loadCirclesSuccess and cleared when
     * page zero arrives.
     */
    private HomeCirclesNewAdapter circlesAdapter;
    /**
     * Set by carInit from local car data and read by the no_login_rl click, which adds a type
     * extra of 1 when a car is bound.
     */
    private boolean isHaveCar = false;
    private String carNum = "";
    /**
     * Snapshot of locally stored car fields taken in carInit; vehiclebaseinfobind reads several of
     * its keys, so it is null until carInit has run.
     */
    private Map<String, String> carMap;
    /**
     * True while the expanded grid is open; cleared by closeTransparentView and by each top
     * navigation load.
     */
    private boolean isShowVertical = false;

    /**
     * Rebuilt on every initStewardFlipper call, which creates one TextView child per entry.
     */
    private List<String> velTipLists = new ArrayList<>();//车俩保障滚动列表

    //分页变量
    private int pageSize = 0;
    /**
     * pageSize is a zero-based page index for getTopicList, not a size: onRefresh resets it to 0,
     * onLoadMore adds 1. showEnd is set when a page returns no rows; while it is true onLoadMore
     * requests nothing and onRefresh clears it.
     */
    private boolean showEnd = false;

    /**
     * Balance from the last getSignData call; updateSignData shows this value rather than its own
     * balance argument.
     */
    private String coinBalance = "";

    private FrameLayout.LayoutParams params = null;

    private int redBagStatus = 1;//1显示 2消失 3隐藏

    /**
     * Limits the weekday auto-scroll in loadBannersSuccess to one run per fragment instance;
     * nothing resets it.
     */
    private boolean isScroll = false;
    /**
     * Decides which inline video plays as the list scrolls; built in initRv with a band around the
     * middle of the screen.
     */
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Set in onConfigurationChanged, true in landscape; while true onScrolled skips the autoplay
     * calculation.
     */
    boolean mFull = false;
    /**
     * Starts at 1 so the first onHeaderMoving call stores the clamped offset; it is replaced only
     * while the stored value is positive, and onTwoLevel uses it to size the car animation.
     */
    int startOffset = 1;

    /**
     * Set by loadVipSuccess from the leading text of the VIP status string.
     */
    private boolean isVip;

    /** 会员身份和会员id(getVipIdentity 存下的) */
    String identity = "";
    /**
     * Both are re-read from SpProcessUtil in loadVipSuccess; the icon_chai click sends an empty
     * identity to the buy page and otherwise opens the VIP bag page with vipId.
     */
    String vipId = "";

    /**
     * In the support Fragment, super.onAttach(Context) also calls the deprecated
     * onAttach(Activity) when the host is an activity, so both mContext and mActivity are set
     * before onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private FragmentActivity mActivity;

    /**
     * The cast needs a FragmentActivity host; mActivity is what the presenter and the navigate
     * adapters receive.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_home_page_new_fragment, container, false);
        // Binding must come before initView, which reads the bound fields directly.
        unbinder = ButterKnife.bind(this, view);
        // The presenter takes mActivity, so onAttach(Activity) must already have run, and this
        // fragment as the view its results are delivered to.
        homePagePresenter = new HomePagePresenter(mActivity, this);
        // EventBus throws when the same subscriber registers twice, and onCreateView can run again
        // for one fragment instance when its view is rebuilt; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs before the view is returned so the adapters and header views exist before the
        // requests started in initAddress can answer.
        initView(view);
        return view;
    }

    /**初始化title控件*/
    private void initView(View view) {
        // Bar height is the status bar height plus 44dp, with the status bar height as top
        // padding, so content sits below the transparent status bar from initImmersionBar; e.g. a
        // 72px status bar and 44dp at density 3 (132px) give 204px.
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) home_top_ll.getLayoutParams();
        topParams.height = Tools.getStatusBarHeight(mContext) + Tools.dp2px(mContext, 44.0);
        home_top_ll.setLayoutParams(topParams);
        home_top_ll.setPadding(0, Tools.getStatusBarHeight(mContext), 0, 0);
        home_top_ll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // The background image gets the same height so it covers exactly the area behind the bar;
        // loadTopBg later shows it and makes the bar transparent.
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) home_top_bg.getLayoutParams();
        bgParams.height = Tools.getStatusBarHeight(mContext) + Tools.dp2px(mContext, 44.0);
        home_top_bg.setLayoutParams(bgParams);

        // Kept so loadFunctionsSuccess can resize rvFunction to its row count.
        funcLayoutParams = (LinearLayout.LayoutParams) rvFunction.getLayoutParams();

        // initRv builds the adapters and header views, so it must run before initRefreshLayout and
        // initAddress, whose listeners and requests use them.
        initRv();

        initRefreshLayout(view);

        initAddress();

        // Starts both sign GIFs 1.5s after setup, on the main thread; an exception from that call
        // is caught and printed instead of reaching the subscriber.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        try{
                            playPauseGif(true);
                        }catch ( Exception e ){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //顶部菜单布局参数
    private LinearLayout.LayoutParams funcLayoutParams;

    private String Datas = "Datas";

    /**初始化recyclerview*/
    private void initRv() {

        //动画加载 正数
        animationIn = AnimationUtils.loadAnimation(mContext, R.anim.red_scale_in);
        //动画加载 负数
        animationOut = AnimationUtils.loadAnimation(mContext, R.anim.red_scale_out);

        // The scroll listener below captures this manager to read the first and last visible
        // positions.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        chatRv.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) chatRv.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter is built on circlesList, which loadCirclesSuccess later changes before
        // notifying.
        circlesAdapter = new HomeCirclesNewAdapter(mContext, circlesList, "");
        chatRv.setAdapter(circlesAdapter);

        // Inflated with chatRv as parent only for layout params, then set as the adapter header,
        // so topic rows come after it in adapter positions.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_page_header, chatRv, false);
        loginPlanLl = headView.findViewById(R.id.login_plan_ll);
        loginLl = headView.findViewById(R.id.login_ll);
        bannerVipLl = headView.findViewById(R.id.banner_vip_ll);
        headerBannerVip = headView.findViewById(R.id.header_banner_vip);
        headerChatLl = headView.findViewById(R.id.header_chat_ll);
        housekeeperName = headView.findViewById(R.id.housekeeper_name);
        housekeeperInit = headView.findViewById(R.id.housekeeper_init);
        carName = headView.findViewById(R.id.car_name);
        carModel = headView.findViewById(R.id.car_model);
        llSelectBrand = headView.findViewById(R.id.llSelectBrand);
        bannerVipTv = headView.findViewById(R.id.banner_vip_tv);
        bannerVipRv = headView.findViewById(R.id.banner_vip_rv);
        noLoginRl = headView.findViewById(R.id.no_login_rl);
        housekeeperBadge = headView.findViewById(R.id.housekeeper_badge);
        housekeeperHead = headView.findViewById(R.id.housekeeper_head);
        carIv = headView.findViewById(R.id.car_iv);
        carVfl = headView.findViewById(R.id.car_vfl);
        chatMoreTv = headView.findViewById(R.id.chat_more_tv);
        headerCarfileLl = headView.findViewById(R.id.header_carfile_ll);

        loginPhone = headView.findViewById(R.id.login_phone_rl);
        loginSpaceView = headView.findViewById(R.id.login_space_view);
        loginFunctionRvInit = headView.findViewById(R.id.login_function_rv_init);
        loginFunctionRv = headView.findViewById(R.id.login_function_rv);
        // Once set, the header takes getHeaderLayoutCount positions ahead of the topics, which
        // loadCirclesSuccess adds when it computes insert positions.
        circlesAdapter.setHeaderView(headView);
        // These header views route to onClick(View) below, since they are not inside the view
        // ButterKnife bound.
        bannerVipLl.setOnClickListener(this);
        noLoginRl.setOnClickListener(this);
        loginPlanLl.setOnClickListener(this);
        chatMoreTv.setOnClickListener(this);
        housekeeperHead.setOnClickListener(this);
        housekeeperName.setOnClickListener(this);
        housekeeperInit.setOnClickListener(this);
        headerCarfileLl.setOnClickListener(this);
        llSelectBrand.setOnClickListener(this);
        loginPhone.setOnClickListener(this);

        // Four columns; the height formula in loadFunctionsSuccess assumes four items per row.
        rvFunction.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Nested scrolling is off so vertical drags that start on the grid are handled by the
        // outer list.
        rvFunction.setNestedScrollingEnabled(false);
        rvFunction.setFocusable(false);
        navigateAdapter = new MainNavigateAdapter(mActivity, R.layout.item_mainfunction, navigateList, 0);
        rvFunction.setAdapter(navigateAdapter);
        // A click for which C.antiShake.check returns true is dropped; otherwise the presenter
        // handles the tapped entry and the grid collapses. The strip's listener below does the
        // same.
        navigateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (C.antiShake.check(view.getId())) {
                    return;
                } else {
                    homePagePresenter.JumpNavigate(navigateList.get(position));
                    closeTransparentView();
                }

            }
        });

        // Same list as the grid, with a final adapter argument of 1 instead of 0.
        rvFunctionHorizontal.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvFunctionHorizontal.setNestedScrollingEnabled(false);
        rvFunctionHorizontal.setFocusable(false);
        navigateHorAdapter = new MainNavigateAdapter(mActivity, R.layout.item_mainfunction, navigateList, 1);
        rvFunctionHorizontal.setAdapter(navigateHorAdapter);
        navigateHorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (C.antiShake.check(view.getId())) {
                    return;
                } else {
                    homePagePresenter.JumpNavigate(navigateList.get(position));
                    closeTransparentView();
                }
            }
        });

        // Three columns with at most six entries keep the logged-in grid to two rows or fewer.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        loginFunctionRv.setLayoutManager(gridLayoutManager1);
        loginFunctionRv.setNestedScrollingEnabled(false);
        loginFunctionRv.setFocusable(false);
        loginNavigateAdapter = new MainLoginNavigateAdapter(mActivity, R.layout.item_login_mainfunction, loginNavigateList);
        loginFunctionRv.setAdapter(loginNavigateAdapter);
        // Unlike the two top listeners, a click here does not call closeTransparentView.
        loginNavigateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (C.antiShake.check(view.getId())) {
                    return;
                } else {
                    homePagePresenter.JumpNavigate(loginNavigateList.get(position));
                }
            }
        });

        // Banner cards scroll horizontally; loadBannersSuccess scrolls this list by whole card
        // widths to reach the weekday card.
        bannerVipRv.setLayoutManager(new NoVerticalScrollLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        vipAdapter = new MainVipAdapter(R.layout.item_home_vip, bannerDatas);
        bannerVipRv.setAdapter(vipAdapter);

        //视频距离当前屏幕的位置大小
        int startOffset2 = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 100 + 80);
        int endOffset2 = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 100 + 80);

        // The helper gets the video view id used in topic rows together with the band computed
        // above.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.home_circles_item_vedio, startOffset2, endOffset2);

        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItemPosition;
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The helper sees each state change first; then idle sets red bag status 1 and
                // dragging sets 2, while settling leaves the status as it is.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        redBagStatus = 1;
                        setRedBag();
                        break;
                    //滚动时关闭
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        redBagStatus = 2;
                        setRedBag();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll event so the checks below use the current visible
                // range.
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("HomeCirclesNewAdapter")
                            && (position < firstVisibleItemPosition || position > lastVisibleItemPosition)) {

                        //如果滑出去了上面和下面就是否，和今日头条一样
                        //是否全屏
                        if (!GSYVideoManager.isFullState(mActivity)) {
                            // The playing video is released and its row refreshed only outside
                            // full screen; a full-screen video keeps playing after its row scrolls
                            // off.
                            GSYVideoManager.releaseAllVideos();
                            // The position passed is the player's own play position, so only that
                            // row is redrawn after the release.
                            circlesAdapter.notifyItemChanged(position);
                        }

                    }
                }

                // The count argument is last minus first, e.g. 3 when rows 2 to 5 are visible; the
                // whole call is skipped while mFull is true.
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, lastVisibleItemPosition - firstVisibleItemPosition);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with onStop, which stops the flipper.
        if (carVfl != null && !carVfl.isFlipping()) {
            carVfl.startFlipping();
        }

        KLog.i("fragment onStart");

        // Reads the saved city switch on every start; refreshCity reloads banners and functions
        // only when it differs from city.
        refreshCity(SpProcessUtil.getInstance().getCitySwitch());

        // Re-checks login on every start so the header, sign state and VIP data follow a login or
        // logout made elsewhere.
        changeUI();


    }

    @Override
    public void onResume() {
        KLog.i("fragment onResume");

        // Page tracking for both analytics libraries is wrapped so any failure there is only
        // printed; onPause ends the same page name.
        try{
            StatService.onPageStart(mContext, "HomePageNewFragment");
            MobclickAgent.onPageStart("HomePageNewFragment");
        }catch ( Exception e ){
            e.printStackTrace();
        }

        super.onResume();
        // Resumes the shared video player paused in onPause.
        GSYVideoManager.onResume();
    }

    /**配置变化监听*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than landscape clears mFull.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    @Override
    public void onPause() {
        try{
            // Ends the page started in onResume, again with failures only printed.
            StatService.onPageEnd(mContext, "HomePageNewFragment");

            MobclickAgent.onPageEnd("HomePageNewFragment");
        }catch ( Exception e ){
            e.printStackTrace();
        }

        super.onPause();
        // Pauses the shared player; onResume resumes it.
        GSYVideoManager.onPause();

        KLog.i("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors onStart so the flipper animates only between onStart and onStop.
        if (carVfl != null && carVfl.isFlipping()) {
            carVfl.stopFlipping();
        }

        KLog.i("onStop");
    }

    //首页是否更新ui
    private void changeUI() {

        // Logged-in users get car, sign, location, tip and message requests; others get the
        // sign-up card and the unsigned GIF.
        LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
            @Override
            public void handleBySelfNoLogin() {
                try{
                    showNoLoginState();
                }catch ( Exception e ){
                    e.printStackTrace();
                }


            }

            @Override
            public void alreadyLogin() {
                // A null header view means the header was never built or the view is gone, so no
                // requests are made.
                if (noLoginRl == null) {
                    return;
                }

                KLog.i("alreadyLogin");

                // carUpdate ends in carInit, which chooses between the car card and the sign-up
                // card.
                carUpdate();

                homePagePresenter.getSignData();

                homePagePresenter.addLocation();
                homePagePresenter.getFlipperTips();

                homePagePresenter.getMsgNum();
            }

            private void showNoLoginState() {
                if (noLoginRl == null) {
                    return;
                }

                KLog.i("showNoLoginState");

                noLoginRl.setVisibility(View.VISIBLE);
                loginLl.setVisibility(View.GONE);
                rlSign.setVisibility(View.GONE);
                ivNoSign.setVisibility(View.VISIBLE);
                // Type 0 plays the unsigned GIF and stops the signed one.
                changeSignGif(0);

                // Passing null makes the flipper fall back to its single default tip.
                initStewardFlipper(null);
            }
        });

        // VIP identity is requested in both login states, keyed by the displayed city text.
        homePagePresenter.getVipIdentity(tvCity.getText().toString());

    }


    /**车辆更新*/
    private void carUpdate() {
        // All three outcomes run carInit, so the header reflects whatever car data is stored
        // locally even when the update fails.
        CarManageUtil.getCarUpdate(mContext, "", "", false, new CarManageUtil.CarManage2Listener() {
            @Override
            public void haveCar(boolean success) {
                carInit();
            }

            @Override
            public void noCar() {
                carInit();
            }

            @Override
            public void error() {
                carInit();
            }
        });
    }

    /**车辆初始化*/
    private void carInit() {
        // Presence of the "carNum" key decides the bound state; the other keys are read only in
        // that branch.
        carMap = NavigationUtil.getCarData(mContext);
        KLog.e(carMap.toString());

        if (carMap.containsKey("carNum")) {
            // The flag is set before the view check so it stays correct even when the views are
            // gone.
            isHaveCar = true;
            if (noLoginRl == null) {
                return;
            }

            noLoginRl.setVisibility(View.GONE);
            loginLl.setVisibility(View.VISIBLE);

            String managerName = SpProcessUtil.getInstance().getManagerName();
            if (!TextUtils.isEmpty(managerName)) {
                housekeeperName.setText(managerName);
            } else {
                // Fallback label used when no manager name is stored.
                housekeeperName.setText("管家");
            }

            GlideUtils.loadAvatar(mContext, SpProcessUtil.getInstance().getManagerAvatar(), housekeeperHead);

            KLog.e("登录后绑车了");
            carNum = carMap.get("carNum");
            carName.setText(carNum);
            // Without a brand name the model line is hidden and the select-brand entry is shown;
            // that entry opens CarBrandActivity, whose result leads to showSureBrand.
            if (Tools.isNull(carMap.get("brandName"))) {
                carModel.setVisibility(View.GONE);
                llSelectBrand.setVisibility(View.VISIBLE);
            } else {
                // Model text is the brand name, a space, then the "chexi" value.
                carModel.setText(carMap.get("brandName") + " " + carMap.get("chexi"));
                carModel.setVisibility(View.VISIBLE);
                llSelectBrand.setVisibility(View.GONE);
            }

            try {
                // Requests a 100×100 thumbnail of the stored image path, with ic_default_car_18 as
                // fallback; any exception here is printed.
                GlideUtils.loadCarBrand(mContext, AliCloudUtil.getThumbnail(C.picUrl + carMap.get("imgUrl"), 100, 100), carIv, R.drawable.ic_default_car_18);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KLog.e("登录后没有车了");
            isHaveCar = false;
            if (noLoginRl == null) {
                return;
            }

            noLoginRl.setVisibility(View.VISIBLE);
            loginLl.setVisibility(View.GONE);
            // The flipper is stopped along with hiding the car card.
            if (carVfl.isFlipping()) {
                carVfl.stopFlipping();
            }
        }


    }

    private void showManagerInfo() {
        // Called from loadStewardInfoSuccess; for logged-in users it refreshes the manager name
        // and avatar from local storage.
        if (housekeeperName == null) {
            return;
        }
        LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
            @Override
            public void handleBySelfNoLogin() {
                //ignore
            }

            @Override
            public void alreadyLogin() {
                //车保管家姓名
                String managerName = SpProcessUtil.getInstance().getManagerName();
                if (!TextUtils.isEmpty(managerName)) {
                    housekeeperName.setText(managerName);
                } else {
                    housekeeperName.setText("管家");
                }


                // An empty bound work number hides the car card and shows the sign-up card;
                // otherwise visibility stays as carInit left it.
                String workNumber = SpProcessUtil.getInstance().getBindWorkNumber();
                if (TextUtils.isEmpty(workNumber)) {
                    noLoginRl.setVisibility(View.VISIBLE);
                    loginLl.setVisibility(View.GONE);
                    KLog.e("没有管家信息");
                } else {
                    KLog.e("管家有信息了");
                }

                GlideUtils.loadAvatar(mContext, SpProcessUtil.getInstance().getManagerAvatar(), housekeeperHead);
            }
        });
    }

    /**初始化carFlipper内容*/
    private void initStewardFlipper(List<String> list) {
        // Rebuilds the tip flipper from scratch; a null or empty list results in one default tip.
        if (carVfl != null) {
            // Old children are removed and flipping stopped first, otherwise a second call would
            // append its tips after the earlier ones.
            carVfl.removeAllViews();

            if (carVfl.isFlipping()) {
                carVfl.stopFlipping();
            }

            // Clearing here means velTipLists holds only the tips of this call.
            if (velTipLists != null && velTipLists.size() > 0) {
                velTipLists.clear();
            }

            if (list != null && list.size() != 0) {
                velTipLists.addAll(list);
            } else {
                velTipLists.add("您的车辆保障计划已生成，点击查看。");
            }

            // Animations and auto-flipping are set only for two or more tips; a single tip stays
            // still.
            if (velTipLists.size() > 1) {
                carVfl.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in));
                carVfl.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                        R.anim.slide_up_out));
                //开始滚动
                carVfl.startFlipping();
            }

            try {
                for (int i = 0; i < velTipLists.size(); i++) {
                    final String tip = velTipLists.get(i);
                    TextView view = new TextView(mContext);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_26));
                    view.setSingleLine(true);
                    view.setIncludeFontPadding(false);
                    view.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    view.setText(Tools.setNumColor(tip));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(params);
                    view.setGravity(Gravity.CENTER_VERTICAL);
                    carVfl.addView(view, params);

                    // Tapping any tip requires login, then opens the vehicle service page.
                    view.setOnClickListener(v -> LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                        @Override
                        public void alreadyLogin() {
                            NavigationUtil.jumpVehicleService(mContext);
                        }
                    }));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**刷新城市*/
    private void refreshCity(String newCity) {
        // city is assigned before the view check, so a call that returns early still records the
        // new value.
        KLog.i("老城市：" + city + "  新城市" + newCity);
        if (!newCity.equals(city)) {
            city = newCity;

            if (tvCity == null) {
                return;
            }

            // Province comes from the saved switch that initAddress writes next to the city.
            province = SpProcessUtil.getInstance().getProvinceSwitch();
            tvCity.setText(city);

            // Saved as "currentCity" from the displayed text.
            MySharedData.sharedata_WriteString(mContext, "currentCity", tvCity.getText().toString());

            // Same banner request as initAddress and onRefresh, now for the new area.
            homePagePresenter.getBannerDatas("A2", province, city, false);

            // Called once with false and once with true; loadFunctionsSuccess fills the strip when
            // its flag is false and the logged-in grid when true.
            homePagePresenter.getFunctions(city, false);
            homePagePresenter.getFunctions(city, true);
        }
    }

    /**下拉刷新逻辑*/
    private void initRefreshLayout(View view) {
        // 185dp in pixels; onTwoLevel subtracts it from the pull distance to get the car's travel.
        float maxPullHeight = UICalcUtil.dip2px(185);
        View secondfloor = view.findViewById(R.id.rl_secondfloor);
        TwoLevelHeader header = (TwoLevelHeader) view.findViewById(R.id.header);
        homeSrf.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The second floor's translation is the pull minus its own height, capped at the
                // layout height minus that height; e.g. floor 600px, pull 250px, layout 1800px
                // gives min(−350, 1200) = −350.
                offset = Math.min(offset - secondfloor.getHeight(), homeSrf.getLayout().getHeight() - secondfloor.getHeight());
                //下拉的百分比的逻辑
                if (homeSrf != null) {
                    secondfloor.setTranslationY(offset);
                }
                // Only a positive stored value is replaced, so once zero or less is stored it
                // stays.
                if (startOffset > 0) {
                    startOffset = offset;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads banners and topic page zero; finishRefresh(2200) closes the
                // header after 2.2s, while loadCirclesSuccess can close it sooner.
                homePagePresenter.getBannerDatas("A2", province, city, false);

                showEnd = false;
                pageSize = 0;
                homePagePresenter.getTopicList(pageSize);
                refreshLayout.finishRefresh(2200);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A next page is requested only while showEnd is false; otherwise the footer is
                // closed and a last-page toast shown.
                if (!showEnd) {
                    pageSize++;
                    homePagePresenter.getTopicList(pageSize);
                } else {
                    finishRefresh();
                    MyToast.show("已经是最后一页了");
                }

            }
        });
        // Lets the user close the second floor by pushing it back up.
        header.setEnablePullToCloseTwoLevel(true);
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            // Opening the second floor slides the car image for 800ms, opens DriveActivity behind
            // a login check after 1s, then 400ms later resets the image and blank layer and closes
            // the floor; returning true lets the header enter the second floor.
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                if (ivCar != null) {
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivCar.getLayoutParams();
                    // The start margin is read once so every frame offsets from it rather than
                    // from the previous frame.
                    int startBottomMargin = lp1.bottomMargin;

                    // The fraction runs from 0 to 1 over 800ms; the listener added after start
                    // still receives the following frames.
                    ValueAnimator va = ValueAnimator.ofFloat(0, 1).setDuration(800);
                    va.start();

                    // travel is the distance the car image animates over, based on the last recorded
                    // pull offset plus the image's starting bottom margin, minus the 185dp limit.
                    // Example: startOffset 300, margin 20, limit 555px gives |320| - 555 = -235.
                    int travel = Math.abs(startOffset + startBottomMargin) - (int) maxPullHeight;
                    //主要改这个参数，考虑到刷新过程中的拉动效果
                    va.addUpdateListener(animation1 -> {
                        final float currentValue = animation1.getAnimatedFraction();
                        // The margin is start + (travel × fraction + 30) × 0.23; with travel −235
                        // and start 20 the last frame gives (−235 + 30) × 0.23 = −47.15, cast to
                        // −47, so the margin ends at −27.
                        double animatedTravel = travel * currentValue + 30.0F;
                        UICalcUtil.setBottomMarginRl(ivCar, (startBottomMargin + (int) (animatedTravel * 0.23)));
                    });

                    // The blank layer stays hidden until the reset 1.4s after opening.
                    flBlank.setAlpha(0);
                }

                // The 1s delay lets the 800ms slide finish before DriveActivity opens.
                refreshLayout.getLayout().postDelayed(() -> {
                    LoginSkipUtil.checkLoginJump2Login(mContext, () -> {
                        Intent intent4 = new Intent(mContext, DriveActivity.class);
                        mContext.startActivity(intent4);
                    });

                    try {
                        // Fade transition for DriveActivity; a failure such as a null activity is
                        // only logged.
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } catch (Exception e) {
                        KLog.e("首页开车赚钱动画" + e.getMessage());
                    }

                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ivCar != null) {
                                // Alpha and margin are reset only while ivCar is bound, but the
                                // floor closes either way.
                                flBlank.setAlpha(1);
                                UICalcUtil.setBottomMarginRl(ivCar, 0);
                            }
                            header.finishTwoLevel();
                        }
                    }, 400);
                }, 1000);

                return true;
            }
        });
    }

    /**初始化城市信息*/
    private void initAddress() {
        // Reads the last saved city and province; each gets a default when empty.
        city = MySharedData.sharedata_ReadString(mContext, "city");
        province = MySharedData.sharedata_ReadString(mContext, "province");
        if (StringUtils.isEmpty(province)) {
            province = "河南";
        }

        if (!TextUtils.isEmpty(city)) {
            // Drops the last character of the saved city, e.g. a four-character name keeps its
            // first three.
            city = city.substring(0, city.length() - 1);
        } else {
            city = "郑州";
        }

        // The city is shown only if the province contains one of the two listed names and the
        // trimmed city has at least two characters; otherwise the default is displayed while city
        // keeps the trimmed value.
        if ((province.contains("河南") || province.contains("北京")) && city.length() > 1) {
            tvCity.setText(city);
        } else {
            tvCity.setText("郑州");
        }

        // VIP price uses the displayed text, which can differ from city.
        homePagePresenter.getVipPrice(tvCity.getText().toString());

        // Saving city here makes the first onStart's refreshCity see no change, so these initial
        // loads are not repeated there.
        SpProcessUtil.getInstance().saveCitySwitch(city);
        SpProcessUtil.getInstance().saveProvinceSwitch(province);

        SPUtilsYC.saveProvince(province);

        // Initial loads: function images, both function sets, banners and topic page 0, then
        // credit points and driver data.
        homePagePresenter.getFunctionImages();
        homePagePresenter.getFunctions(city, false);
        //登录后加载信息
        homePagePresenter.getFunctions(city, true);
        homePagePresenter.getBannerDatas("A2", province, city, false);
        homePagePresenter.getTopicList(pageSize);

        homePagePresenter.addLoginCreditPoint();
        homePagePresenter.uploadDriverData();

    }

    /**
     * true starts each stopped GIF and sets loop count 0, which the GIF library treats as looping
     * forever; false stops any that are playing. A drawable that is not a GifDrawable fails the
     * cast.
     */
    private void playPauseGif(boolean isShow) {
        if (isShow) {
            if (ivNoSign != null) {
                GifDrawable gifDrawable = (GifDrawable) ivNoSign.getDrawable();
                if (gifDrawable != null && !gifDrawable.isPlaying()) {
                    // 开始播放
                    gifDrawable.start();
                    gifDrawable.setLoopCount(0);
                }
            }

            if (ivSign != null) {
                GifDrawable ivSignGifDrawable = (GifDrawable) ivSign.getDrawable();
                if (ivSignGifDrawable != null && !ivSignGifDrawable.isPlaying()) {
                    // 开始播放
                    ivSignGifDrawable.start();
                    ivSignGifDrawable.setLoopCount(0);
                }
            }


        } else {
            if (ivNoSign != null) {

                GifDrawable gifDrawable = (GifDrawable) ivNoSign.getDrawable();
                if (gifDrawable != null && gifDrawable.isPlaying()) {
                    gifDrawable.stop();
                }
            }

            if (ivSign != null) {
                GifDrawable ivSignGifDrawable = (GifDrawable) ivSign.getDrawable();
                if (ivSignGifDrawable != null && ivSignGifDrawable.isPlaying()) {
                    ivSignGifDrawable.stop();
                }
            }


        }
    }

    /*******************
     * 接口回调
     * *******************/

    //轮播卡
    @Override
    public void loadBannersSuccess(String resultCommon, List<AdvertisementData.ActivitysBean> datas, String msg) {
        // A null header means the view is not built or is gone, so the data is dropped.
        if (headerBannerVip == null) {
            return;
        }

        headerBannerVip.setVisibility(View.VISIBLE);

        // Old cards are cleared and notified before the new set is added and notified again.
        if (bannerDatas != null && bannerDatas.size() > 0) {
            bannerDatas.clear();
            vipAdapter.notifyDataSetChanged();
        }

        bannerDatas.addAll(datas);
        vipAdapter.notifyDataSetChanged();

        // Each card's getAdClickCount value is compared as a string with the weekday text from
        // Tools.getWeekDay.
        String week = Tools.getWeekDay();

        try {
            // Runs once per fragment instance; each matching card index posts its own scroll, and
            // isScroll then blocks later loads.
            if (!isScroll) {
                for (int i = 0; i < bannerDatas.size(); i++) {
                    if (week.equals(bannerDatas.get(i).getAdClickCount())) {
                        final int tag = i;

                        isScroll = true;
                        // Posted 10ms later so the scroll runs after the notify above rather than
                        // inside it.
                        bannerVipRv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Scrolls by index × 279dp; e.g. index 2 at density 3 gives 2
                                    // × 837 = 1674px.
                                    bannerVipRv.scrollBy(Tools.dp2px(mContext, 279.0) * tag, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 10);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadVipNewerGiftError(String msg) {
    }

    @Override
    public void loadVipNewerGiftSuccess(String type, String data) {
    }


    //签到状态
    @Override
    public void getSignData(String status, String balance) {
        // The balance is kept even when the views are gone, so updateSignData can show it later.
        coinBalance = balance;
        if (rlSign == null) {
            return;
        }
        // Logged-out users see 0 and the unsigned GIF whatever the status.
        LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
            @Override
            public void handleBySelfNoLogin() {
                if (tvSign != null) {
                    tvSign.setText("0");

                    rlSign.setVisibility(View.GONE);
                    ivNoSign.setVisibility(View.VISIBLE);
                    changeSignGif(0);
                }
            }

            @Override
            public void alreadyLogin() {
                if (tvSign == null) {
                    return;
                }

                // Any non-empty status other than "0" counts as signed and shows the balance with
                // the signed GIF; empty or "0" shows 0 with the unsigned GIF.
                if (!TextUtils.isEmpty(status) && !"0".equals(status)) {
                    tvSign.setText(coinBalance);

                    rlSign.setVisibility(View.VISIBLE);
                    ivNoSign.setVisibility(View.GONE);
                    changeSignGif(1);
                } else {
                    tvSign.setText("0");

                    rlSign.setVisibility(View.GONE);
                    ivNoSign.setVisibility(View.VISIBLE);
                    changeSignGif(0);
                }
            }
        });
    }

    @Override
    public void updateSignData(String result, String content, String balance, String serialNumber, String singnDay) {
        if (tvSign == null) {
            return;
        }

        // Shows the sign-in result dialog with the passed content, balance, serial number and day
        // values, then switches the bar to the signed state.
        SignInDialog signInDialog = new SignInDialog(mContext);
        signInDialog.setData(content, balance, serialNumber, singnDay);
        signInDialog.show();

        // Uses coinBalance from the last getSignData call, not the balance argument passed here.
        tvSign.setText(coinBalance);

        rlSign.setVisibility(View.VISIBLE);
        ivNoSign.setVisibility(View.GONE);
        changeSignGif(1);
    }

    //车保管家提示信息
    @Override
    public void loadStewardInfoSuccess() {
        // The callback carries no data; showManagerInfo reads the manager details from local
        // storage.
        showManagerInfo();
    }

    //车保管家提示信息
    @Override
    public void loadFlipperInfoSuccess(List<String> data) {
        // A null list leaves the current tips; an empty list is passed on and becomes the default
        // tip.
        if (data != null) {
            // Checked after the null test, ahead of the TextView creation in initStewardFlipper.
            if (mContext == null) {
                return;
            }

            initStewardFlipper(data);
        }
    }

    @Override
    public void loadFlipperInfoError(String result) {
        // initStewardFlipper clears the list again, then shows the default tip.
        if (velTipLists != null && velTipLists.size() > 0) {
            velTipLists.clear();
        }
        initStewardFlipper(null);
    }

    //是否是vip
    @Override
    public void loadVipSuccess(String result) {
        if (bannerVipLl == null) {
            return;
        }

        // The status text is shown as received; only its leading text decides isVip.
        bannerVipLl.setVisibility(View.VISIBLE);
        bannerVipTv.setText(result);

        // Identity and VIP id are re-read here for the icon_chai click.
        identity = SpProcessUtil.getInstance().getIdentity();
        vipId = SpProcessUtil.getInstance().getVipId();

        if (result.startsWith("已开通")) {
            isVip = true;
        } else {
            isVip = false;
        }
    }

    @Override
    public void loadCirclesSuccess(List<HomeCirclesEntity> dataArr) {
        // The spinner or footer is closed first, so it ends even when the header view is gone.
        finishRefresh();
        if (bannerVipLl == null) {
            return;
        }

        // Page zero replaces the list: old rows are cleared and notified before new ones are
        // inserted.
        if (pageSize == 0) {
            circlesList.clear();
            circlesAdapter.notifyDataSetChanged();
        }

        // A null or empty page marks the end; onLoadMore then stops requesting until a refresh
        // clears showEnd.
        if (dataArr == null || dataArr.size() == 0) {
            showEnd = true;
        }

        if (dataArr != null && dataArr.size() > 0) {
            int positionStart = circlesList.size();
            circlesList.addAll(dataArr);
            // Inserts are offset by the header count; e.g. 10 rows, 1 header and 5 new rows insert
            // at position 11 for 5 items.
            circlesAdapter.notifyItemRangeInserted(positionStart + circlesAdapter.getHeaderLayoutCount(), dataArr.size());
        }

        // The topic section header shows only when at least one row exists.
        if (circlesList.size() > 0) {
            headerChatLl.setVisibility(View.VISIBLE);
        } else {
            headerChatLl.setVisibility(View.GONE);
        }

    }
    private void finishRefresh() {
        // Both states are checked, so whichever of refresh or load-more is running is ended.
        if (homeSrf != null && homeSrf.getState() == RefreshState.Refreshing) {
            homeSrf.finishRefresh(true);
        }
        if (homeSrf != null && homeSrf.getState() == RefreshState.Loading) {
            homeSrf.finishLoadMore(true);
        }
    }
    @Override
    public void loadCirclesError(String msg) {
        finishRefresh();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void loadFunctionsSuccess(List<MainNavigateListEntiny> data, boolean haveCar) {
        // true fills the logged-in grid, false the top navigation.
        if (haveCar) {
            if (loginFunctionRv == null) {
                return;
            }

            loginFunctionRvInit.setVisibility(View.VISIBLE);
            loginFunctionRv.setVisibility(View.VISIBLE);

            // The grid list is cleared first, so an empty result hides the grid with no rows left
            // in it.
            loginNavigateList.clear();

            if (data.size() == 0) {
                loginFunctionRvInit.setVisibility(View.GONE);
                loginFunctionRv.setVisibility(View.GONE);
            } else if (data.size() > 6) {
                // Longer results are cut to their first six entries.
                loginNavigateList.addAll(data.subList(0, 6));
            } else {
                loginNavigateList.addAll(data);
            }
            loginNavigateAdapter.notifyDataSetChanged();

            LoginSkipUtil.checkLoginHandleBySelf(getView().getContext(), new LoginSkipUtil.LoginCheckListener2() {
                @Override
                public void handleBySelfNoLogin() {
                    //ignore
                }

                @Override
                public void alreadyLogin() {

                }
            });

        } else {
            if (rvFunction == null) {
                return;
            }

            // Both adapters are notified right after clearing, then again once the new data is
            // added.
            if (navigateList.size() > 0) {
                navigateList.clear();
                navigateHorAdapter.notifyDataSetChanged();
                navigateAdapter.notifyDataSetChanged();
            }

            // Each top navigation load resets to the collapsed state: strip shown, grid and
            // overlay hidden.
            isShowVertical = false;

            navigateList.addAll(data);

            // Rows are items/4 rounded up; 9 items give 2 full rows plus 1 partial, so the grid is
            // 3 × 44dp = 132dp tall, while 8 items give 2 rows.
            int partialRow = data.size() % 4;
            if (partialRow > 0) {
                partialRow = 1;
            } else {
                partialRow = 0;
            }

            funcLayoutParams.height = Tools.dp2px(mContext, 44.0) * (data.size() / 4 + partialRow);
            rvFunction.setLayoutParams(funcLayoutParams);

            rvFunctionHorizontal.setVisibility(View.VISIBLE);
            FunctionVerticalLl.setVisibility(View.GONE);
            transparentView.setVisibility(View.GONE);

            navigateHorAdapter.notifyDataSetChanged();
            navigateAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadFunctionsError(List<MainNavigateListEntiny> data, boolean haveCar) {
        // Only the logged-in grid reacts to errors, by hiding; the top navigation keeps its
        // previous items.
        if (haveCar) {
            if (loginFunctionRv == null) {
                return;
            }
            loginFunctionRvInit.setVisibility(View.GONE);
            loginFunctionRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadTopBg(String picUrl, String skinUrl, String urlType) {
        // Hides the placeholder image and text, makes the bar transparent and shows the loaded
        // image behind it.
        homeInitIv.setVisibility(View.INVISIBLE);
        homeInitTv.setVisibility(View.INVISIBLE);
        home_top_ll.setBackgroundColor(Color.parseColor("#00000000"));

        // banner_default_180 is passed as the fallback drawable.
        GlideUtils.loadCustom(mContext, picUrl, home_top_bg, R.drawable.banner_default_180);
        home_top_bg.setVisibility(View.VISIBLE);

        // Only urlType "0" or "1" sets a click listener: "0" passes skinUrl as the second
        // jumpNavigate argument, "1" as the third.
        if ("0".equals(urlType) || "1".equals(urlType)) {
            home_top_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(urlType)) {
                        NavigationUtil.jumpNavigate(mContext, skinUrl, "0");
                    } else {
                        NavigationUtil.jumpNavigate(mContext, "", skinUrl);
                    }
                }
            });
        }
    }

    private void showSureBrand(String name, String uid) {
        // The content view is set after show(), since the dialog installs its own content when
        // first shown.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.df_sure_car_brand_dialog_init, null);
        TextView tvContent = view1.findViewById(R.id.tvContent);
        tvContent.setText(name);

        dialog.show();
        dialog.getWindow().setContentView(view1);
        // Confirm binds the car with uid as the brand id and dismisses; cancel and close only
        // dismiss.
        view1.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            vehiclebaseinfobind(uid);
            dialog.dismiss();
        });
        view1.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        view1.findViewById(R.id.ivClose).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /** 同步车辆信息*/
    private void vehiclebaseinfobind(String carBarnd) {
        // Builds the car bind request from carNum, carMap and stored values; on success it stores
        // the default bound car and reloads the car card.
        String vehiclebaseinfobind = C.vehiclebaseinfobind;
        Map<String, String> vehiclebaseinfobindMap = new HashMap<>();
        // Plates longer than seven characters send "52", others "02"; e.g. an eight-character
        // plate gives "52".
        if (carNum.toLowerCase().length() > 7) {
            vehiclebaseinfobindMap.put("hpzl", "52");
        } else {
            vehiclebaseinfobindMap.put("hpzl", "02");
        }
        vehiclebaseinfobindMap.put("hphm", carNum.toUpperCase());
        // carMap must already be filled by carInit; the engine and "clsbh" values are upper-cased.
        vehiclebaseinfobindMap.put("engineNumber", carMap.get("engineNumber").toUpperCase());
        vehiclebaseinfobindMap.put("clsbh", carMap.get("clsbh").toUpperCase());
        vehiclebaseinfobindMap.put("brand", carBarnd);
        vehiclebaseinfobindMap.put("cancle", "2");
        vehiclebaseinfobindMap.put("cardid", MySharedData.sharedata_ReadString(mContext, "cardid"));
        vehiclebaseinfobindMap.put("nowCity", MySharedData.sharedata_ReadString(mContext, "city"));
        vehiclebaseinfobindMap.put("driveKm", "");
        vehiclebaseinfobindMap.put("regDate", carMap.get("regDate"));
        vehiclebaseinfobindMap.put("startDate", "");
        vehiclebaseinfobindMap.put("bsxlx", "");
        vehiclebaseinfobindMap.put("csys", "");
        vehiclebaseinfobindMap.put("gmjg", "");

        // vehBindId is sent only when it is stored and non-empty.
        if (!TextUtils.isEmpty(carMap.get("vehBindId"))) {
            vehiclebaseinfobindMap.put("vehBindId", carMap.get("vehBindId"));
        }

        vehiclebaseinfobindMap.put("dataSource", "专场审车订单");

        MyHttpRequest.getDefault().postRequestCompat(this, vehiclebaseinfobind, vehiclebaseinfobindMap, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                // A false isSuccess shows the server message; a response without vehbindinfo
                // leaves local data unchanged.
                if (jsonObject.getBoolean("isSuccess")) {
                    JSONObject infoObject = jsonObject.getJSONObject("resultData");
                    if (infoObject.has("vehbindinfo")) {
                        //绑车成功后，判断是否有车主车辆，并写入本地
                        MySharedData.sharedata_WriteString(mContext, "defaultBindId", "");
                        MySharedData.sharedata_WriteString(mContext, "defaultCar", "");

                        String vehbindinfo = infoObject.getString("vehbindinfo");
                        if (!TextUtils.isEmpty(vehbindinfo) && !"null".equals(vehbindinfo)) {
                            JSONArray jsonArray = infoObject.getJSONArray("vehbindinfo");
                            if (jsonArray.length() > 0) {
                                boolean isExistDefault = false;
                                // An entry with isDefaultBind "1" becomes the default, the last
                                // one winning if several match; without any, the first entry is
                                // used.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    if (jsonObject1.has("isDefaultBind") && jsonObject1.getString("isDefaultBind").equals("1")) {
                                        MySharedData.sharedata_WriteString(mContext, "defaultBindId", jsonObject1.getString("bindId"));
                                        MySharedData.sharedata_WriteString(mContext, "defaultCar", jsonObject1.toString());
                                        isExistDefault = true;
                                    }
                                }

                                if (!isExistDefault) {
                                    MySharedData.sharedata_WriteString(mContext, "defaultBindId", jsonArray.getJSONObject(0).getString("bindId"));
                                    MySharedData.sharedata_WriteString(mContext, "defaultCar", jsonArray.getJSONObject(0).toString());
                                }

                            }
                        }

                        //数据库信息更新
                        UserInfoService.getInstance(mContext).upUserInfo("vehbindinfo", infoObject.getString("vehbindinfo"));
                        // The raw vehbindinfo string goes to both the user database and shared
                        // data before carUpdate refreshes the header.
                        MySharedData.sharedata_WriteString(mContext, "vehbindinfo", infoObject.getString("vehbindinfo"));
                        MyToast.show("绑定成功");

                        carUpdate();
                    }
                } else {
                    MyToast.show(jsonObject.getString("message"));
                }

            }

            @Override
            public void onError(String error) {

                // Any transport error shows the same generic toast.
                MyToast.show("服务器正在打盹");
            }
        });
    }

    /**
     * Collapses the grid: strip visible again, grid and overlay hidden, flag cleared.
     */
    private void closeTransparentView() {
        isShowVertical = false;

        rvFunctionHorizontal.setVisibility(View.VISIBLE);
        FunctionVerticalLl.setVisibility(View.GONE);
        transparentView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unbinds views, unregisters from EventBus to match onCreateView, releases all videos,
        // then recycles the sign GIFs that are not yet recycled.
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }

        EventBus.getDefault().unregister(this);

        GSYVideoManager.releaseAllVideos();

        if (ivNoSign != null) {
            GifDrawable gifDrawable = (GifDrawable) ivNoSign.getDrawable();
            if (!gifDrawable.isRecycled()) {
                gifDrawable.recycle();
            }
        }

        if (ivSign != null) {
            GifDrawable ivSignGifDrawable = (GifDrawable) ivSign.getDrawable();
            if (!ivSignGifDrawable.isRecycled()) {
                ivSignGifDrawable.recycle();
            }
        }

    }

    private void setRedBag() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent event) {
        // Login events restart the GIFs; success re-runs onStart and reloads driver data and
        // credit points, failure resets "isReceive" to "0".
        playPauseGif(true);
        if (event.loginSuccess) {
            KLog.e("loginevent");
            // Calling onStart directly reuses its flipper, city and login refresh steps.
            onStart();
            homePagePresenter.uploadDriverData();
            homePagePresenter.addLoginCreditPoint();
        } else {
            MySharedData.sharedata_WriteString(AppUtil.getApp(), "isReceive", "0");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent event) {
        // Events carrying a map are ignored; others are matched on their message, "updateSign"
        // reloading sign state and "dismissSmallRed" setting red bag status 3.
        if (event.getMap() != null) {
        } else {
            String message = event.getMessage();

            if (message.equals("updateSign")) {
                homePagePresenter.getSignData();
            } else if ( message.equals("dismissSmallRed") ){
                redBagStatus = 3;
                setRedBag();
            }
        }
    }

    /**
     * 滚动到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(ScrollEvent event) {
        // Only type 1 scrolls; position 0 is the header, so the list returns to its top.
        if (event.getType() == 1) {
            new RecyclerViewScrollUtils().smoothMoveToPosition(chatRv, 0);
        }
    }



    /*******************
     * 点击事件
     * 实现：View.OnClickListener
     * *******************/

    @OnClick({R.id.iv_no_sign, R.id.transparent_view, R.id.rl_sign, R.id.iv_sign, R.id.rl_city,
            R.id.rv_function_vertical_arrow, R.id.rv_function_arrow})
    public void onViewClicked(View view) {
        // Handles the bound top-bar and grid views; the banner_vip_ll and chat_more_tv cases match
        // those in onClick below.
        switch (view.getId()) {
            case R.id.banner_vip_ll:
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> JumpToPageH5.jump2Normal(getActivity(), C.singleVipCenter));
                break;
            case R.id.iv_no_sign:
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> {
                    homePagePresenter.signIn();
                });

                break;
            case R.id.rl_city:
                // The picker answers through onActivityResult with REQCODE_CHOOSE_CITY; a tracking
                // event with the current city is sent and the grid collapses.
                Intent intent = new Intent(mContext, CityChoiceActivity.class);
                intent.putExtra("type", "homefragment");
                startActivityForResult(intent, REQCODE_CHOOSE_CITY);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("city", city);
                map1.put("eventName", "10266");
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, map1);

                closeTransparentView();
                break;
            case R.id.rl_sign:
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> JumpToPageH5.jump2Normal(mContext, C.myIntegral));
                break;
            case R.id.rv_function_arrow:
                try {
                    // Both arrow cases do nothing while navigateList is empty.
                    if (navigateList.size() == 0) {
                        return;
                    }
                    isShowVertical = true;

                    // INVISIBLE keeps the strip's space so the layout does not shift while the
                    // grid is open.
                    rvFunctionHorizontal.setVisibility(View.INVISIBLE);
                    FunctionVerticalLl.setVisibility(View.VISIBLE);
                    transparentView.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rv_function_vertical_arrow:
                try {
                    if (navigateList.size() == 0) {
                        return;
                    }
                    closeTransparentView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.transparent_view:
                closeTransparentView();

                break;
            case R.id.chat_more_tv:
                TopicsListActivity.enter(mContext, TopicsListActivity.TYPE_BROWSE);

                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_city, R.id.iv_drive, R.id.icon_chai, R.id.fl_search, R.id.rl_credit})
    public void clickV(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // Forwards to the rl_city case with the bound rlCity view, so both city views act
                // the same.
                onViewClicked(rlCity);
                break;
            case R.id.iv_drive:
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> startActivity(new Intent(mContext, DriveActivity.class)));
                break;
            case R.id.icon_chai:
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        // An empty identity opens the buy page with source C007; otherwise the VIP
                        // bag page gets vipId appended.
                        if (TextUtils.isEmpty(identity)) {
                            toBuyVip("source=C007");
                        } else {
                            JumpToPageH5.jump2Normal(mContext, C.vipBag + "vipId=" + vipId);
                        }
                    }
                });
                break;
            case R.id.fl_search:
                startActivity(new Intent(mContext, MallSearchActivity.class));
                break;
            case R.id.rl_credit:
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> toBuyVip("source=C005"));
                break;
            default:
                break;
        }
    }

    /** 购买会员页，source 标明入口 */
    void toBuyVip(String source) {
        // The source text is appended straight after C.buyVip, e.g. "source=C005" for the credit
        // entry.
        JumpToPageH5.jump2Normal(mContext, C.buyVip + source);
    }

    @Override
    public void initImmersionBar() {
        // Skipped while detached; otherwise sets the transparent status bar with dark text that
        // initView pads the top bar for.
        if (getActivity() == null) {
            return;
        }

        //设置共同沉浸式样式
        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.title_bar_txt)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * Type 0 plays the unsigned GIF and stops the signed one, type 1 does the reverse, and any
     * other value changes nothing.
     */
    private void changeSignGif(int type) {
        if (ivNoSign != null) {
            GifDrawable gifDrawableNO = (GifDrawable) ivNoSign.getDrawable();
            GifDrawable gifDrawable = (GifDrawable) ivSign.getDrawable();

            if (gifDrawableNO != null) {
                if (type == 0) {
                    if (!gifDrawableNO.isPlaying()) {
                        gifDrawableNO.start();
                        gifDrawableNO.setLoopCount(0);
                    }

                    if (gifDrawable.isPlaying()) {
                        gifDrawable.stop();
                    }
                }

                if (type == 1) {
                    if (!gifDrawable.isPlaying()) {
                        gifDrawable.start();
                        gifDrawable.setLoopCount(0);
                    }

                    if (gifDrawableNO.isPlaying()) {
                        gifDrawableNO.stop();
                    }
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A brand result opens showSureBrand with "name1 name3" as text and "carBrand" as id; the
        // city branch reads nothing, and onStart's refreshCity compares the saved city switch with
        // city.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQCODE_CHOOSE_CITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    if (data.hasExtra("city")) {
                    }
                }
            }
        } else if (requestCode == REQCODE_CHOOSE_BRAND) {
            if (resultCode == Activity.RESULT_OK) {
                showSureBrand(data.getStringExtra("name1") + " " +  data.getExtras().getString("name3"), data.getExtras().getString("carBrand"));
            }
        }
    }

    /**
     * 管家头部按钮点击事件
     */
    @Override
    public void onClick(View view) {
        // Clicks from the hand-inflated header views; the three manager views all open the manager
        // chat.
        switch (view.getId()) {
            case R.id.housekeeper_name:
            case R.id.housekeeper_init:
            case R.id.housekeeper_head:
                BannerUtil.goToStewardIndexChat(mContext);

                break;

            //跳转没有车/没有管家引导页
            case R.id.no_login_rl:
                // After login, an empty bound work number opens Boot1Activity, with type 1 when a
                // car is bound; otherwise a managerFlag of "true" selects Boot2Activity and any
                // other value Boot1Activity.
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent;
                        String workNumber = SpProcessUtil.getInstance().getBindWorkNumber();
                        if (TextUtils.isEmpty(workNumber)) {
                            //没有管家
                            intent = new Intent(mContext, Boot1Activity.class);
                            if (isHaveCar) {
                                intent.putExtra("type", 1);
                            }
                        } else {
                            if ("true".equals(MySharedData.sharedata_ReadString(mContext, Constants.managerFlag))) {
                                //有管家，绑定过车
                                intent = new Intent(mContext, Boot2Activity.class);
                            } else {
                                //有管家，没绑定车
                                intent = new Intent(mContext, Boot1Activity.class);
                            }
                        }

                        mContext.startActivity(intent);
                    }
                });
                break;
            case R.id.llSelectBrand:
                // Starts the brand flow: result to onActivityResult, then showSureBrand,
                // vehiclebaseinfobind and finally carUpdate.
                startActivityForResult(new Intent(mContext, CarBrandActivity.class), REQCODE_CHOOSE_BRAND);
                break;
            case R.id.header_carfile_ll:
            case R.id.login_plan_ll:
                NavigationUtil.jumpVehicleService(getActivity());
                break;

            case R.id.banner_vip_ll:
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> JumpToPageH5.jump2Normal(getActivity(), C.singleVipCenter));
                break;

            case R.id.chat_more_tv:
                TopicsListActivity.enter(mContext, TopicsListActivity.TYPE_BROWSE);
                break;

            case R.id.login_phone_rl:

                NavigationUtil.toCallPhone(mContext, "4001234567");
                break;

            default:
                break;
        }
    }

}
