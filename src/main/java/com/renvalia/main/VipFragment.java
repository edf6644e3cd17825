/*
 * Hosts a web page inside a fragment and bridges it to native features: title bar layout, sharing,
 * payment, phone dialing and picture upload. Commands from the page arrive two ways: as MyEvent
 * maps on EventBus that must carry this fragment's TAG key, and as URLs caught in
 * shouldOverrideUrlLoading; both change view state or start activities. loadurlnew shows the
 * loading dialog through mHandler, and the WebViewClient hides it again when the page finishes or
 * fails. Login, payment, camera and album results return through onActivityResult by request code
 * and flow back to the page as a pay state, a JavaScript call or a file chooser answer.
 */
package com.renvalia.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.renvalia.R;
import com.renvalia.alipay.BasePayDemoActivity;
import com.renvalia.center.ui.feedback;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.publics.GetPathFromUri4kitkat;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.permission.PermissionTipsDialog;
import com.renvalia.publics.permission.PermissionsConfig;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.RegisterAndLoginActivity;
import com.renvalia.startLogin.User_login;
import com.renvalia.wxapi.WXPayEntryActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * State here is shared by the EventBus handler, the web client callbacks, two Handlers and
 * onActivityResult, all of which run on the main thread except the body of getWeiXinPayCode.
 */
public class VipFragment extends Fragment {
    /**
     * Set in onCreate, which the lifecycle runs before onCreateView, so every later use sees the
     * hosting activity.
     */
    public Context mContext;
    private String TAG = "VipFragment";
    /**
     * Argument key that onCreateView reads to replace the default start page.
     */
    private static final String H5URL = "h5Url";
    private BaseWebView wv;
    private LoadingDialog dialog;
    private Dialog mCallPhoneDialog;
    /**
     * Page to load; onCreateView resets it to C.vipHome unless the argument supplies another URL.
     */
    private String url = "";
    /**
     * True while the page reports it is the top home page; it decides whether the back key is
     * consumed and which isTopHome value the share icon sends.
     */
    private boolean isViPHome = true;
    /**
     * Lets onStart skip its reload on the first start, because onCreateView has just loaded the
     * page.
     */
    private boolean isFirst = true;
    private LinearLayout ll_back, ll_title, ll_noNetWork;
    private RelativeLayout rl_title;
    private TextView tv_title;
    /**
     * Top margin in pixels for the title area; initView fills it with the system status bar height
     * when that resource exists, otherwise 20dp.
     */
    private int statusBarHeight;
    private ImageView iv_share;
    private View view_segment_line;
    /**
     * Written by getWeiXinPayCode on a worker thread and read by toWXPay after message 13 reaches
     * the main thread.
     */
    private String weixinPayId = "";
    /**
     * Text shown by the toast of message 12, written just before that message is sent.
     */
    private String errorStr = "";
    /**
     * Pay result passed to wv.setPayState: "0" none or cancelled, "1" success, "2" failure;
     * navigation, the back key and onStart reset it to "0".
     */
    private String payState = "";
    private boolean isSuccess = false;
    /**
     * Set by onReceivedError so the onPageFinished that follows keeps the retry layout visible
     * instead of showing the page.
     */
    private boolean isError = false;
    /**
     * Share data taken from the page, kept between events and posted again with extra keys when
     * the share icon is tapped.
     */
    Map<String, String> share_map = new HashMap<String, String>();
    /**
     * H5调用拍照，拍照插件
     */
    private static final int REQUEST_CODE_ALBUM = 11;
    /**
     * Both codes are handled early in onActivityResult, which returns before the generic page
     * reload.
     */
    private static final int REQUEST_CODE_CAMERA = 12;

    /**
     * 以下是图片选择回调接口对象
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * At most one of these holds the pending file chooser at a time; each must be answered once
     * through onReceiveValue and then cleared, so the page is not left waiting and a new chooser
     * can be stored.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * When the web view does not exist yet only the field changes, and onCreateView later sets url
     * from C.vipHome or the argument.
     */
    public void sendH5Url(String h5Url) {
        url = h5Url;
        if (wv != null && mHandler != null) {
            if (!Tools.isNull(url)) {
                loadurlnew(wv, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, null);
        dialog = new LoadingDialog(mContext);
        url = C.vipHome;
        Bundle bundle = getArguments();
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle.
        String h5Url = bundle.getString(H5URL);
        if (!TextUtils.isEmpty(h5Url)) {
            url = h5Url;
            KLog.w("传的 h5url " + url);
        }

        // The call dialog is prepared before the first page load so a phone URL can use it
        // straight away.
        initCallPhoneDialog();

        // initView must run first because it assigns wv, which loadurlnew uses.
        initView(view);
        loadurlnew(wv, url);
        isFirst = true;
        // Guarded because onCreateView can run again on the same instance while unregister happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MyEvent messageEvent) {
        KLog.i(wv.getUrl());
        if (messageEvent.getMap() != null) {
            final Map<String, String> map = messageEvent.getMap();
            KLog.i(map.toString());
            // Home page: the bottom navigation is shown, the title bar hidden and the status bar
            // margin kept; any other page reverses all three, and MainActivity.isViPHome mirrors
            // the flag.
            if (map.containsKey("isVIPHome") && map.containsKey(TAG)) {// 优省会是否收折导航栏
                if ("true".equals(map.get("isVIPHome"))) {
                    isViPHome = true;
                    MainActivity.isViPHome = true;
                    EventBus.getDefault().post(new MyEvent("daohang_show"));
                    rl_title.setVisibility(View.GONE);
                    ll_title_params.setMargins(0, statusBarHeight, 0, 0);
                    ll_title.setLayoutParams(ll_title_params);
                    view_segment_line.setVisibility(View.GONE);
                } else {
                    isViPHome = false;
                    MainActivity.isViPHome = false;
                    EventBus.getDefault().post(new MyEvent("daohang_dismiss"));
                    rl_title.setVisibility(View.VISIBLE);
                    ll_title_params.setMargins(0, 0, 0, 0);
                    ll_title.setLayoutParams(ll_title_params);
                    view_segment_line.setVisibility(View.VISIBLE);

                }
            }

            // Each of these blocks also dismisses the loading dialog, since the page sends them
            // once it is ready.
            if (map.containsKey("b_isShowTitleBar") && map.containsKey(TAG)) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if ("true".equals(map.get("b_isShowTitleBar"))) {
                    b_isShowTitleBar = true;
                    rl_title.setVisibility(View.VISIBLE);
                    view_segment_line.setVisibility(View.VISIBLE);
                } else {
                    b_isShowTitleBar = false;
                    rl_title.setVisibility(View.GONE);
                    view_segment_line.setVisibility(View.GONE);
                }
                ll_title_params.setMargins(0, statusBarHeight, 0, 0);
                ll_title.setLayoutParams(ll_title_params);
            }

            // A goods detail page is drawn full bleed with no title and no top margin; leaving it
            // restores the title and margin.
            if (map.containsKey("b_isGoodDetail") && map.containsKey(TAG)) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                if ("true".equals(map.get("b_isGoodDetail"))) {
                    rl_title.setVisibility(View.GONE);
                    view_segment_line.setVisibility(View.GONE);
                    b_isGoodDetail = true;
                    ll_title_params.setMargins(0, 0, 0, 0);
                    ll_title.setLayoutParams(ll_title_params);
                } else {
                    rl_title.setVisibility(View.VISIBLE);
                    view_segment_line.setVisibility(View.VISIBLE);
                    b_isGoodDetail = false;
                    ll_title_params.setMargins(0, statusBarHeight, 0, 0);
                    ll_title.setLayoutParams(ll_title_params);
                }
            }

            // Only events with an empty "type" are stored. The share icon posts share_map with
            // type "-1", TAG and share_url, and this same handler receives it; the type check
            // stops that repost from being stored again.
            if (map.containsKey("share_url") && map.containsKey(TAG)) {
                if (TextUtils.isEmpty(map.get("type"))) {
                    // 分享
                    share_map.put("share_url", map.get("share_url"));
                    share_map.put("imgUrl_url", map.get("imgUrl_url"));
                    share_map.put("title", map.get("title"));
                    share_map.put("content", map.get("content"));
                    if (!TextUtils.isEmpty(map.get("share_url"))) {
                        iv_share.setVisibility(View.VISIBLE);
                    }else {
                        iv_share.setVisibility(View.GONE);
                    }
                }
            }

            if (map.containsKey("web_title") && map.containsKey(TAG)) {
                tv_title.setText(map.get("web_title"));
            }

            // The flag also governs whether onStart reloads the page on later starts.
            if (map.containsKey("ifRefresh") && map.containsKey(TAG)) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if ("true".equals(map.get("ifRefresh"))) {
                    ifRefresh = true;
                    wv.reload();
                } else {
                    ifRefresh = false;
                }
            }

            // payType "1" opens the pay activity with request code 2; "2" runs the HTTP request on
            // a new thread so the network call stays off the main thread.
            if (map.containsKey("payType") && map.containsKey(TAG)) {
                if ("1".equals(map.get("payType"))) {
                    Intent intent = new Intent(mContext, BasePayDemoActivity.class);
                    intent.putExtra("orderSn", map.get("orderSn"));
                    intent.putExtra("money", map.get("money"));
                    intent.putExtra("goodsName", map.get("goodsName"));
                    intent.putExtra("busiType", map.get("busiType"));
                    intent.putExtra("info", "1");
                    startActivityForResult(intent, 2);
                } else if ("2".equals(map.get("payType"))) {// 微信支付
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getWeiXinPayCode(map.get("goodsName"), map.get("busiType"), map.get("money"), map.get("orderSn"));
                        }
                    }).start();
                }
            }
        } else {
            String str = messageEvent.getMessage();
            if (str.equals(TAG + "_no_login")) {
                startActivityForResult(new Intent(mContext, RegisterAndLoginActivity.class), 1);
            }
            if (str.equals(TAG + "_goBack")) {
                if (wv.canGoBack()) {
                    wv.goBack();
                }
            }
        }
    }

    /**
     * Message codes: 2 shows the loading dialog, 3 hides it, 12 hides it and toasts errorStr, 13
     * hides it and starts WeChat pay.
     */
    private Handler mHandler = new MyHandler(this);
    private Map<String, String> map_data = new HashMap<String, String>();
    private boolean b_isGoodDetail = false;
    private boolean b_isShowTitleBar = false;
    private boolean ifRefresh = true;

    /**
     * The same LayoutParams object is changed and set again on ll_title so the new top margin
     * takes effect.
     */
    RelativeLayout.LayoutParams ll_title_params;

    // 加载网页并显示加载框
    public void loadurlnew(WebView view, String url) {
        KLog.i(url);
        wv.loadUrl(url);
        mHandler.sendEmptyMessage(2);
    }

    private void initView(View view) {
        ll_back = (LinearLayout) view.findViewById(R.id.fragment_vip_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payState = "0";
                if (wv.canGoBack()) {
                    wv.goBack();
                }
            }
        });
        // Start from a 20dp estimate and replace it with the platform's status_bar_height
        // dimension when it can be looked up.
        statusBarHeight = Tools.dp2px(mContext, 20);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeightId = getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources()
                        .getDimensionPixelSize(statusBarHeightId);
            }
        }
        ll_title = (LinearLayout) view.findViewById(R.id.fragment_vip_ll_title);
        ll_title_params = (RelativeLayout.LayoutParams) ll_title.getLayoutParams();
        // The first layout assumes the home page, which keeps the status bar margin.
        ll_title_params.setMargins(0, statusBarHeight, 0, 0);
        ll_title.setLayoutParams(ll_title_params);
        rl_title = (RelativeLayout) view.findViewById(R.id.fragment_vip_rl_title);
        tv_title = (TextView) view.findViewById(R.id.fragment_vip_tv_title);
        iv_share = (ImageView) view.findViewById(R.id.fragment_vip_iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (isViPHome) {
                        share_map.put("isTopHome", "1");
                    } else {
                        share_map.put("isTopHome", "2");
                    }
                    share_map.put("type", "-1");
                    // The TAG key lets this fragment's own handler accept the event, and the
                    // isTopHome value tells the receiver which page type is shared.
                    share_map.put(TAG, TAG);
                    EventBus.getDefault().post(new MyEvent(share_map));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view_segment_line = (View) view.findViewById(R.id.fragment_vip_view_segmenting_line);
        ll_noNetWork = (LinearLayout) view.findViewById(R.id.fragment_vip_ll_noNetWork);
        ll_noNetWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Retry reloads whatever URL the web view last held, again through loadurlnew so
                // the loading dialog appears.
                loadurlnew(wv, wv.getUrl());
            }
        });
        wv = (BaseWebView) view.findViewById(R.id.fragment_vip_wv);
        wv.setTag(TAG);
        // Back is consumed only when history exists and the page is not the home page; on the home
        // page the method returns false so the activity handles back.
        wv.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                payState = "0";
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (wv.canGoBack()) {
                        if (!isViPHome) {
                            wv.goBack(); // goBack()表示返回WebView的上一页面
                            EventBus.getDefault().post(new MyEvent("topHomeDialog"));
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            // For Lollipop 5.0+ Devices
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            // For Android 3.0+
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                uploadPicture();
            }
        });

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                payState = "0";
                if (url.contains("GOBACK") || url.contains("goBack") || url.contains("goback")) {
                    if (wv.canGoBack()) {
                        wv.goBack(); // goBack()表示返回WebView的上一页面
                    }
                } else if (url.contains("PHONE") || url.contains("PHONEAPP") || url.contains("phoneapp") || url.startsWith("tel:")) {
                    checkPermissionAndCallPhone(url);
                    return true;
                } else if (url.contains("APPYCB")) {
                    try {
                        // A percent sign not followed by two hex digits is escaped to %25 so
                        // URLDecoder does not throw; for example "a%zz%41" becomes "a%25zz%41" and
                        // then decodes to "a%zzA".
                        url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        url = URLDecoder.decode(url, "UTF-8");
                        if (url.contains("url=")) {
                            // Everything after the first "url=" becomes the target; a decoded
                            // "x?APPYCB&url=page.html?a=1" loads "page.html?a=1".
                            url = url.substring(url.indexOf("url=") + 4);
                        }
                        loadurlnew(wv, url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else if (url.contains("CUSTOMSERVICE")) {

                    // One stored account email is sent to the login screen; every other user gets
                    // the feedback screen.
                    String email = UserInfoService.getInstance(mContext).getUserInfoById("email");
                    if ("support@company.example".equals(email)) {// 登陆邮箱
                        startActivity(new Intent(mContext, User_login.class));
                    } else {
                        Intent intent = new Intent(mContext, feedback.class);
                        startActivity(intent);
                    }
                } else {
                    loadurlnew(wv, url);
                }
                return true;
            }

            // 错误时，显示无网络界面
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                isSuccess = false;

                // The web view is hidden and the retry layout shown; tapping that layout reloads
                // the failed page.
                ll_noNetWork.setVisibility(View.VISIBLE);
                wv.setVisibility(View.GONE);
                mHandler.sendEmptyMessage(3);
            }

            // 网页加载结束
            @Override
            public void onPageFinished(WebView view, String url) {

                // An error sets isError, so the retry layout stays; the flag is then cleared so
                // the next successful load shows the page again.
                if (!isError) {// 网络错误，不进行任何操作
                    isSuccess = true;
                    ll_noNetWork.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
                isError = false;
                mHandler.sendEmptyMessage(3);
            }

        });
    }

    /**
     * Failure is only logged; goPhone tries again to create the dialog when it is still null.
     */
    private void initCallPhoneDialog() {
        try {
            mCallPhoneDialog = new Dialog(VipFragment.this.getActivity(), R.style.AgreementDialog);
            Window window = mCallPhoneDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            mCallPhoneDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据电话 URL 申请拨号权限，授权后弹出拨号对话框
     *
     * @param url 网页地址
     */
    private void checkPermissionAndCallPhone(final String url) {
        // Request code 0x88; on grant the number dialog opens, and both outcomes of a denial show
        // the same tips dialog.
        AndPermission.with(mContext)
                .requestCode(0x88) //这里是请求码
                .permission(PermissionsConfig.PHONE)
                .rationale((requestCode, rationale) ->
                        PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext))
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (AndPermission.hasPermission(mContext, grantPermissions)) {
                            goPhone(url);
                        } else {
                            MyToast.t(getActivity(), "拨号功能未被授权，无法进行拨号");
                            PermissionTipsDialog.getDefault().showNeverAskPermission(getActivity());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(getActivity());
                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(getActivity());
                        }
                    }
                }).start();
    }

    /**
     * 弹出拨号对话框
     *
     * @param url 含电话号码的网页地址
     */
    private void goPhone(final String url) {
        // Fills a custom layout with the number from the URL, places it in the shared call dialog
        // and wires its two buttons.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dabaojian_phone_dialog,
                null);
        TextView phonetxt = (TextView) view1.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
        Button cancleBtn = (Button) view1.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
        Button telBtn = (Button) view1.findViewById(R.id.dabaojian_phone_dialog_telBtn);

        final String phone_data = getPhone(url);
        phonetxt.setText(phone_data);
        if (mCallPhoneDialog != null) {
            mCallPhoneDialog.setContentView(view1);
        } else {
            initCallPhoneDialog();
            mCallPhoneDialog.setContentView(view1);
        }
        if (mCallPhoneDialog != null && !mCallPhoneDialog.isShowing()) {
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
                Intent callIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone_data));
                // ACTION_CALL needs CALL_PHONE at the moment of the tap; if it is missing the tap
                // does nothing and the dialog stays open.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                //启动
                startActivity(callIntent);
                mCallPhoneDialog.dismiss();
            }
        });

    }

    /**
     * 从地址中获取电话号码并返回
     *
     * @param url 网页地址
     * @return 电话号码
     */
    private String getPhone(String url) {
        // With a query, the part after "?" is split on "=" or else ":"; without one the whole URL
        // is split. "page?phone=12345" gives "12345", "tel:12345" gives "12345", and a URL with
        // neither separator gives "".
        String phone = "";
        if (url.contains("?")) {
            String data = url.split("\\?")[1];
            if (data.contains("=")) {
                phone = data.split("=")[1];
            } else if (data.contains(":")) {
                phone = data.split(":")[1];
            }
        } else {
            if (url.contains("=")) {
                phone = url.split("=")[1];
            } else if (url.contains(":")) {
                phone = url.split(":")[1];
            }
        }
        return phone;
    }

    @Override
    public void onStart() {
        payState = "0";
        if (!isFirst) {
            if (ifRefresh) {
                wv.reload();
            }
        }
        isFirst = false;
        super.onStart();
    }

    /**
     * An inner Handler that reads the fragment's fields directly; it runs on the looper of the
     * thread that built the fragment, which lets getWeiXinPayCode hand its result from a worker
     * thread back to the UI.
     */
    private class MyHandler extends Handler {

        public MyHandler(VipFragment fragment) {
            new SoftReference<>(fragment);
        }

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    dialog.show();
                    break;
                case 3:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 12:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    MyToast.t(mContext, errorStr);
                    break;
                case 13:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    toWXPay();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (dialog != null) {
            dialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (photoHandler != null) {
            photoHandler.removeCallbacks(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            cancelFilePathCallback();
        } else if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            //  图片选择回调
            if (uploadMessage != null || uploadMessageAboveL != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = null;
                    switch (requestCode) {
                        case REQUEST_CODE_ALBUM:
                            if (data != null) {
                                imageUri = data.getData();
                                String imgPath = GetPathFromUri4kitkat.getPath(mContext, imageUri);
                                // The picker URI is turned into a file path and back into a file
                                // URI so the compressor reads a plain file.
                                imageUri = Uri.fromFile(new File(imgPath));
                            }

                            break;

                        case REQUEST_CODE_CAMERA:
                            // The camera was given EXTRA_OUTPUT, so the photo is at the path saved
                            // by takePhoto rather than in data; it is remembered so the next
                            // camera tap deletes it first.
                            if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                                File file = new File(mCurrentPhotoPath);
                                Uri photoUri = Uri.fromFile(file);
                                imageUri = Uri.fromFile(file);
                                mLastPhothPath = mCurrentPhotoPath;
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                                try {
                                    // The media scanner broadcast makes the new photo visible to
                                    // gallery apps.
                                    mContext.sendBroadcast(scanIntent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }

                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    // Compression aims at 200 KB.
                    options.size = 200 * 1024;// 200k 压缩一下
                    // 开始压缩
                    final Uri finalImageUri = imageUri;
                    Tiny.getInstance().source(imageUri).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile) {

                            // A compressed file is sent when compression works, otherwise the
                            // original URI.
                            if (isSuccess) {
                                File file = new File(outfile);// 获取compress压缩后的图片
                                Uri uri = Uri.fromFile(file);
                                upLoadPicForH5Final(uri);

                            } else {// 压缩失败还是传原来图片的文件
                                upLoadPicForH5Final(finalImageUri);
                            }
                        }

                        // Answers whichever callback is pending and clears it so the page can open
                        // another chooser.
                        private void upLoadPicForH5Final(Uri uri) {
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


                } else {

                    cancelFilePathCallback();
                }
            }
            return;
        } else if (requestCode == 400) {
            // 打开设置界面后，再次判断权限
            requestCameraPermission();
            return;
        }
        wv.reload();
        if (requestCode == 1) {
            // Result 1 means login worked; the page's loginOk receives "cardid|phone", quoted by
            // JSONObject.quote so it is a valid JavaScript string, e.g. loginOk("A1|139").
            if (resultCode == 1) {
                String cardid = MySharedData.sharedata_ReadString(mContext, "cardid");
                String phone = UserInfoService.getInstance(mContext).getUserInfoById("mobild");
                String infoStr = cardid + "|" + phone;
                wv.loadUrl("javascript:loginOk(" + JSONObject.quote(infoStr) + ")");
            }
        } else if (requestCode == 2) {
            // Results 1, 3 and 5 map to "1", "2" and "0"; any other result code leaves payState as
            // it was before it is sent to the page.
            switch (resultCode) {
                case 1:
                    payState = "1";// 支付成功
                    break;
                case 3:
                    payState = "2";// 支付失败
                    break;
                case 5:
                    // A cancel result shows the activity's own message when it supplies one, else
                    // a default cancel text.
                    if (data.hasExtra("payMessage")) {
                        String payMessage = data.getStringExtra("payMessage");
                        MyToast.t(mContext, payMessage);
                    } else {
                        MyToast.t(mContext, "您已取消支付");
                    }
                    payState = "0";
                    break;
            }
            wv.setPayState(payState);
        } else if (requestCode == 4) {// 微信支付
            switch (resultCode) {
                case 1:
                    payState = "1";
                    break;
                case 3:
                    payState = "2";
                    break;
                case 5:
                    MyToast.t(mContext, "您已取消支付");
                    payState = "0";
                    break;
            }
            wv.setPayState(payState);
        }
    }

    /**
     * Runs on a worker thread. A successful response stores the prepay id and sends 13; a server
     * failure sends 12 with its message; any exception, such as a network error or missing JSON
     * key, sends 12 with a fixed text.
     */
    private void getWeiXinPayCode(String goodsName, String busiType, String payMoney, String orderSn) {
        String url = C.WeiXinPay;
        Message msg = new Message();
        try {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("goodsName", goodsName));
            param.add(new BasicNameValuePair("busiDesc", busiType));
            param.add(new BasicNameValuePair("money", payMoney));
            param.add(new BasicNameValuePair("orderSn", orderSn));
            param.add(new BasicNameValuePair("wxType", "appWx"));// 微信支付类型

            String reStr = HttpHelper.postJsonData(mContext, url, param, false,
                    getResources().getInteger(R.integer.http_post_time));
            JSONObject object = new JSONObject(reStr);
            if (object.getBoolean("isSuccess")) {
                weixinPayId = object.getJSONObject("resultData").getJSONObject("wxPayResult").getString("prepayId");
                msg.what = 13;
            } else {
                errorStr = object.getString("message");
                msg.what = 12;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = "服务器正在打盹";
            msg.what = 12;
        }
        // Sending through mHandler moves the result onto the main thread, where the dialog and
        // toast can be touched.
        mHandler.sendMessage(msg);
    }

    /**
     * Pay starts only when the installed WeChat reports at least the required API level; the
     * prepay id goes to WXPayEntryActivity and the result comes back as request code 4.
     */
    public void toWXPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            Intent intent3 = new Intent(mContext, WXPayEntryActivity.class);
            intent3.putExtra("wxPayInfo", weixinPayId);
            startActivityForResult(intent3, 4);

        } else {
            MyToast.t(mContext, "您当前还未安装微信应用，无法使用微信支付。");
        }
    }

    /**
     * H5调用相机，获取相册和拍照共用变量
     */
    private String mCurrentPhotoPath;
    private String mLastPhothPath;
    private Thread mThread;

    /**
     * Bottom sheet with camera, album and cancel options for the pending file chooser. With an
     * earlier photo on record, the camera option deletes it on a background thread and
     * photoHandler then calls takePhoto; only when no earlier photo exists is the camera
     * permission requested first.
     */
    public void uploadPicture() {
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.my_img_popule_xml, null);
        // 获取自定义Dialog布局中的控件
        LinearLayout ll_paizhao = (LinearLayout) inflate.findViewById(R.id.ll_camera);
        ll_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mLastPhothPath)) {
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(mLastPhothPath);
                            if (file.exists()) {
                                file.delete();
                            }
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
        LinearLayout ll_photo = (LinearLayout) inflate.findViewById(R.id.ll_gallery);
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlbumPic();
                dialog.dismiss();
            }
        });
        LinearLayout ll_cancle = (LinearLayout) inflate.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelFilePathCallback();
            }
        });
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        // Back or a touch outside cancels the sheet, which answers the pending chooser with null;
        // plain dismiss calls from the buttons do not fire this listener.
        dialog.setOnCancelListener(d -> cancelFilePathCallback());
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // 显示Dialog
        dialog.show();
    }

    /**
     * Any message it receives calls takePhoto on the main thread after the old photo is deleted.
     */
    Handler photoHandler = new MyPhotoHandler(this);

    public class MyPhotoHandler extends Handler {

        private MyPhotoHandler(VipFragment fragment) {
            new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    }

    /**
     * 申请相机权限，授权后拍照
     */
    private void requestCameraPermission() {
        // Request code 100. Showing the rationale and every denial path answer the pending chooser
        // with null, so the page never waits on a refused camera.
        AndPermission.with(getActivity())
                .requestCode(100) //这里是请求码
                .permission(PermissionsConfig.CAMERA)
                .rationale((requestCode, rationale) -> {
                    PermissionTipsDialog.getDefault().showRationalePermission(rationale, getActivity());
                    cancelFilePathCallback();
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (AndPermission.hasPermission(getActivity(), grantPermissions)) {
                            takePhoto();
                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(getActivity());
                            cancelFilePathCallback();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        cancelFilePathCallback();
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                            //打开设置界面,申请权限
                            PermissionTipsDialog.getDefault().showNeverAskPermission(getActivity());
                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(getActivity());
                        }
                    }
                }).start();
    }

    /**
     * A random UUID name avoids clashes in the app's external pictures folder. From Android N a
     * FileProvider content URI with read permission is handed to the camera instead of a file URI;
     * the authority must match the provider declared by the app.
     */
    private void takePhoto() {
        StringBuilder fileName = new StringBuilder();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 系统常量， 启动相机的关键
        fileName.append(UUID.randomUUID()).append("_upload.png");
        // 照片命名
        File tempFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName.toString());
        // 指定调用相机拍照后照片的储存路径
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            uri = FileProvider.getUriForFile(mContext, "com.renvalia.fileProvider", tempFile);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(tempFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Stored before the camera starts because the result intent does not carry the output
        // path.
        mCurrentPhotoPath = tempFile.getAbsolutePath();
        startActivityForResult(captureIntent, REQUEST_CODE_CAMERA);
    }

    private void chooseAlbumPic() {
        // Request code 200, which onSucceed checks before opening a content picker for images;
        // results return with REQUEST_CODE_ALBUM.
        AndPermission.with(this)
                .requestCode(200) //这里是请求码
                .permission(PermissionsConfig.STORAGE)
                .rationale((requestCode, rationale) ->
                        PermissionTipsDialog.getDefault().showRationalePermission(rationale, mContext))
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (200 == requestCode) {
                            if (AndPermission.hasPermission(mContext, grantPermissions)) {
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_ALBUM);

                            } else { // 用户拒绝申请权限
                                PermissionTipsDialog.getDefault().showNeverAskPermission((Activity) mContext);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                            //打开设置界面,申请权限
                            PermissionTipsDialog.getDefault().showNeverAskPermission((Activity) mContext);
                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission((Activity) mContext);
                        }
                    }
                }).start();

    }

    /**
     * Only one callback is answered per call, the older-style one first; when neither is pending
     * nothing happens.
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
    public void onResume() {
        // Starts page timing in two analytics services under one page name; onPause ends it under
        // the same name, and errors there are ignored so the fragment still resumes.
        try {
            StatService.onPageStart(mContext, "VipFragment");
            MobclickAgent.onPageStart("VipFragment");
        } catch (Exception e) {
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        try {
            StatService.onPageEnd(mContext, "VipFragment");
            MobclickAgent.onPageEnd("VipFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
