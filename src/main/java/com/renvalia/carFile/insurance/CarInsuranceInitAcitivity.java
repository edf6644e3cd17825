/*
 * Shows a car insurance web page in a WebView and turns special links from that page into native
 * actions. Those actions open the shopping cart, start an order confirmation from goods parsed out
 * of the link, show a share fragment, close the screen, or open the feedback screen for tel:
 * links. onCreate and onNewIntent both build the page address with addUrl, which appends device,
 * member and location query parameters, and then pass it to loadurl. loadurl signals the loading
 * dialog through handler and loads the page on the WebView's thread. The isReturn flag is set by a
 * load error or by page script through the memberArea bridge, and it makes back navigation close
 * the activity instead of stepping back through WebView history.
 */
package com.renvalia.carFile.insurance;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.feedback;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.XJson;
import com.renvalia.share.ShareFragment;
import com.renvalia.shop.ui.OrderVipAffirmActivity;
import com.renvalia.shop.ui.ShopCarActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview展示汽车保险
 */

public class CarInsuranceInitAcitivity extends BaseActivity {
    WebView wv;
    LoadingDialog pd;
    private TextView title;//车险标题
    private TextView goodscarNumber;//购物车数量
    private ShareFragment fragment;
    Handler handler;
    /**
     * Set from the ifRefresh extra in onNewIntent; only the value 1 triggers a reload.
     */
    private int ifRefresh = 0;
    /**
     * Once true it stays true for the life of the activity, and both back paths then finish
     * instead of going back in history.
     */
    private boolean isReturn = false;
    /*初始化url*/
    private String url = "";
    /* 版本号 */
    private String versionName = "";

    /**
     * The page is rebuilt and reloaded only when ifRefresh is 1; otherwise the new url extra is
     * ignored and the current page stays.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ifRefresh = intent.getIntExtra("ifRefresh", 0);
        if (ifRefresh == 1) {
            // The url field is replaced before addUrl runs, so the parameters go onto the fresh
            // address and not onto the previous one, which already carries them.
            url = intent.getStringExtra("url");
            addUrl();
            loadurl(wv, url);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_webview_vip_goods_info);
        goodscarNumber = (TextView) findViewById(R.id.shop_info_car_number);
        title = (TextView) findViewById(R.id.showwebview_goods_tv_title);
        // mHandler is passed in so the fragment can be removed through message code 5000.
        fragment = new ShareFragment(mHandler, this);
        if (getIntent().hasExtra("title"))
            title.setText(getIntent().getStringExtra("title"));

        // The cached shop data is JSON with a cart field; an empty string means nothing is stored,
        // so the badge keeps its layout default.
        String infoString = MySharedData.sharedata_ReadString(this, "userShopData");


        if (!"".equals(infoString)) {
            JSONObject info = null;
            try {
                info = new JSONObject(infoString);
                // A cart count of "0" hides the badge and any other value is shown as its text; a
                // missing cart key throws and is only logged.
                if ("0".equals(info.getString("cart"))) {
                    goodscarNumber.setVisibility(View.GONE);
                } else {
                    goodscarNumber.setVisibility(View.VISIBLE);
                    goodscarNumber.setText(info.getString("cart"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // init must run before loadurl, because it creates handler and finds wv, and loadurl uses
        // both.
        init();
        url = getIntent().getStringExtra("url");
        addUrl();
        loadurl(wv, url);
    }

    /**
     * Appends the query parameters to url in place, joining with & when the address already has a
     * ? and with ? otherwise. For example, "a.htm?id=3" becomes "a.htm?id=3&versionName=…" while
     * "a.htm" becomes "a.htm?versionName=…". The values are read from shared data and user info
     * and concatenated without URL encoding. Calling it twice on the same url appends the
     * parameters twice.
     */
    private void addUrl() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0.1 when the package lookup fails, so the versionName parameter is
            // always present.
            versionName = "0.1";
        }
        if (url.contains("?")) {
            url += "&versionName=" + versionName + "&clientkey="
                    + MySharedData.sharedata_ReadString(
                    this,
                    "clientKey") + "&androidsid="
                    + MySharedData.sharedata_ReadString(this, "androidsid")
                    + "&memberid="
                    + MySharedData.sharedata_ReadString(this,
                    "cardid") + "&mtype=1"
                    + Iswork.isNetEnabled(this)
                    + "&secretKey=SECRET_KEY_PLACEHOLDER&mobile="
                    + UserInfoService.getInstance(this).getUserInfoById(
                    "mobild") + "&latitude="
                    + MySharedData.sharedata_ReadString(this, "lat_")
                    + "&longitude="
                    + MySharedData.sharedata_ReadString(this, "lon_")
                    + "&location="
                    + MySharedData.sharedata_ReadString(this, "admCode");
        } else {
            url += "?versionName=" + versionName + "&clientkey="
                    + MySharedData.sharedata_ReadString(
                    this,
                    "clientKey") + "&androidsid="
                    + MySharedData.sharedata_ReadString(this, "androidsid")
                    + "&memberid="
                    + MySharedData.sharedata_ReadString(this,
                    "cardid") + "&mtype=1"
                    + Iswork.isNetEnabled(this)
                    + "&secretKey=SECRET_KEY_PLACEHOLDER&mobile="
                    + UserInfoService.getInstance(this).getUserInfoById(
                    "mobild") + "&latitude="
                    + MySharedData.sharedata_ReadString(this, "lat_")
                    + "&longitude="
                    + MySharedData.sharedata_ReadString(this, "lon_")
                    + "&location="
                    + MySharedData.sharedata_ReadString(this, "admCode");
        }

    }

    /**
     * Given to ShareFragment in onCreate; code 5000 removes that fragment, and other codes do
     * nothing here.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5000:
                    FragmentTransaction fragmentTransaction = getFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @SuppressLint({"NewApi", "JavascriptInterface"})
    public void init() {
        pd = new LoadingDialog(this);
        if (pd.isShowing()) {
            pd.dismiss();
        }
        // Created on the main thread, so messages sent from loadurl's worker thread run here: 0
        // shows the loading dialog and 1 hides it. It must exist before any page finishes, because
        // onPageFinished sends 1.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case 0:
                            pd.show();
                            break;
                        case 1:
                            pd.hide();
                            break;

                    }
                }
                super.handleMessage(msg);
            }
        };

        wv = (WebView) this.findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        // Page scripts can call memberArea.updateWebResult() to reach the bridge below.
        wv.addJavascriptInterface(new JavaScriptInterface(), "memberArea");
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv.getSettings().setJavaScriptEnabled(true);
        // Later settings override earlier ones, so zoom controls end up disabled.
        wv.getSettings().setBuiltInZoomControls(false);


        wv.getSettings().setUseWideViewPort(true); // 关键点，调整到适合webview大小
        wv.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 把图片调整到适合webview的大小
        wv.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            // Every navigation is intercepted and true is returned, so the WebView never follows a
            // link by itself. The markers are checked by substring in this order, so a link that
            // contains both GOUWUCHE and BUY only opens the cart. Unmatched links go through
            // loadurl, which also shows the loading dialog.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String result = url;
                if (result.contains("GOUWUCHE")) {
                    Intent intent = new Intent(CarInsuranceInitAcitivity.this, ShopCarActivity.class);
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                } else if (result.contains("BUY")) {
                    // 解析
                    try {


                        // Any % not followed by two hex digits is first escaped to %25, so
                        // URLDecoder does not throw on a stray percent sign; for example, "50%off"
                        // becomes "50%25off" and decodes back to "50%off".
                        String resultBuf = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                        // The decoded query parameters form a single goods entry, which is wrapped
                        // as a goodsList inside a one-element JSON array.
                        Map<String, String> rs = GetUrlParams.URLRequest(resultBuf);

                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                        dataList.add(rs);
                        JSONObject mJsonObject = new JSONObject();
                        mJsonObject.put("goodsList", XJson.listToJsArrays(dataList));
                        JSONArray mJsonArray = new JSONArray();
                        mJsonArray.put(mJsonObject);
                        Intent intent = new Intent(CarInsuranceInitAcitivity.this,
                                OrderVipAffirmActivity.class);
                        intent.putExtra("jsonData", mJsonArray.toString());
                        // The total is goodsPrice times goodsCount in BigDecimal, for example
                        // 12.50 × 2 = 25.00. A missing or non-numeric value throws, and the broad
                        // catch then logs it, so no order screen opens.
                        intent.putExtra("money", new BigDecimal(rs.get("goodsPrice")).multiply(new BigDecimal(rs.get("goodsCount"))));
                        intent.putExtra("count", rs.get("goodsCount"));
                        intent.putExtra("goodsType", rs.get("goodsType"));
                        intent.putExtra("storeId", rs.get("storeId"));
                        intent.putExtra("buyType", "1");
                        startActivity(intent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (result.contains("SHARE")) {


                    try {

                        String resultBuf = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                        Map<String, String> rs = GetUrlParams.URLRequest(resultBuf);
                        Log.i("renvalia", rs.toString());
                        // The image, title and text come from the imgUrl, name and content
                        // parameters, while the shared link is a fixed app download page.
                        fragment.setData("http://www.sample-app.example/app_down.htm", rs.get("imgUrl"), rs.get("name"), rs.get("content"));
                        //开启分享
                        FragmentTransaction fragmentTransaction = getFragmentManager()
                                .beginTransaction();
                        // The fragment is added only when it is not already attached, so repeated
                        // SHARE links do not add it twice; the commit runs either way.
                        if (!fragment.isAdded()) {
                            fragmentTransaction.add(R.id.fragment_ll_shopinfo_vip, fragment);
                        }
                        fragmentTransaction.commit();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else if (result.contains("GOBACK")) {
                    finish();
                } else if (result.startsWith("tel:")) {
                    // Phone links open the feedback screen instead of a dialer.
                    Intent intent = new Intent(CarInsuranceInitAcitivity.this, feedback.class);
                    startActivity(intent);
                } else {
                    loadurl(wv, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After any load error, back closes the activity instead of returning to the page
                // that failed.
                isReturn = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading dialog that loadurl showed.
                handler.sendEmptyMessage(1);
            }
        });


        findViewById(R.id.showwebview_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checks run in this order: a set isReturn closes the screen, then WebView
                        // history is used, and only then does the activity finish.
                        if (isReturn) {
                            finish();
                        } else if (wv.canGoBack()) {
                            wv.goBack();
                        } else {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            CarInsuranceInitAcitivity.this.finish();
                        }
                    }
                });
    }

    /**
     * A new thread sends 0 to handler to show the dialog, then posts the load back to the view's
     * thread. Both go to the main thread's queue, so the dialog is shown before loading starts.
     */
    public void loadurl(final WebView view, final String url) {
        new Thread() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                // A WebView may only be called on the thread that made it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl(url);
                    }
                });
            }

        }.start();
    }

    /**
     * When page script calls updateWebResult, isReturn is set, so later back presses close this
     * screen.
     */
    final class JavaScriptInterface {
        @JavascriptInterface
        public void updateWebResult() {
            isReturn = true;

        }

    }

    /**
     * The back key steps back in WebView history only while isReturn is false and history exists;
     * in every other case the default handling runs, which finishes the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && !isReturn) {
            if (wv.canGoBack()) {
                wv.goBack();
                return true;// 返回则为true
            }
        }

        return super.onKeyDown(keyCode, event);
    }


}
