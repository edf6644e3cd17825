/*
 * Shows a web page inside the app and links it to native screens. The starting address comes from
 * the launching Intent, and the "wenming" flag adds a memberid query to it. Every load goes
 * through loadurl, which stores the address and posts message 0 to handler. handler then shows the
 * loading dialog and loads the page, and onPageFinished posts 1 to hide the dialog again. Page
 * script calls native code through the object "native": login may open the login screen, whose
 * result reloads the page with a memberid, and setShare posts 10 to mHandler to show
 * ShareFragment.
 */
package com.renvalia.IllegalAndRoad;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.carFile.violation.CarViolationHomeActivity;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.oilcard.ui.MyOilCardListActivity;
import com.renvalia.oilcard.ui.OilCardAddMoney;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.XJson;
import com.renvalia.share.ShareFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class RoadRescueWebViewActivity extends BaseActivity {
    /**
     * Holds the address currently being loaded; loadurl overwrites it before handler reads it for
     * message 0.
     */
    private String url = "";
    /**
     * The address from the Intent without any query, so onActivityResult can add a fresh memberid
     * to it.
     */
    private String baseurl = "";
    private boolean wenmingBoolean;
    private String versionName = "";
    private Context THIS;

    private String shareUrl, imgUrl, title, content;

    private RelativeLayout rl_title;
    private LinearLayout ll_back;
    private TextView tv_title;
    // 是否是免费加油站 入口
    private boolean isFreeStation = false;


    private ShareFragment fragment;

    /**
     * Created on the main thread, so the fragment add and remove it runs happen there even when
     * calls come from the JavaScript bridge.
     */
    private Handler mHandler = new Handler(){
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 5000:
                    // Message 5000 takes the share panel off the screen.
                    android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(fragment);
                    ft.commit();
                    break;
                case 10:
                    webShare();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_rescue_web_view);
        THIS=this;
        rl_title = (RelativeLayout) findViewById(R.id.road_rescue_relayout);
        ll_back = (LinearLayout) findViewById(R.id.road_rescue_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.road_rescue_title);

        isFreeStation = getIntent().getBooleanExtra("isFreeStation",false);
        title = getIntent().getStringExtra("title");
        // The header bar with the Intent's title shows only for the free-station entry; otherwise
        // the page fills the screen.
        if(isFreeStation){
            rl_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }else{
            rl_title.setVisibility(View.GONE);
        }

        url=getIntent().getStringExtra("url");
        baseurl=url;
        wenmingBoolean=getIntent().getBooleanExtra("wenming", false);
        // A user who still has the fixed guest email gets memberid=defaultUser, and anyone else
        // gets their stored cardid.
        if (wenmingBoolean) {
        	if("guest@mail.example".equals(UserInfoService.getInstance(THIS).getUserInfoById("email"))){
				url+="?memberid=defaultUser";	
			}else{
				url+="?memberid="+MySharedData.sharedata_ReadString(THIS, "cardid");
			}
			
		}
        // init must run before loadurl, because loadurl posts to handler and handler uses wv, and
        // both are set in init.
        init();
        loadurl(wv, url);

        // Built after the first load is started, but any setShare call that reaches webShare uses
        // it from the main thread.
        fragment = new ShareFragment(mHandler,this);
    }

    /**
     * 分享H 5
     */
    protected void webShare() {
        try {
            fragment.setData(shareUrl, imgUrl, title, content);
            // Runs pending transactions first, so isAdded reflects any earlier add, and a second
            // setShare only refreshes the data instead of adding the fragment twice.
            getFragmentManager().executePendingTransactions();
            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                ft.add(R.id.fragment_ll_roadrescue, fragment);
            }
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LoadingDialog pd;
    WebView wv;
    Handler handler;

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    public void init() {
        pd = new LoadingDialog(this);
        if (pd.isShowing()) {
            pd.dismiss();
        }
        // Message 0 shows the dialog and loads the field url; message 1 hides the dialog.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case 0:
                            pd.show();

                            wv.loadUrl(url);
                            break;
                        case 1:
                            pd.hide();

                            break;
                        default:
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };

        wv = (WebView) findViewById(R.id.road_rescue_webView);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
            // A flag of 0 asks only for basic package data, which includes versionName; if the
            // package cannot be found, "0.1" is used instead.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            versionName = "0.1";
        }
        String userAgent = wv.getSettings().getUserAgentString();
        // Adds "/youtuv" and the version only when the agent string has no "youtu" yet, so it is
        // never added twice.
        if (userAgent.indexOf("youtu") == -1)
            wv.getSettings().setUserAgentString(userAgent + "/youtuv" + versionName);
        wv.getSettings().setJavaScriptEnabled(true);

        // Page script reaches the inner JavaScriptInterface methods as window.native.
        wv.addJavascriptInterface(new JavaScriptInterface(), "native");

        wv.setWebChromeClient(new WebChromeClient());
        // Turns off the zoom controls that were enabled above, so no zoom controls remain.
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        WebSettings webSettings = wv.getSettings();
        webSettings.setDomStorageEnabled(true);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in order and match substrings anywhere in the address, so an
                // address that contains both "card" and "costs" opens only the card list.
                if(url.contains("GOBACK")){
                    finish();
                }else if(url.contains("card")){// 油卡
                    Intent card_intent = new Intent(RoadRescueWebViewActivity.this, MyOilCardListActivity.class);
                    startActivity(card_intent);
                }else if(url.contains("costs")){// 油卡加油
                    Intent mon_intent = new Intent(RoadRescueWebViewActivity.this, OilCardAddMoney.class);
                    startActivity(mon_intent);
                }else if(url.contains("violation")) {
                    try {
                        // Turning every & into = and splitting on = puts the parameter values at
                        // odd indexes. For example, h/violation?p=A&t=B&s=C&n=D gives
                        // [h/violation?p, A, t, B, s, C, n, D], so s[3]=B, s[5]=C and s[7]=D, the
                        // values of the second to fourth parameters.
                        String[] s = url.replace("&","=").split("=");
                        Intent violation_intent = new Intent(RoadRescueWebViewActivity.this, CarViolationHomeActivity.class);
                        violation_intent.putExtra("vehType",s[3]);
                        violation_intent.putExtra("vehSerial",s[5]);
                        // The car number arrives URL-encoded and is decoded as UTF-8 before it is
                        // passed on.
                        String carNumber = URLDecoder.decode(s[7],"UTF-8");
                        violation_intent.putExtra("carNum",carNumber);
                        startActivity(violation_intent);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else{
                    loadurl(wv, url);
                }
                // Returning true for every address keeps the WebView from navigating on its own;
                // ordinary links are loaded through loadurl, so the loading dialog shows for them
                // too.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading dialog once the page has finished loading.
                handler.sendEmptyMessage(1);

            }


        });

    }

    public void loadurl(final WebView view, final String url) {
        // Stores the address in the field before the message goes out, because message 0 loads
        // that field rather than the view parameter.
        RoadRescueWebViewActivity.this.url = url;
        new Thread() {
            @Override
            public void run() {
                // Only posts message 0 from a new thread; the dialog and the load itself run on
                // the thread that owns handler.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the WebView's history. With no history left, the activity
            // finishes and the key still goes on to super.
            if (wv.canGoBack()) {
                wv.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the login screen started by login(); a result of 1 reloads the base address
        // with the now-stored cardid. The reload calls wv.loadUrl directly, so no loading dialog
        // is shown.
        if (requestCode == 1 && resultCode == 1) {
            String memberid = MySharedData.sharedata_ReadString(THIS, "cardid") + "|"
                    + UserInfoService.getInstance(THIS).getUserInfoById("mobild");

            url = baseurl + "?memberid=" + MySharedData.sharedata_ReadString(THIS, "cardid");

            wv.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is torn down.
        wv.destroy();
    }

    final class JavaScriptInterface {

        @JavascriptInterface
        public String login() {
            String loginInfoJsonStr = "";

            if("guest@mail.example".equals(UserInfoService.getInstance(THIS).getUserInfoById("email"))) {// 未登录
                startActivityForResult(new Intent(THIS, User_login.class), 1);
            } else {
                Map<String, String> loginInfoMap = new HashMap<String, String>();

                loginInfoMap.put("memberId", MySharedData.sharedata_ReadString(THIS, "cardid"));
                loginInfoMap.put("phone", UserInfoService.getInstance(THIS).getUserInfoById("mobild"));
                loginInfoJsonStr = XJson.mapToJsonObj(loginInfoMap);
            }
            return loginInfoJsonStr;
        }

        @JavascriptInterface
        public void setShare(String shareUrl_js, String imgUrl_js,
                             String title_js,String content_js) {

            Message msg=new Message();

            // Overwrites the activity's title field too, but the header text set in onCreate stays
            // as it was.
            shareUrl = shareUrl_js;
            imgUrl = imgUrl_js;
            title = title_js;
            content = content_js;

            Log.i("setShare", "shareUrl:" + shareUrl + "   imgUrl:" + imgUrl
                    + "   title:" + title + "   content" + content);

            // Code 10 makes mHandler call webShare on the main thread with the values just stored.
            msg.what=10;
            mHandler.sendMessage(msg);
        }
        @JavascriptInterface
        public void addCarLogin() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs the phone login on a background thread with the stored email and
                    // password, handing it mHandler.
                    LoginPostData.phonePostData(RoadRescueWebViewActivity.this,
                            mHandler,
                            UserInfoService.getInstance(RoadRescueWebViewActivity.this).getUserInfoById("email"),
                            UserInfoService.getInstance(RoadRescueWebViewActivity.this).getUserInfoById("password"));
                }
            }).start();
        }
    }
}
