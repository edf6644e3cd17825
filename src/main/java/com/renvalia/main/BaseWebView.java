/*
 * Sets up a WebView for the app's H5 pages and exposes a JavaScript bridge object, named "native",
 * that the page script calls. The constructor configures storage, caching, script, zoom,
 * user-agent and download settings, then installs the bridge. Bridge methods follow three
 * patterns. Some return JSON built from shared preferences and the user service. Some start
 * activities directly. Others pass the page's request to the hosting screen as an EventBus
 * MyEvent, either as a map tagged with TAG or as a string prefixed with it. The host and the page
 * also share state here: the host writes payState, taocan_data and wechatInfo through setters, and
 * the page reads and clears them.
 */
package com.renvalia.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.CarFileHomeActivity;
import com.renvalia.carFile.CarManageActivity;
import com.renvalia.carFile.baoyang.OrderSureActivity;
import com.renvalia.carFile.insurance.CarInsuranceHomeActivity;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.carFile.yearCheck.YearCheckAddBusActivity;
import com.renvalia.center.ui.ActivateTaoCanCardActivity;
import com.renvalia.center.ui.CenterConfigActivity;
import com.renvalia.center.ui.MyCoinActivity;
import com.renvalia.center.ui.MyCoinProtocolActivity;
import com.renvalia.center.ui.MyCouponActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.LittleNotesActivity;
import com.renvalia.center.ui.message.MessageCategoryActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.main.circles.CityChoiceActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.oilcard.ui.AddOilActivity;
import com.renvalia.oilcard.ui.OilCardHomeActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.oilcard.ui.PreferentialOilActivity;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.DpUtils;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.dialogCreate.InvitePrizeDialogImpl;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.entity.SkipToOrderDetailEntity;
import com.renvalia.shop.ui.MyOrderActivity;
import com.renvalia.shop.ui.OrderDetailActivity;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosting screens must call setTag before the page uses the bridge, because most events carry TAG
 * so the host can recognize them. The host also injects pay state, package data and WeChat info
 * through the setters, and reads the static isRefresh flag after returning from screens the bridge
 * opened.
 */
public class BaseWebView extends WebView {

    /**
     * The context passed to the constructor. The bridge uses it for preferences, the user service
     * and every startActivity call. generateCode casts it to Activity, so that method needs an
     * Activity context.
     */
    private Context mContext;
    /**
     * Either a map key (with itself as the value) or a string prefix on every tagged event. If
     * setTag was never called, the prefix becomes the text "null" (for example "null_goBack") and
     * the map marker is a null key.
     */
    private String TAG;
    /**
     * Raw person-info string pushed by the page through setPersonInfo. getPersonInfo returns it
     * verbatim when it is non-empty, and getCarInfo merges it over the default car's fields.
     */
    private String personInfoWebStr = "";
    /**
     * Written only by isVipMain. setShare reads it to choose the isTopHome value ("1" on the VIP
     * home, "2" otherwise).
     */
    private boolean isViPHome = false;
    /**
     * Shared scratch map used by many bridge methods. Each caller clears it, refills it and posts
     * this same instance in a MyEvent, so a later call replaces the contents of the map an earlier
     * event referred to.
     */
    private Map<String, String> map_data = new HashMap<>();
    /**
     * Separate from map_data so that title-bar visibility events keep their own map instance.
     * goodDetail, home, ifRefresh and pay data below each get a dedicated map for the same reason.
     */
    private Map<String, String> titleBar_map_data = new HashMap<>();
    private Map<String, String> goodDetail_map_data = new HashMap<>();
    private Map<String, String> home_map_data = new HashMap<>();
    private Map<String, String> ifRefresh_map_data = new HashMap<>();
    private Map<String, String> pay_map_data = new HashMap<>();
    /**
     * Pay result handed over by the host through setPayState. isPaySuccess returns it once and
     * then puts back "0".
     */
    private String payState = "0";
    /**
     * Package data set by the host. goBuyWithNum passes it to the order screen and then empties
     * it, so it is used for one purchase only.
     */
    private String taocan_data = "";
    /**
     * WeChat data set by the host, typically after goWechatAuth has asked for authorization.
     * getWechatInfo returns it only to pages on the configured hosts.
     */
    private String wechatInfo = "";
    /**
     * Static, so it is shared by every BaseWebView instance. Bridge methods set it to true just
     * before or after opening screens that can change car, city or insurance data, and no code
     * here ever sets it back to false.
     */
    public static boolean isRefresh = false;

    /**
     * Must be called before the page talks to the bridge, so that events carry the host's tag
     * instead of null.
     */
    public void setTag(String TAG) {
        this.TAG = TAG;
    }

    /**
     * The settings go on the WebView's own settings object, and the bridge is added before any
     * page is loaded, so scripts on the first page can already call "native".
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // super.getSettings() and the this.getSettings() call further down return the settings of
        // the same view.
        WebSettings webSettings= super.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * 开启DOM storage（DOM Local DB）
         * 不开启，LocalStorage and SessionStorage无法访问
         * */
        webSettings.setDomStorageEnabled(true);

        /**
         * 开启数据库缓存（WebSQL DB）
         * */
        webSettings.setDatabaseEnabled(true);
        // WebSQL databases go in the app's private "db" directory, which getDir creates if it is
        // missing.
        webSettings.setDatabasePath(AppUtil.getApp().getDir("db",Context.MODE_PRIVATE).getPath());

        /**
         * 开启AppCache缓存（Application Cache）
         * */
        webSettings.setAppCacheEnabled(true);
        // The AppCache lives in the private "cache" directory. The cap set below is 10 × 1024 ×
        // 1024 = 10,485,760 bytes.
        webSettings.setAppCachePath(AppUtil.getApp().getDir("cache",Context.MODE_PRIVATE).getPath());
        // AppCache缓存大小
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024);

        // The file-URL access flag is set only from API 16, which is the level the guard tests
        // for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        /**
         * Android 5.0 起允许加载混合内容
         * */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

        // Script must be enabled or the bridge added below can never be reached. Pages may also
        // open windows on their own.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Scripts reach this object as window.native. Being an inner class, it reads and writes
        // this view's fields and context directly.
        addJavascriptInterface(new JavaScriptInterface(), "native");

        // Adds an app marker to the user agent so pages can tell they run inside the app. The
        // contains check keeps the suffix from being added twice if the agent already carries it,
        // e.g. "Mozilla/5.0 …" becomes "Mozilla/5.0 …/demoappv6.0.9".
        String ua = webSettings.getUserAgentString();
        if (!ua.contains("demoapp")) {
            webSettings.setUserAgentString(ua + "/demoappv6.0.9");
        }
        webSettings.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode makes pages lay out at their declared width
        // and scale down to fit the screen.
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        //文件下载
        setDownloadListener(new MyWebViewDownLoadListener());

        //支持插件
        this.getSettings().setPluginState(WebSettings.PluginState.ON);

        // createInstance has to run before getInstance, and sync then pushes the stored cookies
        // for the pages this view will load.
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().sync();
    }

    /**
     *文件下载
     */
    class MyWebViewDownLoadListener implements DownloadListener {
        /**
         * Downloads are not fetched here. The URL goes to whatever app handles a browsable VIEW
         * intent, such as a browser.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                // When no app can handle the intent, the exception is caught and printed, and the
                // download is dropped without telling the user.
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stored as given. getWechatInfo turns an empty value into "".
     */
    public void setWechatInfo(String wechatInfo) {
        this.wechatInfo = wechatInfo;
    }

    /**
     * The host writes the pay result here after a payment flow. The page picks it up once through
     * isPaySuccess.
     */
    public void setPayState(String payState) {
        this.payState = payState;
    }

    /**
     * Read and then cleared by goBuyWithNum, so it has to be set again before each purchase.
     */
    public void setTaocan_data(String taocan_data) {
        this.taocan_data = taocan_data;
    }

    /**
     * 当前页面是否App自己的页面(主机为C.webUrl或C.conUrl的主机)；JS桥在自己的线程上运行，页面地址要在主线程上读取
     */
    private boolean isTrustedPage() {
        // getUrl must run on the main thread, while bridge calls arrive on the bridge's own
        // thread. The read is wrapped in a FutureTask so the caller can wait for the result.
        FutureTask<String> page = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return getUrl();
            }
        });
        // On the main thread the task runs inline. Posting it there and then waiting would block
        // the very thread that has to run it, so get would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            page.run();
        } else {
            post(page);
        }
        try {
            // Waits at most 2 seconds for the URL. If the main thread is busy for longer, get
            // throws TimeoutException and the catch below returns false.
            String host = Uri.parse(page.get(2, TimeUnit.SECONDS)).getHost();
            // Only the host is compared; scheme, port and path are ignored. A page at C.webUrl's
            // host with any path passes, a page whose host is missing or different fails.
            return host != null && (host.equals(Uri.parse(C.webUrl).getHost()) || host.equals(Uri.parse(C.conUrl).getHost()));
        } catch (Exception e) {
            // Timeouts, interruptions and errors while reading or parsing the URL all deny access
            // instead of failing the bridge call.
            return false;
        }
    }

    final class JavaScriptInterface {
        /**
         * 是否显示状态栏
         */
        @JavascriptInterface
        public boolean isShowStatus() {
            // Always reports false, whatever the page.
            return false;
        }

        @JavascriptInterface
        public String getUserPositon() {
            // Returns the switched city from SpProcessUtil with "市" appended, e.g. a stored value
            // of "郑州" gives "郑州市".
            String addressAlis = SpProcessUtil.getInstance().getCitySwitch();
            return addressAlis+"市";
        }

        @JavascriptInterface
        public void skipToApplet(String data){
            try {
                // Needs the keys idStr and path. If either is missing, getString throws and the
                // mini program is not opened.
                JSONObject object = new JSONObject(data);
                KLog.i(data);
                String idStr = object.getString("idStr");
                String path = object.getString("path");
                NavigationUtil.openMiniProgram(mContext, idStr ,path);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void generateCode(String data){
            try {
                // Both keys are read before the dialog is built, so a missing vipPrice or moneyStr
                // stops here. The dialog is then created on the UI thread, which requires mContext
                // to be an Activity.
                JSONObject object = new JSONObject(data);
                String price = object.getString("vipPrice");
                String oilMoney = object.getString("moneyStr");
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InvitePrizeDialogImpl invitePrizeDialog = new InvitePrizeDialogImpl(mContext);
                        invitePrizeDialog.setArguments(price,oilMoney);
                        invitePrizeDialog.createDialog();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getGiftSuccess(){
            //领取礼品成功
            KLog.e("getGiftSuccess  ");
            // Stores "1" under "isReceive" in the app context's shared data. This method never
            // writes any other value there.
            MySharedData.sharedata_WriteString(AppUtil.getAppContext(),"isReceive","1");
        }

        @JavascriptInterface
        public void isShowAppletShare(String data){
            try {
                JSONObject jsonObject = new JSONObject(data);
                KLog.e("isShowAppletShare  data:"+data);

                // Cleared first so that keys from an earlier share or title event do not leak into
                // this one.
                map_data.clear();
                // The TAG→TAG entry lets the hosting screen recognize its own map events.
                map_data.put(TAG, TAG);
                // Unlike setShareApplet, the mini-program type comes from the page. Every key read
                // here must exist, or getString throws before the event is posted.
                map_data.put(Constants.MINIPROGRAM_TYPE, jsonObject.getString("type"));
                map_data.put(Constants.MINIPROGRAM_APPLETID, jsonObject.getString("AppletID"));
                map_data.put(Constants.MINIPROGRAM_FLAG,"true");
                map_data.put(Constants.MINIPROGRAM_TITLE, jsonObject.getString("title"));
                map_data.put(Constants.MINIPROGRAM_SHAREURL, jsonObject.getString("shareUrl"));
                map_data.put(Constants.MINIPROGRAM_IMGURL, jsonObject.getString("imgUrl"));
                map_data.put(Constants.MINIPROGRAM_CONTENT, jsonObject.getString("content"));
                map_data.put(Constants.MINIPROGRAM_APPLETPATH, jsonObject.getString("AppletPath"));
                map_data.put(Constants.MINIPROGRAM_APPLETIMG, jsonObject.getString("AppletImg"));
                EventBus.getDefault().post(new MyEvent(map_data));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void setShareApplet(String data){
            try {
                JSONObject jsonObject = new JSONObject(data);

                KLog.e("setShareApplet  "+data);

                map_data.clear();
                map_data.put(TAG, TAG);
                // Always type "1", with the extra h5Type flag marking a share set from H5.
                // Otherwise it uses the same keys as isShowAppletShare.
                map_data.put(Constants.MINIPROGRAM_TYPE, "1");
                map_data.put("h5Type","true");
                map_data.put(Constants.MINIPROGRAM_FLAG,"true");
                map_data.put(Constants.MINIPROGRAM_TITLE, jsonObject.getString("title"));
                map_data.put(Constants.MINIPROGRAM_SHAREURL, jsonObject.getString("shareUrl"));
                map_data.put(Constants.MINIPROGRAM_IMGURL, jsonObject.getString("imgUrl"));
                map_data.put(Constants.MINIPROGRAM_CONTENT, jsonObject.getString("content"));
                map_data.put(Constants.MINIPROGRAM_APPLETID, jsonObject.getString("AppletID"));
                map_data.put(Constants.MINIPROGRAM_APPLETPATH, jsonObject.getString("AppletPath"));
                map_data.put(Constants.MINIPROGRAM_APPLETIMG, jsonObject.getString("AppletImg"));
                EventBus.getDefault().post(new MyEvent(map_data));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The host receives TAG + "_wechatAuth" and is expected to run authorization. It then
         * returns the result through setWechatInfo.
         */
        @JavascriptInterface
        public void goWechatAuth(){
            //微信授权
            EventBus.getDefault().post(new MyEvent(TAG + "_wechatAuth"));
        }

        @JavascriptInterface
        public String getWechatInfo(){
            // Returns null to pages outside the configured hosts, so they cannot tell an empty
            // value from a refused one.
            if (!isTrustedPage()) {
                return null;
            }
            String wechat = "";
            // When StringUtils reports the value empty, the field is normalized to "" before being
            // returned, so the page gets "" instead of a missing value.
            if(StringUtils.isEmpty(wechatInfo)){
                wechatInfo = "";
                wechat = wechatInfo;
            }else{
                wechat = wechatInfo;
            }
            return wechat;
        }

        @JavascriptInterface
        public void gotoButlerHome(final String param) {
            //进入管家首页
            KLog.e("===到管家首页："+param);
            // Opens chat only when a context exists. The param argument is only logged.
            if(null != mContext){
                NavigationUtil.jump2Chat(mContext);
            }
        }
        /**
         * 管家登陆信息，包括会员ID，会员手机号
         *
         */
        @JavascriptInterface
        public String login() {
            String memInfo = null;
            // Refused for other hosts before any account data is read.
            if (!isTrustedPage()) {
                return null;
            }
            String email = UserInfoService.getInstance(mContext).getUserInfoById("email");
            // The guest email means nobody is logged in. The host gets TAG + "_no_login" and the
            // page gets null.
            if ("guest@example.com".equals(email)) {
                EventBus.getDefault().post(new MyEvent(TAG + "_no_login"));

            } else {
                Map<String, String> map = new HashMap<String, String>();
                // memberId comes from the "cardid" preference, while the phone number comes from
                // the user service under "mobild". clientkey is read from preferences.
                String memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
                String mobile = UserInfoService.getInstance(mContext).getUserInfoById("mobild");
                String clientkey = MySharedData.sharedata_ReadString(mContext, "clientkey");
                map.put("memberId", memberId);  //会员Id
                map.put("phone", mobile);    //会员手机号
                map.put("clientkey", clientkey);
                memInfo = XJson.mapToJsonObj(map);//Map转Json
            }

            // 登录信息含clientkey，不写入日志
            KLog.i(memInfo == null ? "login: no login" : "login: info provided");
            // Returns null for pages on other hosts and for guest users, and a JSON object of
            // memberId, phone and clientkey for logged-in users.
            return memInfo;
        }

        /**
         * 跳转到登陆
         */
        @JavascriptInterface
        public void skipToLogin(){
            // Does nothing for logged-in users. Only guests trigger the login event.
            String email = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(email)) {
                EventBus.getDefault().post(new MyEvent(TAG + "_no_login"));
            }
        }

        /**
         * 退回App上一页
         */
        @JavascriptInterface
        public void goBack(){
            // The host handles TAG + "_goBack" by leaving the page.
            EventBus.getDefault().post(new MyEvent(TAG + "_goBack"));
        }

        /**
         * 设置个人信息给H5
         */
        @JavascriptInterface
        public void setPersonInfo(String personInfo){
            // The page may push any string here. An empty string makes getPersonInfo fall back to
            // building the data from preferences.
            personInfoWebStr = personInfo;
        }

        /**
         * 设置个人信息给Web端
         */
        @JavascriptInterface
        public String getPersonInfo(){
            if (!isTrustedPage()) {
                return null;
            }
            String personInfoStr = "";
            // The page's own person info takes priority. Preferences are used only when nothing,
            // or "", was set.
            if(TextUtils.isEmpty(personInfoWebStr)){
                String drvBindInfo = MySharedData.sharedata_ReadString(mContext, "drvbindinfo");
                String name = "";
                String idCard = "";
                // A stored "null" string or an empty value leaves name and ID number empty. A
                // parse failure below does the same, and the other fields are still returned.
                if(drvBindInfo.equals("null") || "".equals(drvBindInfo)){
                }else {
                    try {
                        JSONObject jsonObject = new JSONObject(drvBindInfo);
                        name = jsonObject.getString("xm");
                        idCard = jsonObject.getString("jszh");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String cardId = MySharedData.sharedata_ReadString(mContext, "cardid");
                String mobild = MySharedData.sharedata_ReadString(mContext, "mobild");
                String city = MySharedData.sharedata_ReadString(mContext, "comeFrom");
                String sex = MySharedData.sharedata_ReadString(mContext, "sex");
                // Maps the stored sex code "0" to "男" and "1" to "女". Any other value is passed on
                // unchanged.
                if ("0".equals(sex)) {
                    sex = "男";
                }else if ("1".equals(sex)){
                    sex = "女";
                }
                // The JSON uses the keys memberId, phone, xm, sfzh, sex and city. xm and sfzh are
                // filled from the xm and jszh fields of the driver binding.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("memberId",cardId);
                map.put("phone",mobild);
                map.put("xm", name); //xm
                map.put("sfzh", idCard); //sfzh
                map.put("sex", sex);
                map.put("city", city);
                personInfoStr = XJson.mapToJsonObject(map);
            }else {
                personInfoStr = personInfoWebStr;
            }
            return personInfoStr;
        }

        /**
         * 获取车辆信息给Web端
         */
        @JavascriptInterface
        public String getCarInfo(){
            if (!isTrustedPage()) {
                return null;
            }
            String carInfo = "";
            // The default car's JSON string comes from preferences, and the page-supplied person
            // info is parsed next to it.
            String carFileInfo = MySharedData.sharedata_ReadString(mContext, "defaultCar");
            try {
                Map<String, Object> personInfoMap = XJson.parse(personInfoWebStr);
                if (! TextUtils.isEmpty(carFileInfo)) {
                    Map<String, Object> carFileMap = XJson.parse(carFileInfo);
                    // putAll lets person-info keys overwrite car keys that share a name. For
                    // example, car {"hphm":"A1","xm":"a"} plus person {"xm":"b"} produces xm "b".
                    if (personInfoMap != null && personInfoMap.size() != 0) {
                        carFileMap.putAll(personInfoMap);
                    }
                    carInfo = XJson.mapToJsonObject(carFileMap);
                }else {
                    carInfo = XJson.mapToJsonObject(personInfoMap);
                }
                KLog.i(carInfo);
            } catch (Exception e) {
                // Any failure while parsing or serializing returns "" rather than partial data.
                carInfo = "";
            }
            return carInfo;
        }

        /**
         * 获取定位信息
         */
        @JavascriptInterface
        public String getLocation(){
            if (!isTrustedPage()) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();
            String city = MySharedData.sharedata_ReadString(mContext, "city");
            String province = MySharedData.sharedata_ReadString(mContext, "province");
            String lon_ = MySharedData.sharedata_ReadString(mContext, "lon_");
            String lat_ = MySharedData.sharedata_ReadString(mContext, "lat_");
            // An empty city, or the sentinel text "4.9E-324" in either coordinate, sends back all
            // five fields as empty strings instead of a position.
            if(Tools.isNull(city) || "4.9E-324".equals(lon_) || "4.9E-324".equals(lat_)){
                map.put("city", "");
                map.put("longitude", "");
                map.put("latitude", "");
                map.put("curCity", "");
                map.put("province", "");
            }else{
                // Any province text containing "河南" is reported as "河南省".
                if(province.contains("河南"))
                    province = "河南省";
                // city, longitude and latitude are read from preferences again under the same keys
                // as above, and curCity repeats the city value.
                map.put("city", MySharedData.sharedata_ReadString(mContext, "city"));
                map.put("longitude", MySharedData.sharedata_ReadString(mContext, "lon_"));
                map.put("latitude", MySharedData.sharedata_ReadString(mContext, "lat_"));
                map.put("curCity", city);
                map.put("province", province);
            }
            return XJson.mapToJsonObject(map);
        }

        /**
         * 跳转到添加车辆，携带H5传入的车辆信息
         */
        @JavascriptInterface
        public void skipToAddCarWithJasonInfo(String data){
            // Every launch marks its source as the web entry. A missing carInfo or type key throws
            // before the activity starts.
            Intent intent = new Intent(mContext, AddBusActivity.class);
            intent.putExtra(AddBusActivity.SOURCE, "web入口");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String carInfo = jsonObject.getString("carInfo");
                String type = jsonObject.getString("type");
                if(!carInfo.equals(null) && !"".equals(carInfo)){
                    JSONObject carJson = new JSONObject(carInfo);
                    // With a plate (hphm), all the car keys below are required, and the form opens
                    // pre-filled with cancle = 2. Car JSON without a plate opens with cancle = 1.
                    // An empty carInfo adds no cancle extra.
                    if(carJson.has("hphm")){
                        String bindId = carJson.getString("bindId");
                        String carNum = carJson.getString("hphm");
                        String regDate = carJson.getString("regDate");
                        String bxEndDate = carJson.getString("bxEndDate");
                        String nowCity = carJson.getString("nowCity");
                        String driveKm = carJson.getString("driveKm");
                        String brand = carJson.getString("brand");
                        String clsbh = carJson.getString("clsbh");
                        String hpzl = carJson.getString("hpzl");
                        // The car model shown is brandName and chexi joined by a space, e.g. "A"
                        // and "B" give "A B".
                        String carType = carJson.getString("brandName") + " " + carJson.getString("chexi");
                        String bsxlx = carJson.getString("bsxlx");
                        String csys = carJson.getString("csys");
                        String gmjg = carJson.getString("gmjg");
                        String endDate = carJson.getString("endDate");
                        intent.putExtra("cancle", 2);
                        intent.putExtra("vehBindId", bindId);
                        intent.putExtra("carNum", carNum);
                        intent.putExtra("regDate", regDate);
                        // The insurance end date bxEndDate is passed under the extra name
                        // "startDate".
                        intent.putExtra("startDate", bxEndDate);
                        intent.putExtra("vehType", hpzl);
                        intent.putExtra("city", nowCity);
                        intent.putExtra("brand", brand);
                        intent.putExtra("vehSerial", clsbh);
                        intent.putExtra("cartype", carType);
                        intent.putExtra("km", driveKm);
                        intent.putExtra("bsxlx", bsxlx);
                        intent.putExtra("csys", csys);
                        intent.putExtra("gmjg", gmjg);
                        intent.putExtra("endDate", endDate);
                    }else {
                        intent.putExtra("cancle", 1);
                    }
                }
                // Type "2" asks the add-car screen to show its annual-inspection dialog.
                if("2".equals(type)){
                    intent.putExtra("nianjian_dialog", "dialog");
                }
                // Set before the form opens, so the host knows car data may change.
                isRefresh = true;
                mContext.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置页面标题
         */
        @JavascriptInterface
        public void setPageTitle(String pageTitle){
            // Unlike passPageTitle, this takes plain text rather than JSON and posts it under
            // "web_title".
            map_data.clear();
            map_data.put("web_title", pageTitle);
            map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(map_data));
        }

        /**
         * submitStr
         * 支付
         */
        @JavascriptInterface
        public void payWithType(String submitStr){
            try {
                JSONObject jsonObject = new JSONObject(submitStr);
                map_data.clear();
                KLog.i(submitStr);
                // All five keys are required. totalMoney is passed on under the key "money".
                String payType = jsonObject.getString("payType");
                String orderSn = jsonObject.getString("orderSn");
                String busiType = jsonObject.getString("busiType");
                String totalMoney = jsonObject.getString("totalMoney");
                String goodsName = jsonObject.getString("goodsName");
                map_data.put("payType", payType);
                map_data.put("orderSn", orderSn);
                map_data.put("busiType", busiType);
                map_data.put("money", totalMoney);
                map_data.put("goodsName", goodsName);
                map_data.put(TAG, TAG);
                EventBus.getDefault().post(new MyEvent(map_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 支付成功
         */
        @JavascriptInterface
        public String isPaySuccess(){
            // Read-and-reset: if the host set "1", the first call returns "1" and every later call
            // returns "0" until the host writes again.
            String payStateStr = payState;
            payState = "0";//支付状态修改后清空

            return payStateStr;
        }

        /**
         * isShowUpScore
         * 是否显示晒分按钮
         */
        @JavascriptInterface
        public void isShowUpScore(int payOkType){
            pay_map_data.clear();
            // The int is sent as text, e.g. 2 becomes "2".
            pay_map_data.put("payOkType", ""+payOkType);
            pay_map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(pay_map_data));
        }

        /**
         * skipToOrder
         * 跳转到订单列表
         */
        @JavascriptInterface
        public void skipToOrder(String data){
            // The data argument is ignored. After opening the order list, TAG + "_finish" asks the
            // host to close this page.
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            mContext.startActivity(intent);
            EventBus.getDefault().post(new MyEvent(TAG + "_finish"));
        }

        /**
         * skipToOrderDetail
         * 跳转到订单详情
         */
        @JavascriptInterface
        public void skipToOrderDetail(String data){
            Log.e("11111111111111111111",data);
            // The page's JSON is mapped onto SkipToOrderDetailEntity, whose orderId and orderSn
            // become extras. The host is then asked to finish.
            SkipToOrderDetailEntity entity = new Gson().fromJson(data,SkipToOrderDetailEntity.class);

            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("orderId",entity.getOrderId());
            intent.putExtra("orderSn",entity.getOrderSn());
            mContext.startActivity(intent);
            EventBus.getDefault().post(new MyEvent(TAG + "_finish"));
        }


        /**
         * 激活套餐卡，未登录时通知登录
         */
        @JavascriptInterface
        public void vipActiveLoginState(){
            // Guests get the login event. Logged-in users go straight to card activation.
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                EventBus.getDefault().post(new MyEvent(TAG + "_no_login"));
            }else {
                Intent intent = new Intent(mContext, ActivateTaoCanCardActivity.class);
                mContext.startActivity(intent);
            }
        }

        /**
         * 开通VIP成功
         */
        @JavascriptInterface
        public void openVIPSuccess(){
            // Sets only the VIP flag. openSVIPSuccess also sets the activation and SVIP flags.
            // getUserInfo reports is_vip and is_activite.
            MySharedData.sharedata_WriteString(mContext, "is_vip", "true");
        }

        /**
         * 开通SVIP成功
         */
        @JavascriptInterface
        public void openSVIPSuccess(){
            MySharedData.sharedata_WriteString(mContext, "is_vip", "true");
            MySharedData.sharedata_WriteString(mContext, "is_activite", "true");
            MySharedData.sharedata_WriteString(mContext, "is_svip", "true");
        }

        /**
         * 打开小程序卡包
         */
        @JavascriptInterface
        public void skipToAnnualCardRights(){
            // Opens the same fixed mini-program card-bag path as goToMyPackage.
            NavigationUtil.openMiniProgram(mContext, "YOUR_MINIPROGRAM_ID", "/market/pages/myCardBag/myCardBag");
        }

        /**
         * 是否点击了彩蛋分享按钮（读取后重置）
         */
        @JavascriptInterface
        public boolean isEggShareOk(){
            // Only the exact strings "true" or "TRUE" count as a finished egg share.
            final boolean isEggShareOk = "true".equals(MySharedData.sharedata_ReadString(mContext, "isEggShareOk")) || "TRUE".equals(MySharedData.sharedata_ReadString(mContext, "isEggShareOk"));
            // Reset right after reading, so one share is reported to the page only once.
            MySharedData.sharedata_WriteString(mContext, "isEggShareOk", "false");
            return isEggShareOk;
        }

        /**
         * 跳转到应用下载
         */
        @JavascriptInterface
        public void skipToAppStore(String skipToAppStore){
            try {
                JSONObject jsonObject = new JSONObject(skipToAppStore);
                map_data.clear();

                String name = jsonObject.getString("name");
                map_data.put("name", name);
                // When both url and link are present, link is written second and becomes down_url.
                // When neither is present, down_url is left out. name and type are required.
                if(jsonObject.has("url"))
                    map_data.put("down_url", jsonObject.getString("url"));
                if(jsonObject.has("link"))
                    map_data.put("down_url", jsonObject.getString("link"));
                map_data.put("type", jsonObject.getString("type"));
                map_data.put(TAG, TAG);
                EventBus.getDefault().post(new MyEvent(map_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转机油专区
         */
        @JavascriptInterface
        public void skipToNearbyShop(){
            // Opens the mall list for the fixed "机油保养" category.
            MallSearchListActivity.enterLargeclass(mContext, "机油保养");
        }

        /**
         * 是否显示titlebar
         */
        @JavascriptInterface
        public void ifShowTitleBarView(boolean b){
            titleBar_map_data.clear();
            // The boolean is sent as "true" or "false" in the title-bar map, tagged with TAG.
            titleBar_map_data.put("b_isShowTitleBar", ""+b);
            titleBar_map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(titleBar_map_data));
        }

        /**
         * 是否圈子首页
         */
        @JavascriptInterface
        public void isCirclesMain(boolean b){
            home_map_data.clear();
            home_map_data.put("isCirclesMain", ""+b);
            home_map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(home_map_data));
        }

        /**isGoodDetail
         * 是否商品详情页面
         */
        @JavascriptInterface
        public void isGoodDetail(boolean b){
            goodDetail_map_data.clear();
            goodDetail_map_data.put("b_isGoodDetail", ""+b);
            goodDetail_map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(goodDetail_map_data));
        }

        /**
         * 获取状态栏高度
         */
        @JavascriptInterface
        public float getStatueHeight(){
            // Starts from 20 dp converted to pixels. From API 19, the system status_bar_height
            // dimension replaces that default when it resolves, and the pixel value is converted
            // back to dp for the page.
            int statusBarHeight = Tools.dp2px(mContext, 20.0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            }
            KLog.i(statusBarHeight+"--"+DpUtils.px2dip(mContext, statusBarHeight));
            return DpUtils.px2dip(mContext, statusBarHeight);
        }

        /**ifRefreshWeb
         * 从消息列表返回H5，H5是否刷新
         */
        @JavascriptInterface
        public void ifRefreshWeb(boolean b){
            // Tells the host whether the page should reload when the user comes back from the
            // message list.
            ifRefresh_map_data.clear();
            ifRefresh_map_data.put("ifRefresh", ""+b);
            ifRefresh_map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(ifRefresh_map_data));
        }

        /**
         * 跳转到门店
         */
        @JavascriptInterface
        public void skipToSinopecMap(){
            // Opens the point-of-interest screen with business_type 0. skipToCCBBankMap below
            // opens the same screen with 2.
            Intent intent = new Intent(mContext, NearPoiActivity.class);
            intent.putExtra("business_type", 0);
            mContext.startActivity(intent);
        }

        /**
         * 跳转到门店
         */
        @JavascriptInterface
        public void skipToCCBBankMap(){
            Intent intent = new Intent(mContext, NearPoiActivity.class);
            intent.putExtra("business_type", 2);
            mContext.startActivity(intent);
        }

        /**
         * passPageTitle
         * 传递页面头部标题
         */
        @JavascriptInterface
        public void passPageTitle(String pageTitle){
            try {
                // title and ifShowImage are both required, and are posted as xiaojin_title and
                // xiaojin_tag.
                JSONObject jsonObject = new JSONObject(pageTitle);
                map_data.clear();

                String title = jsonObject.getString("title");
                String ifShowImage = jsonObject.getString("ifShowImage");
                map_data.put("xiaojin_title", title);
                map_data.put("xiaojin_tag", ifShowImage);
                map_data.put(TAG, TAG);
                EventBus.getDefault().post(new MyEvent(map_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 按类型分享
         */
        @JavascriptInterface
        public void shareWithType(String shareUrl){
            try {
                JSONObject jsonObject = new JSONObject(shareUrl);
                map_data.clear();
                KLog.i(shareUrl);
                map_data.put("share_url", jsonObject.getString("shareUrl"));
                // imgUrl is optional and defaults to "". shareUrl, title, content and type are
                // required.
                if(jsonObject.has("imgUrl"))
                    map_data.put("imgUrl_url", jsonObject.getString("imgUrl"));
                else
                    map_data.put("imgUrl_url", "");
                map_data.put("title", jsonObject.getString("title"));
                map_data.put("content", jsonObject.getString("content"));
                map_data.put("type", jsonObject.getString("type"));
                map_data.put(TAG, TAG);
                EventBus.getDefault().post(new MyEvent(map_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置分享内容
         */
        @JavascriptInterface
        public void setShare(String shareUrl){
            try {
                JSONObject jsonObject = new JSONObject(shareUrl);
                map_data.clear();
                KLog.i(shareUrl);
                map_data.put("share_url", jsonObject.getString("shareUrl"));
                if(jsonObject.has("imgUrl"))
                    map_data.put("imgUrl_url", jsonObject.getString("imgUrl"));
                else
                    map_data.put("imgUrl_url", "");
                map_data.put("title", jsonObject.getString("title"));
                map_data.put("content", jsonObject.getString("content"));
                // Fixed type "-1" marks a share set by the page, and isTopHome depends on the last
                // isVipMain call.
                map_data.put("type", "-1");
                if(isViPHome){
                    map_data.put("isTopHome", "1");
                }else {
                    map_data.put("isTopHome", "2");
                }
                map_data.put(TAG, TAG);
                EventBus.getDefault().post(new MyEvent(map_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 按分享链接分享
         */
        @JavascriptInterface
        public void shareWithShareUrl(String shareUrl){
            try {
                JSONObject jsonObject = new JSONObject(shareUrl);
                map_data.clear();
                KLog.i(shareUrl);
                map_data.put("share_url", jsonObject.getString("shareUrl"));
                if(jsonObject.has("imgUrl"))
                    map_data.put("imgUrl_url", jsonObject.getString("imgUrl"));
                else
                    map_data.put("imgUrl_url", "");
                map_data.put("title", jsonObject.getString("title"));
                map_data.put("content", jsonObject.getString("content"));
                // Same as shareWithType except that type is always "".
                map_data.put("type", "");
                map_data.put(TAG, TAG);
                EventBus.getDefault().post(new MyEvent(map_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到客服
         */
        @JavascriptInterface
        public void skipToCustomer(){
            // The callback runs only when LoginSkipUtil finds a logged-in user. A manager account
            // gets a toast instead of chat.
            LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                @Override
                public void alreadyLogin() {
                    if (SpProcessUtil.getInstance().isManager(mContext)) {
                        MyToast.t(mContext, getResources().getString(R.string.steward_can_not_connect));
                    } else {
                        // An emcFlag of 0 means the chat client is not ready. The user is told to
                        // retry, and a login is started when the context is an Activity.
                        if (WXApplication.emcFlag == 0) {
                            MyToast.t(mContext, getResources().getString(R.string.emc_login_retry));
                            if (mContext instanceof Activity) {
                                EMClientUtil.getInstance().login((Activity) mContext);
                            }
                        } else {
                            NavigationUtil.jump2Chat(mContext);
                        }
                    }

                }
            });

        }

        /**
         * 跳转到邀请有奖页面
         */
        @JavascriptInterface
        public void skipToMyQRcode(){
            LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                @Override
                public void alreadyLogin() {
                    // Opens the common web screen on C.getInvitePrize with the title "邀请有奖".
                    Intent intent = new Intent(mContext,WebCommonActivity.class);
                    intent.putExtra("url", C.getInvitePrize);
                    intent.putExtra("title", "邀请有奖");
                    mContext.startActivity(intent);
                }
            });


        }

        /**
         * 跳转到奖励页面
         */
        @JavascriptInterface
        public void goToReward(){
            // Guests are sent to login. Logged-in users open the coin page.
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);

            }else {
                Intent intent = new Intent(mContext, MyCoinActivity.class);
                mContext.startActivity(intent);
            }
        }

        /**
         * 获取会员信息
         */
        @JavascriptInterface
        public String getUserInfo(){
            if (!isTrustedPage()) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();

            String cardId = MySharedData.sharedata_ReadString(mContext, "cardid");
            String mobild = MySharedData.sharedata_ReadString(mContext, "mobild");
            // Only the exact string "true" counts, so a missing preference reads as false. The
            // values come from openVIPSuccess and openSVIPSuccess.
            boolean is_vip = "true".equals(MySharedData.sharedata_ReadString(mContext, "is_vip"));
            boolean is_activite = "true".equals(MySharedData.sharedata_ReadString(mContext, "is_activite"));
            map.put("memberId",cardId);
            map.put("phone",mobild);
            map.put("isVIP",is_vip);
            map.put("isActivate",is_activite);
            return XJson.mapToJsonObject(map);
        }

        /**
         * 按门店类型跳转到服务商列表
         * weibao：1，xiche：2，shenche：3，jiakao：4
         */
        @JavascriptInterface
        public void goToNearStoreList(String storeClassify){
            Intent intent = new Intent(mContext, FuwuShangActivity.class);
            // Maps weibao, xiche, shenche and jiakao to types 1, 2, 3 and 4. Any other value opens
            // the screen without a type extra.
            if("shenche".equals(storeClassify))
                intent.putExtra("type", 3);
            else if("weibao".equals(storeClassify))
                intent.putExtra("type", 1);
            else if("xiche".equals(storeClassify))
                intent.putExtra("type", 2);
            else if("jiakao".equals(storeClassify))
                intent.putExtra("type", 4);

            mContext.startActivity(intent);
        }

        /**
         * 跳转到我的优惠券
         */
        @JavascriptInterface
        public void goToFuLiQuan(){
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);

            }else {
                Intent intent = new Intent(mContext, MyCouponActivity.class);
                mContext.startActivity(intent);
            }
        }

        /**
         * 作用：跳转到省油钱页面
         */
        @JavascriptInterface
        public void goToOilSaveMoney(){
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);

            }else {
                Intent intent = new Intent(mContext, OilSaveActivity.class);
                mContext.startActivity(intent);
            }
        }

        /**
         * 作用：立即购买套餐，携带套餐数据与购买数量
         */
        @JavascriptInterface
        public void goBuyWithNum(int goodsNum){
            // Passes the package data set by the host and the page's count, then asks the host to
            // finish this page.
            Intent intent = new Intent(mContext, OrderSureActivity.class);
            intent.putExtra("taocan", taocan_data);
            intent.putExtra("goodsNum",goodsNum);
            mContext.startActivity(intent);

            EventBus.getDefault().post(new MyEvent(TAG + "_finish"));

            // Cleared after use, so a second call passes "" unless the host sets the data again.
            taocan_data = "";
        }

        /**
         * 跳转到对应的页面
         * skipToMsg
         */
        @JavascriptInterface
        public void skipToMsg(String skipToMsg){
            try {
                JSONObject jsonObject = new JSONObject(skipToMsg);
                KLog.i(skipToMsg);
                // Opens the chat notes screen with the title and chatMemberId taken from the JSON.
                LittleNotesActivity.enterInto(mContext, jsonObject.getString("title"), jsonObject.getString("chatMemberId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * vipToCircles
         * 切换到圈子底部栏
         */
        @JavascriptInterface
        public void vipToCircles(){
            // An untagged event, so any listener for "circles_bottom" reacts.
            EventBus.getDefault().post(new MyEvent("circles_bottom"));
        }

        /**
         * skipToMsgList
         * 首页跳转到消息列表
         */
        @JavascriptInterface
        public void skipToMsgList(){
            Intent intent = new Intent(mContext, MessageCategoryActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * getStatusBarHeight
         * 获取状态栏高度（px）
         */
        @JavascriptInterface
        public int getStatusBarHeight(){
            // Same lookup as getStatueHeight, but it returns raw pixels as an int instead of dp.
            int statusBarHeight = Tools.dp2px(mContext, 20.0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            }
            KLog.i(statusBarHeight+"--");
            return statusBarHeight;
        }

        /**
         * skipToPersonInfo
         * 跳转到个人信息
         */
        @JavascriptInterface
        public void skipToPersonInfo(){
            Intent intent = new Intent(mContext, CenterConfigActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * savePhotosWithUrl
         * 保存图片
         */
        @JavascriptInterface
        public void savePhotosWithUrl(String imgUrl){
            map_data.clear();
            // Posted without a TAG entry, unlike most map events here.
            map_data.put("imgDownUrl", imgUrl);
            EventBus.getDefault().post(new MyEvent(map_data));
        }

        /**
         * gotoHome
         * 跳转到个人主页
         */
        @JavascriptInterface
        public void gotoHome(String tabIndex){
            // tabIndex is passed as given to choose the tab on the personal page.
            JumpToPageH5.jump2PersonalPage(mContext,tabIndex);

        }

        /**
         * skipToViolation
         * 跳转到违章缴费
         */
        @JavascriptInterface
        public void skipToViolation(){
            String vehbindinfoStr = MySharedData.sharedata_ReadString(mContext, "vehbindinfo");
            // The violation screen opens only after a login check, and the refresh flag is set
            // inside the callback.
            LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                @Override
                public void alreadyLogin() {
                    Intent intent = new Intent(mContext, CarViolationOtherHomeActivity.class);
                    mContext.startActivity(intent);

                    isRefresh = true;
                }
            });
        }

        /**
         * skipToMaintain
         * 跳转到汽车保养
         */
        @JavascriptInterface
        public void skipToMaintain(){
            NavigationUtil.jumpBaoYang(mContext);
        }

        /**
         * skipToTrialCar
         * 跳转到验车
         */
        @JavascriptInterface
        public void skipToTrialCar(){
            LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                @Override
                public void alreadyLogin() {
                    Intent intent = new Intent(mContext, ValidateCarActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * 跳转到管家
         */
        @JavascriptInterface
        public void skipToHousekeeper(){
            LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                @Override
                public void alreadyLogin() {
                    // Same flow as skipToCustomer: the manager check, then chat readiness, then
                    // chat.
                    if (SpProcessUtil.getInstance().isManager(mContext)) {
                        MyToast.t(mContext, getResources().getString(R.string.steward_can_not_connect));
                    } else {
                        if (WXApplication.emcFlag == 0) {
                            MyToast.t(mContext, getResources().getString(R.string.emc_login_retry));
                            if (mContext instanceof Activity) {
                                EMClientUtil.getInstance().login((Activity) mContext);
                            }
                        } else {
                            NavigationUtil.jump2Chat(mContext);
                        }
                    }
                }
            });
        }

        /**
         * 跳转到优惠加油
         */
        @JavascriptInterface
        public void skipToOilStation(){
            Intent intent = new Intent(mContext, PreferentialOilActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * VIP支付成功后通知页面
         */
        @JavascriptInterface
        public void skipToVipMain(){
            // The host gets TAG + "_vipPayOk" to refresh after a VIP payment.
            EventBus.getDefault().post(new MyEvent(TAG + "_vipPayOk"));
        }

        /**
         * 跳转到油卡管理页面
         */
        @JavascriptInterface
        public void gotoManageOilCard(){
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);

            }else {
                Intent intent = new Intent(mContext, OilCardHomeActivity.class);
                // Opens the oil-card home with num 0, for logged-in users only.
                intent.putExtra("num", 0);
                mContext.startActivity(intent);
            }
        }

        /**
         * 返回首页
         */
        @JavascriptInterface
        public void skipToAnalysis(){
            // skipToAnalysis and skipToAchieveRanking both just return to the home screen.
            NavigationUtil.gotoHome(mContext);
        }

        @JavascriptInterface
        public void skipToAchieveRanking(){
            NavigationUtil.gotoHome(mContext);
        }

        /**
         * 跳转到商城搜索列表，type为0时商城，为1时周边
         */
        @JavascriptInterface
        public void skipToSearchList(String data){
            try {
                KLog.i(data);
                JSONObject jsonObject = new JSONObject(data);
                String name;
                // gcName, when present, replaces name. type "0" opens the mall list and "1" the
                // nearby list. Any other type does nothing, and a missing type throws.
                if(jsonObject.has("name"))
                    name = jsonObject.getString("name");
                else
                    name = "";
                if(jsonObject.has("gcName"))
                    name = jsonObject.getString("gcName");
                String type = jsonObject.getString("type");
                if("0".equals(type))
                    MallSearchListActivity.enterLargeclass(mContext, name);
                else if("1".equals(type))
                    MallSurroundActivity.enterLargeclass(mContext, name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到分类列表
         */
        @JavascriptInterface
        public void skipToClassList(String data){
            try {
                JSONObject jsonObject = new JSONObject(data);
                String parentGcId = jsonObject.getString("parentGcId");
                String type = jsonObject.getString("type");
                String parentGcName = jsonObject.getString("parentGcName");
                String gcId = jsonObject.getString("gcId");
                String gcName = jsonObject.getString("gcName");
                KLog.i(type + "--" + parentGcId + "--" + parentGcName + "--" + gcId + "--" + gcName);
                // With only a parent category name, the top-level list opens. With both names, the
                // second level opens, where the nearby list takes IDs and the mall list takes
                // names. Without a parent name, nothing opens.
                if(!Tools.isNull(parentGcName) && Tools.isNull(gcName)){
                    if("1".equals(type))
                        MallSurroundActivity.enterLargeclass(mContext, parentGcName);
                    else
                        MallSearchListActivity.enterLargeclass(mContext, parentGcName);
                }else if(!Tools.isNull(parentGcName) && !Tools.isNull(gcName)){
                    if("1".equals(type))
                        MallSurroundActivity.enterLargeclass(mContext, gcId, parentGcId);
                    else
                        MallSearchListActivity.enterLargeclass(mContext, parentGcName, gcName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到搜索结果列表
         */
        @JavascriptInterface
        public void skipToResultList(String data){
            try {
                JSONObject jsonObject = new JSONObject(data);
                String keywords = jsonObject.getString("keywords");
                String goodsId = jsonObject.getString("goodsId");
                String goodsName = jsonObject.getString("goodsName");
                KLog.i(keywords + "--" + goodsId + "--" + goodsName + "--");
                // Keywords win over goods. Goods ID and name are used only when keywords are empty
                // and both are set.
                if(!Tools.isNull(keywords))
                    MallSearchListActivity.enterLargeclass(mContext, keywords);
                else if(!Tools.isNull(goodsId) && !Tools.isNull(goodsName))
                    MallSearchListActivity.enterGoodsCommonid(mContext, goodsName, goodsId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到绑定油卡页面，携带名称
         */
        @JavascriptInterface
        public void bindOilCard(String carNum){
            // The string argument becomes the "name" extra. The overload with no arguments below
            // sends "". Both require a logged-in user.
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);
            }else {
                Intent intent = new Intent(mContext, AddOilActivity.class);
                intent.putExtra("name", carNum);
                intent.putExtra("tag", 1);
                intent.putExtra(AddOilActivity.SOURCE,"web入口");
                mContext.startActivity(intent);
            }
        }

        /**
         * 跳转到绑定油卡页面
         */
        @JavascriptInterface
        public void bindOilCard(){
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);
            }else {
                Intent intent = new Intent(mContext, AddOilActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("tag", 1);
                intent.putExtra(AddOilActivity.SOURCE,"web入口");
                mContext.startActivity(intent);
            }
        }

        /**
         * 空实现
         */
        @JavascriptInterface
        public void bookInvalid(){

        }

        /**
         * 跳转到聊天位置圖
         */
        @JavascriptInterface
        public void skipToChatMap(){
            Intent intent = new Intent(mContext, SocialHomeActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * makeACallWithPhoneNumber
         * 跳转到拨号
         */
        @JavascriptInterface
        public void makeACallWithPhoneNumber(String phoneNumber){
            // Passes the number as given to NavigationUtil.
            NavigationUtil.toCallPhone(mContext, phoneNumber);
        }

        /**
         * daoHangWithLat
         * 跳转到地图导航
         */
        @JavascriptInterface
        public void daoHangWithLat(final String data){
            try {
                KLog.i(data);
                JSONObject jsonObject = new JSONObject(data);
                String lat = jsonObject.getString("lat");
                String lng = jsonObject.getString("lng");
                String storeName = "";
                // name overrides storeName when both are present.
                if(jsonObject.has("storeName"))
                    storeName = jsonObject.getString("storeName");
                if(jsonObject.has("name"))
                    storeName = jsonObject.getString("name");

                // Empty coordinates produce a toast. A missing lat or lng throws and ends in the
                // failure toast below.
                if(!"".equals(lat) && !"".equals(lng))
                    NavigationUtil.goNavigation(mContext, lat, lng, storeName);
                else
                    MyToast.t(mContext, "该数据暂无经纬度");

            } catch (Exception e) {
                // Catches every exception, including JSON errors, and shows one generic failure
                // message.
                MyToast.t(mContext, "地图调用失败，请重新导航");
            }
        }

        /**
         * skipToDrive
         * 跳转到驾驶页面
         */
        @JavascriptInterface
        public void skipToDrive(){
            String login = UserInfoService.getInstance(mContext).getUserInfoById("email");
            if ("guest@example.com".equals(login)) {
                LoginSkipUtil.gotoLogin(mContext);
                // The host is asked to finish this page in both branches, whether the user goes to
                // login or to the drive screen.
                EventBus.getDefault().post(new MyEvent(TAG + "_finish"));

            }else {
                Intent intent = new Intent(mContext, DriveActivity.class);
                mContext.startActivity(intent);

                EventBus.getDefault().post(new MyEvent(TAG + "_finish"));
            }
        }

        /**
         * 返回首页并切换到VIP底部栏
         */
        @JavascriptInterface
        public void skipToHome(){
            NavigationUtil.gotoHome(mContext);
            // Returns home, then posts the untagged "vip_bottom" event to switch to the VIP tab.
            EventBus.getDefault().post(new MyEvent("vip_bottom"));
        }

        /**
         * 跳转到金币页面
         */
        @JavascriptInterface
        public void goToYtCoinsPage(){
            Intent intent = new Intent(mContext, MyCoinActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * 跳转到商城全部分类
         */
        @JavascriptInterface
        public void skipToStoreAllTypePage(){
            NavigationUtil.gotoAllCategoryPage(mContext);
        }

        /**
         * skipToDriveMakeMoneyPage
         * 跳转到开车赚钱数据详情
         */
        @JavascriptInterface
        public void skipToDriveMakeMoneyPage(){
            Intent intent = new Intent(mContext, DriveDataActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * goToAboutYtCoinsPage
         * 跳转到金币协议页面
         */
        @JavascriptInterface
        public void goToAboutYtCoinsPage(){
            Intent intent = new Intent(mContext, MyCoinProtocolActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * skipToFillInCarInfo
         * 填写车辆信息
         */
        @JavascriptInterface
        public void skipToFillInCarInfo(){
            Intent intent = new Intent(mContext, CarFileHomeActivity.class);
            mContext.startActivity(intent);

            // Car data may change on the car-file screen, so hosts are told to refresh.
            // goToCarManage, skipToVehicleInspectionAddCar and skipToSelectCity do the same.
            isRefresh = true;
        }

        /**
         * goToCarManage
         * 车辆管理
         */
        @JavascriptInterface
        public void goToCarManage(){
            Intent intent = new Intent(mContext, CarManageActivity.class);
            mContext.startActivity(intent);

            isRefresh = true;
        }

        /**
         * skipToVehicleInspectionAddCar
         * 年检办理
         */
        @JavascriptInterface
        public void skipToVehicleInspectionAddCar(){
            Intent intent =new Intent(mContext, YearCheckAddBusActivity.class);
            intent.putExtra("source", "web");
            mContext.startActivity(intent);

            isRefresh = true;
        }

        /**
         * skipToSelectCity
         * 选择城市
         */
        @JavascriptInterface
        public void skipToSelectCity(){
            Intent intent = new Intent(mContext, CityChoiceActivity.class);
            intent.putExtra("type","homefragment");
            mContext.startActivity(intent);

            isRefresh = true;
        }

        /**
         * goToCarWash
         * 洗车
         */
        @JavascriptInterface
        public void goToCarWash(){
            MallSearchListActivity.enterLargeclass(mContext, "洗车美容");
        }

        /**
         * 车险
         */
        @JavascriptInterface
        public void goToCarInsurance(String insuranceStr){
            try {
                KLog.i(insuranceStr);
                JSONObject jsonObject = new JSONObject(insuranceStr);
                Intent intent =new Intent(mContext, CarInsuranceHomeActivity.class);
                // The insures array is passed on as its JSON text, and vehBindExtId as a string.
                // If either is missing, nothing opens.
                intent.putExtra("insures", jsonObject.getJSONArray("insures").toString());
                intent.putExtra("vehBindExtId", jsonObject.getString("vehBindExtId"));
                mContext.startActivity(intent);

                isRefresh = true;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 跳转到门店列表
         */
        @JavascriptInterface
        public void skipToStoreList(){
            Intent intent = new Intent(mContext, FuwuShangActivity.class);
            intent.putExtra("type", 1);
            mContext.startActivity(intent);
        }

        /**
         * 是否VIP首页
         */
        @JavascriptInterface
        public void isVipMain(boolean b){
            home_map_data.clear();
            // Stores the flag before posting so that later setShare calls choose the right
            // isTopHome value.
            isViPHome = b;
            home_map_data.put("isVIPHome", ""+b);
            home_map_data.put(TAG, TAG);
            EventBus.getDefault().post(new MyEvent(home_map_data));
        }

        /**
         * 查看VIP核销门店
         */
        @JavascriptInterface
        public void lookVipShops(String storeId){
            // Opens the provider list filtered to the given store as a verification shop.
            Intent intent = new Intent(mContext, FuwuShangActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("isVerifShop", true);
            mContext.startActivity(intent);
        }

        /**
         * 使用核销码
         */
        @JavascriptInterface
        public void useVerificationCode(){
            // The host shows its consume-code dialog when it receives TAG + "_consumeCode_DIALOG".
            EventBus.getDefault().post(new MyEvent(TAG + "_consumeCode_DIALOG"));
        }

        /**
         * 去提货
         */
        @JavascriptInterface
        public void goToMyPackage(){
            // Opens the same fixed card-bag path as skipToAnnualCardRights.
            NavigationUtil.openMiniProgram(mContext, "YOUR_MINIPROGRAM_ID", "/market/pages/myCardBag/myCardBag");
        }

    }
}
