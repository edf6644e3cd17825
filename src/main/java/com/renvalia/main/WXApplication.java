/*
 * Serves as the application-wide startup and lifecycle hub, run through the Tinker
 * application-like wrapper. The base context step installs MultiDex and Tinker, then onCreate
 * brings up the SDKs, and most of them start only in the "com.renvalia" process. An activity
 * lifecycle callback counts started minus stopped screens to detect the moves between foreground
 * and background. On those moves it can reopen the drive screen, check the clipboard or post an
 * OCR teardown event. Static flags and the singleton instance hold state that other screens read
 * and write.
 */
package com.renvalia.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.hjq.toast.ToastUtils;
import com.kf5.sdk.AppUtils;
import com.kf5.sdk.OkGoConfigYC;
import com.kf5.sdk.system.init.KF5SDKInitializer;
import com.meituan.android.walle.WalleChannelReader;
import com.microquation.linkedme.android.LinkedME;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.renvalia.R;
import com.renvalia.connect.DBHelper;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.GPSHelperClass;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.OkGoConfig;
import com.renvalia.publics.refresheader.CircleRefreshFooter;
import com.renvalia.publics.refresheader.CircleRefreshHeader;
import com.renvalia.receiver.NetBroadcastReceiver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * Each flag below is static and shared by every screen in the process, so a value written on one
 * screen is seen by all others until the process ends.
 */
public class WXApplication extends DefaultApplicationLike {

    /**
     * Created in registerWeixin, which runs only in the main process, so it stays null before that
     * and in any other process.
     */
    private static IWXAPI api;
    /**
     * Set in onBaseContextAttached, which runs before onCreate, so the SDK setup in onCreate can
     * use it.
     */
    private Context context;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped; 1 after a rise means the app came
     * forward, and 0 after a fall means it went to the background.
     */
    private int mFinalCount;//0 切到后台，1 回到前台
    public static boolean isStart;
    public static boolean isOcr;
    public static String getuiClientId = "";
    public static boolean isUpdateUserGetuiId;//更新getui_id标志位
    public static boolean hasGotToken = false;//判断百度OCR是否初始化
    public static boolean hasAdmCode = false;//判断code是否可以获取
    public static int emcFlag;
    public static String baoyangStartTime = "";
    public static boolean close;//用于判断用户是否关闭GPS
    public static int pageType = -1;  //1 回到前台时打开DriveActivity
    public static int isNetworkDialog;//0 没有显示无网络弹框，1 正在显示
    public static boolean isDrive;//是否处于开车模式
    public static boolean isPublish;//是否正在发布
    public static boolean isComeIn_Cache;//本次运行是否清理过缓存
    public static int cacheRandom;//设置页显示的缓存大小(M)
    public static boolean isAppStart;//应用是否已启动
    public static int brokerJoinState;//合伙人审核状态
    public boolean isWeiboShare;
    public boolean isLoginDialog;
    private static WXApplication instance;
    /**
     * Holds each activity passed to addActivity until closeActivity clears the whole list; nothing
     * else takes entries out.
     */
    private final List<Activity> activityList = new ArrayList<>();

    /**
     * Only acts on Android P and later; each reflective step sits in its own try, so a missing
     * class, method or field is printed and the rest of startup goes on.
     */
    private void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Gets the current ActivityThread through its static method and sets its
                // hidden-API warning flag to true, so the platform treats the warning as already
                // shown.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null until registerWeixin has run in the main process.
     */
    public static IWXAPI getWeiXinApi() {
        return api;
    }

    static {

        //静态代码块优先于构造函数和onCrate()及其他方法执行
        //全局设置下拉头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Lets the header be pulled to 1.5 times its height; these creators are static, so
            // every SmartRefreshLayout built later gets this header and footer.
            layout.setHeaderMaxDragRate(1.5f);
            return new CircleRefreshHeader(context);
        });
        //全局设置上拉加载
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new CircleRefreshFooter(context));
    }

    public WXApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                         long applicationStartElapsedTime, long applicationStartMillisTime,
                         Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // Set here rather than in onCreate, so getInstance works as soon as Tinker has built this
        // object.
        instance = this;
    }

    public static WXApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes the screens that were added with addActivity.
     */
    public void closeActivity() {
        // Skips screens already finishing, then empties the list, so a second call does nothing
        // until addActivity is used again.
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * Closes the app's tasks, so nothing of it stays on screen or in the recent list.
     */
    public void closeApp() {
        // AppTask is only available from Lollipop on; on older versions, or with no
        // ActivityManager, the method does nothing.
        ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        }
    }

    /**
     * A screen opened inside a tab goes back: it closes, and the screen below it shows again.
     */
    public void returnShow(Activity activity) {
        activity.finish();
    }

    public void returnShow_new(Activity activity) {
        activity.finish();
    }

    public void sendBroadcast(Intent intent) {
        getApplication().sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        // The order matters: logging, the HTTP configs and Bugly come first, so the SDKs started
        // after them can log and make requests.
        super.onCreate();

        AppUtils.syncIsDebug(getApplication());
        //初始化xUtils3
        x.Ext.init(getApplication());
        //初始化Bugly与OkGo配置
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        OkGoConfig.init(getApplication());
        OkGoConfigYC.init(getApplication());

        // Uses the field set in onBaseContextAttached, which is already the Application at this
        // point.
        QbSdk.initX5Environment(context, null);

        //初始化LinkedMe
        initLinkedMe();

        KF5SDKInitializer.init(getApplication().getApplicationContext());

        // Besides routing, this also runs the analytics, WeChat, map, database, location, device
        // and OCR setup, all only in the main process.
        initArouter();
        initLifeCallback();
        ToastUtils.init(getApplication());
        closeAndroidPDialog();

        // Registers the connectivity receiver at runtime on every start; see the Lollipop check
        // inside.
        registerNetBroadcastReceiverInAndroidN();//注册网络变化广播
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //安装tinker
        context = getApplication();
        // MultiDex goes first, so classes in secondary dex files load before Tinker's install
        // touches them.
        MultiDex.install(base);
        Beta.installTinker(this);
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {

        getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private void initLinkedMe() {
        try {
            LinkedME.getInstance(getApplication());
            // With immediate mode off, LinkedME does not handle a link as soon as it starts; the
            // link is passed on to the handling activity below.
            LinkedME.getInstance().setImmediate(false);//设置立即初始化换成false
            LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Arouter
     */
    private void initArouter() {
        // Returns null if the pid is not among the running processes, and in that case every setup
        // step below is skipped.
        String processName = getProcessName(context, android.os.Process.myPid());
        if (processName != null && processName.equals("com.renvalia")) {

            ARouter.openLog();     // Print log
            ARouter.openDebug();   // Turn on debugging mode
            ARouter.init(getApplication());

            initUMengCount();
            initBaiduCount();
            registerWeixin();
            baiduMapInit();
            initDataBase();
            getLocationInfo();
            getAndroidCon();
            initAccessToken();

            initGSYVideoPlayer();


        }

    }

    /**
     * Uses a proxy cache manager, so videos are cached through a local proxy while they play.
     */
    private void initGSYVideoPlayer() {
        //设置缓存类型
        CacheFactory.setCacheManager(ProxyCacheManager.class);

        // 设置显示比例类型
        GSYVideoType.setShowType(0);

        // Only the last of these three calls counts, so render type 0 is what stays set.
        GSYVideoType.setRenderType(1);     //播放器视频显示
        GSYVideoType.setRenderType(2);     //播放器视频显示
        GSYVideoType.setRenderType(0);     //播放器视频显示
    }

    private void initLifeCallback() {
        registerActivityLifecycleCallback(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                // Records when each BaseActivity was created; these times are set up for the event
                // map sent when the screen is destroyed.
                if (activity instanceof BaseActivity){
                    BaseActivity baseActivity=(BaseActivity)activity;
                    baseActivity.setStartTime(System.currentTimeMillis());
                }

                KLog.i("onActivityCreated====");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each start adds one; at 1 the app has just come to the foreground from having no
                // started screens.
                mFinalCount++;
                //如果mFinalCount ==1，说明是从后台到前台
                int timer;
                // The first start in the process waits 5000 ms before reading the clipboard, and
                // later returns wait 10 ms.
                if (!isStart) {
                    timer = 5000;
                    isStart = true;
                } else {
                    timer = 10;
                }
                KLog.i("app到前台" + mFinalCount + "--" + pageType);
                if (mFinalCount == 1) {
                    KLog.i("app到前台--1--" + pageType);
                    // pageType 1 reopens DriveActivity in a new task kept out of recents, 2 does
                    // nothing, and any other value checks the clipboard.
                    if (pageType == 1) {
                        KLog.i("app到前台--2--" + pageType);
                        Intent intent = new Intent(context, DriveActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    } else if (pageType == 2) {
                        KLog.i("app到前台--3--" + pageType);
                    } else {
                        KLog.i("app到前台--4--" + pageType);
                        // After the delay, back on the main thread, the clipboard is compared with
                        // one fixed string in upper or lower case. On a match it opens
                        // DriveDataActivity and clears the clipboard, so the same text does not
                        // trigger it again on the next return.
                        Observable.timer(timer, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        try {
                                            String clipboardContent = Tools.getClipboardContent(context);
                                            if (Tools.isNull(clipboardContent)) {
                                                return;
                                            }
                                            if (clipboardContent.equals("A8F05472FBDA665C") || clipboardContent.equals("a8f05472fbda665c")) {
                                                Intent intent = new Intent(context, DriveDataActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                                Tools.clearClipboard(context);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the count falls back to 0 no screen is started, which marks the move into
                // the background.
                mFinalCount--;
                //如果mFinalCount ==0，说明是前台到后台
                KLog.i("app到后台");
                // Only when an OCR flow has set isOcr does going to the background post
                // "ocrDestroy" on the default EventBus.
                if ((mFinalCount == 0)&&isOcr) {
                    EventBus.getDefault().post(new MyEvent("ocrDestroy"));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Sends the screen's event map only when it is a BaseActivity with a non-null map,
                // so other screens report nothing here.
                if (activity instanceof BaseActivity && ((BaseActivity) activity).getBuriedMap() != null) {
                    StatisticAnalysisUtil.getInstance().buriedPointNoBaidu(activity, ((BaseActivity) activity).getBuriedMap());
                }
            }
        });
    }

    //获取进程名称
    private static String getProcessName(Context context, int pid) {
        // Scans the running processes for the pid and returns its name. It returns null if the
        // list is null or has no match.
        ActivityManager am = ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initUMengCount() {
        try {
            // The channel read from the APK by Walle is passed to UMeng and Baidu stats, so both
            // count installs per channel.
            String channel = WalleChannelReader.getChannel(context);
            UMConfigure.init(context, context.getResources().getString(R.string.umeng_appkey)
                    , channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            PlatformConfig.setWeixin(context.getResources().getString(R.string.wx_app_key),
                    context.getResources().getString(R.string.wx_app_secret));
            PlatformConfig.setSinaWeibo(context.getResources().getString(R.string.sina_app_key),
                    context.getResources().getString(R.string.sina_app_secret), "http://sns.whalecloud.com");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBaiduCount() {
        try {
            String channel = WalleChannelReader.getChannel(context);
            // Debug output is off, the channel is set with auto-activation, and automatic tracing
            // is on with its second option off.
            StatService.setDebugOn(false);
            //手机百度统计
            //--渠道----是否自动激活----
            StatService.setAppChannel(context, channel, true);
            StatService.setOn(context, 1);
            StatService.autoTrace(context, true, false);

            // Runs in the same try as the Baidu stats setup, so an exception thrown earlier in
            // that try stops it from being called.
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //百度地图
    private void baiduMapInit() {
        try {
            // If the map SDK throws, a notice dialog is shown instead; if that dialog also fails,
            // the error is only printed.
            SDKInitializer.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
            try {
            final Dialog dialog = new AlertDialog.Builder(context).create();
            //自定义布局加载
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.app_dialog_layout, null);
            TextView downloadTxt = (TextView) view.findViewById(R.id.downloadTxt);
            ImageView iconImage = (ImageView) view.findViewById(R.id.app_dialog_imageView);
            TextView titleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
            Button ok = (Button) view.findViewById(R.id.download_dialog_ok);
            // The user cannot dismiss the dialog by back or outside touch; only the OK button
            // closes it.
            dialog.setCancelable(false);
            dialog.show();
            // The custom layout is put in after show(), so the AlertDialog's own layout, set up
            // when it first shows, does not replace it.
            dialog.getWindow().setContentView(view);
            downloadTxt.setText("百度地图支持文件加载失败，暂不能使用地图功能。");
            iconImage.setImageResource(R.drawable.icon);
            titleTxt.setText("友情提示");
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Hides the second button, so the notice offers only OK.
            view.findViewById(R.id.download_dialog_cancle).setVisibility(View.GONE);
            } catch (Exception dialogException) {
                dialogException.printStackTrace();
            }
        }
    }

    private void initDataBase() {
        // Builds the DBHelper singleton up front with the application context.
        DBHelper.getInstance(context);
    }

    public static void getLocationInfo() {
        try {
            // Starts GPS through the shared helper; if starting fails, a default admCode is
            // stored, so code reading it still finds a value.
            GPSHelperClass.getInstance(AppUtil.getApp()).GPSStart();
        } catch (Exception e) {
            e.printStackTrace();
            MySharedData.sharedata_WriteString(AppUtil.getApp(), "admCode", "4101");
        }
    }

    @SuppressLint("MissingPermission")
    public static void getAndroidCon() {

        // Stores the screen width and height in pixels under the keys "x" and "y".
        DisplayMetrics dm = AppUtil.getApp().getResources().getDisplayMetrics();
        MySharedData.sharedata_WriteInt(AppUtil.getApp(), "x", dm.widthPixels);
        MySharedData.sharedata_WriteInt(AppUtil.getApp(), "y", dm.heightPixels);
        try {
            TelephonyManager tm = (TelephonyManager) AppUtil.getApp().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String androidsid = "";
            // From Q on the Android ID is read; before Q the telephony device ID is used, and this
            // call needs the phone permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                androidsid = Settings.System.getString(AppUtil.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            }else {
                androidsid = tm.getDeviceId();
            }

            String Line1Number = tm.getLine1Number();
            if (Line1Number != null && !Line1Number.equals("")) {
                // Removes a "+86" country prefix before saving, so a stored number has no country
                // code.
                Line1Number = Line1Number.replace("+86", "");
                MySharedData.sharedata_WriteString(AppUtil.getApp(), "Line1Number", Line1Number);
            }
            // A null or empty ID is replaced with a fixed fallback, and any exception above stores
            // "0" instead, so "androidsid" always gets a value.
            if (androidsid != null && !androidsid.equals("")) {
                MySharedData.sharedata_WriteString(AppUtil.getApp(), "androidsid", androidsid);
            } else {
                MySharedData.sharedata_WriteString(AppUtil.getApp(), "androidsid", "00000000000");
            }
        } catch (Exception ex) {
            MySharedData.sharedata_WriteString(AppUtil.getApp(), "androidsid", "0");
        }

    }

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // hasGotToken turns true only in the success callback; on error it stays false and the
        // error is only printed.
        OCR.getInstance(getApplication()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, context);
    }

    private void registerNetBroadcastReceiverInAndroidN() {
        // 注册网络变化广播
        try {
            // The receiver is registered only on LOLLIPOP and later. It is registered with the
            // application context, so it receives the system's connectivity broadcast.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                IntentFilter filter = new IntentFilter();
                // Listens for the system connectivity change action; it is registered at runtime,
                // and its handling is in NetBroadcastReceiver.
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
                getApplication().registerReceiver(netBroadcastReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerWeixin() {

        // Registers the app with WeChat now, and again each time WeChat sends its refresh
        // broadcast to the receiver below.
        api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        getApplication().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        KLog.e("___onTrimMemory");
        try {
            // Level 20 (UI hidden) and 10 (running low) clear Glide's memory cache fully; every
            // level is then passed on to Glide's own trim.
            if (level == 20 || level == 10) {//程序处于后台
                Glide.get(getApplication()).clearMemory();
            }
            Glide.get(getApplication()).trimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        KLog.e("___onLowMemory");
        // Empties Glide's memory cache; this call is not in a try, unlike the one in onTrimMemory.
        Glide.get(getApplication()).clearMemory();// 清理内存缓存
    }

}
