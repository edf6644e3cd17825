/*
 * Hosts an X5 WebView page whose H5 content drives native behaviour: the page posts MyEvent
 * messages over EventBus, and onMoonEvent turns them into title-bar changes, share setup, payment
 * launches, downloads, login and closing. Links the page opens go through
 * shouldOverrideUrlLoading, which routes marker substrings and app schemes and reloads plain http
 * pages through loadurlnew. Payment, login and picture screens report back through
 * onActivityResult, which either writes payState into the BaseWebView or hands a picked or
 * captured image to the pending file-chooser callback. init must run before any event or URL
 * callback, because it creates the views, the loading dialog and the handler they all use; page
 * loads show that dialog with handler message 0 and hide it with message 1.
 */
package com.renvalia.main;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.StatService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.carFile.baoyang.BaoyangPayState;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.pay.uppay.UpPayActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.PermissionUtils;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.UriToPathUtil;
import com.renvalia.publics.WebViewReleaseMemoryUtil;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;
import com.renvalia.share.JustWeChatExis;
import com.renvalia.share.ShareAlone;
import com.renvalia.share.ShareBottomDialog;
import com.renvalia.startLogin.AuthCodeLoginActivity;
import com.renvalia.wxapi.WXPayEntryActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 活动--WebView
 */
@Route(path = "/app/WebCommonActivity")
public class WebCommonActivity extends WebBaseActivity {

    /**
     * Last URL taken from an intent; getIntentData compares each incoming "url" extra with it, so
     * the same URL delivered again through onNewIntent is not reloaded.
     */
    private String url = "";//进入页面显示url
    /**
     * Set in init together with zjWeb; goBack finishes the activity instead of stepping back
     * whenever the current page equals either value.
     */
    private String zjUrl = "";
    private String zjWeb = "";
    /**
     * shareUrl, imgUrl, title and content form the payload the share icon sends; share_url events,
     * mini-program events or thirdShare intent extras fill them, and they are read only when
     * iv_share is tapped.
     */
    private String shareUrl = "";
    private String imgUrl = "";
    private String title = "";
    private String content = "";
    /**
     * Read from the intent and joined with consumeCode into the text that showDialog encodes into
     * its QR image.
     */
    private String storeId = "";
    private String consumeCode = "";
    /**
     * Display form of consumeCode with a space after every full group of three digits except one
     * at the end; it is only rebuilt when consumeCode is non-empty, so otherwise it keeps its
     * earlier value or stays null.
     */
    private String consumeCodeStr;
    /**
     * Set by onReceivedError and cleared at the end of onPageFinished; while it is true,
     * onPageFinished leaves the no-network view in place instead of showing the WebView again.
     */
    private boolean isError = false;
    /**
     * Set when an intent brings a new URL; the next onPageFinished clears the history once, so the
     * back key cannot return to pages from the previous intent.
     */
    private boolean isClearHistory = false;

    /**
     * Top margin given to all_ll whenever the title bar is shown, so the content sits below the
     * status bar; it is measured once in init.
     */
    private int statusBarHeight;
    /**
     * Same object as this, kept so anonymous listeners and callbacks can reach the activity.
     */
    private WebCommonActivity mContext;
    /**
     * Doubles as a routing key: map events act only when they also carry a key equal to TAG, and
     * message events are matched as TAG plus a suffix such as "_finish"; it is also set as the
     * WebView's tag, so changing it changes which events this screen answers.
     */
    public static String TAG = "WebCommonActivity";
    /**
     * BaseWebView carries the page bridge used here through setPayState, setTaocan_data and
     * setWechatInfo.
     */
    private BaseWebView webview;

    /**
     * Layout params of all_ll, changed in place; every margin change must be followed by
     * setLayoutParams for the layout to take it.
     */
    private LinearLayout.LayoutParams all_ll_params;
    /**
     * Font loaded from assets in init and used only for the consume-code text in showDialog.
     */
    private Typeface type;
    private LinearLayout all_ll, ll_noNetWork;
    private RelativeLayout rl_title;
    private ImageView iv_xiaojin_logo, iv_share;
    private TextView tv_title;
    /**
     * One loading dialog shared by page loads, payment requests and the WEIXIN profile request;
     * each of these paths dismisses it when done.
     */
    private LoadingDialog dialog;
    /**
     * Message 0 shows the loading dialog and message 1 hides it; both catch exceptions, for
     * example when the window is already gone.
     */
    private Handler handler;
    /**
     * shareAlone shares straight to the one channel named by an event's type, while
     * shareBottomDialog opens the full share sheet.
     */
    private ShareAlone shareAlone;
    private ShareBottomDialog shareBottomDialog;
    /**
     * 支付状态
     **/
    private String payState = "";

    /**
     * source and startMethod come from the intent; goBack sends the user to the home screen first
     * when source is "push", startMethod is true and the WebView has no history left.
     */
    public String source = "";
    public boolean startMethod = false;
    /**
     * Chooses which shareBottomDialog method the share icon calls; only the mini-program event
     * block sets it to true, and a share_url event resets it.
     */
    private boolean isMiniProgramShare = false;//是否是小程序分享 true：是，false：不是
    private String miniProgram_appletId;//小程序关联appid
    private String miniProgram_appletPath;//小程序关联路径
    private String miniProgram_appletImg;//小程序关联图片

    @Override
    @SuppressLint({"JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the window and share helpers, then init loads the first page, and EventBus
        // registration comes last, so no event can arrive before the views, dialog and handler
        // exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        initState();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mContext = this;
        shareBottomDialog = new ShareBottomDialog(this);
        shareAlone = new ShareAlone(this);
        try {
            // Build.VERSION.SDK is parsed as an integer here; any parse failure is swallowed and
            // hardware acceleration is just not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {}

        init();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent myEvent) {
        // Any event first hides the loading dialog, because several events answer requests that
        // showed it, such as the WEIXIN profile call or a page action.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Map events are checked block by block and more than one block can act on the same map;
        // each block needs its own key plus the TAG key, so maps meant for other screens that
        // reuse those keys are ignored.
        if (myEvent.getMap() != null) {
            Map<String, String> map = myEvent.getMap();
            KLog.i(map.toString());

            // Only the literal "true" shows the title bar; the margin is reset to statusBarHeight
            // in both cases, so content stays below the status bar either way.
            if (map.containsKey("b_isShowTitleBar") && map.containsKey(TAG)) {
                if ("true".equals(map.get("b_isShowTitleBar"))) {
                    rl_title.setVisibility(View.VISIBLE);
                } else {
                    rl_title.setVisibility(View.GONE);
                }
                all_ll_params.setMargins(0, statusBarHeight, 0, 0);
                all_ll.setLayoutParams(all_ll_params);
            }

            // "true" makes the page full-bleed, with a zero top margin and no title bar; any other
            // value restores the status-bar margin and the title bar.
            if (map.containsKey("b_isGoodDetail") && map.containsKey(TAG)) {
                if ("true".equals(map.get("b_isGoodDetail"))) {
                    all_ll_params.setMargins(0, 0, 0, 0);
                    all_ll.setLayoutParams(all_ll_params);
                    rl_title.setVisibility(View.GONE);
                } else {
                    all_ll_params.setMargins(0, statusBarHeight, 0, 0);
                    all_ll.setLayoutParams(all_ll_params);
                    rl_title.setVisibility(View.VISIBLE);
                }
            }

            // Only "true" has an effect, hiding the title while keeping the status-bar margin; any
            // other value leaves the layout as it was.
            if (map.containsKey("isVIPHome") && map.containsKey(TAG)) {
                if ("true".equals(map.get("isVIPHome"))) {
                    rl_title.setVisibility(View.GONE);
                    all_ll_params.setMargins(0, statusBarHeight, 0, 0);
                    all_ll.setLayoutParams(all_ll_params);
                }
            }

            // Without a type, the payload is stored and the icon is shown only if share_url is
            // non-empty; type "-1" opens the full sheet at once and any other type is passed to
            // shareAlone as the channel, in both cases without touching the stored payload.
            if (map.containsKey("share_url") && map.containsKey(TAG)) {
                isMiniProgramShare = false;
                if (TextUtils.isEmpty(map.get("type"))) {// 不传type，显示分享图标，点击分享图标，
                                                         // 显示整个分享View
                    shareUrl = map.get("share_url");
                    imgUrl = map.get("imgUrl_url");
                    title = map.get("title");
                    content = map.get("content");

                    if (!TextUtils.isEmpty(shareUrl)) {
                        iv_share.setVisibility(View.VISIBLE);
                    } else {
                        iv_share.setVisibility(View.GONE);
                    }
                } else {// 传type，不显示图标，直接调用分享；
                    if ("-1".equals(map.get("type"))) {
                        shareBottomDialog.setData(false, map.get("share_url"),
                                                  map.get("imgUrl_url"), map.get("title"),
                                                  map.get("content"));
                    } else {
                        shareAlone.setData(map.get("type"), map.get("share_url"),
                                           map.get("imgUrl_url"), map.get("title"),
                                           map.get("content"));
                    }
                }
            }

            //系统邀请h5调取小程序分享
            if (map.containsKey(Constants.MINIPROGRAM_FLAG) && map.containsKey(TAG)) {
                // Copies the whole mini-program payload into the fields the share icon reads; a
                // type that is empty or "0" means ordinary sharing, "1" means mini-program
                // sharing, and any other value leaves isMiniProgramShare unchanged.
                shareUrl = map.get(Constants.MINIPROGRAM_SHAREURL);
                title = map.get(Constants.MINIPROGRAM_TITLE);
                imgUrl = map.get(Constants.MINIPROGRAM_IMGURL);
                content = map.get(Constants.MINIPROGRAM_CONTENT);
                miniProgram_appletId = map.get(Constants.MINIPROGRAM_APPLETID);
                miniProgram_appletPath = map.get(Constants.MINIPROGRAM_APPLETPATH);
                miniProgram_appletImg = map.get(Constants.MINIPROGRAM_APPLETIMG);
                String type = map.get(Constants.MINIPROGRAM_TYPE);
                String h5Type = map.get("h5Type");
                if (TextUtils.isEmpty(type)) {//0：普通 1：小程序
                    isMiniProgramShare = false;
                } else if (type.equals("0")) {//0：普通 1：小程序
                    isMiniProgramShare = false;
                } else if (type.equals("1")) {//0：普通 1：小程序
                    isMiniProgramShare = true;
                }

                if (!TextUtils.isEmpty(shareUrl)) {
                    iv_share.setVisibility(View.VISIBLE);
                } else {
                    iv_share.setVisibility(View.GONE);
                }

                // With h5Type "true" the share sheet opens at once instead of waiting for the icon
                // tap, using the payload just stored.
                if (!StringUtils.isEmpty(h5Type) && TextUtils.equals("true", h5Type)) {//判断是否为h5与原生空的接口
                    if (isMiniProgramShare) {//小程序分享
                        shareBottomDialog.setDataWithMiniProgram(false, shareUrl, imgUrl, title,
                                                                 content, miniProgram_appletId,
                                                                 miniProgram_appletPath,
                                                                 miniProgram_appletImg);
                    } else {//普通分享
                        shareBottomDialog.setData(false, shareUrl, imgUrl, title, content);
                    }
                }
            }

            if (map.containsKey("web_title") && map.containsKey(TAG)) {
                tv_title.setText(map.get("web_title"));
            }

            // After the first reload, pages whose URL contains "webApp/addOrder" get a second
            // reload 100 ms later on the main thread; a null URL throws inside the try and is only
            // logged, after the first reload has already run.
            if (map.containsKey("ifRefresh") && map.containsKey(TAG)) {
                if ("true".equals(map.get("ifRefresh"))) {
                    webview.reload();
                    try {
                        if (webview.getUrl().contains("webApp/addOrder")) {
                            Observable.timer(100, TimeUnit.MILLISECONDS)
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(new Consumer<Long>() {

                                          @Override
                                          public void accept(Long aLong) {
                                              webview.reload();
                                          }
                                      });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (map.containsKey("payOkType") && map.containsKey(TAG)) {
                // getCredit shows the after-payment credit dialogs only for "1" and "2".
                getCredit(map.get("payOkType"));
            }

            // The title is always replaced; xiaojin_tag "1" shows the logo, "0" hides it, and any
            // other value leaves it as it was.
            if (map.containsKey("xiaojin_title") && map.containsKey(TAG)) {
                tv_title.setText(map.get("xiaojin_title"));
                if ("1".equals(map.get("xiaojin_tag"))) {
                    iv_xiaojin_logo.setVisibility(View.VISIBLE);
                } else if ("0".equals(map.get("xiaojin_tag"))) {
                    iv_xiaojin_logo.setVisibility(View.GONE);
                }
            }

            // "1" starts BasePayDemoActivity with request code 2, "2" fetches a prepay id and then
            // starts WXPayEntryActivity with code 4, and "3" fetches a tn and then starts
            // UpPayActivity with code 5; onActivityResult maps each result to payState.
            if (map.containsKey("payType") && map.containsKey(TAG)) {
                if ("1".equals(map.get("payType"))) {// 支付宝
                    Intent intent = new Intent(this, BasePayDemoActivity.class);
                    intent.putExtra("orderSn", map.get("orderSn"));
                    intent.putExtra("money", map.get("money"));
                    intent.putExtra("goodsName", map.get("goodsName"));
                    intent.putExtra("busiType", map.get("busiType"));
                    intent.putExtra("info", "1");
                    startActivityForResult(intent, 2);
                } else if ("2".equals(map.get("payType"))) {// 微信支付
                    getWeiXinPayCode(map.get("goodsName"), map.get("busiType"), map.get("money"),
                                     map.get("orderSn"));
                } else if ("3".equals(map.get("payType"))) {// 银联支付
                    getUpPayTn(map.get("orderSn"));
                }
            }

            if (map.containsKey("down_url") && map.containsKey(TAG)) {
                String name = map.get("name");
                String type = map.get("type");
                // This local url hides the field of the same name, so a download never changes
                // which page getIntentData thinks is loaded.
                String url = map.get("down_url");
                // Type "1" opens the link in a browser at once; any other type first needs
                // WRITE_EXTERNAL_STORAGE, and if it is missing the code only requests it with
                // request code 0 and opens nothing, so the page has to send the event again after
                // the grant.
                if ("1".equals(type)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    if (ContextCompat.checkSelfPermission(this,
                                                          Manifest.permission.WRITE_EXTERNAL_STORAGE)
                          != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    }
                }
            }
        } else {
            // Message events carry no map; each suffix after TAG picks one action, and the checks
            // are independent ifs.
            String message = myEvent.getMessage();
            KLog.i(message);
            if (message.equals(TAG + "_no_login")) {
                // Request code 1 comes back to onActivityResult, which on result code 1 calls the
                // page's loginOk function with the user data.
                startActivityForResult(new Intent(this, AuthCodeLoginActivity.class), 1);
                overridePendingTransition(R.anim.activity_open_window, R.anim.fake_anim);
            }
            if (message.equals(TAG + "_finish")) {
                closeActivity();
            }
            if (message.equals(TAG + "_vipPayOk")) {// 会员购买成功，跳转到首页
                // Posts "vip_bottom" for other subscribers before going home and closing, so they
                // receive it while this screen still exists.
                EventBus.getDefault().post(new MyEvent("vip_bottom"));
                NavigationUtil.gotoHome(this);
                closeActivity();
            }
            if (message.equals(TAG + "_consumeCode_DIALOG")) {// 显示券码
                showDialog();
            }

            // Steps back in the WebView history or closes; unlike goBack it skips the exit-URL and
            // push checks.
            if (message.equals(TAG + "_goBack")) {// 返回
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    closeActivity();
                }
            }
            if (message.equals(TAG + "_wechatAuth")) {// h5 请求微信授权
                // The dialog is shown only if it exists and is hidden; authListener dismisses it
                // and passes the profile to webview.setWechatInfo.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                UMShareAPI.get(this).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, authListener);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles intents delivered to an existing instance; the "CCBPARAM" extra marks a return
        // from the bank payment page, and any other intent goes through getIntentData like the
        // launch intent.
        if (intent != null) {
            try {
                if (intent.hasExtra("CCBPARAM")) {// 建行支付
                    String ccbParams = intent.getStringExtra("CCBPARAM");
                    KLog.i(ccbParams + "---");
                    // An extra that Tools.isNull rejects ends the method with no screen change and
                    // no delayed close.
                    if (Tools.isNull(ccbParams)) {
                        return;
                    }
                    // The extra is parsed as URL-style key=value pairs; "Y" under SUCCESS opens
                    // BaoyangPayState with state "ok", "N" also opens it, and any other value
                    // opens nothing.
                    Map<String, String> map = GetUrlParams.URLRequest(ccbParams);

                    Intent stateIntent = new Intent(this, BaoyangPayState.class);
                    if ("Y".equals(map.get("SUCCESS"))) {
                        stateIntent.putExtra("state", "ok");
                        startActivity(stateIntent);
                    } else if ("N".equals(map.get("SUCCESS"))) {
                        intent.putExtra("state", "");
                        startActivity(stateIntent);
                    }

                    // Whatever the SUCCESS value, the activity closes itself 3 seconds later on
                    // the main thread, leaving the user on the state screen if one was opened.
                    Observable.timer(3000, TimeUnit.MILLISECONDS)
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Consumer<Long>() {

                                  @Override
                                  public void accept(Long aLong) {
                                      try {
                                          closeActivity();
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                      }
                                  }
                              });

                } else {// 普通查询或购买
                    getIntentData(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface", "WrongConstant"})
    public void init() {
        // Runs once from onCreate; it builds the views, the dialog handler and both WebView
        // clients, then loads the page from the launch intent as its last step.
        KLog.i("webviewUrl: " + url);

        // Fixed store index pages that goBack treats as exit points rather than steps back in
        // history.
        zjUrl = "http://store-one.example/Mobile/Index/";
        zjWeb = "http://store-two.example/Mobile/Index/";
        type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        dialog = new LoadingDialog(this);
        // Created on the main thread with no Looper given, so it uses the main thread's Looper and
        // its show and dismiss calls run there even when the message comes from a WebView
        // callback.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.showwebview_ll_back);
        linearLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ll_noNetWork = (LinearLayout)findViewById(R.id.showwebview_ll_noNetWork);
        // Tapping the no-network view retries the WebView's current URL through loadurlnew, so the
        // loading dialog shows again.
        ll_noNetWork.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadurlnew(webview, webview.getUrl());
            }
        });

        all_ll = (LinearLayout)findViewById(R.id.showwebview_ll_title);
        statusBarHeight = Tools.getStatusBarHeight(mContext);
        all_ll_params = (LinearLayout.LayoutParams)all_ll.getLayoutParams();
        // Start layout: content below the status bar, with the title bar visible and titled "详情"
        // until events change it.
        all_ll_params.setMargins(0, statusBarHeight, 0, 0);
        all_ll.setLayoutParams(all_ll_params);

        rl_title = (RelativeLayout)findViewById(R.id.showwebview_rl_title);
        tv_title = (TextView)findViewById(R.id.webview_tv_title);
        iv_xiaojin_logo = (ImageView)findViewById(R.id.webview_iv_xiaojin_logo);
        iv_share = (ImageView)findViewById(R.id.showwebview_iv_share);


        iv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon sends whatever payload the latest share or mini-program event stored,
                // choosing the mini-program variant from isMiniProgramShare.
                if (isMiniProgramShare) {
                    shareBottomDialog.setDataWithMiniProgram(false, shareUrl, imgUrl, title,
                                                             content, miniProgram_appletId,
                                                             miniProgram_appletPath,
                                                             miniProgram_appletImg);
                } else {
                    shareBottomDialog.setData(false, shareUrl, imgUrl, title, content);
                }
            }
        });

        tv_title.setText("详情");

        webview = (BaseWebView)findViewById(R.id.found_wv);
        // The video settings are applied before the clients are set and before anything is loaded.
        webview.setTag(TAG);
        configPlaySetting();
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView its callback will be answered later, either by
                // onActivityResult with an image or by cancelFilePathCallback with null.
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                    String capture) {
                // Older single-Uri chooser entry point; it stores its callback in uploadMessage
                // and shows the same picker sheet.
                uploadMessage = valueCallback;
                uploadPicture();
            }

            // 每次有进度改变就会自动调用这个方法(即使加载网页的时候,进度也是会改变的)
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            // State for the current fullscreen video: the view shown in place of the WebView and
            // the callback to tell when it is hidden.
            View myVideoView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Swaps the WebView out of its parent for the video view, gives the video a black
                // background and makes the window fullscreen; onHideCustomView undoes each step.
                ViewGroup viewGroup = (ViewGroup) webview.getParent();
                viewGroup.removeView(webview);
                view.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                viewGroup.addView(view);
                this.myVideoView = view;
                this.callback = customViewCallback;
                mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHideCustomView() {
                // The callback is told first and then dropped, so a repeated hide does not notify
                // twice.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    // The WebView is added back to the parent the video view sits in, appended
                    // after that parent's other children.
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(webview);
                }
                quitFullScreen();
            }

        });
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every intercepted URL resets payState; the branches below are tested in order
                // and the first match wins, and each path returns true, so the WebView never loads
                // a URL by itself.
                payState = "0";
                KLog.i(url);
                // The link is opened only when the named package has a launch intent; otherwise it
                // is swallowed without any message.
                if (url.startsWith("mbspay:")) {
                    if (getPackageManager().getLaunchIntentForPackage("com.chinamworld.main") != null) {//判断已经安装中行手机银行
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                }
                // Any "goBack" spelling steps back or closes, but URLs containing "GOBACKCLOSE"
                // are kept out of this branch so they reach the close branch below; an ordinary
                // http URL with "goBack" in its query is also caught here.
                if ((url.contains("GOBACK") || url.contains("goBack") || url.contains("goback")) && !url.contains("GOBACKCLOSE")) {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        closeActivity();
                    }
                } else if (url.contains("GOCLOSE")) {
                    closeActivity();
                } else if (url.contains("GOBACKCLOSE")) {
                    closeActivity();
                } else if (url.contains("PHONE") || url.contains("PHONEAPP")
                                   || url.contains("phoneapp") || url.startsWith("tel:")) {
                    NavigationUtil.toCallPhone(WebCommonActivity.this, url);
                    return true;
                } else if (url.contains("APPYCB")) {

                    try {
                        // A "%" not followed by two hex digits is escaped to "%25" so URLDecoder
                        // does not throw; for example "a%zz" becomes "a%25zz" and decodes back to
                        // "a%zz".
                        String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),
                                                "UTF-8");
                        String targetUrl = decodedUrl;
                        if (decodedUrl.contains("url=")) {
                            targetUrl = decodedUrl.substring(decodedUrl.indexOf("url=") + 4);
                        }
                        loadurlnew(webview, targetUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("CUSTOMSERVICE")) {//联系管家

                    // A user whose stored email equals the fixed value is sent to login instead of
                    // the chat.
                    if ("service@mail.example".equals(UserInfoService.getInstance(WebCommonActivity.this)
                                                              .getUserInfoById("email"))) {
                        startActivity(new Intent(WebCommonActivity.this, AuthCodeLoginActivity.class));
                    } else {
                        skipToHousekeeper();
                    }
                } else if (url.startsWith(ALIPAYS_SCHEME) || url.startsWith("alipay")) {
                    try {
                        // Any URL with one of the payment or shop scheme prefixes is handed to
                        // another app; if no activity can take it, startActivity throws, and the
                        // dialog offers a download page.
                        mContext.startActivity(new Intent("android.intent.action.VIEW",
                                                          Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext).setMessage("未检测到支付宝客户端，请安装后重试。")
                                                         .setPositiveButton("立即安装",
                                                                            new DialogInterface.OnClickListener() {

                                                                                @Override
                                                                                public void onClick(DialogInterface dialogInterface,
                                                                                        int i) {
                                                                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                                                    mContext.startActivity(new Intent("android.intent.action.VIEW",
                                                                                                                      alipayUrl));
                                                                                }
                                                                            })
                                                         .setNegativeButton("取消", null)
                                                         .show();
                    }
                    return true;
                } else if (url.startsWith(WECHAT_PAY_SCHEME)) {
                    try {
                        mContext.startActivity(new Intent("android.intent.action.VIEW",
                                                          Uri.parse(url)));

                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext).setMessage("未检测到微信客户端，请安装后重试。")
                                                         .setPositiveButton("立即安装",
                                                                            new DialogInterface.OnClickListener() {

                                                                                @Override
                                                                                public void onClick(DialogInterface dialogInterface,
                                                                                        int i) {
                                                                                    Uri alipayUrl = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.mm&apkCode=1400");
                                                                                    mContext.startActivity(new Intent("android.intent.action.VIEW",
                                                                                                                      alipayUrl));
                                                                                }
                                                                            })
                                                         .setNegativeButton("取消", null)
                                                         .show();
                    }
                    return true;
                } else if (url.startsWith(TAOBAO_SCHEME)) {
                    try {
                        mContext.startActivity(new Intent("android.intent.action.VIEW",
                                                          Uri.parse(url)));

                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext).setMessage("未检测到淘宝客户端，请安装后重试。")
                                                         .setPositiveButton("立即安装",
                                                                            new DialogInterface.OnClickListener() {

                                                                                @Override
                                                                                public void onClick(DialogInterface dialogInterface,
                                                                                        int i) {
                                                                                    Uri alipayUrl = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.taobao.taobao");
                                                                                    mContext.startActivity(new Intent("android.intent.action.VIEW",
                                                                                                                      alipayUrl));
                                                                                }
                                                                            })
                                                         .setNegativeButton("取消", null)
                                                         .show();
                    }
                    return true;
                } else if (url.startsWith("intent") || url.startsWith("youku")) {
                    // "intent" and "youku" links are swallowed and nothing is opened.
                    return true;
                } else if (url.startsWith("http")) {
                    // Covers https too; the page is reloaded through loadurlnew so the loading
                    // dialog shows while it loads.
                    loadurlnew(webview, url);
                } else {
                    // Any other scheme is swallowed.
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed so the next onPageFinished keeps the no-network view;
                // the view then swaps in and the dialog is hidden.
                isError = true;
                ll_noNetWork.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels any load that has a certificate error, so such a page fails rather than
                // loads.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                KLog.i(url);
                // The WebView is shown again only after a load without an error; isError is then
                // reset for the next load.
                if (!isError) {
                    ll_noNetWork.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }
                // History is cleared once, after the first page that an intent URL started
                // finishes.
                if (isClearHistory) {
                    webview.clearHistory();
                    isClearHistory = false;
                }
                isError = false;
                handler.sendEmptyMessage(1);
            }
        });
        // The launch intent supplies the first URL; later intents reach the same method through
        // onNewIntent.
        getIntentData(getIntent());
    }

    private void getIntentData(Intent intent) {
        // Fields are overwritten only when Tools.isNull rejects the new value, so a later intent
        // without storeId or consumeCode keeps the earlier ones.
        String mUrl = intent.getStringExtra("url");
        if (!Tools.isNull(intent.getStringExtra("taocan"))) {
            webview.setTaocan_data(intent.getStringExtra("taocan"));
        }
        if (!Tools.isNull(intent.getStringExtra("storeId"))) {
            storeId = intent.getStringExtra("storeId");
        }
        if (!Tools.isNull(intent.getStringExtra("consumeCode"))) {
            consumeCode = intent.getStringExtra("consumeCode");
        }
        if (!Tools.isNull(intent.getStringExtra("source"))) {
            source = intent.getStringExtra("source");
        }

        // For third-party pages the shared link is the page URL itself with the intent's title and
        // content; imgUrl keeps whatever it held before.
        boolean thirdShare = intent.getBooleanExtra("thirdShare", false);
        startMethod = intent.getBooleanExtra("startMethod", false);
        if (thirdShare) {// 三方H5页面调用分享
            shareUrl = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            iv_share.setVisibility(View.VISIBLE);
        }
        // Loads only a URL that differs from the current one, and marks history for clearing so
        // back cannot reach the previous page.
        if (!Tools.isNull(mUrl) && !mUrl.equals(url)) {
            url = mUrl;
            KLog.i(url);
            isClearHistory = true;
            loadurlnew(webview, url);
        }
    }

    private void configPlaySetting() {
        // Sets the X5 video options: X5 fullscreen instead of the standard kind, no small window,
        // and videos starting fullscreen (2).
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
        data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
        data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

        IX5WebViewExtension ix5 = webview.getX5WebViewExtension();
        // When the WebView returns no X5 extension, these video settings are skipped.
        if (ix5 != null) {
            ix5.invokeMiscMethod("setVideoParams", data);
        }
    }

    private void quitFullScreen() {
        try {
            // Clears FLAG_FULLSCREEN by editing the window attributes and also clears
            // FLAG_LAYOUT_NO_LIMITS; any failure is only logged.
            final WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mContext.getWindow().setAttributes(attrs);
            mContext.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);   //清除全屏
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        payState = "0";
        KLog.i("onRestart");
        // BaseWebView.isRefresh is a static flag; it triggers one reload on return and is cleared
        // so the next restart does not reload again.
        if (BaseWebView.isRefresh) {
            webview.reload();
            BaseWebView.isRefresh = false;
        }

        // Pages whose URL contains C.childTanCanInfo get the title bar back under the status bar
        // with the fixed title "我的套餐".
        if (webview.getUrl() != null && webview.getUrl().contains(C.childTanCanInfo)) {
            all_ll_params.setMargins(0, statusBarHeight, 0, 0);
            all_ll.setLayoutParams(all_ll_params);
            rl_title.setVisibility(View.VISIBLE);
            tv_title.setText("我的套餐");
        }
        super.onRestart();
    }

    public void loadurlnew(WebView view, String url) {
        // Whatever view is passed, the URL is loaded into the field webview; message 0 shows the
        // loading dialog, and onPageFinished or onReceivedError sends 1 to hide it.
        handler.sendEmptyMessage(0);
        webview.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按键点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onStop() {
        if (webview != null) {
            // JavaScript is turned off while the screen is hidden and turned back on in onResume,
            // so page scripts stop running in the background.
            webview.getSettings().setJavaScriptEnabled(false);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        try {
            // Analytics resume calls pair with the pause calls in onPause; their failures are only
            // logged.
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (webview != null) {
            webview.getSettings().setJavaScriptEnabled(true);
        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Releases the share API, hides the dialog and leaves EventBus before the WebView is torn
        // down, so no event reaches a destroyed WebView.
        UMShareAPI.get(this).release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (mThread != null) {
            mThread = null;
        }
        if (photoHandler != null) photoHandler.removeCallbacks(null);
        WebViewReleaseMemoryUtil.ReleaseMemoryAndDestory(webview);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to UMShareAPI first, which it needs to complete WEIXIN authorization
        // or sharing.
        super.onActivityResult(requestCode, resultCode, data);
        KLog.i("onActivityResult==" + requestCode + "==" + resultCode);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 0 is also the storage permission request code; here it answers any pending file
        // chooser with null.
        if (requestCode == 0) {
            cancelFilePathCallback();
        }

        // Picture results return early, so the page is not reloaded and an open form keeps its
        // state.
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            try {
                // Nothing to do when no chooser is waiting.
                if (uploadMessage == null && uploadMessageAboveL == null) return;
                if (resultCode == RESULT_OK) {
                    Uri imageUri = null;
                    if (requestCode == REQUEST_CODE_ALBUM) {
                        if (data != null) {
                            // The picked content URI is turned into a file path and back into a
                            // URI: a FileProvider URI from API 24 (N), a file URI before it, with
                            // read and write rights granted to the app's own package.
                            String path = UriToPathUtil.getPath(this, data.getData());
                            File file = new File(path);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(mContext,
                                                                      "com.renvalia.fileProvider", file);
                            } else {
                                imageUri = Uri.fromFile(file);
                            }
                            mContext.grantUriPermission("com.renvalia", imageUri,
                                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                    } else if (requestCode == REQUEST_CODE_CAMERA) {
                        // mCurrentPhotoPath was set by takePhoto; the media scanner broadcast
                        // lists the new photo, and mLastPhothPath makes the next camera tap delete
                        // this file first.
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File file = new File(mCurrentPhotoPath);
                            Intent intentBc = new Intent();
                            imageUri = Uri.fromFile(file);
                            intentBc.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intentBc.setData(imageUri);
                            mContext.sendBroadcast(intentBc);

                            mLastPhothPath = mCurrentPhotoPath;
                        }
                    }

                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    // Compression target handed to Tiny: options.size is set to 200 * 1024
                    // (204800).
                    options.size = 200 * 1024;

                    final Uri finalImageUri = imageUri;

                    // On success the compressed file is wrapped the same way as above; on failure
                    // the uncompressed URI is sent instead, so the chooser is answered in both
                    // cases.
                    Tiny.getInstance().source(imageUri).asFile().withOptions(options).compress(new FileCallback() {

                        @Override
                        public void callback(boolean isSuccess, String outfile) {
                            //return the compressed file path
                            if (isSuccess) {
                                File file = new File(outfile);
                                Uri upLoadPicUri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    upLoadPicUri = FileProvider.getUriForFile(mContext,
                                                                              "com.renvalia.fileProvider",
                                                                              file);
                                } else {
                                    upLoadPicUri = Uri.fromFile(file);
                                }
                                mContext.grantUriPermission("com.renvalia", upLoadPicUri,
                                                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                upLoadPicForH5Final(upLoadPicUri);
                            } else {
                                upLoadPicForH5Final(finalImageUri);
                            }
                        }


                        private void upLoadPicForH5Final(Uri uri) {
                            // Whichever callback is pending gets the URI and is then cleared, so
                            // each chooser is answered once.
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(uri);
                                uploadMessage = null;
                            }

                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(new Uri[] {uri});
                                uploadMessageAboveL = null;
                            }


                        }
                    });

                } else {
                    // A cancelled pick or photo answers with null so the page can open the chooser
                    // again.
                    cancelFilePathCallback();
                }
            } catch (Exception e) {
                // Any exception while reading the image shows a toast and answers the chooser with
                // null.
                MyToast.show("图片获取异常");
                cancelFilePathCallback();
            }
            return;
        }
        // All other results reload the page first, before the login or payment result is passed
        // on.
        webview.reload();
        if (requestCode == 1) {// 登录
            // Result code 1 means logged in; cardid and mobild are joined with "|" and
            // JSON-quoted, so "A1" and "138" become javascript:loginOk("A1|138"), and quotes
            // inside the values are escaped.
            if (resultCode == 1) {
                String cardid = MySharedData.sharedata_ReadString(this, "cardid");
                String mobild = UserInfoService.getInstance(this)
                                               .getUserInfoById("mobild");
                String userInfo = cardid + "|" + mobild;
                webview.loadUrl("javascript:loginOk(" + JSONObject.quote(userInfo) + ")");
            }
        } else if (requestCode == 2) {// 支付宝支付回调
            // Result code 1 gives payState "1", 3 gives "2", 5 gives "0" plus a toast with the
            // screen's payMessage or a cancel notice, and any other code leaves payState as it was
            // before it is sent.
            switch (resultCode) {
                case 1: {
                    payState = "1";
                    break;
                }
                case 3: {
                    payState = "2";
                    break;
                }
                case 5: {
                    if (data.hasExtra("payMessage")) {
                        MyToast.t(this, data.getStringExtra("payMessage"));
                    } else {
                        MyToast.t(this, "您已取消支付");
                    }
                    payState = "0";
                    break;
                }
                default:
                    break;
            }
            webview.setPayState(payState);
        } else if (requestCode == 4) {// 微信支付
            // Same mapping for WXPayEntryActivity results, with a fixed cancel toast for code 5.
            switch (resultCode) {
                case 1: {
                    payState = "1";
                    break;
                }
                case 3: {
                    payState = "2";
                    break;
                }
                case 5: {
                    MyToast.t(this, "您已取消支付");
                    payState = "0";
                    break;
                }
                default:
                    break;
            }
            webview.setPayState(payState);
        } else if (requestCode == 5) {// 银联支付
            // Same mapping for UpPayActivity results.
            switch (resultCode) {
                case 1: {
                    payState = "1";
                    break;
                }
                case 3: {
                    payState = "2";
                    break;
                }
                case 5: {
                    MyToast.t(this, "您已取消支付");
                    payState = "0";
                    break;
                }
                default:
                    break;
            }
            webview.setPayState(payState);
        }
        KLog.i(payState + "+++");
    }

    public void showDialog() {
        // Full-screen dialog with the consume code as a QR image and as spaced text; it closes by
        // the delete button or an outside tap.
        final Dialog dialog1 = new Dialog(this, R.style.AgreementDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.consum_code_use_dialog, null);
        RelativeLayout rl_delete = (RelativeLayout)view.findViewById(R.id.consum_code_use_dialog_rl_delete);
        ImageView iv_erweima = (ImageView)view.findViewById(R.id.consum_code_iv_erweima);
        TextView tv_erweima = (TextView)view.findViewById(R.id.consum_code_tv_erweima);
        if (!TextUtils.isEmpty(consumeCode))
            consumeCodeStr = consumeCode.replaceAll("\\d{3}(?!$)", "$0 ");//每隔三位空格
        // The store id and ticket number are DES-encoded and embedded in the QR text at 218 dp; if
        // encoding fails the image is left empty.
        String info = "storeId=" + storeId + "&ticketSn=" + consumeCode;
        try {
            iv_erweima.setImageBitmap(setQrImage("Authentication=Basic AUTH_TOKEN_PLACEHOLDER&" + DES.encode(info), Tools.dp2px(this, 218)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        tv_erweima.setTypeface(type);
        tv_erweima.setText(consumeCodeStr);
        dialog1.setContentView(view);
        Window window = dialog1.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();

        rl_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * 生成二维码图片
     *
     * @param info
     * @param sz
     */
    private Bitmap setQrImage(String info, int sz) {
        // Encodes straight at the target size with no margin and error-correction level H, then
        // writes each module as an opaque black or white pixel in row-major order, so with sz 3
        // the module at x=2, y=1 goes to index 5; a WriterException returns null.
        try {
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
            hst.put(EncodeHintType.MARGIN, 0);
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(info, BarcodeFormat.QR_CODE, sz, sz, hst);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[sz * sz];
            for (int y = 0; y < sz; y++) {
                for (int x = 0; x < sz; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * sz + x] = 0xff000000;
                    } else {
                        pixels[y * sz + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
            //设置图片的像素
            bitmap.setPixels(pixels, 0, sz, 0, 0, sz, sz);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @Description:获取微信支付信息
     */
    private void getWeiXinPayCode(String goodsName, String busiDesc, String payMoney,
            String orderSn) {
        // Posts the order to C.WeiXinPay with wxType "appWx"; the reply must hold isSuccess, and
        // on success resultData.wxPayResult.prepayId, which goes to toWXPay.
        String url = C.WeiXinPay;
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsName", goodsName);
        params.put("busiDesc", busiDesc);
        params.put("money", payMoney);
        params.put("orderSn", orderSn);
        params.put("wxType", "appWx");

        MyHttpRequest.getDefault().postRequestCompat(this, url, params, false, new ObserverCallback<String>(){

            @Override
            public void onSuccess(String s) throws Exception {
                // The dialog is hidden before the JSON is parsed, so a reply that fails to parse
                // does not leave it showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                JSONObject jsonObj = new JSONObject(s);
                boolean success = jsonObj.getBoolean("isSuccess");
                if (success) {  //调接口成功
                    JSONObject resultDataJson = jsonObj.getJSONObject("resultData");
                    JSONObject jsonObject = resultDataJson.getJSONObject("wxPayResult");
                    toWXPay(jsonObject.getString("prepayId"));
                } else {
                    // On isSuccess false the server's message field is shown as a toast.
                    MyToast.show(jsonObj.getString("message"));
                }
            }

            @Override
            public void onError(String s) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyToast.show("服务器正在打盹");
            }
        });
    }

    /**
     * 获取银联支付信息
     */
    private void getUpPayTn(String orderSn) {
        // Posts only the order number to C.upPay; on success resultData is the tn string that
        // starts UpPayActivity.
        String uppayUrl = C.upPay;
        HashMap<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        KLog.i(orderSn + "--");
        MyHttpRequest.getDefault().postRequestCompat(this, uppayUrl, params, false, new ObserverCallback<String>(){

            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jsonObj = new JSONObject(s);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                boolean success = jsonObj.getBoolean("isSuccess");
                if (success) {
                    String tn = jsonObj.getString("resultData");
                    toUpPay(tn);
                } else {
                    MyToast.show(jsonObj.getString("message"));
                }
            }

            @Override
            public void onError(String s) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyToast.show("服务器正在打盹");
            }
        });
    }

    /**
     * @Description:调用微信支付
     */
    public void toWXPay(String prepayId) {
        // WXPayEntryActivity is started with the prepay id under "wxPayInfo" only when the chat
        // app is installed; its result comes back under request code 4.
        if (JustWeChatExis.isWeChatAppInstalled(this)) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            intent.putExtra("wxPayInfo", prepayId);
            startActivityForResult(intent, 4);
        } else {
            MyToast.t(this, "您当前还未安装微信应用，无法使用微信支付。");
        }
    }

    /**
     * @Description:调用银联支付
     */
    private void toUpPay(String tn) {
        // The tn goes to UpPayActivity; its result comes back under request code 5.
        Intent intent = new Intent(this, UpPayActivity.class);
        intent.putExtra("tn", tn);
        startActivityForResult(intent, 5);
    }

    /**
     * 自定义图片的类型，可以拍照和选取相册图片
     */
    private static final int REQUEST_CODE_ALBUM = 11;
    private static final int REQUEST_CODE_CAMERA = 12;
    /**
     * Pending file-chooser callbacks: one Uri for the older API and an array for the newer one;
     * each must be answered once and then cleared.
     */
    private ValueCallback<Uri> uploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> uploadMessageAboveL;// 表单的数据信息
    /**
     * Absolute path of the file the camera was told to write; onActivityResult reads it.
     */
    private String mCurrentPhotoPath;
    /**
     * Path of the previous camera photo; once set, every later camera tap deletes that file before
     * taking a new photo.
     */
    private String mLastPhothPath;// 最后一次拍照路径
    /**
     * Background thread that deletes the previous photo; onDestroy only drops the reference.
     */
    private Thread mThread;
    /**
     * Created on the main thread during construction, so its takePhoto call runs on the main
     * thread after the background delete.
     */
    Handler photoHandler = new MyPhotoHandler(this);

    public void uploadPicture() {
        // Bottom sheet with camera, gallery and cancel; every option dismisses the sheet after
        // acting.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.my_img_popule_xml, null);
        LinearLayout ll_camera = (LinearLayout)view.findViewById(R.id.ll_camera);
        ll_camera.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an earlier photo, the file is deleted off the main thread and photoHandler
                // then starts the camera; this path calls takePhoto without a new permission
                // request.
                if (!TextUtils.isEmpty(mLastPhothPath)) {
                    mThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            new File(mLastPhothPath).delete();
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
        LinearLayout ll_gallery = (LinearLayout)view.findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseAlbumPic();
                dialog.dismiss();
            }
        });
        LinearLayout ll_cancle = (LinearLayout)view.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel answers the pending chooser with null.
                cancelFilePathCallback();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void requestCameraPermission() {
        // Needs the storage group and the camera; takePhoto runs only when everything was granted,
        // and a denial answers the chooser with null and shows the reason.
        XXPermissions.with(this)
                     .permission(Permission.Group.STORAGE)
                     .permission(Permission.CAMERA)
                     .request(new OnPermissionCallback() {

                         @Override
                         public void onGranted(List<String> permissions, boolean all) {
                             if (all) {
                                 takePhoto();
                             }
                         }

                         @Override
                         public void onDenied(List<String> permissions, boolean never) {
                             cancelFilePathCallback();
                             PermissionUtils.errorPermission(WebCommonActivity.this, permissions,
                                                             never);
                         }
                     });
    }

    //调起系统相机拍照
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID name in the app's external pictures folder keeps each photo file distinct.
        String name = String.valueOf(UUID.randomUUID());
        File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                  name + "_upload.png");
        // From API 24 (N) the camera gets a FileProvider content URI with read rights; earlier
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置7.0中共享文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.renvalia.fileProvider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            grantUriPermission(getPackageName(), contentUri,
                               Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri imageUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The path is recorded before the camera starts, because onActivityResult reads it when
        // the photo comes back.
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void chooseAlbumPic() {
        // Opens a system chooser for any image type only when all storage permissions are granted;
        // a partial grant or a denial shows the reason and answers the chooser with null.
        XXPermissions.with(this)
                     .permission(Permission.Group.STORAGE)
                     .request(new OnPermissionCallback() {

                         @Override
                         public void onGranted(List<String> permissions, boolean all) {
                             if (all) {
                                 Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                 intent.addCategory(Intent.CATEGORY_OPENABLE);
                                 intent.setType("image/*");
                                 startActivityForResult(Intent.createChooser(intent,
                                                                             "Image Chooser"),
                                                        REQUEST_CODE_ALBUM);
                             } else {
                                 PermissionUtils.errorSinglePermission(permissions);
                                 cancelFilePathCallback();
                             }
                         }

                         @Override
                         public void onDenied(List<String> permissions, boolean never) {
                             PermissionUtils.errorPermission(WebCommonActivity.this, permissions,
                                                             never);
                             cancelFilePathCallback();
                         }
                     });
    }

    /**
     * Every message, whatever its what value, starts takePhoto on the thread this handler belongs
     * to.
     */
    public class MyPhotoHandler extends Handler {

        private MyPhotoHandler(WebCommonActivity activity) {
            new SoftReference<WebCommonActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    }


    private void cancelFilePathCallback() {
        // Answers with null so the page's file input is freed; at most one callback is answered
        // per call, and the older one is checked first.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;

        } else if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }


    /**
     * onPause
     */
    @Override
    protected void onPause() {
        // Analytics pause calls, the pair of the resume calls in onResume; failures are only
        // logged.
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * 支付成功后弹窗
     */
    private void getCredit(String payOkType) {
        // "1" shows the credit dialog for "1009" and "2" the one for "1015"; both show the "1007"
        // card dialog when the first ends, and any other value shows nothing.
        if ("1".equals(payOkType)) {
            UnlockAchiDialogUtil.getInstance()
                                .showCreditPoint(mContext, "1009",
                                                 new UnlockAchiDialogUtil.CreditListener() {

                                                     @Override
                                                     public void onEnd() {
                                                         UnlockAchiDialogUtil.getInstance()
                                                                             .showAchiCardDialog(mContext,
                                                                                                 "1007");
                                                     }
                                                 });
        } else if ("2".equals(payOkType)) {
            UnlockAchiDialogUtil.getInstance()
                                .showCreditPoint(mContext, "1015",
                                                 new UnlockAchiDialogUtil.CreditListener() {

                                                     @Override
                                                     public void onEnd() {
                                                         UnlockAchiDialogUtil.getInstance()
                                                                             .showAchiCardDialog(mContext,
                                                                                                 "1007");
                                                     }
                                                 });
        }
    }

    /**
     * 关闭页面
     */
    private void closeActivity() {
        // Every close path in this activity goes through here.
        finish();
    }

    /**
     * 返回上一页或关闭页面
     */
    private void goBack() {
        // A null current URL ends in finish; exit pages finish at once, other pages step back in
        // history, and with no history the dialog is hidden and the activity finishes.
        payState = "0";
        if (webview.getUrl() == null) {
            finish();
        }
        if (webview == null) {
            return;
        }
        try {
            // Exact matches of zjUrl or zjWeb, and any URL containing the store index prefix or
            // the bank domain, close the screen instead of stepping back.
            if (zjUrl.equals(webview.getUrl()) || zjWeb.equals(webview.getUrl())
                        || webview.getUrl()
                                  .contains("http://store-two.example/Mobile/Index")
                        || webview.getUrl()
                                  .contains("https://ibsbjstar.ccb.com.cn")) {
                finish();
            } else if (webview.canGoBack()) {
                webview.goBack();
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A push-opened screen that was started with startMethod goes to the home screen
                // before it finishes.
                if ("push".equals(source) && startMethod) {// 启动类型为push
                    NavigationUtil.gotoHome(this);
                }
                finish();
            }
        } catch (Exception e) {
            // Any exception here still finishes the activity, so back never leaves the user stuck.
            finish();
            e.printStackTrace();
        }

    }

    /**
     * 跳转到聊天页
     */
    public void skipToHousekeeper() {
        // Managers only get a toast; when WXApplication.emcFlag is 0, a retry toast is shown and
        // an EMClientUtil login is started instead of opening the chat; otherwise the chat opens.
        if (SpProcessUtil.getInstance().isManager(mContext)) {
            MyToast.t(mContext, getResources().getString(R.string.steward_can_not_connect));
        } else if (WXApplication.emcFlag == 0) {//起到弹出登录失败的提示
            MyToast.t(mContext, getResources().getString(R.string.emc_login_retry));
            //登录失败，调用登录接口
            EMClientUtil.getInstance().login(mContext);
        } else {
            NavigationUtil.jump2Chat(mContext);
        }
    }

    /**
     * Prefixes matched in shouldOverrideUrlLoading; TAOBAO_SCHEME has no "://", so any URL
     * starting with that word matches.
     */
    public static final String ALIPAYS_SCHEME = "alipays://";
    public static final String WECHAT_PAY_SCHEME = "weixin://wap/pay?";
    public static final String TAOBAO_SCHEME = "taobao";

    /**
     * Receives the WEIXIN profile requested by the "_wechatAuth" event; onStart does nothing
     * because the event already showed the dialog.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The dialog is hidden first; a null profile map ends here without telling the page.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (map == null) {
                return;
            }

            // The profile map is turned into a JSON string and handed to the page through
            // webview.setWechatInfo.
            String wxInfo = XJson.mapToJsonObj(map);

            KLog.e("wxinfo received");
            webview.setWechatInfo(wxInfo);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel show a toast and hide the dialog; the page is not told.
            MyToast.t(mContext, "获取微信信息失败");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyToast.t(mContext, "取消");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
}
