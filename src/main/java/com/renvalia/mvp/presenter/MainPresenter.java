/*
 * Drives the main screen's pop-ups and permission prompts for an IMainView. getAdvertisementData
 * picks an ad slot by login state and area code, loads the first ad image with Glide, and opens
 * showAdvertisementDialog only once the bitmap is ready. When the ad request reports failure, it
 * may fall back to getRedBagData, which opens the red-packet dialog. The update dialog and the ad
 * dialog both send APK links to the view's showForceUpdateProgress, and their click handlers share
 * the C.antiShake check against repeated taps. The permission methods go through XXPermissions,
 * and image saving starts only after every storage permission is granted.
 */
package com.renvalia.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.util.UpdataInfo;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.IMainView;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.BitmapUtil;
import com.renvalia.publics.FileUtil;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on mContext, mvpView and isViewAttached inherited from BasePresenter; the network
 * callbacks pass this presenter to MyHttpRequest.
 */
public class MainPresenter extends BasePresenter<IMainView> {

    private final Application application;
    /**
     * Set requested below API 29; it lacks ACCESS_BACKGROUND_LOCATION, which exists only from
     * Android Q on.
     */
    private String[] needPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Same permissions plus background location, chosen by getPermissions on Android Q and later.
     */
    private String[] needPermissionsQ = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public MainPresenter(Activity mContext, IMainView mvpView) {
        super(mContext, mvpView);
        application = AppUtil.getApp();
    }

    /**
     * 获取广告信息
     */
    public void getAdvertisementData() {
        // The stored email chooses the ad slot: the fixed guest address selects noLoginAd, and any
        // other value, null included, selects mainAd. Both URLs append the stored admCode as
        // areaCode.
        String noLoginEmail = UserInfoService.getInstance(mContext).getUserInfoById("email");
        String url = "";
        if ("guest@sample.example".equals(noLoginEmail)) {
            url = C.picinfoNew +
                    "adspace=noLoginAd" +
                    "&areaCode=" + MySharedData.sharedata_ReadString(mContext, "admCode");
        } else {
            url = C.picinfoNew +
                    "adspace=mainAd" +
                    "&areaCode=" + MySharedData.sharedata_ReadString(mContext, "admCode");
        }
        // onError is empty, so a failed request shows no ad and does not start the red-packet
        // fallback either.
        MyHttpRequest.getDefault().getRequestCompatHideToast(this,
                url,
                null,
                false,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject bodyObject = new JSONObject(response);
                        JSONArray resultArray;
                        // Only an explicit isSuccess of false leads to the red-packet check, and
                        // it is skipped when the stored province contains the fixed province name.
                        // An empty activity list, by contrast, does nothing.
                        if (!bodyObject.getBoolean("isSuccess")) {
                            if (!MySharedData.sharedata_ReadString(mContext, "province").contains("北京")) {
                                getRedBagData();
                            }
                            return;
                        }
                        JSONObject resultObject = bodyObject.getJSONObject("resultData");
                        resultArray = resultObject.getJSONArray("activitylist");
                        // Only the first activity is used; further entries in the list are
                        // ignored.
                        if (resultArray.length() > 0) {
                            JSONObject object = resultArray.getJSONObject(0);
                            // adUrl is the ad's target URL and decides, in
                            // showAdvertisementDialog, between an APK update and a web page.
                            String url = object.getString("adimg");
                            String adUrl = object.getString("adurl");
                            String adTitle = object.getString("adTitle");
                            // Caches the decoded resource on disk and turns off the transition
                            // animation for this load.
                            RequestOptions options = new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .dontAnimate();
                            // The dialog opens only after the bitmap is ready, so a failed image
                            // load leaves no dialog at all.
                            Glide.with(mContext).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    showAdvertisementDialog(bitmap, adUrl, adTitle);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    public void getCirclesTitleData() {
        String url = C.treasurIsView;
        // Uses FIRST_CACHE_THEN_REQUEST with the URL as its own cache key, so a cached body can
        // arrive before the network one.
        MyHttpRequest.getRequestCache(CacheMode.FIRST_CACHE_THEN_REQUEST,
                url,
                url,
                this,
                null,
                new JsonCallback<LzyResponse>() {
                    @Override
                    public void onCacheSuccess(Response<LzyResponse> response) {
                        // Sends the cached copy through the same handling as a fresh network
                        // response.
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        boolean success = response.body().isSuccess;
                    }
                }
        );
    }

    //有新迭代版本
    public void showUpdataDialog() {
        // Builds a cancellable update dialog that the user can close by touching outside it.
        final Dialog updataDialog = new AlertDialog.Builder(mContext).create();// 创建对话框
        View updataView = LayoutInflater.from(mContext).inflate(R.layout.app_update_dialog_layout, null);
        TextView updateContent = (TextView) updataView.findViewById(R.id.home_update_content);
        ImageView sureUpdata = (ImageView) updataView.findViewById(R.id.home_update_sure);

        updataDialog.setCancelable(true);
        updataDialog.setCanceledOnTouchOutside(true);
        updataDialog.show();
        Window window = updataDialog.getWindow();
        // A transparent background and zero decor padding leave the inflated layout to define the
        // dialog's visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // The custom layout is set on the window after show(), replacing the content that
        // AlertDialog installs when it is first shown.
        updataDialog.getWindow().setContentView(updataView);
        updateContent.setText(UpdataInfo.getDescription());
        KLog.e("updataDialog----");
        // Taps are ignored once the view is detached or when C.antiShake reports a repeat.
        // Otherwise the dialog closes and the view starts the download from UpdataInfo's APK URL.
        // Any exception from that call is only logged.
        sureUpdata.setOnClickListener(v -> {
            if (!isViewAttached()) {
                return;
            }
            if (C.antiShake.check()) {
                return;
            }
            updataDialog.dismiss();
            try {
                mvpView.showForceUpdateProgress(UpdataInfo.getApkUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            KLog.i("升级对话框");
        });
        // Sets the inner-update flag as soon as the dialog is shown, whether or not the user later
        // taps update.
        SpProcessUtil.getInstance().setInnerUpdate(true);
    }

    /**
     * 广告弹窗
     */
    protected void showAdvertisementDialog(Bitmap bitmap, String adUrl, String adTitle) {
        final Dialog advertisementDialog = new AlertDialog.Builder(mContext).create();
        View advertisementView = LayoutInflater.from(mContext).inflate(R.layout.app_advertisement_dialog_layout, null);
        final ImageView advertisementIv = (ImageView) advertisementView.findViewById(R.id.home_advertisement_iv);
        ImageView cancleAdvertisement = (ImageView) advertisementView.findViewById(R.id.home_advertisement_cancle);

        // The cast requires the image's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) advertisementIv.getLayoutParams();
        //设置父布局高度4：3
        ivParams.height = Tools.getScreenHeight(mContext) / 4 * 3 - 48;
        //左右边距
        ivParams.width = Tools.getScreenWidth(mContext) - 36;
        advertisementIv.setLayoutParams(ivParams);
        advertisementIv.setAdjustViewBounds(true);
        // The same height cap is applied as a max height, so adjustViewBounds cannot enlarge the
        // image past it. Example: a 1920 by 1080 screen gives height 1920 / 4 * 3 - 48 = 1392 and
        // width 1080 - 36 = 1044. Integer division runs before the multiply, so a height of 1001
        // gives 250 * 3 - 48 = 702.
        advertisementIv.setMaxHeight(Tools.getScreenHeight(mContext) / 4 * 3 - 48);

        // A failure while setting the bitmap is only logged; the dialog still opens.
        try {
            advertisementIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        advertisementDialog.setCancelable(true);
        advertisementDialog.show();
        Window window = advertisementDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // The window is stretched to fill the screen. Taps on the inflated layout outside the
        // image and the close button reach the background listener at the end, which dismisses the
        // dialog.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        advertisementDialog.getWindow().setContentView(advertisementView);
        // Repeated taps are dropped by C.antiShake, and the dialog is dismissed before either
        // branch runs.
        advertisementIv.setOnClickListener(v -> {
            if (C.antiShake.check()) {
                return;
            }
            advertisementDialog.dismiss();

            // A target URL containing "RenvaLia.apk" is treated as an app package and routed to the
            // update progress; any other URL opens in WebCommonActivity.
            if (adUrl.contains("RenvaLia.apk")) {
                mvpView.showForceUpdateProgress(adUrl);
            } else {
                // The web screen receives adUrl and adTitle as its url and title extras.
                Intent intent = new Intent(mContext, WebCommonActivity.class);
                intent.putExtra("url", adUrl);
                intent.putExtra("title", adTitle);
                mContext.startActivity(intent);
            }
        });
        // The close button and the background only dismiss the dialog, each behind the same
        // anti-shake check.
        cancleAdvertisement.setOnClickListener(v -> {
            if (C.antiShake.check()) {
                return;
            }
            advertisementDialog.dismiss();
        });
        advertisementView.setOnClickListener(v -> {
            if (C.antiShake.check()) {
                return;
            }
            advertisementDialog.dismiss();
        });
    }

    /**
     * 获取红包数据
     */
    private void getRedBagData() {
        // Queries memberVipGetState for the stored member id. Only a vipRedPackState of exactly
        // "1" opens the dialog; any other value, a false isSuccess or an error shows nothing.
        String memberId = SpProcessUtil.getInstance().getMemberId();
        MyHttpRequest.getDefault().getRequestCompatHideToast(this,
                C.memberVipGetState +
                        "?memberId=" + memberId,
                null,
                false,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String response) throws Exception {
                        JSONObject bodyObject = new JSONObject(response);
                        if (bodyObject.getBoolean("isSuccess")) {
                            JSONObject resultObject = bodyObject.getJSONObject("resultData");
                            String vipRedPackState = resultObject.getString("vipRedPackState");
                            if ("1".equals(vipRedPackState)) {
                                //有红包，开启弹窗
                                setShowRedPackDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    private void setShowRedPackDialog() {
        // dismissSmallRed is posted before the dialog appears, and showSmallRed is posted from the
        // dismiss listener. The two EventBus events therefore bracket the dialog's lifetime,
        // however it is closed.
        EventBus.getDefault().post(new MyEvent("dismissSmallRed"));
        Dialog dialog = new Dialog(mContext, R.style.RoundDialog);
        dialog.getWindow().setDimAmount(0.7f);
        View view = new ImageView(mContext);
        view.setBackgroundResource(R.drawable.red_bag);
        dialog.show();
        //设置窗口大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The window is fixed at 292 by 360.5 dp, converted to pixels by Tools.dp2px.
        layoutParams.height = Tools.dp2px(mContext, 360.5);
        layoutParams.width = Tools.dp2px(mContext, 292.0);
        dialogWindow.setAttributes(layoutParams);
        dialog.getWindow().setContentView(view);
        // A tap passes the fixed program id and a path carrying the stored cardid as memberId to
        // NavigationUtil.openMiniProgram. It then dismisses the dialog, which posts showSmallRed.
        view.setOnClickListener(v -> {
            NavigationUtil.openMiniProgram(mContext,
                    "gh_xxxxxxxxxxxx",
                    "/market/pages/openRedPacket/openRedPacket?memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid"));
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog1 -> EventBus.getDefault().post(new MyEvent("showSmallRed")));
    }


    /****************************************图片下载**************************************************************/
    public void getPermission(String imageUrl) {
        // The download starts only when all storage permissions are granted. A partial grant goes
        // to PermissionUtils.errorSinglePermission, and a denial goes to errorPermission along
        // with the never flag.
        XXPermissions.with(mContext).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    downUrl(imageUrl);
                } else {
                    PermissionUtils.errorSinglePermission(permissions);

                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                PermissionUtils.errorPermission(mContext,permissions, never);
            }
        });
    }

    private void downUrl(String url) {
        // A URL without a known image extension gets the current milliseconds and ".jpg" appended
        // to form a name. For example, ".../pic?id=7" at time t becomes ".../pic?id=7<t>.jpg". The
        // check is case-sensitive, so ".JPG" also gets the suffix.
        final String pictureUrl = (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".webp")
                || url.endsWith(".bmp")) ? url : url + System.currentTimeMillis() + ".jpg";
        final String fileName = Tools.splitrUrl(pictureUrl);
        // Tools.splitrUrl turns that URL into a file name. If a bitmap already exists on disk
        // under that name, only the success toast is shown; otherwise FileUtil.downImage fetches
        // the url as passed in, not pictureUrl.
        Bitmap bitmap = BitmapUtil.getDiskBitmap(mContext, fileName);
        if (bitmap == null) {
            FileUtil.downImage(mContext, url);
        } else {
            MyToast.t(mContext, "保存成功");
        }

    }

    /**
     * 按系统版本请求所需权限
     */
    public void getPermissions() {
        // SDK 29 (Q) and later request the set that includes background location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionCheck(needPermissionsQ);
        } else {
            permissionCheck(needPermissions);
        }
    }


    /**
     * 请求权限，只进行空指针校验，结果不作处理
     * @param permissions
     */
    private void permissionCheck(String[] permissions) {
        // Any exception raised while building or sending the request is logged and swallowed.
        try {
            if (mContext == null) {
                return;
            }
            XXPermissions.with(mContext)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissionList, boolean isAll) {
                        }

                        @Override
                        public void onDenied(List<String> permissionList, boolean isDoNot) {
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
