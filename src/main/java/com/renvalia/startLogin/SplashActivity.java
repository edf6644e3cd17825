/*
 * Runs the splash screen: it logs the user in, shows a skippable advertising countdown, checks for
 * an app update and then hands over to MainActivity. onCreate binds the views and creates
 * mHandler, then processStartLayout places the content below the status bar and splits on a stored
 * run_time. A value of 0 opens BootActivity and logs in with default credentials; any other value
 * logs in by unionid or by stored email and password and starts the countdown at once. The
 * countdown runs for about six seconds, and on completion, on error or on a skip tap it opens
 * MainActivity. Meanwhile the ad image is fetched for the cached city, stored in the cache
 * directory and sized by its aspect ratio, and MyHandler reacts to message code 16.
 */
package com.renvalia.startLogin;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.DisplayUtils;
import com.renvalia.connect.C;
import com.renvalia.connect.DBHelper;
import com.renvalia.entity.SpalshAdEntity;
import com.renvalia.entity.UpdateEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.main.util.UpdataInfo;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.service.getui.BindGeTuiUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set to null again by the
     * binding's unbind, which is why the async callbacks below check them for null.
     */
    @BindView(R.id.welcome_image)
    AppCompatImageView welcomImg;
    @BindView(R.id.splash_ll)
    LinearLayout splashLl;
    @BindView(R.id.flAdImg)
    FrameLayout flAdImg;
    @BindView(R.id.iv_bottom)
    AppCompatImageView ivBottom;

    /**
     * Holds the countdown subscription so that onDestroy can cancel it.
     */
    private CompositeDisposable compositeDisposable;//Rxjava 订阅管理集合
    /**
     * Number of countdown seconds; the timer emits COUNTNUM + 1 values, from 5 down to 0.
     */
    private final int COUNTNUM = 5;
    /**
     * The latest remaining-seconds value from the timer, read when the ad image appears so that
     * the label shows the current time rather than the starting value.
     */
    private long countdown = 5;

    @BindView(R.id.welcome_image_init)
    TextView welcomeImageInit;

    private Handler mHandler;

    /**
     * 广告请求参数
     */
    private String adurl, ext1;
    /**
     * Options for a freshly downloaded ad image: skip the memory cache, cache the decoded resource
     * on disk and show it without animation.
     */
    private RequestOptions requestOptions_adpic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run before processStartLayout, which reads the layout params of the bound views.
        ButterKnife.bind(this);
        // Created before processStartLayout because the login calls there are given this handler.
        mHandler = new MyHandler(this);
        // 如果是一键拉起 进行特殊处理
        processFirstOpenLinkedMe();
        processStartLayout();
    }

    /**
     * Cleared in the returning-launch branch of processStartLayout.
     */
    private boolean isFirst = true;

    /**
     * 布局透明化沉浸
     */
    private void processStartLayout() {
        // Obtains the DBHelper instance with this context before UserInfoService reads or writes
        // user data below.
        DBHelper.getInstance(this);
        ImmersionBar.with(this).barColor(R.color.colorPrimaryDark).init();

        // The top margin equals the status bar height, so the content starts below the immersive
        // bar.
        FrameLayout.LayoutParams ll_layoutParams = (FrameLayout.LayoutParams) splashLl.getLayoutParams();
        ll_layoutParams.setMargins(0, Tools.getStatusBarHeight(this), 0, 0);
        splashLl.setLayoutParams(ll_layoutParams);

        FrameLayout.LayoutParams text_layoutParams = (FrameLayout.LayoutParams) welcomeImageInit.getLayoutParams();
        // Places the skip label 15dp below the status bar and 15dp from the right edge.
        text_layoutParams.setMargins(0, Tools.getStatusBarHeight(this) + Tools.dp2px(this, 15), Tools.dp2px(this, 15), 0);
        welcomeImageInit.setLayoutParams(text_layoutParams);

        ivBottom.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.spalshbg_bottom));

        // 第一次安装打开
        if (MySharedData.sharedata_ReadInt(this, "run_time") == 0) {
            Intent intent = new Intent(this, BootActivity.class);
            // Request code 1; on this path the countdown starts in onActivityResult when
            // BootActivity returns, not here.
            startActivityForResult(intent, 1);
            try {
                // Stores default credentials with an empty card id so that the login below has
                // values to send; any exception is only printed.
                ContentValues values = new ContentValues();
                values.put("email", "guest@mail.example");
                values.put("password", Tools.M("GUEST_PASSWORD"));
                values.put("cardid", "");
                MySharedData.sharedata_WriteString(this, "cardid", "");
                UserInfoService.getInstance(this).addUserInfo(values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs in with the credentials just stored; the result is delivered through mHandler.
            LoginPostData.phonePostData(this, mHandler, UserInfoService.getInstance(this).getUserInfoById("email"),
                    UserInfoService.getInstance(this).getUserInfoById("password"));
        } else {
            // 启动倒计时跳过按钮
            isFirst = false;
            String automatic = UserInfoService.getInstance(this).getUserInfoById("automatic");
            String e = UserInfoService.getInstance(this).getUserInfoById("email");
            // If the automatic flag or the email is missing, the default credentials are stored
            // again before login.
            if (TextUtils.isEmpty(automatic) || TextUtils.isEmpty(e)) {
                ContentValues values = new ContentValues();
                values.put("email", "guest@mail.example");
                values.put("password", Tools.M("GUEST_PASSWORD"));
                values.put("cardid", "");
                MySharedData.sharedata_WriteString(this, "cardid", "");
                UserInfoService.getInstance(this).addUserInfo(values);
            }
            // A stored unionid selects the other-account login with type "11"; without one, the
            // email and password login is used.
            if (!TextUtils.isEmpty(MySharedData.sharedata_ReadString(this, "unionid"))) {
                LoginPostData.otherPostData(this, mHandler, "11", MySharedData.sharedata_ReadString(this, "unionid"));
            } else {
                LoginPostData.phonePostData(this, mHandler, UserInfoService.getInstance(this).getUserInfoById("email"),
                        UserInfoService.getInstance(this).getUserInfoById("password"));
            }
            // Only returning launches start the countdown directly.
            initAdvertising();

        }
        // The version check runs on both the first-launch and the returning path.
        getNetUpdateInfo();
    }


    /**
     * 欢迎图片 加载
     */
    private void initAdvertising() {
        compositeDisposable = new CompositeDisposable();
        // The timer emits 0..5 one second apart after an initial one-second delay, and the map
        // turns these into 5..0; after the sixth value the stream completes and onComplete opens
        // the main screen.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(COUNTNUM + 1)//设置总共发送的次数
                .subscribeOn(Schedulers.io())
                .map(aLong -> COUNTNUM - aLong)//输出类型转换,计算递减动画需要的值
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can cancel the timer before it calls
                        // hideStartLayout on a destroyed activity.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long o) {
                        if (welcomeImageInit != null && o >= 0) {
                            countdown = o;
                            // At zero the label is hidden; setText still runs on the hidden view.
                            if (countdown == 0)
                                welcomeImageInit.setVisibility(View.GONE);
                            welcomeImageInit.setText(countdown + "S跳过");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timer error still moves on to the main screen.
                        hideStartLayout();
                    }

                    @Override
                    public void onComplete() {
                        hideStartLayout();
                    }
                });
        // The ad request runs alongside the countdown; if it fails, the countdown simply finishes
        // with no image.
        getStartPageAdsPicture();

    }

    // 如果是一键拉起 进行特殊处理
    private void processFirstOpenLinkedMe() {
        // Bitwise test for the brought-to-front flag; when it is set, the activity finishes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    /**
     * 广告资源获取接口配置
     */
    private void getStartPageAdsPicture() {
        KLog.e("广告图获取");
        // The city comes from getCity and falls back to a default when none is cached.
        String requestURl = C.ADS_PICTURE + "?cityName=" + getCity();

        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed into
        // LzyResponse<SpalshAdEntity>.
        Type type = new TypeToken<LzyResponse<SpalshAdEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequestHideToast(type, this, requestURl, null, false,
                new ObserverCallback<SpalshAdEntity>() {
                    @Override
                    public void onSuccess(SpalshAdEntity spalshAdEntity) throws Exception {
                        if (spalshAdEntity != null) {
                            // Kept for onViewClicked, which passes both values to NavigationUtil
                            // when the ad is tapped.
                            adurl = spalshAdEntity.getLinksUrl();
                            ext1 = spalshAdEntity.getExt1();
                            String imageUrl = spalshAdEntity.getCommonImageUrl();
                            // On full-screen devices the entire-screen image is preferred, falling
                            // back to the common image when it is empty.
                            boolean isAllScreen = DisplayUtils.isAllScreenDevice(mContext);
                            if (isAllScreen) {
                                imageUrl=spalshAdEntity.getEntireImageUrl();
                                if (TextUtils.isEmpty(imageUrl)){
                                    imageUrl=spalshAdEntity.getCommonImageUrl();
                                }
                                KLog.e("启动：是全面屏");
                            } else {
                                KLog.e("启动：不是全面屏");
                            }
                            KLog.e("广告图获取success >>> " + imageUrl);
                            // An empty image URL means no ad is shown and only the countdown runs.
                            if (!TextUtils.isEmpty(imageUrl)) {
                                loadAdPicture(imageUrl);
                            }
                        }
                    }

                    /**
                     *  加载广告图，本地有缓存文件则直接使用，否则先下载
                     */
                    @SuppressLint("CheckResult")
                    private void loadAdPicture(String imageUrl) {
                        // The cache file name is the last path segment, and names longer than 40
                        // characters drop their first 10; a 50-character segment, for example,
                        // becomes a 40-character file name, and a URL without '/' is used whole.
                        String imageName = imageUrl;
                        if (imageUrl.contains("/")) {
                            imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                            if (imageName.length() > 40) {
                                imageName = imageName.substring(10);
                            }
                        }
                        KLog.e("广告文件名字： " + imageName);
                        // The file lives in the app cache directory, so the same URL on a later
                        // launch takes the cached branch.
                        File picFile = new File(mContext.getCacheDir().getAbsolutePath(), imageName);
                        // Only a non-empty regular file counts as cached; anything else is
                        // downloaded again.
                        if (picFile.exists() && picFile.isFile() && picFile.length() > 0) {
                            KLog.e("广告图加载本地文件" + picFile.getAbsolutePath());
                            // The ad container is resized before the image is shown.
                            calcAdPicRatio(picFile);
                            welcomImg.setVisibility(View.VISIBLE);
                            welcomeImageInit.setText(countdown + "S跳过");
                            welcomeImageInit.setVisibility(View.VISIBLE);
                            try {
                                // The memory cache is skipped; a load exception is only printed.
                                Glide.with(mContext).load(picFile).apply(new RequestOptions().skipMemoryCache(true)).into(welcomImg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Downloads into the cache directory under imageName, so the next
                            // launch can read it directly; this launch shows the image once the
                            // download completes.
                            OkGo.<File>get(imageUrl)
                                    .execute(new FileCallback(getCacheDir().getAbsolutePath(), imageName) {
                                        @Override
                                        @SuppressLint("CheckResult")
                                        public void onSuccess(Response<File> response) {
                                            File downLoadFile = response.body();
                                            // Without a file on disk nothing is shown and the
                                            // countdown continues alone.
                                            if (!downLoadFile.exists()) {
                                                return;
                                            }

                                            KLog.e("广告图下载success");
                                            calcAdPicRatio(downLoadFile);
                                            requestOptions_adpic = new RequestOptions().skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
                                            try {
                                                Glide.with(mContext).load(downLoadFile).apply(requestOptions_adpic).into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                        KLog.e("广告图加载到布局");
                                                        // The views may already be cleared by unbind by the
                                                        // time Glide delivers the image.
                                                        if (welcomImg != null && welcomeImageInit != null) {
                                                            welcomImg.setImageDrawable(resource);
                                                            welcomImg.setVisibility(View.VISIBLE);
                                                            welcomeImageInit.setText(countdown + "S跳过");
                                                            welcomeImageInit.setVisibility(View.VISIBLE);
                                                        }

                                                    }
                                                });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            KLog.e("启动广告 失败");
                                            if (picFile.exists()) {
                                                picFile.deleteOnExit();
                                            }
                                        }
                                    });
                        }


                    }

                    @Override
                    public void onError(String str) {
                        // An ad failure is only logged; the countdown is not affected.
                        KLog.e("广告获取" + str);
                    }
                });
    }

    /**
     * 按图片高宽比调整广告区域布局,高宽比大于1.4时按权重占位
     */
    @SuppressLint("CheckResult")
    private void calcAdPicRatio(File picFile) {
        if (picFile == null)
            return;

        try {
            // The whole bitmap is decoded only to read its size; if decoding returns null, the
            // layout is left unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
            if (bitmap == null)
                return;
            // Height over width, e.g. 1920/1080 ≈ 1.78 takes the weighted layout, while 1080/1080
            // = 1.0 takes the wrap-content layout.
            float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
            if (ratio > 1.4) {
                // A height of 0 with weight 0.81 makes the parent LinearLayout size the ad area by
                // weight instead of by the image.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.81f);
                flAdImg.setLayoutParams(layoutParams);
                KLog.e("广告图正常图片比例" + ratio);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flAdImg.setLayoutParams(layoutParams);

                KLog.e("广告图短图片" + ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取网络版本信息
     */
    private void getNetUpdateInfo() {

        // Sends the stored card id (empty for the default account) and the OS release as query
        // parameters.
        String strManuUrl = C.getVersion + "mtype=00&memberId=" +
                MySharedData.sharedata_ReadString(this, "cardid")
                + "&systemVersion=" + Build.VERSION.RELEASE;

        Type type = new TypeToken<LzyResponse<UpdateEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequestHideToast(type, this, strManuUrl, null, false,
                new ObserverCallback<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        // A null entity or a null appversion leaves the stored update info
                        // unchanged.
                        if (updateEntity == null)
                            return;
                        UpdateEntity.AppversionBean appversion = updateEntity.getAppversion();
                        if (appversion == null)
                            return;

                        // Stores the download URL, the description and the version in UpdataInfo
                        // for later use.
                        UpdataInfo.setApkUrl(appversion.getDownloadurl());
                        UpdataInfo.setDescription(appversion.getUpdateinfo());
                        UpdataInfo.setInversion(appversion.getInversion());
                    }

                    @Override
                    public void onError(String error) {
                    }
                });

    }

    /**
     * Shared by the countdown's completion, the timer's error and the skip tap; it starts
     * MainActivity and finishes the splash screen.
     */
    private void hideStartLayout() {
        KLog.e(System.currentTimeMillis() + "+++++++++");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 从缓存中读取城市,没有时默认郑州市
     */
    private String getCity() {
        // Falls back to a fixed default city when no city has been cached.
        String str = MySharedData.sharedata_ReadString(mContext, "city");
        if (TextUtils.isEmpty(str)) {
            str = "郑州市";
        }
        return str;
    }

    /**
     * 点击广告图跳转广告页,点击倒计时按钮进入主页
     */
    @OnClick({R.id.welcome_image, R.id.welcome_image_init})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.welcome_image:
                // Starts MainActivity, then passes ext1 and adurl to NavigationUtil, then
                // finishes; both values are still null if the ad request has not succeeded.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                NavigationUtil.jumpNavigate(this, ext1, adurl);
                finish();
                break;
            case R.id.welcome_image_init:
                // Skipping behaves the same as the countdown reaching its end.
                hideStartLayout();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result starts the countdown and the ad request; this is how the
        // first-launch path reaches them.
        initAdvertising();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops the timer so that hideStartLayout is not called after the activity is
        // destroyed.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    /**
     * 消息Handle,通过软引用持有activity,activity被回收后不再处理消息
     */
    private class MyHandler extends Handler {
        /**
         * The soft reference lets the activity be reclaimed; after that, handleMessage drops all
         * messages.
         */
        private final SoftReference<AppCompatActivity> softReference;

        public MyHandler(AppCompatActivity activity) {
            softReference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppCompatActivity mActivity = softReference.get();
            if (mActivity == null) {
                KLog.e("MainActivity已经不存在了");
                return;
            }

            // Only what == 16 is acted on; other codes are ignored.
            switch (msg.what) {
                case 16:
                    try {
                        KLog.e("main login");
                        // Binds the push id through BindGeTuiUtil, then logs in through
                        // EMClientUtil with the activity; failures are only printed.
                        BindGeTuiUtil.bindGeTuiId();
                        // 获取环信登录
                        EMClientUtil.getInstance().login(mActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
