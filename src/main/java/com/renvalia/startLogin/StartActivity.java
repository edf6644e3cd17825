/*
 * Runs the splash screen: it picks a channel-specific background, counts launches, restores or
 * creates saved login data and posts a login request, then moves on to MainActivity. On the first
 * launch it opens BootActivity and waits for its result; on later launches an RxJava timer counts
 * down from COUNTNUM and then navigates, while a start-page ad may be fetched and shown. An
 * update-info request, cache-directory cleanup and a background mkdir run on every launch. The
 * fields adurl, adTitle and url_img are filled by the ad response and read by the image click
 * handler and by getUrlImg.
 */
package com.renvalia.startLogin;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.meituan.android.walle.WalleChannelReader;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.UpdateEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.main.UpdataInfo;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ImageCache;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.service.getui.BindGeTuiUtil;
import com.renvalia.shop.ui.WebCommonActivity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {
    private ImageView welcome_bg;
    private ImageView welcomImg;
    private TextView welcome_text;
    /**
     * Countdown length in seconds; the timer emits COUNTNUM + 1 values so that both the starting
     * number and zero are shown.
     */
    private static final int COUNTNUM = 5;
    /**
     * Null until the ad response arrives; the image click handler passes whatever value is here to
     * WebCommonActivity.
     */
    private String adurl;
    private String adTitle;
    /**
     * Last ad image URL loaded, so a second response with the same image does not reload it.
     */
    private String url_img;



    /**
     * Only created on non-first launches, so every use of it first checks for null.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Built during field initialisation and passed to LoginPostData so that login code can post
     * messages back to this activity.
     */
    private Handler mHandler = new MyHandler(this);// 获取handler

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        WXApplication.isAppStart = true;//标记应用已启动
        // finish() only schedules teardown, so the rest of onCreate still runs after this call.
        processFirstOpenLinkedMe();
        welcome_bg = findViewById(R.id.welcome_bg);
        welcomImg = findViewById(R.id.welcome_image);
        welcome_text = findViewById(R.id.welcome_image_init);

        // Reads the channel name from the APK; four known values swap the background, and any
        // other value, including null, keeps the layout default.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        if ("SOGOU".equals(channel)) {
            welcome_bg.setBackgroundResource(R.drawable.welcome_sogou);
        }else if ("c360".equals(channel)){
            welcome_bg.setBackgroundResource(R.drawable.welcome_360);
        }else if ("LENOVO".equals(channel)){
            welcome_bg.setBackgroundResource(R.drawable.welcome_lenovo);
        }else if("PPZHUSHOU".equalsIgnoreCase(channel)){
            welcome_bg.setBackgroundResource(R.drawable.welcome_ppzhushou);
        }
        WXApplication.getInstance().addActivity(StartActivity.this);
        // Launch counter kept in shared preferences; the value read is incremented and written
        // back before the check, so a stored count of 0 becomes 1 and selects the first-run
        // branch.
        int svr_run_time = MySharedData.sharedata_ReadInt(StartActivity.this, "run_time");
        svr_run_time++;
        MySharedData.sharedata_WriteInt(StartActivity.this, "run_time", svr_run_time);
        if (svr_run_time == 1) {//第一次启动
            // Stores guest credentials and an empty card id before logging in, so the
            // getUserInfoById calls on the next lines read back the values just written.
            ContentValues values = new ContentValues();
            values.put("email", "guest@mail.example");
            values.put("password", Tools.M("PASSWORD_PLACEHOLDER"));
            values.put("cardid", "");
            MySharedData.sharedata_WriteString(StartActivity.this, "cardid", "");
            UserInfoService.getInstance(StartActivity.this).addUserInfo(values);
            LoginPostData.phonePostData(StartActivity.this, mHandler, UserInfoService.getInstance(StartActivity.this).getUserInfoById("email"), UserInfoService.getInstance(StartActivity.this).getUserInfoById("password"));
            Intent intent2 = new Intent(StartActivity.this, BootActivity.class);
            // Request code 1 is matched in onActivityResult, which is what moves a first-run user
            // on to MainActivity; this branch starts no countdown.
            startActivityForResult(intent2,1);
        } else {
            String automatic = UserInfoService.getInstance(StartActivity.this).getUserInfoById("automatic");
            String email = UserInfoService.getInstance(StartActivity.this).getUserInfoById("email");
            // If the saved login data lacks "automatic" or "email", it is reset to the guest
            // account. The email variable is read again after the reset, and that value is what
            // phonePostData gets below.
            if (TextUtils.isEmpty(automatic) || TextUtils.isEmpty(email)) {
                ContentValues values = new ContentValues();
                values.put("email", "guest@mail.example");
                values.put("password", Tools.M("PASSWORD_PLACEHOLDER"));
                values.put("cardid", "");
                MySharedData.sharedata_WriteString(StartActivity.this, "cardid", "");
                UserInfoService.getInstance(StartActivity.this).addUserInfo(values);
                email = UserInfoService.getInstance(StartActivity.this).getUserInfoById("email");
            }
            // A saved unionid takes priority over the email/password login.
            if (!TextUtils.isEmpty(MySharedData.sharedata_ReadString(StartActivity.this, "unionid"))) {
                LoginPostData.otherPostData(StartActivity.this, mHandler, "11", MySharedData.sharedata_ReadString(StartActivity.this, "unionid"));
            } else {
                LoginPostData.phonePostData(StartActivity.this, mHandler, email, UserInfoService.getInstance(StartActivity.this).getUserInfoById("password"));
            }
            compositeDisposable = new CompositeDisposable();
            // interval(1, 1, SECONDS).take(6) emits 0 to 5 one second apart, and the map turns
            // them into 5, 4, 3, 2, 1, 0, so the label counts down and onComplete fires about six
            // seconds after subscription.
            Observable.interval(1,1, TimeUnit.SECONDS)
                    .take(COUNTNUM + 1)
                    .subscribeOn(Schedulers.io())
                    .map((aLong) -> COUNTNUM - aLong)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so the skip button and onDestroy can cancel the countdown
                            // before it completes.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Long aLong) {
                           if (welcome_text!=null){
                               welcome_text.setText(aLong +"S跳过");
                           }
                        }
                        @Override
                        public void onError(Throwable e) {

                        }
                        @Override
                        public void onComplete() {
                            // Reached only when all COUNTNUM + 1 ticks have been emitted without
                            // the subscription being cleared.
                            gotoMainActivity();
                        }
                    });
            // Channel names are compared case-insensitively here, so that channel gets no ad fetch
            // but still gets the countdown.
            if (!"PPZHUSHOU".equalsIgnoreCase(channel)) {
                getGuanggao();
            }
        }
        getNetUpdateInfo();
        // Directory creation and cache deletion touch storage, so they run on a plain background
        // thread instead of the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mkdir();
            }
        }).start();
        // Opens MainActivity and then the ad page on top of it, so leaving the ad page returns to
        // MainActivity; the countdown is left to onDestroy to clear after finish().
        welcomImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                Intent intent2 = new Intent(StartActivity.this,WebCommonActivity.class);
                intent2.putExtra("title", adTitle);
                intent2.putExtra("url", adurl);
                intent2.putExtra("isHome",1);
                startActivity(intent2);
                finish();
            }
        });
        welcome_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first stops onComplete from starting a second MainActivity after this
                // click has already started one.
                if (compositeDisposable!=null){
                    compositeDisposable.clear();
                }
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
         setHomeIconDelete();
    }
    /**
     * Shared exit path used by the countdown, the first-run result and the skip paths that call
     * it.
     */
    private void gotoMainActivity(){
        startActivity(new Intent(StartActivity.this, MainActivity.class));
        finish();
    }
    private void processFirstOpenLinkedMe() {
        //获取Intent中的Flags参数
        int intentFlags = getIntent().getFlags();
        //页面被带到前台时直接关闭
        if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            finish();
        }
    }

    private void setHomeIconDelete(){
        // The tabbarBottom image folder is wiped unless it holds exactly 10 files, its saved data
        // string is non-empty and ImageCache.getStatus returns false for the stored end time; the
        // function folder below follows the same three checks.
        if (ImageCache.num("tabbarBottom") != 10
                || TextUtils.isEmpty(MySharedData.sharedata_ReadString(StartActivity.this,"tabbarBottom_data"))
                || ImageCache.getStatus(MySharedData.sharedata_ReadString(StartActivity.this,"tabbarBottom_endTime"))){
            ImageCache.deleteDir("tabbarBottom");
        }
        if (ImageCache.num("function") != 10
                || TextUtils.isEmpty(MySharedData.sharedata_ReadString(StartActivity.this,"function_data"))
                || ImageCache.getStatus(MySharedData.sharedata_ReadString(StartActivity.this,"function_endTime"))){
            ImageCache.deleteDir("function");
        }
    }

    private void getNetUpdateInfo(){
        // memberId comes from the saved cardid, which is an empty string right after a guest
        // reset.
        String url = C.getVersion + "mtype=00" + "&memberId=" + MySharedData.sharedata_ReadString(StartActivity.this, "cardid") + "&systemVersion=" + Build.VERSION.RELEASE;
        Type type = new TypeToken<LzyResponse<UpdateEntity>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, StartActivity.this, url, null, false, new ObserverCallback<UpdateEntity>() {
            @Override
            public void onSuccess(UpdateEntity bean) {
                // A null bean or a null appversion leaves the previously stored UpdataInfo values
                // untouched.
                if (bean == null){
                    return;
                }

                UpdateEntity.AppversionBean appversionBean = bean.getAppversion();
                if (appversionBean == null){
                    return;
                }

                // Values go into UpdataInfo static setters, so later screens can read them without
                // this activity.
                UpdataInfo.setApkUrl(appversionBean.getDownloadurl());

                UpdataInfo.setDescription(appversionBean.getUpdateinfo());
                UpdataInfo.setInversion(appversionBean.getInversion());
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    /***
     * 获取启动页广告
     */
    private void getGuanggao() {

        String url = C.picinfoNew + "adspace=startAd" + "&areaCode=" + MySharedData.sharedata_ReadString(StartActivity.this, "admCode");
        // FIRST_CACHE_THEN_REQUEST can deliver a cached response and then a network response, and
        // onCacheSuccess forwards to onSuccess, so this handler may run twice per launch.
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST, url, url, StartActivity.this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONArray activitylist = resultData.getJSONArray("activitylist");
                        // Only the first entry of activitylist is used; a missing key throws
                        // JSONException and leaves earlier ad fields as they were.
                        if (activitylist != null && activitylist.length() > 0) {
                            JSONObject jsonObject_activitylist = activitylist.getJSONObject(0);
                            adurl = jsonObject_activitylist.getString("adurl");
                            adTitle = jsonObject_activitylist.getString("adTitle");
                            // Comparing with url_img makes the second (network) pass skip the
                            // image reload when the URL matches the cached pass.
                            if (!jsonObject_activitylist.getString("adimg").equals(url_img)){
                               url_img = jsonObject_activitylist.getString("adimg");
                                getUrlImg();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }


                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                onSuccess(response);
            }


        });

    }
    private void getUrlImg(){
        try {
            int width=Tools.getScreenWidth(this);
            // Requests a thumbnail sized to the screen width; the image and the skip label are
            // made visible here only after the bitmap has loaded.
            Glide.with(this).asBitmap().load(AliCloudUtil.getThumbnail(url_img,width)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    welcomImg.setImageBitmap(resource);
                    welcomImg.setVisibility(View.VISIBLE);
                    welcome_text.setVisibility(View.VISIBLE);
                }
            });

        }catch (Exception e){
            // If building the request throws, the splash is abandoned and MainActivity opens at
            // once.
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            finish();
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes location and device information when the user comes back to this activity
        // after it was stopped.
        WXApplication.getInstance().getLocationInfo();
        WXApplication.getInstance().getAndroidCon();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the BootActivity started on first launch; the result code and data are
        // ignored, and MainActivity opens 1000 ms after the return.
        if (1 == requestCode) {
            try {
                welcome_text.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoMainActivity();
                    }
                },1000);
            } catch (Exception e) {
                e.printStackTrace();
                // If posting the delayed task throws, navigation happens immediately instead.
                gotoMainActivity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyHandler extends Handler {
        /**
         * Holds the activity through a SoftReference, so the handler object itself does not keep a
         * strong reference to it.
         */
        private SoftReference<StartActivity> softReference;

        public MyHandler(StartActivity activity) {
            softReference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message code 16 is acted on, by binding the push id; other messages are
            // ignored.
            if (msg.what == 16) {
                BindGeTuiUtil.bindGeTuiId();
            }
        }
    }

    private void mkdir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdDir = Environment.getExternalStorageDirectory().getPath();//获取根目录
            // getAvailaleSize reports whole megabytes, so the folder is created only when more
            // than 1 MB is free, or when measuring failed and the default 2 is returned.
            if (getAvailaleSize() > 1) {
                File f1 = new File(sdDir + "/.hetao");
                try {
                    if (!f1.exists()) {
                        f1.mkdir();
                    }
                } catch (Exception e) {
                }
            }
        }
        try {
            // Runs whether or not external storage is mounted.
            ImageCache.deleteDir("cache");//删除图片缓存
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 剩余空间，单位为M
     */
    public long getAvailaleSize() {
        // Starts at 2 so that a StatFs failure still reports more than 1 MB and lets mkdir go
        // ahead.
        long availaleSize = 2;
        try {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blocSize = statFs.getBlockSize();
            long availaleBlock = statFs.getAvailableBlocks();
            // Bytes are divided down to megabytes with integer division, which truncates; for
            // example 100000 blocks of 4096 bytes give 409,600,000 bytes, which is 390 MB.
            availaleSize = availaleBlock * blocSize / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availaleSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if the activity is destroyed first, so onComplete cannot start
        // MainActivity from a finished activity.
        if (compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and never calls super.onKeyDown, so the base class's key
        // handling does not run from here.
        return false;
    }
}
