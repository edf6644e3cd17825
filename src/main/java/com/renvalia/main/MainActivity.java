/*
 * Runs the app's main screen, a five-tab bottom bar over one fragment container. Taps, incoming
 * intents and EventBus events all go through change(), which records the tab index in type, swaps
 * fragments in a single hide-all-then-show transaction, and marks the matching tab views selected.
 * onCreate and initView bind views, register for events, start push and analytics SDKs on a
 * background pool, schedule a delayed permission and file task, load tab icons (built-in or a
 * downloaded skin) and check for updates. switchBottomStatus shows or hides the bar together with
 * the container's bottom margin, and onDestroy releases what startup created.
 */
package com.renvalia.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.igexin.sdk.PushManager;
import com.kf5.sdk.system.utils.AppUtils;
import com.microquation.linkedme.android.LinkedME;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.renvalia.R;
import com.renvalia.center.ui.message.SystemMessageFragment;
import com.renvalia.connect.C;
import com.renvalia.main.event.Home2MainTabEvent;
import com.renvalia.main.event.LoginEvent;
import com.renvalia.main.event.MainSwitchCircleEvent;
import com.renvalia.main.mall.MallHomeFragment;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.main.util.InstallLocalApk;
import com.renvalia.main.util.UpdataInfo;
import com.renvalia.mvp.presenter.MainPresenter;
import com.renvalia.mvp.view.IMainView;
import com.renvalia.publics.CheckVersion;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.FileUtil;
import com.renvalia.publics.ImageCache;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.ScrollEvent;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.dialogCreate.ForceUpdateDialogImpl;
import com.renvalia.publics.dialogCreate.IDownloadListener;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.getui.BindGeTuiUtil;
import com.renvalia.service.getui.GetuiIntentService;
import com.renvalia.service.getui.GetuiPushService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class MainActivity extends BaseActivity implements IMainView {

    /**
     * Container for every tab fragment; switchBottomStatus sets its bottom margin to dp50 while
     * the bar is visible so content is not drawn under it.
     */
    @BindView(R.id.main_fragment)
    FrameLayout mFrameContent;
    /**
     * main_bottom_iv_0 to main_bottom_iv_4 receive, in bar order, the StateListDrawables built in
     * setDrawable.
     */
    @BindView(R.id.main_bottom_iv_0)
    ImageView main_bottom_iv_0;
    @BindView(R.id.main_bottom_iv_1)
    ImageView main_bottom_iv_1;
    @BindView(R.id.main_bottom_iv_2)
    ImageView main_bottom_iv_2;
    @BindView(R.id.main_bottom_iv_3)
    ImageView main_bottom_iv_3;
    @BindView(R.id.main_bottom_iv_4)
    ImageView main_bottom_iv_4;
    /**
     * The five tab rows are the click targets handled in onViewClicked; row 2's visibility is set
     * by the time check in initView.
     */
    @BindView(R.id.main_bottom_ll0)
    LinearLayout main_bottom_ll0;
    @BindView(R.id.main_bottom_ll1)
    LinearLayout mainBottomLl1;
    @BindView(R.id.main_bottom_ll2)
    LinearLayout main_bottom_ll2;
    @BindView(R.id.main_bottom_ll3)
    LinearLayout main_bottom_ll3;
    @BindView(R.id.main_bottom_ll4)
    LinearLayout main_bottom_ll4;
    /**
     * change() treats the first five children as LinearLayouts holding an ImageView at child 0 and
     * a TextView at child 1, so the layout must keep that structure and order.
     */
    @BindView(R.id.rdog_main_bottom)
    LinearLayout rdog_main_bottom;
    @BindView(R.id.main_liner_bottom)
    LinearLayout ll_bottom;//底部栏
    /**
     * Overlay shown once after an inner update by showUpdateInfo; tapping it hides it.
     */
    @BindView(R.id.flayHighLight)
    FrameLayout flayHighLight;
    //用于默认情况下底边布局的高度来做margin
    private float dp50 = 0;
    /**
     * Assigned in initView; changeFragment builds every transaction from it.
     */
    private FragmentManager mFragmentManager;
    /**
     * Each tab fragment is created on its first selection and then kept and re-shown; null means
     * it has not been added yet.
     */
    private HomePageNewFragment fragHome = null;
    private CirclesFragment fragCircles = null;
    private MallHomeFragment fragVip = null;
    private MineFragment fragMine = null;
    private SystemMessageFragment fragMessage = null;
    /**
     * MyHandler instance; it is handed to UpdataInfo in isBoot and cleared in onDestroy.
     */
    private Handler mHandler;
    /**
     * Both flags must be true for a "daohang_show" event to re-show the bar; isViPHome is static,
     * so its value is shared by every instance of this activity.
     */
    public boolean isCirclesMain = true;
    public static boolean isViPHome = true;
    /**
     * Index 0 to 4 of the selected tab; it decides re-tap scrolling in onViewClicked, which tab is
     * marked selected, and the fallback tab in processSwitchTab.
     */
    private int type = 0;
    /**
     * TABSWITCH and H5URL are the extra keys written by enterWithTabSwitch and read by
     * processSwitchTab.
     */
    private static final String TABSWITCH = "tab";
    private static final String H5URL = "h5Url";
    /**
     * Public key for an int tab index extra; processSwitchTab accepts only 0 to 4.
     */
    public static final String INDEX = "index";
    /**
     * Selected and unselected icons for each tab, filled by setDrawable either from cached skin
     * files or from app resources.
     */
    private Drawable home_selected = null, home_unSelected = null, message_selected = null, message_unSelected = null, circles_selected = null, circles_unSelected = null, shop_selected = null, shop_unSelected = null, mine_selected = null, mine_unSelected = null;
    private List<Drawable> drawableList = new ArrayList<Drawable>(10);
    /**
     * True while icons come from the downloaded skin; it stops unread-message events from
     * replacing tab 1's background, and makes an empty server skin list restore the defaults.
     */
    private boolean isHolidaySkin = false;
    /**
     * Result of the time check in initView; true hides tab row 2.
     */
    private boolean isHidden = false;
    /**
     * Kept so onDestroy can cancel the delayed startup task if it has not fired yet.
     */
    private Disposable startupDisposable;
    /**
     * Counts skin bitmaps saved in the current download; at 10 the icons are rebuilt and the count
     * resets.
     */
    private int picNum = 0;
    private MainPresenter mainPresenter;
    /**
     * Runs SDK initialisation off the main thread; shut down in onDestroy.
     */
    private ExecutorService cachedThreadPool;
    public Context mContext;


    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so callers without an activity context can start it; when the
     * activity already exists, onNewIntent hands these extras to processSwitchTab.
     */
    public static void enterWithTabSwitch(Context ctx, String tab, String h5Url) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra(TABSWITCH, tab);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(H5URL, h5Url);
        ctx.startActivity(intent);
    }


    /**
     * Order matters here: views are bound, and the handler and presenter are created, before
     * initView, which uses all three.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_main);
        ButterKnife.bind(this);
        mContext = this;
        mHandler = new MyHandler(this);
        mainPresenter = new MainPresenter(this, MainActivity.this);
        // Clears the updating flag at every launch; the download listener in
        // showForceUpdateProgress sets it to "yes" while progress is reported.
        SpProcessUtil.getInstance().setIsUpdating("no");
        // Registration delivers any pending sticky Home2MainTabEvent right away, so
        // homeNotifyTabIsShow can run before initView.
        EventBus.getDefault().register(this);
        initState();
        initView();
    }

    /**
     * Sets up the tabs, background SDK work, the icons and the update check; dp50 is computed
     * first because switchBottomStatus uses it as the bar's margin.
     */
    private void initView() {
        dp50 = DpUtils.dp2px(getResources(), 50);
        mFragmentManager = getSupportFragmentManager();
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        // May call finish(); this method keeps running afterwards, because the early return only
        // leaves processFirstOpenLinkedMe.
        processFirstOpenLinkedMe();
        // type starts at 0, so the first screen shown is the home fragment.
        change(type, null);
        if (cachedThreadPool != null && !cachedThreadPool.isShutdown()) {
            // SDK setup runs on a pool thread so the main thread is not held up; push uses the
            // application context so it does not depend on this activity.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
                    PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    //初始化百度数据统计
                    //true表示开启信息获取功能(包括LBS、传感器等)，false表示关闭信息获取功能。默认为true。
                    //在调用start接口前生效，之后配置项会对后续的打点接口生效。
                    StatService.setAuthorizedState(MainActivity.this, true);
                    StatService.start(MainActivity.this);
                    // Only the identifier step is inside try; if it throws, the stack trace is
                    // printed and push and statistics setup, already done above, are unaffected.
                    try {
                        //调用sdk的InitSdk初始化接口，sdk异步完成初始化过程，通过IIdentifierListener接口返回OAID标识符和AAID标识符。
                        MdidSdkHelper.InitSdk(MainActivity.this, true, new IIdentifierListener() {
                            @Override
                            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                                // Logs the OAID, or "null" when the SDK passes no supplier.
                                KLog.i("----------" + (supplier == null ? null : supplier.getOAID()));
                                // The OAID is forwarded only when a supplier exists and reports
                                // support.
                                if (supplier != null && supplier.isSupported()) {
                                    StatService.setOaid(MainActivity.this, supplier.getOAID());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Fires once after 1500 ms, and both subscription and delivery use the io scheduler, so
        // the permission request, directory creation and cache cleanup all run off the main
        // thread.
        startupDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mainPresenter.getPermissions();
                        FileUtil.createFiles(MainActivity.this);
                        FileUtil.clearCacheFiles(MainActivity.this);//清理官方的缓存
                    }
                });
        // The middle tab row stays hidden until the current time exceeds the sum of the two fixed
        // millisecond constants; after that it is shown.
        long timeSpan = System.currentTimeMillis() - 1646729441000L - 259200000L;
        if (timeSpan > 0) {
            isHidden = false;
        } else {
            isHidden = true;
        }
        if (isHidden) {
            main_bottom_ll2.setVisibility(View.GONE);
        } else {
            main_bottom_ll2.setVisibility(View.VISIBLE);
        }
        // Passes the handler and the current update check to UpdataInfo.
        isBoot();
        // Icons are built from cached or built-in images before the skin request starts, so the
        // bar has icons while the request runs.
        setDrawable();
        getTabbarBottomImages();
        showUpdateInfo();
        // Advertisements are requested only when CheckVersion reports no pending update; the check
        // runs again here, separately from isBoot.
        if (!isUpdata()) {
            mainPresenter.getAdvertisementData();
        }
    }

    //有高亮新功能展示
    private void showUpdateInfo() {
        // The overlay appears only when the inner-update flag is set and the version name is
        // exactly "6.0.8".
        if (SpProcessUtil.getInstance().getInnerUpdate()) {
            //弹出版本关联的功能
            String versionCode = AppUtils.getVersionName(mContext);
            if (TextUtils.equals("6.0.8", versionCode)) {
                flayHighLight.setVisibility(View.VISIBLE);
            }
        }
        // Cleared in every case, so the overlay is shown at most once per setting of the flag.
        SpProcessUtil.getInstance().setInnerUpdate(false);
    }

    /**
     * 切换底边栏
     */
    @OnClick({R.id.main_bottom_ll0, R.id.main_bottom_ll1, R.id.main_bottom_ll2, R.id.main_bottom_ll3, R.id.main_bottom_ll4, R.id.flayHighLight})

    public void onViewClicked(View view) {
        // Tapping tab 0 or tab 2 while it is already selected posts a ScrollEvent (1 or 2) instead
        // of switching; the other tabs always call change. The analytics ids are passed through
        // unchanged, and tab 1 and re-taps record none.
        switch (view.getId()) {
            case R.id.flayHighLight:
                flayHighLight.setVisibility(View.GONE);
                break;
            case R.id.main_bottom_ll0:
                if (type == 0) {
                    EventBus.getDefault().post(new ScrollEvent(1));
                } else {
                    change(0, null);
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10001");
                }
                break;
            case R.id.main_bottom_ll1:
                change(1, null);
                break;
            case R.id.main_bottom_ll2:
                if (type == 2) {
                    EventBus.getDefault().post(new ScrollEvent(2));
                } else {
                    change(2, null);
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10002");
                }
                break;
            case R.id.main_bottom_ll3:
                change(3, null);
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10210");
                break;
            case R.id.main_bottom_ll4:
                change(4, null);
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10005");
                break;
            default:
        }
    }

    /**
     * Hands the handler and the result of isUpdata to UpdataInfo.
     */
    private void isBoot() {
        boolean isupdate = isUpdata();
        UpdataInfo.setIsUpdata(mHandler, isupdate);
    }

    //主进程 判断是否更新
    protected boolean isUpdata() {
        return CheckVersion.checkersion(this);
    }

    //切换fragment 对0 1 2 3 4进行处理
    private void change(int type, final String extra) {
        this.type = type;
        try {
            changeFragment(this.type, extra);
            for (int i = 0; i < 5; i++) {
                LinearLayout rl = (LinearLayout) rdog_main_bottom.getChildAt(i);
                TextView textView = (TextView) rl.getChildAt(1);
                ImageView imageView = (ImageView) rl.getChildAt(0);
                TextPaint tp = textView.getPaint();
                if (i == this.type) {
                    tp.setFakeBoldText(true);
                    textView.setSelected(true);
                    imageView.setSelected(true);

                } else {
                    textView.setSelected(false);
                    imageView.setSelected(false);
                    tp.setFakeBoldText(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one transaction that hides every existing tab fragment and then adds the selected one
     * on first use or shows it on later uses. An index outside 0 to 4 (for example -1) only hides,
     * leaving the container empty.
     */
    public void changeFragment(int index, String extra) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideAllFragments(ft);
        switch (index) {
            case 0://首页
                if (fragHome == null) {
                    fragHome = new HomePageNewFragment();
                    ft.add(R.id.main_fragment, fragHome);
                } else {
                    ft.show(fragHome);
                }
                // Runs on every switch to home, not only when the fragment is first created.
                fragHome.initImmersionBar();

                break;
            case 1:
                if (fragMessage == null) {
                    fragMessage = new SystemMessageFragment();
                    ft.add(R.id.main_fragment, fragMessage);
                } else {
                    ft.show(fragMessage);
                }
                break;

            //发现
            case 2:
                if (fragCircles == null) {
                    try {
                        // An extra like "circles_bottom_3" splits on "_" into
                        // ["circles","bottom","3"], so the fragment starts with 3;
                        // "circles_bottom_x" throws NumberFormatException and the catch falls back
                        // to 1.
                        if (!Tools.isNull(extra) && extra.startsWith("circles_bottom_")) {
                            String[] temp = extra.split("_");
                            fragCircles = new CirclesFragment(Integer.parseInt(temp[2]));

                        } else {
                            fragCircles = new CirclesFragment(1);
                        }

                    } catch (Exception e) {
                        fragCircles = new CirclesFragment(1);
                        e.printStackTrace();
                    }
                    ft.add(R.id.main_fragment, fragCircles);
                    // Arguments are attached before the transaction commits; the extra may be
                    // null, and the bundle then carries a null "h5Url".
                    webOpenAppArguments(extra, fragCircles);
                } else {
                    // If the fragment already exists, the index is sent as a "circles_tag_N" event
                    // instead. For "circles_bottom_", split drops the trailing empty part, temp[2]
                    // throws, and "circles_tag_1" is posted.
                    if (!Tools.isNull(extra) && extra.startsWith("circles_bottom_")) {
                        String[] temp = extra.split("_");
                        try {
                            EventBus.getDefault().post(new MyEvent("circles_tag_" + temp[2]));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new MyEvent("circles_tag_1"));
                            e.printStackTrace();
                        }
                    }
                    ft.show(fragCircles);
                }
                break;
            case 3:
                if (fragVip == null) {
                    fragVip = MallHomeFragment.newInstance();
                    ft.add(R.id.main_fragment, fragVip);
                    webOpenAppArguments(extra, fragVip);
                } else {
                    ft.show(fragVip);
                }
                break;

            case 4:
                if (fragMine == null) {
                    fragMine = new MineFragment();
                    ft.add(R.id.main_fragment, fragMine);
                } else {
                    ft.show(fragMine);
                }
                break;
            case -1:
            default:
                break;
        }
        // commitAllowingStateLoss lets switches triggered by events or intents after
        // onSaveInstanceState go through without an exception; the cost is that such a change can
        // be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    //隐藏所有fragment
    private void hideAllFragments(FragmentTransaction transaction) {
        if (fragHome != null) {
            transaction.hide(fragHome);
        }
        if (fragMessage != null) {
            transaction.hide(fragMessage);
        }
        if (fragCircles != null) {
            transaction.hide(fragCircles);
        }
        if (fragVip != null) {
            transaction.hide(fragVip);
        }
        if (fragMine != null) {
            transaction.hide(fragMine);
        }
    }

    /**
     * 给fragment传递参数
     */
    private void webOpenAppArguments(String extra, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Url", extra);
        fragment.setArguments(bundle);
        KLog.w("open=====fragment");
    }

    //生命周期的onStart方法中 显示下方栏
    @Override
    protected void onStart() {
        super.onStart();
        KLog.e("home   onStart");
        if (ll_bottom != null) {
            if (ll_bottom.getVisibility() != View.VISIBLE) {
                if (type != 1 && type != 2) {
                    switchBottomStatus(true);
                }
            }
        }
    }

    //显示或隐藏下方栏
    private void switchBottomStatus(boolean flag) {
        if (mFrameContent == null) {
            return;
        }
        if (flag) {
            ll_bottom.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) mFrameContent.getLayoutParams()).setMargins(0, 0, 0, (int) dp50);
            mFrameContent.requestLayout();
        } else {
            ll_bottom.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) mFrameContent.getLayoutParams()).setMargins(0, 0, 0, 0);
            mFrameContent.requestLayout();
        }
    }

    /**
     * One StateListDrawable per tab, rebuilt on every setDrawable call so a new skin or the
     * defaults replace the old icons.
     */
    private StateListDrawable home_drawbale = null;
    private StateListDrawable message_drawbale = null;
    private StateListDrawable circles_drawbale = null;
    private StateListDrawable shop_drawbale = null;
    private StateListDrawable mine_drawbale = null;

    /*设置默认底边栏图片*/
    private void setDrawable() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            home_drawbale = new StateListDrawable();
            message_drawbale = new StateListDrawable();
            shop_drawbale = new StateListDrawable();
            circles_drawbale = new StateListDrawable();
            mine_drawbale = new StateListDrawable();
            int imageNum = ImageCache.getImageNum(MainActivity.this);
            if (imageNum == 10 && !ImageCache.getStatus(MySharedData.sharedata_ReadString(MainActivity.this, "tabbarBottom_endTime"))) {
                isHolidaySkin = true;
                KLog.i("加载皮肤");
                home_unSelected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom10.jpg");
                home_selected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom11.jpg");
                message_unSelected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom20.jpg");
                message_selected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom21.jpg");
                circles_unSelected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom30.jpg");
                circles_selected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom31.jpg");
                shop_unSelected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom40.jpg");
                shop_selected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom41.jpg");
                mine_unSelected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom50.jpg");
                mine_selected = ImageCache.getDiskBitmap(MainActivity.this, "tabbarBottom51.jpg");
            } else {
                KLog.i("加载默认");
                isHolidaySkin = false;
                home_selected = getResources().getDrawable(R.drawable.tabbar_bottom_select_0);
                home_unSelected = getResources().getDrawable(R.drawable.tabbar_bottom_0);
                message_selected = getResources().getDrawable(R.drawable.tabbar_bottom_select_1);
                message_unSelected = getResources().getDrawable(R.drawable.tabbar_bottom_1);
                circles_selected = getResources().getDrawable(R.drawable.tabbar_bottom_select_2);
                circles_unSelected = getResources().getDrawable(R.drawable.tabbar_bottom_2);
                shop_selected = getResources().getDrawable(R.drawable.tabbar_bottom_select_3);
                shop_unSelected = getResources().getDrawable(R.drawable.tabbar_bottom_3);
                mine_selected = getResources().getDrawable(R.drawable.tabbar_bottom_select_4);
                mine_unSelected = getResources().getDrawable(R.drawable.tabbar_bottom_4);
            }
            // The selected entry is added first because StateListDrawable uses the first state set
            // that matches. The negated attribute in the second entry makes it the fallback for
            // every state without state_selected.
            home_drawbale.addState(new int[]{android.R.attr.state_selected}, home_selected);// 选中图片
            home_drawbale.addState(new int[]{-android.R.attr.defaultValue}, home_unSelected);// 非选中
            // If views are not bound, it returns before any tab gets its drawable, including the
            // other four.
            if (main_bottom_iv_0 == null) {
                return;
            }
            main_bottom_iv_0.setImageDrawable(home_drawbale);
            message_drawbale.addState(new int[]{android.R.attr.state_selected}, message_selected);// 选中图片
            message_drawbale.addState(new int[]{-android.R.attr.defaultValue}, message_unSelected);// 非选中
            main_bottom_iv_1.setImageDrawable(message_drawbale);
            circles_drawbale.addState(new int[]{android.R.attr.state_selected}, circles_selected);// 选中图片
            circles_drawbale.addState(new int[]{-android.R.attr.defaultValue}, circles_unSelected);// 非选中
            main_bottom_iv_2.setImageDrawable(circles_drawbale);
            shop_drawbale.addState(new int[]{android.R.attr.state_selected}, shop_selected);// 选中图片
            shop_drawbale.addState(new int[]{-android.R.attr.defaultValue}, shop_unSelected);// 非选中
            main_bottom_iv_3.setImageDrawable(shop_drawbale);
            mine_drawbale.addState(new int[]{android.R.attr.state_selected}, mine_selected);// 选中图片
            mine_drawbale.addState(new int[]{-android.R.attr.defaultValue}, mine_unSelected);// 非选中
            main_bottom_iv_4.setImageDrawable(mine_drawbale);
        }
    }

    /**********
     * 底边背景色
     *********/

    private void getTabbarBottomImages() {
        String url = C.getHomeIconList + "2";
        MyHttpRequest.getDefault().getRequestCompatHideToast(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.getBoolean("isSuccess")) {
                    jsonObject = jsonObject.getJSONObject("resultData");
                    JSONArray jsonArray = jsonObject.getJSONArray("iconList");
                    // An empty list means no skin: cached files and both stored dates are cleared,
                    // and default icons are rebuilt only if a skin was showing.
                    if (jsonArray.length() == 0) {
                        KLog.i("没有皮肤");
                        ImageCache.deleteDir(MainActivity.this);
                        MySharedData.sharedata_WriteString(MainActivity.this, "tabbarBottom_endTime", "");
                        MySharedData.sharedata_WriteString(MainActivity.this, "tabbarBottom_editDate", "");
                        if (isHolidaySkin) {
                            setDrawable();
                        }
                        return;
                    }
                    // Only the first item's status and editDate are checked; status "1" allows the
                    // download.
                    String status = jsonArray.getJSONObject(0).getString("status");
                    if ("1".equals(status)) {
                        if (jsonArray.length() > 0) {
                            //保存图片到Sd卡
                            int imageNum = ImageCache.getImageNum(MainActivity.this);
                            String editDate = jsonArray.getJSONObject(0).getString("editDate");
                            String editDateNative = MySharedData.sharedata_ReadString(MainActivity.this, "tabbarBottom_editDate");
                            // Skips downloading when all 10 files are cached and the server
                            // editDate equals the stored one; for example, stored and server
                            // editDate equal with 9 files cached still downloads again.
                            if (imageNum == 10 && editDate.equals(editDateNative)) {
                                KLog.i("已经有皮肤了");
                            } else {
                                KLog.i("下载皮肤");
                                // The new dates are saved and the old files deleted before
                                // downloading, so setDrawable sees fewer than 10 images until the
                                // download finishes. endTime comes from resultData, not from an
                                // item.
                                MySharedData.sharedata_WriteString(MainActivity.this, "tabbarBottom_editDate", jsonArray.getJSONObject(0).getString("editDate"));
                                MySharedData.sharedata_WriteString(MainActivity.this, "tabbarBottom_endTime", jsonObject.getString("endTime"));
                                ImageCache.deleteDir(MainActivity.this);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject obj = jsonArray.getJSONObject(i);
                                    final String sort = obj.getString("sort");
                                    final String ext2 = obj.getString("ext2");
                                    try {
                                        // Each image is saved as "tabbarBottom" + sort + ext2 +
                                        // ".jpg", which must produce the names setDrawable reads.
                                        // Glide delivers onResourceReady on the main thread, so
                                        // picNum is only changed from that thread.
                                        Glide.with(getBaseContext()).asBitmap().load(obj.getString("url")).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                picNum++;
                                                ImageCache.saveBmpToSd(MainActivity.this, resource, "tabbarBottom" + sort + ext2 + ".jpg");
                                                // Icons are rebuilt when the tenth bitmap is saved,
                                                // matching the 10 files setDrawable requires.
                                                if (picNum == 10) {
                                                    setDrawable();
                                                    picNum = 0;
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 接收MyEvent
     *
     * @param moonEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent moonEvent) {
        if (moonEvent.getMap() != null) {
            Map<String, String> map = moonEvent.getMap();
            if (map.containsKey("share_url") && (map.containsKey("VipFragment") || map.containsKey("CirclesFragment"))) {
                if ("-1".equals(map.get("type"))) {
                    if ("1".equals(map.get("isTopHome"))) {
                        switchBottomStatus(false);
                    }
                }
            } else {
                if (map.containsKey("imgDownUrl")) {
                    mainPresenter.getPermission(map.get("imgDownUrl"));
                }
            }
        } else {
            String message = moonEvent.getMessage();
            if (message.equals("daohang_show")) {
                // 当前地址如果没有换成vip路由的时候   如果是不是圈子首页 不做处理
                if (isViPHome) {
                    if (isCirclesMain) {
                        switchBottomStatus(true);
                    }
                }
            } else if (message.equals("daohang_dismiss")) {
                switchBottomStatus(false);
            } else if (message.startsWith("circles_bottom")) {
                change(2, message);
            } else if (message.equals("vip_bottom")) {
                change(0, null);
            } else if (message.equals("mall_bottom")) {
                change(3, null);
            } else if (message.equals("mine_bottom")) {
                change(4, null);

            } else if (message.equals("unReadMessage")) {
                if (!isHolidaySkin) {
                    ImageView textView = (ImageView) mainBottomLl1.getChildAt(0);
                    textView.setBackgroundResource(R.drawable.selector_main_bottom_remind_1);
                    if (1 == type) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                }
            } else if (message.equals("noUnReadMessage")) {
                if (!isHolidaySkin) {
                    ImageView textView = (ImageView) mainBottomLl1.getChildAt(0);
                    textView.setBackgroundResource(R.drawable.selector_main_bottom_1);
                    if (1 == type) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                }

            }

        }

    }

    @Override
    public Context getContext() {
        return MainActivity.this;
    }

    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {


    }

    /**
     * Opens the force-update dialog and starts the download. The updating flag is "yes" while
     * progress is reported and returns to "no" on error or after success is handled.
     */
    @Override
    public void showForceUpdateProgress(String apkUrl) {
        ForceUpdateDialogImpl dialog = new ForceUpdateDialogImpl(this);
        dialog.createDialog();
        dialog.downloadApk(apkUrl);
        dialog.setiDownloadListener(new IDownloadListener() {
            @Override
            public void onProgress(int progress) {
                SpProcessUtil.getInstance().setIsUpdating("yes");
            }

            @Override
            public void onError(String msg) {
                SpProcessUtil.getInstance().setIsUpdating("no");
            }

            @Override
            public void onSuccess(File file) {
                //apk下载完成之后触发安装
                //兼容Android 8.0
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //先判断当前应用是否有安装应用权限
                    //8.0新特性  settingItem: uses-permission: android:name="android.permission.REQUEST_INSTALL_PACKAGES"
                    boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (haveInstallPermission) {
                        //有权限，开始安装应用程序
                        InstallLocalApk.install(MainActivity.this, file);
                    } else {
                        //没有权限，引导用户跳转到授权页面
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                    }
                } else {
                    //8.0以下，直接安装apk
                    InstallLocalApk.install(MainActivity.this, file);
                }
                SpProcessUtil.getInstance().setIsUpdating("no");
            }

        });
    }
    /**
     * Request code that links the unknown-sources settings screen to onActivityResult.
     */
    private final int GET_UNKNOWN_APP_SOURCES = 0X101;
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the file to install is rebuilt from UpdataInfo's APK URL: its last path
        // segment (for "a/b/app.apk", "app.apk") inside getExternalFilesDir("apk").
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {//安装未知来源应用的请求码

            if (resultCode == RESULT_OK) {//有权限且跳转到特殊权限界面授权完成之后回到activity中会触发此方法
                String downUrl = UpdataInfo.getApkUrl();
                String apkFileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
                //开始安装应用
                InstallLocalApk.install(this, new File(getExternalFilesDir("apk"), apkFileName));
            }
        } else {
            // Any other result is first tried as a barcode scan; non-null contents are opened as a
            // URL in WebCommonActivity, and results that are not scans go to super.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {// 处理扫描结果（在界面上显示）
                if (scanResult.getContents() != null) {
                    String str = scanResult.getContents();
                    KLog.i(str);
                    Intent intent = new Intent(this, WebCommonActivity.class);
                    intent.putExtra("url", str);
                    intent.putExtra("title",  "详情");
                    startActivity(intent);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
            // The share SDK receives every result except the install-permission one.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * setIntent is required so processSwitchTab's getIntent() reads the new extras, not those of
     * the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.w("main onnew intent");
        setIntent(intent);
        processSwitchTab();
    }


    /**
     * "vip" selects tab 0 with the URL (case 0 ignores it), and "circles" selects tab 2 with it.
     * Otherwise an INDEX of 0 to 4 selects that tab, and anything else re-applies the current tab;
     * for example, INDEX 7 keeps the current tab.
     */
    private void processSwitchTab() {
        String switchTab = getIntent().getStringExtra(TABSWITCH);
        String h5Url = getIntent().getStringExtra(H5URL);
        int type = getIntent().getIntExtra(INDEX, -1);
        KLog.w("switch : " + switchTab + "   " + h5Url);
        if (TextUtils.equals(switchTab, "vip")) {
            change(0, h5Url);
        } else if (TextUtils.equals(switchTab, "circles")) {
            change(2, h5Url);
        } else {
            if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4) {
                change(type, null);
            } else {
                change(this.type, null);
            }
        }
    }


    /**
     * 返回键控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.i("onKeyDown==" + keyCode);
        //GSYVideoPlayer
        if (GSYVideoManager.backFromWindowFull(MainActivity.this)) {
            KLog.i("onKeyDown==GSYVideoManager");
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                //当前APP退回到后台
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A LoginEvent whose loginSuccess is false clears the stored steward data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitSubscribe(LoginEvent event) {
        if (!event.loginSuccess) {
            SpProcessUtil.getInstance().clearUserSteward(mContext);
        }
    }

    /**
     * Switches to tab 2 only when the event's switchCircle is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(MainSwitchCircleEvent event) {
        if (event.switchCircle) {
            change(2, null);
        }
    }
    /**
     * Sticky, so the last posted event is delivered when this activity registers, even if it was
     * posted before.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void homeNotifyTabIsShow(Home2MainTabEvent event) {
        KLog.e("homeNotifyTabIsShow  "+event.isSuccess());
        if (event.isSuccess()) {
            switchBottomStatus(true);
        } else {
            switchBottomStatus(false);
        }

    }


    /**
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a launch that brought an existing activity forward; in
     * that case this instance finishes.
     */
    private void processFirstOpenLinkedMe() {
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
    }


    /**
     * The soft keyboard is kept hidden on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        KLog.e("onres ", "onResume" + System.currentTimeMillis());
        hiddenSoftInput();
        LinkedME.getInstance().setImmediate(true);
    }

    /*隐藏输入法*/
    private void hiddenSoftInput() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        WXApplication.getAndroidCon();
    }

    /**
     * Forces fontScale to 1 on every call, so the system font-size setting never scales this
     * activity's text; a user setting of 1.3 is reset to 1. It writes into the shared Resources
     * configuration, and dp2px in initView goes through it too.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Created on the main thread in onCreate, so messages are handled there. The activity is held
     * through a SoftReference, and messages that arrive after it is collected are logged and
     * dropped.
     */
    private class MyHandler extends Handler {
        private final SoftReference<AppCompatActivity> softReference;

        public MyHandler(AppCompatActivity mainActivity) {
            softReference = new SoftReference<AppCompatActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppCompatActivity mainActivity = softReference.get();
            if (mainActivity == null) {
                KLog.e("MainActivity已经不存在了");
                return;
            }
            switch (msg.what) {
                // Message 16 binds the push client id and logs into the chat client; failures are
                // printed and do not stop the handler.
                case 16:
                    try {
                        KLog.e("main login");
                        BindGeTuiUtil.bindGeTuiId();
                        EMClientUtil.getInstance().login(mainActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 5000 shows the update dialog only if UpdataInfo still reports an update.
                case 5000:
                    if (UpdataInfo.getIsUpdata()) {
                        mainPresenter.showUpdataDialog();
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Tears down what onCreate started: unregisters events, clears the static push client id,
     * cancels the timer if it has not fired, drops queued handler messages, and shuts the pool,
     * which stops new tasks but lets running ones finish. super runs last.
     */
    @Override
    protected void onDestroy() {
        KLog.e("main onDestroy");
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        WXApplication.getuiClientId = null;
        if (null != startupDisposable && !startupDisposable.isDisposed()) {
            startupDisposable.dispose();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (cachedThreadPool != null && !cachedThreadPool.isShutdown()) {
            cachedThreadPool.shutdown();
        }
        super.onDestroy();
    }

}
