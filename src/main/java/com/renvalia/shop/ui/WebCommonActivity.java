/*
 * Hosts a shop web page in an X5 WebView and links it to native features: navigation, sharing,
 * login, payments, downloads, phone calls, a coupon QR dialog and photo upload. The page signals
 * the app in two ways: keywords in URLs caught by shouldOverrideUrlLoading, and MyEvent objects
 * posted on EventBus, which onMoonEvent handles only when they carry this screen's TAG. Outcomes
 * go back to the page through onActivityResult, by reloading, by running a JavaScript function or
 * by setting values on BaseWebView. The field handler shows and hides the loading dialog around
 * each load, and mHandler completes the server-side prepay step. init must run before any load,
 * because it creates handler, dialog and webview.
 */
package com.renvalia.shop.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseWebView;
import com.renvalia.main.EMClientUtil;
import com.renvalia.main.MainActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.main.WebBaseActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.GetPathFromUri4kitkat;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.WeakHandler;
import com.renvalia.publics.WebViewReleaseMemoryUtil;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.AppDownService;
import com.renvalia.service.UserInfoService;
import com.renvalia.share.JustWeChatExis;
import com.renvalia.share.ShareAlone;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.startLogin.AuthCodeLoginActivity;
import com.renvalia.wxapi.WXPayEntryActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//通用的H5界面加载

public class WebCommonActivity extends WebBaseActivity {
    /**
     * Marks events meant for this screen: map events must contain a key equal to TAG, and string
     * events must equal TAG plus a suffix such as "_finish". Events posted for other screens are
     * ignored.
     */
    public static String TAG="WebCommonActivity";
    public static final String TAOBAO_SCHEME = "taobao";
    /**
     * Scheme prefix matched with startsWith in shouldOverrideUrlLoading, so that payment links are
     * passed to an external app instead of the WebView.
     */
    public static final String ALIPAYS_SCHEME = "alipays://";
    public static final String WECHAT_PAY_SCHEME = "weixin://wap/pay?";
    /**
     * Layout params of the content container, kept so the top margin can be switched between
     * statusBarHeight and 0 without reading them from the view again.
     */
    private LinearLayout.LayoutParams all_ll_params;
    private BaseWebView webview;
    /**
     * Page to open, taken from the "url" extra in init. When it is empty, onCreate falls back to
     * the deep link read in getSystemPush.
     */
    private String url="";
    private String consumeCodeStr;
    private Dialog mCallPhoneDialog;
    private WebCommonActivity mContext;
    /**
     * Home address compared exactly against the current URL in goBack; on that page back closes
     * the screen instead of stepping back through history.
     */
    private String zjUrl="";
    private String zjWeb = "";
    private String shareUrl="";
    private String imgUrl="";
    private String title="";
    private String content="";
    private String storeId="";
    private String consumeCode="";
    /**
     * Main-thread handler created in init: message 0 shows the loading dialog and message 1 hides
     * it. Errors while showing or dismissing are only logged.
     */
    private Handler handler;
    private LoadingDialog dialog;
    private LinearLayout ll_noNetWork;
    private LinearLayout all_ll;
    private RelativeLayout rl_title;
    private ImageView iv_share,iv_xiaojin_logo;
    private ShareBottomDialog shareBottomDialog;
    private ShareAlone shareAlone;
    private TextView tv_title;
    private Typeface type;
    /**
     * Prepay id returned by the server in getWeiXinPayCode and read by toWXPay, so toWXPay depends
     * on that request having finished first.
     */
    private String weixinPayId="";
    /**
     * Text toasted when mHandler receives message 2; it is set right before that message is sent.
     */
    private String errorStr="";
    /**
     * Status bar height from Tools, used as the top margin of the content container in every
     * layout except the goods-detail layout.
     */
    private int statusBarHeight;
    private boolean isSuccess=false;
    /**
     * Set by onReceivedError and cleared by the onPageFinished that follows, so a failed load
     * keeps the no-network panel visible instead of showing the broken page.
     */
    private boolean isError=false;
	/**
	 * Result code passed to webview.setPayState: "1" paid, "2" result unknown, "0" cancelled or
	 * reset. It is reset to "0" on each intercepted navigation, in onRestart and in goBack.
	 */
	private String payState="";

	/**
	 * Finishes the prepay request on the main thread. Message 2 hides the loading dialog and
	 * toasts errorStr; message 3 hides it and starts payment through toWXPay. Any other message is
	 * consumed and does nothing.
	 */
	WeakHandler mHandler=new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 2://失败
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    MyToast.t(WebCommonActivity.this,errorStr);
                    break;
                case 3://微信预支付
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    toWXPay();
                    break;
            }
            return true;
        }
    });
    //是否是华为推送的
    private boolean isSystemPush=false;
    /**
     * Decides whether the share icon opens the bottom dialog with mini-program data or with plain
     * link data. Share events set it.
     */
    private boolean isMiniProgramShare=false;
    /**
     * Filled by the MINIPROGRAM_FLAG event and passed unchanged to
     * shareBottomDialog.setDataWithMiniProgram.
     */
    private String miniProgram_appletId,miniProgram_appletPath,miniProgram_appletImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init creates handler, dialog and webview, so it must run before
        // EventBus registration and before loadurlnew. An event or load arriving earlier would
        // reach unset fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        initState();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mContext=WebCommonActivity.this;
        shareBottomDialog = new ShareBottomDialog(this);
        shareAlone = new ShareAlone(this);
        // The call-phone dialog shell is built here so goPhone can reuse it and only replace its
        // content.
        initCallPhoneDialog();
        try {
            // Build.VERSION.SDK is a string; if parsing it fails, the exception is swallowed and
            // the hardware-acceleration flag is not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
         
        }
        init();
        EventBus.getDefault().register(this);
        // No "url" extra means the launch is treated as a possible deep link.
        if (!TextUtils.isEmpty(url)) {
            loadurlnew(webview, url);
        }else {
            getSystemPush();
        }
    }

    /**
     * Reads the launching intent's data URI. Only a URI with the fixed scheme and host counts as a
     * push launch, and its "url" query parameter becomes the page. isSystemPush is set even when
     * that parameter is empty; in that case nothing is loaded.
     */
    private void getSystemPush(){
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null){
            String host = data.getHost();
            String scheme = data.getScheme();
            // Both checks use equals on the constant side, so a URI with no host or no scheme
            // simply fails the test.
            if ("com.renvalia.huawei.push".equals(host) && "renvalia".equals(scheme)){
                isSystemPush = true;
                String url = data.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    this.url = url;
                    loadurlnew(webview, this.url);
                }
            }
        }
    }
    /**
     * Runs on the main thread (ThreadMode.MAIN), so it may change views directly. The map keys are
     * checked independently, so one event can trigger several branches, for example setting the
     * title and the share data together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent event) {
        if (event.getMap() != null) {
            Map<String, String> logMap = event.getMap();
            KLog.i(logMap.toString());
            // Either way the top margin stays at the status bar height; only the title bar's
            // visibility changes.
            if (logMap.containsKey("b_isShowTitleBar")&&logMap.containsKey(TAG)) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if ("true".equals(logMap.get("b_isShowTitleBar"))) {
                    rl_title.setVisibility(View.VISIBLE);
                } else {
                    rl_title.setVisibility(View.GONE);
                }

                all_ll_params.setMargins(0, statusBarHeight, 0, 0);
                all_ll.setLayoutParams(all_ll_params);

            }
            // "true" removes the top margin and the title bar so the page reaches the top edge.
            // Any other value restores the margin and the bar.
            if (logMap.containsKey("b_isGoodDetail")&&logMap.containsKey(TAG)) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if ("true".equals(logMap.get("b_isGoodDetail"))) {
                    all_ll_params.setMargins(0, 0, 0, 0);
                    all_ll.setLayoutParams(all_ll_params);
                    rl_title.setVisibility(View.GONE);

                } else {
                    all_ll_params.setMargins(0, statusBarHeight, 0, 0);
                    all_ll.setLayoutParams(all_ll_params);
                    rl_title.setVisibility(View.VISIBLE);

                }

            }
            // Only "true" is handled; other values leave the layout as it is.
            if(logMap.containsKey("isVIPHome") && logMap.containsKey(TAG)) {
                if("true".equals(logMap.get("isVIPHome"))) {
                    rl_title.setVisibility(View.GONE);
                    all_ll_params.setMargins(0, statusBarHeight, 0, 0);
                    all_ll.setLayoutParams(all_ll_params);
                }
            }
            //分享参数
            if (logMap.containsKey("share_url") && logMap.containsKey(TAG)) {
                // Cleared first, so the share icon falls back to plain link sharing unless a later
                // mini-program event sets it again.
                isMiniProgramShare = false;
                // A missing or empty type only configures the toolbar share icon. "-1" hands the
                // data to the bottom share dialog at once. Any other type is passed to ShareAlone
                // as the share target.
                if(TextUtils.isEmpty(logMap.get("type"))){
                    //设置分享的链接
                    shareUrl = logMap.get("share_url");
                    imgUrl = logMap.get("imgUrl_url");
                    title = logMap.get("title");
                    content = logMap.get("content");
                    // With no share_url the icon is hidden, so a tap can never share an empty
                    // link.
                    if(!TextUtils.isEmpty(shareUrl)){
                        iv_share.setVisibility(View.VISIBLE);
                    }else{
                        iv_share.setVisibility(View.GONE);
                    }
                }else{
                    if("-1".equals(logMap.get("type"))){
                        //底部分享弹窗
                        shareBottomDialog.setData(false, logMap.get("share_url"), logMap.get("imgUrl_url"), logMap.get("title"), logMap.get("content"));
                    }else{
                        //其他三方分享
                        shareAlone.setData(logMap.get("type"), logMap.get("share_url"), logMap.get("imgUrl_url"), logMap.get("title"), logMap.get("content"));
                    }

                }

            }

            //小程序参数
            if (logMap.containsKey(Constants.MINIPROGRAM_FLAG) && logMap.containsKey(TAG)) {
                //设置分享的链接
                shareUrl = logMap.get(Constants.MINIPROGRAM_SHAREURL);
                title = logMap.get(Constants.MINIPROGRAM_TITLE);
                imgUrl = logMap.get(Constants.MINIPROGRAM_IMGURL);
                content = logMap.get(Constants.MINIPROGRAM_CONTENT);
                miniProgram_appletId = logMap.get(Constants.MINIPROGRAM_APPLETID);
                miniProgram_appletPath = logMap.get(Constants.MINIPROGRAM_APPLETPATH);
                miniProgram_appletImg = logMap.get(Constants.MINIPROGRAM_APPLETIMG);
                String type = logMap.get(Constants.MINIPROGRAM_TYPE);
                String h5Type = logMap.get("h5Type");

                // "0" gives a plain share and "1" a mini-program share. Any other non-empty value
                // leaves the previous isMiniProgramShare in place.
                if (TextUtils.isEmpty(type)) {
                    isMiniProgramShare = false;
                } else {
                    if(type.equals("0")) {
                        isMiniProgramShare = false;
                    } else if(type.equals("1")){
                        isMiniProgramShare = true;
                    }
                }
                if(!TextUtils.isEmpty(shareUrl)){
                    iv_share.setVisibility(View.VISIBLE);
                }else{
                    iv_share.setVisibility(View.GONE);
                }
                // When h5Type is "true", the bottom share dialog is given the same data at once.
                // Otherwise only the toolbar icon is prepared.
                if (!StringUtils.isEmpty(h5Type)){
                    if(TextUtils.equals("true",h5Type)){
                        if(isMiniProgramShare){
                            shareBottomDialog.setDataWithMiniProgram(false,shareUrl,imgUrl,title,content,miniProgram_appletId,miniProgram_appletPath,miniProgram_appletImg);
                        }else{
                            shareBottomDialog.setData(false,shareUrl,imgUrl,title,content);
                        }
                    }
                }

            }

            //设置标题
            if (logMap.containsKey("web_title")&&logMap.containsKey(TAG)) {
                tv_title.setText(logMap.get("web_title"));
            }

            // Any value hides the loading dialog; only "true" also reloads the page.
            if(logMap.containsKey("ifRefresh")&&logMap.containsKey(TAG)){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                if("true".equals(logMap.get("ifRefresh"))){
                    webview.reload();
                }
            }

            // The flag decides which credit popup getCredit shows; values other than "1" and "2"
            // show nothing.
            if(logMap.containsKey("payOkType")&&logMap.containsKey(TAG)){
                getCredit(logMap.get("payOkType"));
            }

            // xiaojin_tag "1" shows the logo and "0" hides it; any other value leaves it
            // unchanged.
            if(logMap.containsKey("xiaojin_title")&&logMap.containsKey(TAG)){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                tv_title.setText(logMap.get("xiaojin_title"));
                if("1".equals(logMap.get("xiaojin_tag"))){
                    iv_xiaojin_logo.setVisibility(View.VISIBLE);
                }else if("0".equals(logMap.get("xiaojin_tag"))){
                    iv_xiaojin_logo.setVisibility(View.GONE);
                }

            }

            //调支付
            if(logMap.containsKey("payType")&&logMap.containsKey(TAG)){
                // "1" opens the payment activity with request code 2, and its result is mapped to
                // payState in onActivityResult. "2" first asks the server for a prepay id, and the
                // flow continues in mHandler. Any other payType is ignored.
                if("1".equals(logMap.get("payType"))){
                    //支付宝支付
                    Intent intent =new Intent(this, BasePayDemoActivity.class);
                    intent.putExtra("orderSn", logMap.get("orderSn"));
                    intent.putExtra("money", logMap.get("money"));
                    intent.putExtra("goodsName", logMap.get("goodsName"));
                    intent.putExtra("busiType", logMap.get("busiType"));
                    intent.putExtra("info", "1");
                    startActivityForResult(intent, 2);
                }else if("2".equals(logMap.get("payType"))){

                    //微信平台支付
                    getWeiXinPayCode(logMap.get("goodsName"),logMap.get("busiType"),logMap.get("money"),logMap.get("orderSn"));
                }
            }

            if(logMap.containsKey("down_url")&&logMap.containsKey(TAG)){
                String name = logMap.get("name");
                String isThirdDown =  logMap.get("type");
                String url = logMap.get("down_url");
                // Type "1" opens the link in a browser. Otherwise AppDownService downloads it,
                // which needs storage write permission. When that permission is missing, this call
                // only requests it with request code 0 and starts no download.
                if("1".equals(isThirdDown)){
                    //用浏览器下载
                    Intent action = new Intent(Intent.ACTION_VIEW);
                    action.addCategory(Intent.CATEGORY_BROWSABLE);
                    action.setData(Uri.parse(url));
                    startActivity(action);
                }else{
                    //自家下载
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        //启动下载服务
                        Intent intent = new Intent(this, AppDownService.class);
                        intent.putExtra("downPath", url);
                        intent.putExtra("apkName", name);
                        startService(intent);
                    }
                }
            }
        } else {
            // Events without a map carry a plain message, which is compared against TAG plus a
            // fixed suffix.
            String message = event.getMessage();
            KLog.i(message);

            //未登录
            if (message.equals(TAG+"_no_login")) {
                // Request code 1: onActivityResult reloads the page, and on result code 1 it also
                // calls the page's loginOk with the token.
                Intent LoginIntent = new Intent(this, AuthCodeLoginActivity.class);
                startActivityForResult(LoginIntent, 1);
                overridePendingTransition(R.anim.activity_open_window, R.anim.fake_anim);
            }

            if (message.equals(TAG+"_finish")){
                finish();
            }

            //会员支付成功，通知会员中心并返回首页
            if(message.equals(TAG+"_vipPayOk")){
                // The rest of the app is notified first; then the clear-top launch of MainActivity
                // and finish return the user to the home screen.
                EventBus.getDefault().post(new MyEvent("vip_bottom"));
                Intent intent_one = new Intent(this, MainActivity.class);
                intent_one.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_one);
                finish();
            }
            if (message.equals(TAG+"_consumeCode_DIALOG")) {
                showDialog();
            }
            if (message.equals(TAG+"_goBack")){
                //上一页
                if (webview.canGoBack()){
                    webview.goBack();
                }else {
                    finish();
                }
            }
            if(message.equals(TAG+"_wechatAuth")){
                //微信原生授权
                if(dialog !=null && !dialog.isShowing()){
                    dialog.show();
                }
                UMShareAPI.get(this).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
            }
        }

    }

    /**
     * Receives the result of the platform info request. onComplete turns the data map into a JSON
     * string with XJson and gives it to the page through webview.setWechatInfo; null data only
     * dismisses the dialog.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//授权开始的回调

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            if(data == null){
                return;
            }
            String wxinfo = XJson.mapToJsonObj(data);
            KLog.e("wxinfo received");
            webview.setWechatInfo(wxinfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
//授权错误的回调
            MyToast.t(mContext,"获取微信信息失败");
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
//授权取消的回调
            MyToast.t(mContext,"取消");
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    };

    /**
     * Reads the intent extras, builds the loading dialog, the handler and the views, installs the
     * chrome and page clients, and applies the optional package data and share extras. onCreate
     * relies on it having run before the first load.
     */
    public void init() {
        storeId = getIntent().getStringExtra("storeId");
        consumeCode = getIntent().getStringExtra("consumeCode");
        url  = getIntent().getStringExtra("url");
        KLog.i("webviewUrl: "+url);
        // Fixed home addresses compared exactly against the current URL in goBack.
        zjUrl  = "http://shop-pic.example/Mobile/Index/";
        zjWeb  = "http://shop-web.example/Mobile/Index/";
        // Custom font used only for the grouped consume code in showDialog.
        type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        dialog = new LoadingDialog(this);
        // Created during onCreate on the main thread, so its messages run on the UI thread;
        // loadurlnew and the page callbacks send 0 and 1 to it.
        handler=new Handler(){
            public void handleMessage(android.os.Message msg) {
                switch(msg.what){
                    case 0:{
                        try {
                            dialog.show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                    case 1:{
                        try {
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };

        // The on-screen back button takes the same path as the hardware back key.
        LinearLayout zhuce = (LinearLayout)findViewById(R.id.showwebview_ll_back);
        zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityBack();
            }
        });
        ll_noNetWork = (LinearLayout) findViewById(R.id.showwebview_ll_noNetWork);
        // Tapping the no-network panel reloads the WebView's current URL, and loadurlnew shows the
        // loading dialog again.
        ll_noNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadurlnew(webview,webview.getUrl());
            }
        });
        all_ll = (LinearLayout) findViewById(R.id.showwebview_ll_title);
        statusBarHeight = Tools.getStatusBarHeight(mContext);
        // The same params object is edited and reapplied wherever the margin changes. With a 72 px
        // status bar, for example, the content starts 72 px below the top.
        all_ll_params = (LinearLayout.LayoutParams) all_ll.getLayoutParams();
        all_ll_params.setMargins(0, statusBarHeight, 0,0);
        all_ll.setLayoutParams(all_ll_params);
        rl_title = (RelativeLayout) findViewById(R.id.showwebview_rl_title);
        tv_title = (TextView) findViewById(R.id.webview_tv_title);
        iv_xiaojin_logo = (ImageView) findViewById(R.id.webview_iv_xiaojin_logo);
        iv_share = (ImageView) findViewById(R.id.showwebview_iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMiniProgramShare){
                    //小程序参数的分享
                    shareBottomDialog.setDataWithMiniProgram(false,shareUrl, imgUrl, title, content,miniProgram_appletId,miniProgram_appletPath ,miniProgram_appletImg);
                }else{
                    shareBottomDialog.setData(false,shareUrl, imgUrl, title, content);
                }


            }
        });
        getIntent().getStringExtra("title");
        // Placeholder title, kept until a web_title or xiaojin_title event replaces it.
        tv_title.setText("详情");

        webview = (BaseWebView) findViewById(R.id.found_wv);
        webview.setTag(TAG);
        configPlaySetting();
        // Handles file choosing and full-screen video for the page. onShowFileChooser returns
        // true, which tells the WebView the app will answer the callback, so every path after
        // uploadPicture must end in onReceiveValue or cancelFilePathCallback.
        webview.setWebChromeClient(new WebChromeClient() {

            private View myVideoView;

            private IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = valueCallback;
                uploadPicture();
                return true;
            }

            // Older single-Uri chooser entry point; it is stored separately and answered through
            // the same upload flow.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String aCap) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Full-screen video: the WebView is taken out of its parent and the video view is put
            // in its place. The callback is kept so onHideCustomView can report the exit.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

                ViewGroup full = (ViewGroup) webview.getParent();
                full.removeView(webview);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                full.addView(view);
                this.myVideoView = view;
                this.callback = customViewCallback;
                //全屏
                mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // Undoes onShowCustomView: tells X5 the view is hidden, puts the WebView back into the
            // parent that held the video, and clears the full-screen flags.
            @Override
            public void onHideCustomView() {
                if (this.callback != null) {
                    this.callback.onCustomViewHidden();
                    this.callback = null;
                }
                if (this.myVideoView != null) {
                    ViewGroup full = (ViewGroup) this.myVideoView.getParent();
                    full.removeView(this.myVideoView);
                    full.addView(webview);
                }
                quitFullScreen();
            }
        });
        // Intercepts every navigation. Keywords in the URL select native actions, and
        // shouldOverrideUrlLoading returns true on every path, so the WebView never navigates by
        // itself.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                payState="0";

                KLog.e(TAG,url);
                // "GOBACKCLOSE" also contains "GOBACK", so it is excluded here and reaches the
                // close branch below. Example: ".../goback" steps back in history, while
                // ".../GOBACKCLOSE" finishes.
                if ((url.contains("GOBACK")||url.contains("goBack")||url.contains("goback")) && !url.contains("GOBACKCLOSE")) {
                    //返回键
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }else {
                        finish();
                    }

                } else if (url.contains("GOCLOSE")) {
                    finish();
                } else if (url.contains("GOBACKCLOSE")) {
                    finish();
                } else if (url.contains("PHONE") || url.contains("PHONEAPP")||url.contains("phoneapp")||url.startsWith("tel:")) {
                    checkPermissionAndCallPhone(url);
                    return true;
                } else if(url.contains("APPYCB")){
                    //先解码
                    try {
                        // A % not followed by two hex digits is escaped as %25 so URLDecoder does
                        // not throw on it. Example: "a%zz%41" becomes "a%25zz%41" and decodes to
                        // "a%zzA".
                        String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                        if (decodedUrl.contains("url=")) {
                            int startIndex = decodedUrl.indexOf("url=");
                            decodedUrl = decodedUrl.substring((startIndex + 4));
                        }
                        loadurlnew(webview, decodedUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if(url.contains("CUSTOMSERVICE")) {
                    // An account with the fixed guest email is sent to login; other users go to
                    // the customer-service chat.
                    if("guest@mail.example".equals(UserInfoService.getInstance(WebCommonActivity.this).getUserInfoById("email"))) {
                        startActivity(new Intent(WebCommonActivity.this, AuthCodeLoginActivity.class));
                    } else {
                        skipToHousekeeper();
                    }
                } else if (url.startsWith(ALIPAYS_SCHEME)||url.startsWith("alipay")) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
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
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri weChatUrl = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.mm&apkCode=1400");
                                        mContext.startActivity(new Intent("android.intent.action.VIEW", weChatUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith(TAOBAO_SCHEME)) {
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到淘宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.taobao.taobao");
                                        mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("intent")) {
                    // intent:, youku and every other non-http scheme are swallowed, so the WebView
                    // does not try to load them.
                    return true;
                } else if (url.startsWith("youku")) {
                    return true;
                } else if (!url.startsWith("http")) {
                    return true;
                } else {
                    // Ordinary http and https pages go through loadurlnew so the loading dialog
                    // shows until the page finishes or fails.
                    loadurlnew(webview, url);

                }
                return true;
            }

			// Shows the no-network panel instead of the page and hides the loading dialog. isError
			// tells the onPageFinished that follows not to reveal the WebView.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isError=true;
				isSuccess=false;
				ll_noNetWork.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);
				handler.sendEmptyMessage(1);
			}

			// Example: error, then finish keeps the panel visible and clears isError; the next
			// successful load then hides the panel and shows the page.
			@Override
			public void onPageFinished(WebView view, String url) {
				if(!isError){
					isSuccess=true;
					ll_noNetWork.setVisibility(View.GONE);
					webview.setVisibility(View.VISIBLE);
				}
				isError=false;
				handler.sendEmptyMessage(1);
			}
		});
		// Optional package data from the intent is handed to the WebView before any page uses it.
		String taocan = getIntent().getStringExtra("taocan");
		if (!TextUtils.isEmpty(taocan)){
			webview.setTaocan_data(taocan);
		}
		// When thirdShare is true, the share data comes from the extras and the share icon is
		// shown from the start; the shared link is the same "url" extra that is loaded.
		boolean thirdShare = getIntent().getBooleanExtra("thirdShare",false);
		if (thirdShare){
			shareUrl = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("title");
			content = getIntent().getStringExtra("content");
			iv_share.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Sends video playback settings to the X5 extension through invokeMiscMethod; when no
     * extension is returned, the settings are skipped.
     */
    private void configPlaySetting() {
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd", false);
        data.putInt("DefaultVideoScreen", 2);
        IX5WebViewExtension ix5 = webview.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Clears FLAG_FULLSCREEN through the window attributes and also clears FLAG_LAYOUT_NO_LIMITS;
     * any error is only logged.
     */
    private void quitFullScreen() {
        try {
            final WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mContext.getWindow().setAttributes(attrs);
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests phone permission through AndPermission with request code 136. goPhone runs only
     * when hasPermission confirms the grant; otherwise a toast and the settings hint are shown.
     */
    private void checkPermissionAndCallPhone(final String url) {
        AndPermission.with(this)
                .requestCode(136)
                .permission(PermissionsConfig.PHONE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        PermissionTipsDialog.getDefault().showRationalePermission(rationale, WebCommonActivity.this);
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if(AndPermission.hasPermission(WebCommonActivity.this, grantPermissions)){
                            goPhone(url);
                        } else {
                            MyToast.t(WebCommonActivity.this,"拨号功能未被授权，无法进行拨号");
                            PermissionTipsDialog.getDefault().showNeverAskPermission(WebCommonActivity.this);
                        }
                    }



                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if(AndPermission.hasAlwaysDeniedPermission(WebCommonActivity.this, deniedPermissions)) {
                            //提示权限
                            PermissionTipsDialog.getDefault().showNeverAskPermission(WebCommonActivity.this);
                        }else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(WebCommonActivity.this);
                        }
                    }
                })
                .start();
    }

    /**
     * Builds a centered, wrap-content dialog that closes on an outside touch; goPhone sets its
     * content each time it is shown.
     */
    private void initCallPhoneDialog(){
        try {
            mCallPhoneDialog = new Dialog(this, R.style.AgreementDialog);
            Window window = mCallPhoneDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mCallPhoneDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the text after the first "=" or ":", looking in the query if there is one. Examples:
     * "tel:4001234567" gives "4001234567"; "x?phone=123" gives "123". If splitting throws, as with
     * "x?", the customer phone string with dashes removed is used.
     */
    private String getPhone(String url){
        String phone="";
        try {
            if (url.contains("?")) {
                String ss = url.split("\\?")[1];
                if (ss.contains("=")) {
                    phone = ss.split("=")[1];
                    return phone;
                } else if (ss.contains(":")) {
                    phone = ss.split(":")[1];
                    return phone;
                }
            } else {
                if (url.contains("=")) {
                    phone = url.split("=")[1];
                   return phone;
                } else if (url.contains(":")) {
                    phone = url.split(":")[1];
                }
            }
        } catch (Exception e){
            phone = getResources().getString(R.string.customer_telphone).replace("-","");
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * Reloads once when the static BaseWebView.isRefresh flag was set elsewhere, then clears it.
     * On the package page (URL containing C.childTanCanInfo), the title bar and margin are
     * restored with a fixed title.
     */
    @Override
    protected void onRestart() {
		payState="0";
        if (BaseWebView.isRefresh){
            webview.reload();
            BaseWebView.isRefresh=false;
        }
        if (webview.getUrl()!=null){
            if (webview.getUrl().contains(C.childTanCanInfo)){
                all_ll_params.setMargins(0, statusBarHeight, 0,0);
                all_ll.setLayoutParams(all_ll_params);
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("我的套餐");
            }
        }
        super.onRestart();
    }

    /**
     * Inflates fresh dialog content on each call and shows the parsed number. The call button
     * checks CALL_PHONE again and does nothing without it; otherwise it dials the number with
     * dashes removed.
     */
    private void goPhone(final String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dabaojian_phone_dialog, null);
        TextView phoneText = (TextView) view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
        Button cancleBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
        Button telBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
        final String phone_data=getPhone(url);
        phoneText.setText(phone_data);
        if(mCallPhoneDialog != null){
            mCallPhoneDialog.setContentView(view);
        } else {
            initCallPhoneDialog();
            mCallPhoneDialog.setContentView(view);
        }
        if(mCallPhoneDialog != null && !mCallPhoneDialog.isShowing()){
            mCallPhoneDialog.show();
        }

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallPhoneDialog.dismiss();
            }
        });
        telBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_data.replace("-", "")));
                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                mCallPhoneDialog.dismiss();
            }
        });
    }

    /**
     * Sends message 0 before loading into the webview field; onPageFinished or onReceivedError
     * later sends message 1 to hide the loading dialog.
     */
    public void loadurlnew(WebView view, String url) {
        handler.sendEmptyMessage(0);
        webview.loadUrl(url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that onActivityBack, not the default finish, decides between
        // history back and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onActivityBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A push launch while WXApplication.isAppStart is false opens MainActivity with clear-top and
     * finishes, so back leads to the home screen. Every other case uses goBack.
     */
    private void onActivityBack(){
        if (isSystemPush){
            if (WXApplication.isAppStart){
                goBack();
            }else {
                Intent intent_one = new Intent(this, MainActivity.class);
                intent_one.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_one);
                finish();
            }
        }else {
            goBack();
        }
    }
    @Override
    public void onBackPressed() {
        onActivityBack();
    }

    @Override
    protected void onStop() {
        // JavaScript is switched off while the screen is not visible; onResume switches it back
        // on.
        if(webview!=null){
            webview.getSettings().setJavaScriptEnabled(false);
        }

        super.onStop();
    }
    @Override
    protected void onResume() {
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The soft keyboard is kept hidden when the screen returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if(webview!=null){
            webview.getSettings().setJavaScriptEnabled(true);
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Cleanup runs before super: the share SDK is released, the loading dialog closed, and the
        // EventBus registration from onCreate undone. The WebView is released last.
        UMShareAPI.get(this).release();
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (mThread != null) {
            mThread = null;
        }
        if (photoHandler != null){
            photoHandler.removeCallbacks(null);
        }
        WebViewReleaseMemoryUtil.ReleaseMemoryAndDestory(webview);
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK first so its auth and share callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        //requestCode等于0时，取消对file的选择
        if(requestCode==0){
            cancelFilePathCallback();
        }

        // Photo upload results. Each pending file callback must be answered exactly once, with a
        // URI or with null.
        if (requestCode == REQUEST_CODE_ALBUM||requestCode == REQUEST_CODE_CAMERA){
            try {
                // With no callback waiting (for example after a cancel), there is nothing to
                // answer.
                if ((uploadMessage == null) && (uploadMessageAboveL == null))
                    return;
                if (resultCode == RESULT_OK) {
                    Uri imageUri = null;
                    if (requestCode == REQUEST_CODE_ALBUM) {
                        if(data!=null){
                            //相册
                            String picPath = GetPathFromUri4kitkat.getPath(this, data.getData());
                            File file = new File(picPath);
                            // From Android 7.0 file URIs cannot be shared, so a FileProvider
                            // content URI is used instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(mContext, "com.renvalia.fileProvider", file);
                            } else {
                                imageUri = Uri.fromFile(file);
                            }
                            mContext.grantUriPermission("com.renvalia", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    } else if (requestCode == REQUEST_CODE_CAMERA){
                        //拍照
                        if(!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            // The camera writes to the path chosen in takePhoto, so that stored
                            // path is used instead of intent data. A media-scan broadcast adds the
                            // photo to the gallery, and the path is remembered so the next capture
                            // deletes it.
                            File file = new File(mCurrentPhotoPath);
                            Intent mediaScanIntent = new Intent();
                            imageUri = Uri.fromFile(file);
                            mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(imageUri);
                            mContext.sendBroadcast(mediaScanIntent);
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                    }
                    // Copied to a final local so the compression callback can fall back to the
                    // uncompressed image.
                    final Uri finalImageUri = imageUri;

                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    // Target size in bytes: 200 × 1024 = 204800.
                    options.size = 200 * 1024;

                    // Compression runs asynchronously. On success the compressed file's URI is
                    // returned; on failure the original URI is, so the page receives an answer
                    // either way.
                    Tiny.getInstance().source(imageUri).asFile().withOptions(options).compress(new FileCallback() {

                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            //return the compressed file path
                            if (isSuccess) {
                                File compressFile = new File(outfile);
                                Uri compressUri = null;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    compressUri = FileProvider.getUriForFile(mContext, "com.renvalia.fileProvider", compressFile);
                                } else {
                                    compressUri = Uri.fromFile(compressFile);
                                }

                                mContext.grantUriPermission("com.renvalia", compressUri, Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                upLoadPicForH5Final(compressUri);
                            }else {
                                upLoadPicForH5Final(finalImageUri);
                            }
                        }

                        // Answers whichever chooser callback is pending and clears it, so a later
                        // result cannot answer it a second time.
                        private void upLoadPicForH5Final(Uri uri){
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(uri);
                                uploadMessage = null;
                            }
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                                uploadMessageAboveL = null;
                            }
                        }
                    });

                }else {
                    // A cancelled camera or picker answers null, which frees the page's file input
                    // to be used again.
                    cancelFilePathCallback();
                }
            }catch (Exception e){
                // Any failure while resolving the image also answers null, so the page is not left
                // waiting.
                MyToast.show("图片获取异常");
                cancelFilePathCallback();
            }

        }else {
			// Every other request code reloads the page first, then the login and payment results
			// are handled.
			webview.reload();

			if (requestCode == 1) {
				if (resultCode == 1) {
					// Token = saved "cardid" value + "|" + the stored "mobild" value.
					// JSONObject.quote turns it into an escaped JavaScript string literal for the
					// loginOk call.
					String accessTokenId = MySharedData.sharedata_ReadString(WebCommonActivity.this, "cardid");
					String tokenId = accessTokenId + "|" + UserInfoService.getInstance(WebCommonActivity.this).getUserInfoById("mobild");
					webview.loadUrl("javascript:loginOk(" + JSONObject.quote(tokenId) + ")");
				}
			} else if (requestCode == 2) {
				//支付宝支付
				switch (resultCode) {
					// 支付宝支付成功
					case 1:
						payState="1";
						break;
					// 支付宝支付结果未知
					case 3:
						payState="2";
						break;
					// 支付宝支付取消支付
					case 5:
						if (data.hasExtra("payMessage")) {
							MyToast.t(this, data.getStringExtra("payMessage"));
						} else {
							MyToast.t(this, "您已取消支付");
						}
						payState="0";
						break;
				}
				// Result code 1 maps to "1", 3 to "2" and 5 to "0"; any other code leaves payState
				// as it was before.
				webview.setPayState(payState);
			} else if (requestCode == 4) {
				//微信支付
				switch(resultCode) {
					// 微信支付成功
					case 1:
						payState="1";
						break;
					// 微信支付结果未知
					case 3:
						payState="2";
						break;
					// 微信支付取消支付
					case 5:
						MyToast.t(this, "您已取消支付");
						payState="0";
						break;
				}
				// Same mapping for the app payment started by toWXPay with request code 4.
				webview.setPayState(payState);
			}
			KLog.i(payState+"+++");
		}

    }

    /**
     * Shows a full-screen coupon dialog: a QR image built from the store id and consume code, with
     * the code printed below in the custom font.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.consum_code_use_dialog, null);
        RelativeLayout rl_delete = (RelativeLayout) view.findViewById(R.id.consum_code_use_dialog_rl_delete);
        ImageView iv_erweima = (ImageView) view.findViewById(R.id.consum_code_iv_erweima);
        TextView tv_erweima = (TextView) view.findViewById(R.id.consum_code_tv_erweima);
        if (!TextUtils.isEmpty(consumeCode)) {
            // A space is added after each group of three digits except a group that ends the
            // string. Example: "123456789" becomes "123 456 789", and "1234567" becomes "123 456
            // 7". If consumeCode is empty, consumeCodeStr is not set.
            consumeCodeStr = consumeCode.replaceAll("\\d{3}(?!$)", "$0 ");
        }
        String qrCode = "storeId=" + storeId + "&ticketSn=" + consumeCode;
        try {
            // The storeId/ticketSn pair is DES-encoded and placed after a fixed Authentication
            // field. If encoding or drawing fails, the exception is logged and the image stays
            // empty.
            String s = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&"+ DES.encode(qrCode);
            // The size is converted from 218 dp to pixels so the code is encoded at its final
            // size, not scaled afterwards.
            iv_erweima.setImageBitmap(setQrImage(s, Tools.dp2px(this, 218)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_erweima.setTypeface(type);
        tv_erweima.setText(consumeCodeStr);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Encodes the text as a square QR matrix at the requested pixel size, with zero margin and
     * level H error correction, then copies it into an ARGB bitmap. Returns null if encoding
     * throws WriterException.
     */
    private Bitmap setQrImage(String url, int sizeInDP) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 0);
            // 纠错等级 H=30%
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, sizeInDP, sizeInDP, hst);
            int width = sizeInDP;
            int height = sizeInDP;
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Row-major copy: module (x, y) goes to index y × width + x. For a 300-pixel side, (2,
            // 1) lands at index 302.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取微信支付code
     *
     * @param goods  商品名称
     * @param busiDesc 商品介绍
     * @param money 总金额
     * @param orderSn 订单号
     */
    private void getWeiXinPayCode(String goods, String busiDesc, String money, String orderSn) {
        // Posts the order to the prepay endpoint with wxType "appWx". The outcome is passed to
        // mHandler as message 3 (prepay id stored) or message 2 (errorStr set).
        String WeiXinPay = C.WeiXinPay;
        // One Message is built per request and sent once from whichever callback runs.
        final Message msg = new Message();
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsName", goods);
        params.put("busiDesc", busiDesc);
        params.put("money", money);
        params.put("orderSn", orderSn);
        params.put("wxType", "appWx");
        MyHttpRequest.getDefault().postRequestCompat(this, WeiXinPay, params, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject resultObj= new JSONObject(response);
                if(resultObj.getBoolean("isSuccess")){
                    // Expected success shape: isSuccess true and resultData.wxPayResult.prepayId;
                    // on failure the server's "message" becomes the toast.
                    JSONObject object = resultObj.getJSONObject("resultData").getJSONObject("wxPayResult");
                    weixinPayId=object.getString("prepayId");
                    KLog.e("weixinpay id:  " +weixinPayId);
                    msg.what=3;
                }else{
                    errorStr=resultObj.getString("message");
                    msg.what=2;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String response) {
                // A network or server error shows a fixed message through the same message-2 path.
                errorStr= "服务器正在打盹";
				msg.what=2;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 调起微信
     */
    public void toWXPay(){
        // Starts the payment screen with request code 4 only when the app is installed; the result
        // arrives in onActivityResult and becomes payState.
        if (JustWeChatExis.isWeChatAppInstalled(this)){
            Intent intent=new Intent(WebCommonActivity.this, WXPayEntryActivity.class);
            intent.putExtra("wxPayInfo", weixinPayId);
            startActivityForResult(intent, 4);
        }else {
            MyToast.t(this,"您当前还未安装微信应用，无法使用微信支付。");
        }
    }

    /**
     * 拍照或者从相册中选择
     */
    private static final int REQUEST_CODE_ALBUM = 11;
    /**
     * Album and camera codes 11 and 12 differ from 0, 1, 2 and 4, so onActivityResult sends them
     * to the upload branch.
     */
    private static final int REQUEST_CODE_CAMERA = 12;
    /**
     * Output path for the capture in progress, set in takePhoto and read back when the camera
     * returns.
     */
    private String mCurrentPhotoPath;
    /**
     * Previous capture path; the file is deleted before the next camera capture starts.
     */
    private String mLastPhothPath;
    /**
     * Pending chooser callbacks, one for the single-Uri API and one for the array API; each is set
     * to null after it is answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Thread that deletes the previous photo; onDestroy drops the reference.
     */
    private Thread mThread;
    /**
     * Any message it receives starts takePhoto on the main thread once the background delete has
     * finished.
     */
    Handler photoHandler = new MyPhotoHandler(this);
    public class MyPhotoHandler extends Handler {

        private MyPhotoHandler(WebCommonActivity service) {
            new SoftReference<WebCommonActivity>(service);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           takePhoto();
        }
    }
    /**
     * Bottom sheet with camera, gallery and cancel options. Each option either starts a flow that
     * ends in onActivityResult or answers the pending callback with null.
     */
    public void uploadPicture() {
        final Dialog dialog=new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.my_img_popule_xml, null);
        LinearLayout ll_carame= (LinearLayout) view.findViewById(R.id.ll_camera);
        ll_carame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an earlier capture, the old file is deleted on a background thread, and
                // photoHandler then starts the camera. The first capture goes through the
                // permission request instead.
                if(!TextUtils.isEmpty(mLastPhothPath)) {
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File lastPhothFile = new File(mLastPhothPath);
                            lastPhothFile.delete();
                            photoHandler.sendEmptyMessage(1);
                        }
                    });
                    mThread.start();
                } else {
                    requestCameraPermission();
                }
                dialog.dismiss();
            }
        });
        LinearLayout ll_gallery= (LinearLayout) view.findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlbumPic();
                dialog.dismiss();
            }
        });
        LinearLayout ll_cancle= (LinearLayout) view.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消路径选择
                cancelFilePathCallback();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Full width, transparent background and bottom gravity make the dialog appear as a sheet
        // at the bottom of the screen.
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 申请相机和存储权限
     */
    private void requestCameraPermission() {
        // Requests camera and storage with request code 100. The rationale, a denial and a failure
        // each answer the pending callback with null before showing the tips dialog; a confirmed
        // grant goes to takePhoto.
        AndPermission.with(this)
                .requestCode(100)
                .permission(PermissionsConfig.CAMERA, PermissionsConfig.STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        //取消文件路径的选择
                        cancelFilePathCallback();
                        PermissionTipsDialog.getDefault().showRationalePermission(rationale, WebCommonActivity.this);

                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (AndPermission.hasPermission(WebCommonActivity.this, grantPermissions)){
                            takePhoto();

                        } else {
                            //未授权，取消文件路径的选择
                            cancelFilePathCallback();
                            PermissionTipsDialog.getDefault().showNeverAskPermission(WebCommonActivity.this);

                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        //申请失败，取消文件路径的选择
                        cancelFilePathCallback();
                        if (AndPermission.hasAlwaysDeniedPermission(WebCommonActivity.this, deniedPermissions)) {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(WebCommonActivity.this);
                        }else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(WebCommonActivity.this);
                        }
                    }
                })
                .start();
    }

    private void takePhoto() {
        // Asks the camera to write to a file with a unique name (random UUID + "_upload.png") in
        // the app's external Pictures directory.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "_upload.png";
        String uuid = String.valueOf(UUID.randomUUID());
        File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), uuid + fileName);
        // Before Android 7.0 a plain file URI is passed as the output; from 7.0 a FileProvider
        // content URI with read permission is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // 适配安卓7.0
            // 指定调用相机拍照后照片的存储路径
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        else {
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(this, "com.renvalia.fileProvider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            grantUriPermission(getPackageName(),imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Saved before launching so onActivityResult knows where the photo was written.
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);

    }

    /**
     * 选择图片
     */
    private void chooseAlbumPic() {
        // Picks any image through a system chooser; the result arrives with REQUEST_CODE_ALBUM.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    /**
     * Answers the pending callback with null so the page's file input works again. Because of the
     * else-if, at most one callback is answered per call.
     */
    private void cancelFilePathCallback() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }
    @Override
    protected void onPause() {
        // Pause calls for both analytics SDKs, paired with the resume calls in onResume; their
        // errors are only logged.
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * 展示积分弹窗，结束后展示成就卡
     */
    private void getCredit(String flag) {
        // Flag "1" and flag "2" pass different codes to the credit popup; in both cases the same
        // achievement card follows when the popup ends. Other flags do nothing.
        if("1".equals(flag)){
            UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext, "1009", new UnlockAchiDialogUtil.CreditListener() {
                @Override
                public void onEnd() {
                    UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext, "1007");
                }
            });
        } else if("2".equals(flag)){

            UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext, "1015", new UnlockAchiDialogUtil.CreditListener() {
                @Override
                public void onEnd() {
                    UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext, "1007");
                }
            });
        }
    }
    private void goBack() {
    	payState="0";
        // A WebView with no URL yet closes the screen.
        if(this.webview.getUrl()==null){
            finish();
        }
        if(webview==null){
            return;
        }
        try {
            // On the home pages, or on a URL containing the shop home prefix or the fixed external
            // host, back closes the screen. Elsewhere back steps through history and closes only
            // when there is none; any exception also closes it.
            if ( (!zjUrl.equals(webview.getUrl()) &&
                    !zjWeb.equals(webview.getUrl())) &&
                    !this.webview.getUrl().contains("http://shop-web.example/Mobile/Index")&&
                    !this.webview.getUrl().contains("https://ibsbjstar.ccb.com.cn")){
                if (this.webview.canGoBack()) {
                    this.webview.goBack();
                } else {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        finish();
                }
            } else {
                finish();
            }
        } catch (Exception e){
            finish();
            e.printStackTrace();
        }
    }
    /**
     * 跳转管家
     */
    public void skipToHousekeeper() {
        //如果是服务管家，不需要连接到他自己。
        if ( SpProcessUtil.getInstance().isManager(mContext)) {
            // A service manager cannot open a chat with themself, so only a toast is shown.
            MyToast.t(mContext, this.getResources().getString(R.string.steward_can_not_connect));
        } else if (WXApplication.emcFlag == 0) { //未连接
            // While the chat client is not connected (emcFlag 0), the user is told to retry and a
            // login is started; the chat is not opened in this call.
            MyToast.t(mContext, getResources().getString(R.string.emc_login_retry));
            EMClientUtil.getInstance().login(mContext);
        } else {
            // Connected users go straight to the chat screen.
            NavigationUtil.jump2Chat(mContext);
        }
    }

	private void toUpPay(String info) {
    }
}
