/*
 * Hosts a web page, whose address comes in the "htmlName" intent extra, inside a Tencent X5
 * WebView under a title bar with a back button. onCreate sets up the views through findViewById,
 * which shows a loading dialog by sending message 0 to the handler. The WebViewClient's
 * onPageFinished later sends message 1 to hide it. The page can call back into the activity
 * through the object injected as "native" to go back or to set the title text. The back button and
 * the hardware back key use the same rule: close at once when "AppNotRunning" is set, otherwise
 * step back through page history and close only when none is left.
 */
package com.renvalia.shop.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewDemo extends BaseActivity {
    private WebView webView;
    private TextView textView;
    private LinearLayout back;
    /**
     * Created in findViewById, which onCreate calls before registering the WebViewClient that
     * sends to it.
     */
    Handler handler;
    LoadingDialog pd;
    /**
     * Filled from the package info in onCreate and appended to the user agent.
     */
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_demo);
        initState();
        // Must run before the settings calls below, which use webView, and before the
        // WebViewClient, which uses handler.
        findViewById();
        String url = getIntent().getStringExtra("htmlName");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存
        webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置编码格式
        PackageManager mp = getPackageManager();
        try {
            PackageInfo packInfo = mp.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback so the user-agent suffix still carries a version.
            versionName = "0.1";
        }
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends only when "youtu" is not already present, so the suffix is added once; for
        // example an agent "X" becomes "X/youtuv" followed by versionName.
        if (userAgent.indexOf("youtu") == -1)// 判断时候已经拼接过useragent
        {
            webView.getSettings().setUserAgentString(userAgent + "/youtuv" + versionName);
        }
        webView.getSettings().setJavaScriptEnabled(true);// 设置WebView是否支持使用JavaScript
        CookieManager.getInstance().setAcceptCookie(true);
        // Pages call goBack() and setPageTitle() on a global object named native.
        webView.addJavascriptInterface(new JavaScriptInterface(), "native");//注入一个JavaScript对象
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Message 1 hides the loading dialog that message 0 showed.
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void findViewById() {
        textView = (TextView) findViewById(R.id.web_view_demo_tv_title);
        webView = (WebView) findViewById(R.id.showWebView);
        webView.setWebChromeClient(new WebChromeClient());
        back = (LinearLayout) findViewById(R.id.web_view_demo_ll_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When launched with AppNotRunning true, the activity closes without walking back
                // through page history.
                if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                    WebViewDemo.this.finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // The dialog is dismissed here so it closes together with the activity.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        WebViewDemo.this.finish();
                    }
                }
            }
        });
        pd = new LoadingDialog(this);
        if (pd.isShowing()) {
            pd.dismiss();
        }
        // The no-argument Handler binds to the looper of the thread that creates it, here the UI
        // thread, so pd is shown and hidden there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        // 开始加载
                        case 0:
                            pd.show();
                            break;
                        // 加载完成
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
        // Shows the loading dialog as soon as the views exist; it stays up until onPageFinished
        // sends 1.
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getBooleanExtra("AppNotRunning", false)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    WebViewDemo.this.finish();
                }
            }
            // Consumes the back key in every branch, so the default handling does not also close
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each method posts its work to a view's queue, so the view changes run on the UI thread and
     * not on the thread that delivered the JavaScript call.
     */
    final class JavaScriptInterface {

        @JavascriptInterface
        public void goBack() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // With no history left, a back request from the page closes the activity.
                        finish();
                    }
                }
            });

        }

        //传递标题名称
        @JavascriptInterface
        public void setPageTitle(final String pageTitle) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(pageTitle);
                }
            });
        }
    }
}
