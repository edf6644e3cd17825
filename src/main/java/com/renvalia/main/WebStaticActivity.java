/*
 * Shows the HTML page named by the launching intent in an X5 WebView under a title bar, with a
 * loading dialog, in-page fullscreen video and a JavaScript bridge. onCreate lays out the screen
 * and then calls findViewById, which wires the views, the chrome client and the UI-thread handler.
 * The handler must exist before the page loads because the page client and the bridge send
 * messages to it. The handler shows the dialog on message 0, hides it on 1, and hides it and
 * applies titleStr on 2. The title-bar button and the hardware back key follow the same back
 * rules.
 */
package com.renvalia.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.renvalia.R;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.WebViewReleaseMemoryUtil;

/**
 * 首页文件配置web
 */
public class WebStaticActivity extends WebBaseActivity {

    private LinearLayout back;
    /**
     * Created in findViewById on the UI thread, so messages sent from page callbacks and the
     * script bridge update views on that thread.
     */
    Handler handler;
    LoadingDialog pd;
    private TextView textView;
    private BaseWebView webView;
    /**
     * Title for the bar: first taken from the intent extra, later overwritten by the page through
     * setPageTitle before message 2 displays it.
     */
    private String titleStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_demo);
        initState();
        // Must run before loadUrl, because it creates pd and handler, which the page client uses,
        // and it queues message 0 to show the loading dialog.
        findViewById();
        Intent intent = getIntent();
        titleStr = intent.getStringExtra("title");
        // An empty or missing title extra leaves the layout's own text in place.
        if(!TextUtils.isEmpty(titleStr)) {
            textView.setText(titleStr);
        }
        String htmlName = intent.getStringExtra("htmlName");
        WebSettings webSetting = webView.getSettings();
        String userAgent = webSetting.getUserAgentString();
        // The suffix is appended only when the marker is absent, so an agent string that already
        // has it is not extended twice.
        if(!userAgent.contains("youtu")) {
            userAgent += "/youtuv6.0.9";
            webSetting.setUserAgentString(userAgent);
        }
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDatabaseEnabled(true);

        // Web database and app cache files go into directories private to the app.
        final String dir = AppUtil.getApp().getDir("db", Context.MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(dir);

        webSetting.setAppCacheEnabled(true);
        String appCachePath = AppUtil.getApp().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCachePath);
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB app cache.
        webSetting.setAppCacheMaxSize(10485760L);
        webSetting.setJavaScriptEnabled(true);
        // The page's title and back calls go to this screen's bridge, in place of BaseWebView's own "native".
        webView.addJavascriptInterface(new JavaScriptInterface(), "native");
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();//同步cookie
        webView.loadUrl(htmlName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
                super.onReceivedError(webView, request, webResourceError);

                // A load error and a finished page both send message 1, so the loading dialog
                // closes either way.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Passes the video options to the X5 extension; when getX5WebViewExtension returns null the
     * options are simply skipped.
     */
    private void configPlaySetting() {

        Bundle data = new Bundle();

        data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，

        data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗；不设置默认true，

        data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();

        if (ix5 != null) {
            ix5.invokeMiscMethod("setVideoParams", data);
        }
    }


    private void findViewById() {
        textView = findViewById(R.id.web_view_demo_tv_title);
        webView = findViewById(R.id.showWebView);
        // Relies on webView having been looked up on the line above.
        configPlaySetting();
        webView.setWebChromeClient(new WebChromeClient() {

            // 播放网络视频时全屏会被调用的方法
            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback callback) {
				// Swaps the WebView out of its parent for the video view and keeps both the view
				// and the callback, so onHideCustomView can reverse the swap.
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
	
				view.setBackgroundColor(getResources().getColor(R.color.black));
	
				parent.addView(view);
				myVideoView = view;
				this.callback = callback;
	
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
						, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            IX5WebChromeClient.CustomViewCallback callback;
			View myVideoView;
			

            @Override
            public void onHideCustomView() {
				// Tells the player the custom view is gone; the callback is cleared so a repeated
				// hide does not notify it again.
				if (callback != null) {
					callback.onCustomViewHidden();
					callback = null;
				}
				
				// Puts the WebView back into the parent that held the video view.
				if (myVideoView != null) {
					ViewGroup parent = (ViewGroup) myVideoView.getParent();
					parent.removeView(myVideoView);
					parent.addView(webView);
				}
				quitFullScreen();

            }
        });
        back = findViewById(R.id.web_view_demo_ll_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// With AppNotRunning set, back closes the screen at once without walking the page
            	// history.
            	if (getIntent().getBooleanExtra("AppNotRunning", false) == true) {
					finish();
				} else {
					
                // Otherwise the page history is walked first; only at the first page is the dialog
                // dismissed and the activity finished.
                if(webView.canGoBack()) {
                    webView.goBack();
                }else {
                    if(pd.isShowing()) {
                        pd.dismiss();
                    }
                    finish();
                }
					
				}
            }
        });
        pd = new LoadingDialog(this);
        if(pd.isShowing()) {
            pd.dismiss();
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages are handled only while the current thread is not interrupted; what
                // values other than 0, 1 and 2 change nothing.
                if(!Thread.currentThread().isInterrupted()){
                    switch (msg.what) {
                        case 0:
                            pd.show();
                            break;
                        case 1:
                            if(pd.isShowing()) {
                                pd.dismiss();
                            }
                            break;
                        case 2:

                            if(pd.isShowing()) {
                                pd.dismiss();
                            }
                            // titleStr was already set by setPageTitle, so the title view is
                            // updated here on the handler's thread.
                            textView.setText(titleStr);
                            break;
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The loading dialog stays up until message 1 or 2 arrives.
        handler.sendEmptyMessage(0);
    }

    private void quitFullScreen() {
	    try{
	        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
	        // Masks only the fullscreen bit out of the current flags and leaves the other bits as
	        // they are.
	        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().setAttributes(attrs);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    	} catch(Exception e) {
	        e.printStackTrace();
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	// With AppNotRunning the activity finishes, and the key still goes on to
        	// super.onKeyDown.
        	if (getIntent().getBooleanExtra("AppNotRunning", false) == true) {
				finish();
			} else {
				
            // Only a history step consumes the key by returning true; after finish the key also
            // reaches the superclass.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                finish();
            }
		}
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy runs.
        WebViewReleaseMemoryUtil.ReleaseMemoryAndDestory(webView);
        super.onDestroy();
    }
    /**
     * Methods that page script calls through the "native" name.
     */
    final class JavaScriptInterface {
        @JavascriptInterface
        public void  goBack() {

            // Navigation and finish are posted to the WebView so they run on the UI thread and not
            // on the thread that made the script call.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the back button, this path ignores AppNotRunning and does not dismiss
                    // the dialog.
                    if(webView.canGoBack()) {
                        webView.goBack();
                    }else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setPageTitle(final String title) {
            // The title is stored before the message is sent, so message 2 reads the new value
            // when the handler runs.
            titleStr = title;
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }
}
