/*
 * Opens a URL from the intent in the activity's BaseWebView under a title from the intent, and
 * shows a loading dialog until the page finishes or fails. onCreate first builds the views, the
 * dialog and the message handler through the private findViewById(). It then configures the web
 * settings and the JavaScript bridge, loads the htmlName URL and attaches the page client.
 * Callbacks change the UI only through the handler: message 0 shows the dialog, 1 dismisses it,
 * and 2 dismisses it and applies titleStr, which the page can set through the bridge. Back,
 * whether by key or by button, walks the page history before closing the screen.
 */
package com.renvalia.shop.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.renvalia.main.BaseWebView;
import com.renvalia.main.WebBaseActivity;
import com.renvalia.publics.AppUtil;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.WebViewReleaseMemoryUtil;

/**
 * 加载web静态页面
 */

public class WebStaticActivity extends WebBaseActivity {

	private LinearLayout back ;
	private BaseWebView webView;
	// activity_web_view_demo控件
	private TextView textView;
	// 显示的标题
	private String titleStr;
	LoadingDialog pd;
	Handler handler;
	private String versionName = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_demo);
		initState();
		// Must run before anything below, because it creates textView, webView, the loading dialog
		// and the handler that the settings, the title and the page callbacks all use.
		findViewById();
		// 获取从前页面传过来的intent
		Intent intent = getIntent();
		// A missing or empty title leaves the layout's own title text.
		titleStr = intent.getStringExtra("title");
		if (!TextUtils.isEmpty(titleStr)) {
			textView.setText(titleStr);
		}
		String url = intent.getStringExtra("htmlName");

		WebSettings webSetting =  webView.getSettings();
		//获取包管理器
		PackageManager packageManager = getPackageManager();
		// 获取包信息时候发生异常则使用默认版本名
		String appVersion = "0.1";
		try {
			//获取包信息
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			appVersion =  packageInfo.versionName; //获取版本名字
		} catch (PackageManager.NameNotFoundException e) {
		}
		String userAgent = webSetting.getUserAgentString();
		// Appends "/youtuv" and the app version to the user agent unless the agent already
		// contains "youtu". If the package lookup fails, the version stays "0.1", giving for
		// example ".../youtuv0.1".
		if (!userAgent.contains("youtu")){
			String newUserAgent = userAgent + "/youtuv"+appVersion;
			webSetting.setUserAgentString(newUserAgent);
		}
		webSetting.setBuiltInZoomControls(false);// 隐藏缩放按钮
		// 设置默认编码
		webSetting.setDefaultTextEncodingName("utf-8");
		// 设置缓存模式
		webSetting.setCacheMode(-1);
		webSetting.setDomStorageEnabled(true);
		
		// 开启database storage API功能
		webSetting.setDatabaseEnabled(true);
		// Database and application-cache files go under app-private directories from the
		// application context; the app cache is capped at 1024*1024*10 = 10,485,760 bytes.
		String cacheDirPath = AppUtil.getApp().getDir("db", 0).getPath();
		webSetting.setDatabasePath(cacheDirPath);

		// 开启Application Cache功能
		webSetting.setAppCacheEnabled(true);
		String appCachePath = AppUtil.getApp().getDir("cache", 0).getPath();
		webSetting.setAppCachePath(appCachePath);
		// 设置缓存最大值
		webSetting.setAppCacheMaxSize(1024 * 1024 * 10);
		
		//支持JavaScript
		webSetting.setJavaScriptEnabled(true);
		// The page's title and back calls go to this screen's bridge, in place of BaseWebView's own "native".
		webView.addJavascriptInterface(new JavaScriptInterface(), "native");
		
		// 同步cookie
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

		webView.loadUrl(url);

		// Both a load error and a finished page send message 1, so the dialog shown by message 0
		// is dismissed either way.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				handler.sendEmptyMessage(1);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				handler.sendEmptyMessage(1);
			}

		});

	}

	/**
	 * Passes video playback options to the web view's X5 extension; when getX5WebViewExtension
	 * returns null, nothing is set.
	 */
	private void configPlaySetting() {
		Bundle data = new Bundle();

		data.putBoolean("standardFullScreen", false);

		data.putBoolean("supportLiteWnd", true);

		data.putInt("DefaultVideoScreen", 2);

		IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
		if (null != x5WebViewExtension) {

			x5WebViewExtension.invokeMiscMethod("setVideoParams", data);

		}

	}

	private void findViewById() {
		// activity_web_view_demo控件
		textView = (TextView) findViewById(R.id.web_view_demo_tv_title);
		webView = (BaseWebView) findViewById(R.id.showWebView);
		configPlaySetting();

		// Full-screen video works by swapping the web view out of its parent for the player view;
		// the view and the callback are kept so onHideCustomView can reverse the swap.
		webView.setWebChromeClient(new WebChromeClient(){
			View myVideoView;
			IX5WebChromeClient.CustomViewCallback myCallback ;
			
			@Override
			public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
				// The player view gets a black background and is added as the parent's last child,
				// and then the window is switched to full screen.
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
				view.setBackgroundColor(getResources().getColor(R.color.black));
				parent.addView(view);
				myVideoView = view;
				myCallback = callback;

				Window  myWindow =WebStaticActivity.this.getWindow();
				myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			
			@Override
		    public void onHideCustomView() {
				// The callback is notified once and cleared, the web view is put back as the
				// parent's last child, and quitFullScreen removes the full-screen flag.
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}
		        if (myVideoView != null) {
		        	ViewGroup parent = (ViewGroup) myVideoView.getParent();
		            parent.removeView(myVideoView);
		            parent.addView(webView);
		        }
		        quitFullScreen();
		    }
		});

		// 返回按钮
		back = findViewById(R.id.web_view_demo_ll_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the screen is launched with AppNotRunning set, back closes it at once.
				// Otherwise back steps through the page history and finishes, after dismissing the
				// dialog, only when no history is left.
				if(getIntent().getBooleanExtra("AppNotRunning", false)){
					finish();
				}else{
					if (webView.canGoBack()) {
						webView.goBack();
					}else {
						if (pd.isShowing()) {
							pd.dismiss();
						}
						finish();
					}
				}
			}
		});
		 pd = new LoadingDialog(this);
		if (pd.isShowing()) {
			pd.dismiss();
		}
		// The no-argument Handler binds to the looper of the calling thread, here the UI thread,
		// so messages sent from the page client and the bridge update views there.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						pd.show();
						break;
					case 1:
						if (pd.isShowing()) {
							pd.dismiss();
						}
						break;
					case 2:
						if (pd.isShowing()) {
							pd.dismiss();
						}
						textView.setText(titleStr);
						break;
					default:
						break;
					}
				}

				super.handleMessage(msg);
			}

		};
		// The message is queued now, so the dialog shows once onCreate returns and stays up while
		// the page loads.
		handler.sendEmptyMessage(0);
	}
	
	private void quitFullScreen() {
		 try{
			 final WindowManager.LayoutParams attrs = getWindow().getAttributes();
			 attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 getWindow().setAttributes(attrs);
			 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		 }catch (Exception e){
			 e.printStackTrace();
		 }
	}

	/**
	 * Methods the page calls through the bridge registered in onCreate; neither method touches a
	 * view directly.
	 */
	final class JavaScriptInterface {
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void goBack() {
			// Posted to the web view so the history check and finish run on the view's thread
			// instead of the bridge caller's.
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (webView.canGoBack()) {
						webView.goBack();
					}else {
						finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void setPageTitle(String title) {
			// titleStr is written here and read when message 2 reaches the handler, which then
			// dismisses the dialog and sets the title text.
			titleStr = title;
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and consumed; other keys still reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same rule as the on-screen back button, so both paths close or navigate the same
			// way.
			if(getIntent().getBooleanExtra("AppNotRunning", false)){
				finish();
			}else{
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					if (pd.isShowing()) {
						pd.dismiss();
					}
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The web view is released before super.onDestroy runs.
		WebViewReleaseMemoryUtil.ReleaseMemoryAndDestory(webView);
		super.onDestroy();
	}


}
