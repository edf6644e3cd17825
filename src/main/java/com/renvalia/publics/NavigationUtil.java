/*
 * Static helpers that turn a user action, a push payload or an achievement id into an Android
 * navigation: an in-app activity, an H5 page, an external map app opened by URI scheme, a WeChat
 * mini program or a phone call. Several paths share values kept through MySharedData, such as the
 * stored "lat_"/"lon_" position, the bound-vehicle JSON and the manager fields that saveManager
 * writes. Map routing tries three installed map apps in a fixed order and falls back to a download
 * dialog. Calling asks for CALL_PHONE before the confirmation dialog is shown. Many screens open
 * only after LoginSkipUtil confirms a login.
 */
package com.renvalia.publics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kf5.sdk.ConstantsYC;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.kf5.sdk.im.ui.KF5ChatActivity;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvalia.R;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.carFile.UploadModelsActivity;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.center.ui.CenterConfigActivity;
import com.renvalia.center.ui.MyRewardRecordActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.MessageCategoryActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.circles.details.TopicDetailActivityNew;
import com.renvalia.main.credit.achievements.ShareAchievementsActivity;
import com.renvalia.main.circles.details.VideoPlayActivity;
import com.renvalia.main.mall.AllCategoryNewActivity;
import com.renvalia.main.mall.AssessmentArticlesActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MerchantMapActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.oilcard.ui.PreferentialOilActivity;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.share.JustWeChatExis;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the private constructor below blocks instantiation, so methods are
 * called as NavigationUtil.method(...).
 */
public class NavigationUtil {

    /**
     * Package names probed by isInstallByread. goNavigation checks them in this declaration order,
     * so the first installed app wins even when a later one is also present.
     */
    private static final String BaiDu_Map_PackageName = "com.baidu.BaiduMap";
    private static final String GaoDe_Map_PackageName = "com.autonavi.minimap";
    private static final String TengXun_Map_PackageName = "com.tencent.map";


    private NavigationUtil() {
    }


    /**
     * The stored "lat_"/"lon_" are the current position. They become the route's start point.
     */
    public static void goNavigation(Context context, String target_lat, String target_lon, String targetName) {

        // The stored values stay strings. The Baidu branch uses them verbatim, while the other two
        // branches parse them and silently do nothing if parsing fails.
        String begin_lon = MySharedData.sharedata_ReadString(context, "lon_");
        String begin_lat = MySharedData.sharedata_ReadString(context, "lat_");

        goNavigation(context, begin_lat, begin_lon, target_lat, target_lon, targetName);
    }

    /**
     * 进入聊天
     */
    public static void jump2Chat(Context mContext) {
        // A manager account, as reported by SpProcessUtil.isManager, only gets a toast and no chat
        // screen opens.
        if (SpProcessUtil.getInstance().isManager(mContext)) {
            MyToast.t(mContext, mContext.getResources().getString(R.string.steward_can_not_connect));
            return;
        }

        // When WXApplication.emcFlag is 0 this shows a retry toast and starts EMClientUtil's
        // login, but only when the context is an Activity. It then returns without opening the
        // chat, so the user has to tap again once the login has finished.
        if (WXApplication.emcFlag == 0) {
            MyToast.show(mContext.getResources().getString(R.string.emc_login_retry));
            if (mContext instanceof Activity) {
                EMClientUtil.getInstance().login((Activity) mContext);
            }
            return;
        }

        // Reached only when neither guard returned. toConsultWithSteward runs the same two guards
        // but opens HelpCenterTypeActivity instead.
        Intent intent = new Intent(mContext, KF5ChatActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 车务服务
     *
     * @param context
     */
    public static void jumpVehicleService(Context context) {
        // The lambda runs only once LoginSkipUtil reports a login. Otherwise that utility handles
        // the redirect and no URL is built.
        LoginSkipUtil.checkLoginJump2Login(context, () -> {
            String lat;
            String lon;
            // Both stored coordinates must differ from the string "4.9E-324" to be used. If either
            // one equals it, both are replaced by the fixed pair below, so a stored latitude is
            // never mixed with a fallback longitude.
            if (!"4.9E-324".equals(MySharedData.sharedata_ReadString(context, "lat_")) &&
                    !"4.9E-324".equals(MySharedData.sharedata_ReadString(context, "lon_"))) {
                lat = MySharedData.sharedata_ReadString(context, "lat_");
                lon = MySharedData.sharedata_ReadString(context, "lon_");
            } else {
                lat = "34.75661006";
                lon = "113.64964385";
            }
            // No "?" or "&" is inserted before curCity. For example, a stored lat "30.1" and lon
            // "120.2" append "curCity=<city switch>&latitude=30.1&longitude=120.2".
            String url = C.vehicleService + "curCity=" + SpProcessUtil.getInstance().getCitySwitch() + "&latitude=" + lat + "&longitude=" + lon;
            JumpToPageH5.jump2Normal(context, url);
        });
    }

    /**
     * 保养页面
     *
     * @param context
     */
    public static void jumpBaoYang(Context context) {
        // Opens the mall list for the large class "机油保养". notifyJump's VEH_UPKEEP case starts the
        // same activity directly with type 1 and the same gcName.
        MallSearchListActivity.enterLargeclass(context, "机油保养");
    }

    /**
     * 进行导航
     *
     * @param context
     * @param begin_lat
     * @param begin_lon
     * @param target_lat
     * @param target_lon 需要百度的类型
     */
    public static void goNavigation(Context context, String begin_lat, String begin_lon,
                                    String target_lat, String target_lon, String targetName) {

        //如果安装百度地图,就进行跳转
        if (NavigationUtil.isInstallByread(context, BaiDu_Map_PackageName)) {
            // Coordinates reach the Baidu scheme unchanged, so this branch never fails on
            // non-numeric input. Only the two later branches parse and convert.
            goBaiduMapNavigation(context, begin_lat, begin_lon, target_lat, target_lon, targetName);
        } else if (NavigationUtil.isInstallByread(context, GaoDe_Map_PackageName)) {
            // Any failure here is swallowed, for example a NumberFormatException from a
            // non-numeric string or a NullPointerException from a null one. The user then gets no
            // map and no dialog.
            try {
                // Each converted array is read as [0] latitude and [1] longitude, the same order
                // as the arguments. The numbers become strings again by concatenation with "", so
                // 34.5 becomes "34.5".
                double[] bd09togcj02_begin = CoordinateTransformUtil.bd09togcj02(Double.parseDouble(begin_lat), Double.parseDouble(begin_lon));
                double[] bd09togcj02_target = CoordinateTransformUtil.bd09togcj02(Double.parseDouble(target_lat), Double.parseDouble(target_lon));
                goGaoDeMapNavigation(context, bd09togcj02_begin[0] + "", bd09togcj02_begin[1] + "", bd09togcj02_target[0] + "", bd09togcj02_target[1] + "", targetName);

            } catch (Exception e) {

            }
        } else if (NavigationUtil.isInstallByread(context, TengXun_Map_PackageName)) {
            try {
                double[] bd09togcj02_begin = CoordinateTransformUtil.bd09togcj02(Double.parseDouble(begin_lat), Double.parseDouble(begin_lon));
                double[] bd09togcj02_target = CoordinateTransformUtil.bd09togcj02(Double.parseDouble(target_lat), Double.parseDouble(target_lon));
                goTengXunMapNavigation(context, bd09togcj02_begin[0] + "", bd09togcj02_begin[1] + "", bd09togcj02_target[0] + "", bd09togcj02_target[1] + "", targetName);
            } catch (Exception e) {

            }
        } else {
            //如果百度,高德,腾讯都没有安装,就弹出下载百度地图的对话框
            showBaiduMapDownLoadDialog(context);
        }

    }

    /**
     * 是否安装了指定应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isInstallByread(Context context, String packageName) {
        // getPackageInfo throws PackageManager.NameNotFoundException for a package that is not
        // installed. The catch turns that, and any other failure, into false, so this method never
        // throws.
        boolean isStall = false;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                isStall = true;
            }
        } catch (Exception e) {
            isStall = false;
        }

        return isStall;
    }

    /**
     * 跳转到百度地图
     *
     * @param context
     * @param target_lat
     * @param target_lon 需要跳转到的目标
     */
    public static void goBaiduMapNavigation(Context context, String begin_lat, String begin_lon,
                                            String target_lat, String target_lon, String targetName) {
        // Only a data URI is set, with no action or component, so Android resolves it to whichever
        // app handles the baidumap scheme. startActivity throws ActivityNotFoundException if none
        // does, which is why goNavigation checks installation first. The origin is labelled 当前位置
        // and the mode is driving.
        String url = "baidumap://map/direction?origin=name:当前位置" + "|latlng:" + begin_lat + "," + begin_lon + "&destination=name:" + targetName + "|latlng:" + target_lat + "," + target_lon + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        context.startActivity(intent); //启动调用
    }

    /**
     * 跳转高德地图
     *
     * @param context
     * @param target_lat
     * @param target_lon
     */
    public static void goGaoDeMapNavigation(Context context, String begin_lat, String begin_lon,
                                            String target_lat, String target_lon, String targetName) {
        // Start and destination go in slat/slon and dlat/dlon, with fixed sid/did values and the
        // start labelled 当前位置. goNavigation hands this method coordinates already passed through
        // bd09togcj02.
        String url = "amapuri://route/plan/?sid=BGVIS1&slat=" + begin_lat + "&slon=" + begin_lon + "&sname=当前位置&did=BGVIS2&dlat=" + target_lat + "&dlon=" + target_lon + "&dname=" + targetName + "&dev=0&t=0";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 跳转腾讯地图
     *
     * @param context
     * @param target_lat
     * @param target_lon
     */
    public static void goTengXunMapNavigation(Context context, String begin_lat, String begin_lon,
                                              String target_lat, String target_lon, String targetName) {
        // Coordinates are sent as "lat,lon" pairs in fromcoord and tocoord with type drive. As in
        // the other map launchers, the target name is concatenated into the URI as given.
        String url = "qqmap://map/routeplan?type=drive&from=当前位置&fromcoord=" + begin_lat + "," + begin_lon + "&to=" + targetName + "&tocoord=" + target_lat + "," + target_lon + "&referer=YOUR_TENCENT_MAP_KEY";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 没有安装百度地图,提示去安装百度地图,就可以实现直接用
     *
     * @param context
     */
    public static void showBaiduMapDownLoadDialog(Context context) {
        // Reached from goNavigation only when none of the three map packages is installed.
        DownLoadBaiduMapDialog dialog = new DownLoadBaiduMapDialog(context);
        dialog.show();
    }

    /**
     * 进入话题详情页
     *
     * @param mContext
     * @param topicId
     */
    public static void toTopicDetail(Context mContext, String topicId) {
        TopicDetailActivityNew.enter(mContext, topicId);
    }

    /**
     * 跳转到咨询管家
     *
     * @param context
     */
    public static void toConsultWithSteward(Context context) {
        if (SpProcessUtil.getInstance().isManager(context)) {
            MyToast.t(context, context.getResources().getString(R.string.steward_can_not_connect));
            return;
        }

        if (WXApplication.emcFlag == 0) {
            MyToast.show(context.getResources().getString(R.string.emc_login_retry));
            if (context instanceof Activity) {
                EMClientUtil.getInstance().login((Activity) context);
            }
            return;
        }

        Intent intent = new Intent(context, HelpCenterTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 内部调用了拨打/显示系统权限
     */
    public static void toCallPhone(Context context, @NonNull String phoneNum) {
        KLog.e("phoneNum: " + phoneNum);
        // A null context ends the call after logging. When StringUtils.isEmpty reports the number
        // empty, the R.string.serve_phone_num resource is used instead before getPhone extracts
        // the number.
        if (context == null) {
            return;
        }
        final String finalPhoneNum;
        if (StringUtils.isEmpty(phoneNum)) {
            phoneNum = context.getResources().getString(R.string.serve_phone_num);
        }

        // finalPhoneNum is needed because the anonymous callback below can only capture
        // effectively final locals, and phoneNum may be reassigned above.
        finalPhoneNum = getPhone(phoneNum);
        // The context is cast to Activity, so any other Context, such as an application context,
        // throws ClassCastException before a permission prompt appears.
        XXPermissions callPermission = XXPermissions.with((Activity) context).permission("android.permission.CALL_PHONE");
        callPermission.request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is true only when every requested permission was granted. Only CALL_PHONE is
                // requested, so the dialog appears once that grant is in place, and a partial
                // grant is reported through PermissionUtils.errorSinglePermission instead.
                if (all) {
                    showPhoneDialog(context, finalPhoneNum);
                } else {
                    PermissionUtils.errorSinglePermission(permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // On denial no dialog is shown. The permission list and the never flag are
                // forwarded unchanged.
                PermissionUtils.errorPermission(context, permissions, never);
            }
        });
    }

    public static void showPhoneDialog(Context context, String phone) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the view becomes the dialog's content below. The
        // layout must contain the three ids looked up here.
        View view = inflater.inflate(R.layout.layout_dabaojian_phone_dialog, null);
        TextView mPhoneTxt = view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
        Button mPhoneCancleBtn = view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
        Button mPhoneTelBtn = view.findViewById(R.id.dabaojian_phone_dialog_telBtn);

        mPhoneTxt.setText(phone);

        // Uses R.style.AgreementDialog and is sized to wrap its content. An exception from
        // setLayout is only logged, and the dialog is still centred and shown.
        Dialog mCallPhoneDialog = new Dialog(context, R.style.AgreementDialog);
        final Window window = mCallPhoneDialog.getWindow();

        try {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception ex) {
            KLog.e("创建对话框时出错" + ex.getMessage());
        }
        window.setGravity(Gravity.CENTER);
        mCallPhoneDialog.setCanceledOnTouchOutside(true);
        mCallPhoneDialog.setContentView(view);
        // isShowing is always false for this newly created instance, so the dialog is shown on
        // every call. The click listeners are attached after show.
        if (!mCallPhoneDialog.isShowing()) {
            mCallPhoneDialog.show();
        }
        mPhoneCancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallPhoneDialog.dismiss();

            }
        });

        mPhoneTelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hyphens are stripped before the tel: URI is built, so "12-345-678" dials
                // "tel:12345678".
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", "")));
                // ACTION_CALL dials without a further system prompt and needs CALL_PHONE at
                // runtime. If the grant has been revoked since toCallPhone's request, the tap does
                // nothing and the dialog stays open.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(intent);
                // The dialog is dismissed only after the call intent has been started.
                mCallPhoneDialog.dismiss();
            }
        });
    }

    //根据弹窗聊天服务获取拨打电话
    public static String getPhone(String phoneNum){
        // Takes the part after "?" when one is present, then the part after "=" or, failing that,
        // after ":". For example, "chat?tel=12345" gives "tel=12345" and then "12345", and
        // "tel:12345" gives "12345". Text with none of these characters is returned unchanged.
        try{
            if(phoneNum.contains("?")){
                // Only index 1 of each split is kept, so "a?b?c" keeps "b" and "x=1=2" yields "1".
                // "=" is tested before ":", so "t=1:2" yields "1:2".
                String num = phoneNum.split("\\?")[1];
                if(num.contains("=")){
                    phoneNum = num.split("=")[1];
                }else if(num.contains(":")){
                    phoneNum = num.split(":")[1];
                }
            }else{
                if(phoneNum.contains("=")){
                    phoneNum = phoneNum.split("=")[1];
                }else if(phoneNum.contains(":")){
                    phoneNum = phoneNum.split(":")[1];
                }
            }
        }catch (Exception e){
            // Any failure yields the fixed fallback number instead of throwing. Examples are a
            // null input, or nothing after the separator: "tel:" splits into a single element, so
            // index 1 is out of range.
            e.printStackTrace();
            phoneNum = "0371-555010";
        }

        return phoneNum;
    }

    /**
     * 播放视频
     *
     * @param videoUrl
     */
    public static void toPlayVideo(Context context, @NonNull String videoUrl, @NonNull String firstVideoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("firstVideoUrl", firstVideoUrl);
        context.startActivity(intent);
    }

    /**
     * 补换油卡
     *
     * @param activity
     */
    public static void updateOilCard(BaseActivity activity) {
        JumpToPageH5.jump2Normal(activity, C.WEB_UPDATE_OIL_CARD);
    }

    /**
     * 拉起微信小程序
     *
     * @param context
     */
    public static void openMiniProgram(Context context, String oriId, String pagePath) {
        // Without WeChat installed the call ends with a toast, before any IWXAPI is created.
        if (!JustWeChatExis.isWeChatAppInstalled(context)) {
            MyToast.show("未安装微信");
            return;
        }

        // 小程序版本类型，0 为正式版
        int miniProgram = 0;
        // 通过wxappid获取IWXAPI实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.wx_app_key));

        // The request names the target by its original id in userName and is sent through an
        // IWXAPI created with the app id from R.string.wx_app_key.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = oriId;
        //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        req.path = pagePath;
        KLog.i(req.path + "--https://api.carapp.example");
        //可选打开 开发版，体验版和正式版 WXMiniProgramType_Release
        req.miniprogramType = miniProgram;
        //发送唤起小程序消息
        api.sendReq(req);
    }

    /**
     * 返回到首页
     */
    public static void gotoHome(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets MainActivity start from a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到上传车型
     */
    public static void gotoReportModels(BaseActivity activity) {
        activity.startActivity(new Intent(activity, UploadModelsActivity.class));
    }

    /**
     * 跳转到门店地图页
     *
     * @param context
     */
    public static void gotoMerchantMapPage(Context context) {
        context.startActivity(new Intent(context, MerchantMapActivity.class));
    }

    /**
     * 跳转到分类页面
     * @param context
     */
    public static void gotoAllCategoryPage(Context context){
        context.startActivity(new Intent(context, AllCategoryNewActivity.class));
    }

    public static void goWanShanInfo(Context context){
        // CarFileHomeActivity opens only after LoginSkipUtil confirms a login. unlockAchievement
        // reuses this for the vehicle-file achievements.
        LoginSkipUtil.checkLoginJump2Login(context, new LoginSkipUtil.LoginCheckListener() {
            @Override
            public void alreadyLogin() {
                context.startActivity(new Intent(context, CarFileHomeActivity.class));
            }
        });
    }

    /**
     * 成就详情"开始解锁": 打开完成该成就的页面(成就 id 见 Constants.UNLOCK_*)
     */
    public static void unlockAchievement(Context context, String achieveId) {
        // Each id is compared by calling equals on the constant, so a null achieveId matches
        // nothing. Null and unrecognised ids both fall through to gotoHome.
        if (Constants.UNLOCK_USERINFO.equals(achieveId)) {//完善个人信息
            context.startActivity(new Intent(context, CenterConfigActivity.class));
        } else if (Constants.UNLOCK_FIRST_ZAN.equals(achieveId) || Constants.UNLOCK_FIRST_SHARE.equals(achieveId)
                || Constants.UNLOCK_FANS_COUNT_500.equals(achieveId)) {//点赞、分享、粉丝: 车友圈
            MainActivity.enterWithTabSwitch(context, "circles", null);
        } else if (Constants.UNLOCK_FIRST_BINDCAR_.equals(achieveId) || Constants.UNLOCK_CARINFO_100.equals(achieveId)) {//车辆档案
            goWanShanInfo(context);
        } else if (Constants.UNLOCK_FIRST_COMPLETE_DRIVE.equals(achieveId) || Constants.UNLOCK_COMPLETE_7_DAYS_DRIVE.equals(achieveId)
                || Constants.UNLOCK_GREATER_10000KM_LESS_5ACCE_DECE.equals(achieveId)
                || Constants.UNLOCK_DRIVE_500KM_ONEDAY.equals(achieveId)
                || Constants.UNLOCK_DRIVE_TOTAL_EXCEED365DAYS.equals(achieveId)) {//行程: 驾驶数据
            // Type "2" in jumpNavigate leads to DriveDataActivity after a login check, and no url
            // is needed.
            jumpNavigate(context, "2", null);
        } else if (Constants.UNLOCK_FIRST_CONSUME.equals(achieveId)) {//第一次消费: 商城
            // Opens MainActivity with MainActivity.INDEX set to 3, unlike gotoHome, which sets no
            // index.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(MainActivity.INDEX, 3);
            context.startActivity(intent);
        } else {
            gotoHome(context);
        }
    }

    /**
     * 晒出成就: bundle 带 "bean"(DifficultyLevelBean)
     */
    public static void goShareAchievements(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareAchievementsActivity.class);
        // putExtras copies every entry of bundle onto the intent as it is.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到"选品"更多列表
     */
    public static void gotoXuanpinMore(Context context){
        context.startActivity(new Intent(context, AssessmentArticlesActivity.class));
    }


    // 根据通知的 type 进行跳转

    /**
     * 点击推送消息 进入相应界面~
     *
     * @param activity
     */
    public static void notifyJump(Activity activity) {
        // Runs only for intents flagged isPush, and "myvalue" must then be present. It is a
        // "#"-separated list such as "APP#VEH_VIO#x#ABC123": field 0 must be "APP" and field 1
        // selects the screen. For the vehicle types, field 3 is passed on as carNum_push.
        if (activity.getIntent().getBooleanExtra("isPush", false)) {//为true,就是从推送消息过来的.
            String[] value_push = activity.getIntent().getStringExtra("myvalue").split("#");
            // Read once and copied onto whichever intent is started. It also decides the
            // VERSION_UPDATE case.
            boolean appNotRunning = activity.getIntent().getBooleanExtra("AppNotRunning", false);
            Intent intent = new Intent();
            if (value_push != null && value_push.length > 0) {
                // If the first field is not "APP", no class is set, so nothing is started.
                if ("APP".equals(value_push[0])) {
                    // VEH_VIO, VEH_INS and VEH_CHECK all open CarFileHomeActivity with isPush and
                    // the plate from field 3, so their payloads need at least four fields. The
                    // other types read only fields 0 and 1.
                    if ("VEH_VIO".equals(value_push[1])) {//车违章信息
                        intent.setClass(activity, CarFileHomeActivity.class);
                        intent.putExtra("isPush", true);
                        intent.putExtra("carNum_push", value_push[3]);
                    } else if ("DRV_VIO".equals(value_push[1])) {//驾驶证违章
                        // DRV_VIO, VERSION_UPDATE and MEMBER_EXPIRE start MainActivity with
                        // FLAG_ACTIVITY_NEW_TASK. The other types start their activity with
                        // default flags.
                        intent.setClass(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if ("VEH_UPKEEP".equals(value_push[1])) {//机油保养,点击后,进入保养
                        intent.setClass(activity, MallSearchListActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("gcName", "机油保养");
                    } else if ("VEH_INS".equals(value_push[1])) {//车险提醒
                        intent.setClass(activity, CarFileHomeActivity.class);
                        intent.putExtra("isPush", true);
                        intent.putExtra("carNum_push", value_push[3]);
                    } else if ("VEH_CHECK".equals(value_push[1])) {//年检提醒
                        intent.setClass(activity, CarFileHomeActivity.class);
                        intent.putExtra("isPush", true);
                        intent.putExtra("carNum_push", value_push[3]);
                    } else if ("ORDER_EXP".equals(value_push[1])) {//跳转至订单页面
                        intent.setClass(activity, MyOrderActivity.class);
                    } else if ("DRIVER_JOB".equals(value_push[1])) {//跳转至我的收益列表
                        intent.setClass(activity, MyRewardRecordActivity.class);
                    } else if ("OIL_RETURN".equals(value_push[1])) {//优惠账户返现成功
                        intent.setClass(activity, OilSaveActivity.class);
                    } else if ("OIL_WITHDRAW".equals(value_push[1])) {//优惠账户提现成功
                        intent.setClass(activity, OilSaveActivity.class);
                    } else if ("VERSION_UPDATE".equals(value_push[1])) {//版本升级
                        // When the app is already running, no class is set for VERSION_UPDATE, so
                        // nothing is started.
                        if (appNotRunning) {
                            intent.setClass(activity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            return;
                        }
                    } else if ("NOTE_MSG".equals(value_push[1])) {//跳转至通知消息中心
                        intent.setClass(activity, MessageCategoryActivity.class);
                    } else if ("COMMENT_MSG".equals(value_push[1])) {//跳转至留言消息中心
                        intent.setClass(activity, MessageCategoryActivity.class);
                    } else if ("REPLY_MSG".equals(value_push[1])) {//跳转至一键回复消息中心
                        intent.setClass(activity, MessageCategoryActivity.class);
                    } else if ("TICKET_EXPIRE".equals(value_push[1])) {//跳转至我的优惠券列表
                        intent.setClass(activity, MyCouponActivity.class);
                    } else if ("MEMBER_EXPIRE".equals(value_push[1])) {//跳转至首页会员升级
                        // Posted as a non-sticky event before MainActivity is started, so only
                        // subscribers already registered at this moment receive it.
                        EventBus.getDefault().post(new MyEvent("vip_bottom"));
                        intent.setClass(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if ("ORDER_EXPIRE".equals(value_push[1])) {//跳转至订单页面
                        intent.setClass(activity, MyOrderActivity.class);
                    } else {
                        // Unknown types return here without starting anything, as a first field
                        // other than "APP" does.
                        return;
                    }
                } else {
                    return;
                }
                intent.putExtra("AppNotRunning", appNotRunning);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 读取本地默认车辆的数据
     */
    public static Map<String, String> getCarData(Context context) {
        // Walks the JSON array stored under "vehbindinfo" and fills the map from the entry whose
        // bindId equals the stored "defaultBindId". When no default is stored, entry 0 is used. A
        // missing or empty list, or no matching entry, gives an empty map.
        Map<String, String> map = new HashMap<>();
        String defaultBindId = MySharedData.sharedata_ReadString(context, "defaultBindId");
        String vehbindinfo = MySharedData.sharedata_ReadString(context, "vehbindinfo");
        if (!TextUtils.isEmpty(vehbindinfo)) {
            try {
                JSONArray vehInfo = new JSONArray(vehbindinfo);
                if (vehInfo.length() > 0) {
                    for (int i = 0; i < vehInfo.length(); i++) {
                        JSONObject car = vehInfo.getJSONObject(i);
                        // The map is cleared on each match, so if several entries share the
                        // default bindId the last one wins. With an empty defaultBindId only i ==
                        // 0 can match.
                        if (defaultBindId.equals(car.getString("bindId")) || (TextUtils.isEmpty(defaultBindId) && i == 0)) {
                            map.clear();
                            map.put("imgUrl", car.getString("imgUrl"));//车型图片
                            map.put("model", car.getString("model"));//手动标识，不用管
                            map.put("regDate", car.getString("regDate"));//车型以上牌时间
                            map.put("vehBindId", car.getString("bindId"));//车型绑定id，唯一标识
                            map.put("vehBindExtId", car.getString("vehBindExtId"));//车型绑定扩充id
                            map.put("carNum", car.getString("hphm"));//车牌号
                            map.put("brandName", car.getString("brandName"));//车品牌名称,如:大众
                            map.put("chexi", car.getString("chexi"));//车型名称，如：速霸
                            map.put("brand", car.getString("brand"));//车型代码，如：J12
                            map.put("vehSerial", car.getString("clsbh"));//车辆识别代码
                            map.put("vehType", car.getString("hpzl"));//车牌种类
                            map.put("engineNumber", car.getString("engineNumber"));//车牌发动机号
                            map.put("clsbh", car.getString("clsbh"));//车辆识别码
                            // cartype joins brandName and chexi with a space and chexing joins
                            // them with a hyphen, so brand "A" and series "B" give "A B" and
                            // "A-B". vehSerial and clsbh both hold the clsbh value.
                            map.put("cartype", car.getString("brandName") + " " + car.getString("chexi"));
                            map.put("chexing", car.getString("brandName") + "-" + car.getString("chexi"));

                            // Besides filling the map, the matching entry's zichexi is written
                            // back to shared data.
                            MySharedData.sharedata_WriteString(context, "zichexi", car.getString("zichexi"));
                        }

                    }
                } else {
                    map.clear();//车型列表为空，清空map
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            map.clear();//车型列表为空，清空map
        }
        return map;
    }

    /**
     * Copies the manager fields from object into shared data. Name, introduce and avatar are reset
     * to "" when absent, while the half-avatar and work-number keys keep their old values when
     * absent. The whole object is then passed to SPUtilsYC.saveManager.
     */
    public static void saveManager(Context context, JSONObject object) {
        try {
            if (object.has(Constants.managerName)) {
                MySharedData.sharedata_WriteString(context, Constants.managerName, object.getString(Constants.managerName));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerName, "");
            }
            if (object.has(Constants.managerIntroduce)) {
                MySharedData.sharedata_WriteString(context, Constants.managerIntroduce, object.getString(Constants.managerIntroduce));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerIntroduce, "");
            }
            if (object.has(Constants.managerAvatar)) {
                MySharedData.sharedata_WriteString(context, Constants.managerAvatar, object.getString(Constants.managerAvatar));
            } else {
                MySharedData.sharedata_WriteString(context, Constants.managerAvatar, "");
            }
            if (object.has(Constants.managerHalfAvatar)) {
                MySharedData.sharedata_WriteString(context, Constants.managerHalfAvatar, object.getString(Constants.managerHalfAvatar));
            }
            // Runs after the managerHalfAvatar check and writes to the same key, so a halfImageUrl
            // value overrides managerHalfAvatar when both are present.
            if (object.has(Constants.halfImageUrl)) {
                MySharedData.sharedata_WriteString(context, Constants.managerHalfAvatar, object.getString(Constants.halfImageUrl));
            }
            if (object.has(Constants.bindWorkNumber)) {
                MySharedData.sharedata_WriteString(context, Constants.bindWorkNumber, object.getString(Constants.bindWorkNumber));
            }
            if (object.has(ConstantsYC.bindWorknumber)) {
                MySharedData.sharedata_WriteString(context, Constants.bindWorkNumber, object.getString(Constants.bindWorknumber));
            }
            SPUtilsYC.saveManager(object);// 保存管家信息
        } catch (JSONException e) {
            // A JSONException skips the remaining writes, including SPUtilsYC.saveManager, and
            // keeps the keys already written.
            e.printStackTrace();
        }
    }

    /**
     * 跳转到对应的我的位置服务
     * @param type
     */
    public static void jumpNavigate(final Context mContext, String type, String url){
        // A type that Tools.isNull does not flag selects a service, and url is then ignored. Types
        // other than those listed do nothing. url is used only when Tools.isNull(type) is true.
        if(!Tools.isNull(type)){
            if("2".equals(type)){ //驾驶数据
                // Types "2", "5", "7" and "8" go through LoginSkipUtil first, while "4", "11" and
                // "12" open at once.
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent = new Intent(mContext, DriveDataActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else if("4".equals(type)){ //油卡导航
                mContext.startActivity(new Intent(mContext, PreferentialOilActivity.class));
            }else if("5".equals(type)){ //违章服务
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent = new Intent(mContext, CarViolationOtherHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else if("7".equals(type)){ //机油保养
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        jumpBaoYang(mContext);
                    }
                });
            }else if("8".equals(type)){ //年检验车
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent = new Intent(mContext, ValidateCarActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else if("11".equals(type)){ //管家聊天
                BannerUtil.goToStewardIndexChat(mContext);
            }else if("12".equals(type)){ //洗车美容
                MallSearchListActivity.enterLargeclass(mContext, "洗车美容");
            }
        }else{
            // The url must start with "http", which also covers "https". It opens in
            // WebCommonActivity with title 详情 and source "splash", and any other url is ignored.
            if(!Tools.isNull(url)&& url.startsWith("http")){
                Intent intent = new Intent(mContext, WebCommonActivity.class);
                intent.putExtra("title", "详情");
                intent.putExtra("url", url);
                intent.putExtra("source", "splash");
                mContext.startActivity(intent);
            }
        }
    }
}
