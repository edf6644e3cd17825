/*
 * Hosts a web detail page in a WebView and links it to native screens. onCreate reads the package
 * data extra, builds the page address by appending app version, stored client, location and member
 * values to the intent's url, and loads it through loadurl. loadurl posts a message to the
 * main-thread handler, which shows the loading dialog and calls WebView.loadUrl. Links the page
 * follows are intercepted and matched against marker words to start ordering, sharing, dialing,
 * feedback or closing, while page scripts call the "native" object for login, location, title,
 * back and share. Login data, location and broadcast reloads are served only while the current
 * page's host matches that of the intent's url.
 */
package com.renvalia.carFile.baoyang;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.center.ui.feedback;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.share.ShareFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaoyangDetailWeb extends BaseActivity {
	/**
	 * Raw "taocan" extra from the launching intent, passed unchanged to OrderSureActivity by both
	 * purchase paths.
	 */
	private String taocan_data;
	
	WebView wv;
	LoadingDialog pd;
	Handler handler;
	LinearLayout ll_back;
	TextView tv_title;
	private int ifRefresh = 0;
	/**
	 * Set once any page load reports an error and never cleared, after which the back key skips
	 * WebView history handling.
	 */
	private boolean isReturn = false;
	/**
	 * Address most recently passed to loadurl; the handler's message 0 loads whatever this holds
	 * when it runs.
	 */
	private String url = "";
	private String versionName = "";
	private Context THIS;
	/*分享*/
	private String title;
	private String content;
	private String imgUrl;
	private String shareUrl;
	private ShareFragment fragment;
	/**
	 * Written by onPageStarted on the UI thread and read by JavaScript bridge calls on another
	 * thread, so volatile makes the latest page address visible to them.
	 */
	private volatile String pageUrl;
	
	/**
	 * Message 10 shows the share panel with the values setShare stored; message 5000 removes it.
	 * The handler is also handed to the ShareFragment constructor in onCreate.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10:
				fragment.setData(shareUrl, imgUrl, title, content);
				// Runs queued transactions first so isAdded reflects an earlier pending add,
				// keeping the fragment from being added twice.
				getFragmentManager().executePendingTransactions();
				FragmentTransaction transaction_share = getFragmentManager().beginTransaction();
				if (!fragment.isAdded()) {
					transaction_share.add(R.id.fragment_ll_shopinfo_vip, fragment);
				}
				transaction_share.commit();
				break;
			case 5000:
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webview_vip_goods_info);
		initState();
		
		taocan_data = getIntent().getStringExtra("taocan");
		
		THIS = this;
		// Created before init and the first load, because a share link or setShare call from the
		// page uses this fragment.
		fragment = new ShareFragment(mHandler, this);
		
		// init must run before loadurl, since it creates the handler that loadurl sends to and the
		// WebView it loads into.
		init();
		addUrl();
		// 载入链接
		loadurl(wv, url);
		registerBoradcastReceiver();
	}

	/**
	 * On the first call url is still empty, so the intent's address is taken; the receiver resets
	 * url to that address before calling again so parameters are not appended twice.
	 */
	private void addUrl() {
		if("".equals(url)) {
			url = getIntent().getStringExtra("url");
		}
		
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A version lookup failure leaves "0.1" in the query and the user agent instead of
			// aborting.
			versionName = "0.1";
		}
		
		// Starts the parameter list with "&" when the address already has a query, and with "?"
		// otherwise, e.g. "a.htm?id=3" becomes "a.htm?id=3&versionName=...".
		if (url.contains("?")) {
			url += "&versionName=" + versionName + "&clientkey=" 
					+ MySharedData.sharedata_ReadString(this,
							"clientKey") + "&androidsid="
							+ MySharedData.sharedata_ReadString(this,"androidsid") + "&mtype=1"
							+ Iswork.isNetEnabled(this) + "&secretKey=SECRET_KEY_PLACEHOLDER&mobile="
							+ UserInfoService.getInstance(this).getUserInfoById("mobild")
							+ "&latitude=" + MySharedData.sharedata_ReadString(this, "lat_")
							+ "&longitude=" + MySharedData.sharedata_ReadString(this, "lon_")
							+ "&location=" + MySharedData.sharedata_ReadString(this, "admCode")
							+ "&memberId=" + MySharedData.sharedata_ReadString(this, "cardid");
		} else {
			url += "?versionName=" + versionName + "&clientkey=" 
					+ MySharedData.sharedata_ReadString(this,
							"clientKey") + "&androidsid="
							+ MySharedData.sharedata_ReadString(this,"androidsid") + "&mtype=1"
							+ Iswork.isNetEnabled(this) + "&secretKey=SECRET_KEY_PLACEHOLDER&mobile="
							+ UserInfoService.getInstance(this).getUserInfoById("mobild")
							+ "&latitude=" + MySharedData.sharedata_ReadString(this, "lat_")
							+ "&longitude=" + MySharedData.sharedata_ReadString(this, "lon_")
							+ "&location=" + MySharedData.sharedata_ReadString(this, "admCode")
							+ "&memberId=" + MySharedData.sharedata_ReadString(this, "cardid");
		}
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public void init() {
		pd = new LoadingDialog(this);
		if (pd.isShowing()) {
			pd.dismiss();
		}

		// Created on the main thread, so loads and dialog changes requested from loadurl's worker
		// thread run here.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						/**
						 * 显示进度条对话框
						 */
						try {
							pd.show();
							// Loads the url field as it stands now, not as it was when the message
							// was sent.
							wv.loadUrl(url);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1:
						// Sent by onPageFinished, so the dialog shown by message 0 stays up until
						// a page completes.
						pd.hide();
						break;

					}
				}
				super.handleMessage(msg);
			}
		};

		ll_back = (LinearLayout) findViewById(R.id.showwebview_goods_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The on-screen back button walks WebView history first and closes the screen only
				// when none is left.
				if (wv.canGoBack()) {
					wv.goBack();
				} else {
					if (pd.isShowing()) {
						pd.dismiss();
					} 
					finish();
				}

			}
		});
		tv_title = (TextView) findViewById(R.id.showwebview_goods_tv_title);
		tv_title.setText("详情");

		// 初始化view
		wv = (WebView) findViewById(R.id.wv);
		wv.setWebChromeClient(new WebChromeClient());
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "0.1";
		}

		String userAgent = wv.getSettings().getUserAgentString();
		// Adds the version suffix only when the marker is absent, so the agent string is not
		// extended more than once.
		if (userAgent.indexOf("youtu") == -1) {
			wv.getSettings().setUserAgentString(userAgent + "/youtuv" + versionName);
		}
		wv.getSettings().setJavaScriptEnabled(true);
		/**
		 * 让js可以访问java
		 */
		wv.addJavascriptInterface(new JavaScriptInterface(), "native");
		wv.getSettings().setBuiltInZoomControls(true);
		// 设置编码
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		// 设置滚动条样式
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 支持javascript
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
		wv.getSettings().setUseWideViewPort(true); // 支持宽视口
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应

		wv.getSettings().setLoadWithOverviewMode(true);
		// 监听
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			// Markers are tested in order and the first match wins, so an address holding both
			// "GOBUY" and "SHARE" is treated as a purchase. A guest account is sent to login
			// instead of ordering or feedback. Every branch returns true, so the WebView never
			// navigates by itself; ordinary links are loaded through loadurl, which also updates
			// the url field.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String resultUrl = url;

				Log.e("resultUrl", resultUrl);
				if (resultUrl.contains("GOBUY")) {
					// 立即购买
					if ("guest@carapp.example"
							.equals(UserInfoService.getInstance(BaoyangDetailWeb.this).getUserInfoById("email"))) {
						startActivity(new Intent(BaoyangDetailWeb.this, User_login.class));
					} else {
						Intent intent = new Intent(BaoyangDetailWeb.this, OrderSureActivity.class);
						intent.putExtra("taocan", taocan_data);
						startActivity(intent);
						finish();
					}
				} else if (resultUrl.contains("SHARE")) {
					// 分享
					try {
						// Any "%" not followed by two hex digits is escaped to "%25" so URLDecoder
						// does not reject it, e.g. "50%off" becomes "50%25off" and decodes back to
						// "50%off"; parameters are then split into a map.
						Map<String, String> resultMap = GetUrlParams.URLRequest(URLDecoder
								.decode(resultUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"));

						// The share target address is fixed, while image, name and info come from
						// the link's parameters.
						fragment.setData("http://www.carapp.example/app_down.htm", resultMap.get("imgUrl"),
								resultMap.get("name"), resultMap.get("info"));
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						if (!fragment.isAdded()) {
							transaction.add(R.id.fragment_ll_shopinfo_vip, fragment);
						}
						transaction.commit();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (resultUrl.contains("GOBACK") || resultUrl.contains("GOCLOSE")) {
					// 关闭、返回
					finish();
				} else if (resultUrl.startsWith("tel:") || url.contains("PHONE") || url.contains("PHONEAPP") || url.contains("phoneapp") ) {
					// 拨号
					goPhone(url);
				} else if (resultUrl.contains("CUSTOMSERVICE")) {
					// 联系客服
					if ("guest@carapp.example"
							.equals(UserInfoService.getInstance(BaoyangDetailWeb.this).getUserInfoById("email"))) {
						startActivity(new Intent(BaoyangDetailWeb.this, User_login.class));
					} else {
						Intent intent = new Intent(BaoyangDetailWeb.this, feedback.class);
						startActivity(intent);
					}
				} else {
					loadurl(wv, url);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Recorded so onKeyDown leaves the back key to the default handling after a failed
				// load.
				isReturn = true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the loading dialog through the handler whichever page has just finished.
				handler.sendEmptyMessage(1);
			}
		});
	}
	
	/**
	 * Shows a centered dialog with the number taken from the link, and dials only after the user
	 * confirms and CALL_PHONE is granted; otherwise a toast explains that dialing is blocked.
	 */
	private void goPhone(String url) {
		try {
			final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
			View view1 = LayoutInflater.from(this).inflate(R.layout.layout_dabaojian_phone_dialog, null);
			TextView dabaojian_phone_dialog_phonetxt = (TextView) view1.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
			Button dabaojian_phone_dialog_cancleBtn = (Button) view1.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
            Button dabaojian_phone_dialog_telBtn = (Button) view1.findViewById(R.id.dabaojian_phone_dialog_telBtn);
            final String phone_data = getPhone(url);
            dabaojian_phone_dialog_phonetxt.setText(phone_data);
            dialog.setContentView(view1);
            Window window = dialog.getWindow();
            window.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            
            dabaojian_phone_dialog_cancleBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
            
            dabaojian_phone_dialog_telBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phone_data));
					// Without the permission the dialog stays open and the call intent is not
					// started.
					if (ActivityCompat.checkSelfPermission(BaoyangDetailWeb.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						MyToast.t(BaoyangDetailWeb.this, "拨号功能被禁止，无法进行拨号");
						return;
					}
					startActivity(callIntent);
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.t(this, "拨号功能被禁止，无法进行拨号");
		}
	}
	
	/**
	 * Takes the text after the first "?" and then after its first "=" or ":", e.g. "x?tel=12345"
	 * gives "12345" and "tel:12345" gives "12345". Returns "" when neither separator is present.
	 */
	private String getPhone(String url) {
		String phone = "";
		if (url.contains("?")) {
			String data = url.split("\\?")[1];
			if (data.contains("=")) {
				phone = url.split("\\?")[1].split("=")[1];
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

	// url字段随加载的链接改变：信任的是App打开本页时所给地址的主机
	private boolean isTrustedPage() {
		// Compares the host of the address the screen was opened with against the page currently
		// loading, not against the url field, which changes with each load.
		return GetUrlParams.sameHost(getIntent().getStringExtra("url"), pageUrl);
	}

	/**
	 * Stores the address and signals the main-thread handler from a new thread; the handler then
	 * shows the dialog and loads the page.
	 */
	public void loadurl(final WebView view, final String url) {
		BaoyangDetailWeb.this.url = url;
		new Thread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * While no load error has occurred, back goes through WebView history first; with no history
	 * it finishes and still passes the key on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isReturn) {
			// 表示按返回键 时的操作
			if (wv.canGoBack()) {
				wv.goBack();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		// Pairs the registration made in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 comes from the bridge's login call; result 1 passes "memberId|mobile" to the
		// page's loginOk function, and JSONObject.quote makes it a valid JavaScript string
		// literal.
		if (requestCode == 1) {
			if (resultCode == 1) {
				String infoStr = MySharedData.sharedata_ReadString(THIS, "cardid") + "|" + UserInfoService.getInstance(THIS).getUserInfoById("mobild");
				wv.loadUrl("javascript:loginOk("+JSONObject.quote(infoStr)+")");
			}
		}
	}
	
	private String CAR_REFRESH = "CAR_REFRESH";
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(CAR_REFRESH);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * On a CAR_REFRESH broadcast, rebuilds the address from the intent with current stored values
	 * and reloads it, but only while the shown page is on the trusted host.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isTrustedPage()) {
				return;
			}
			// 从App所给的地址重新加参数，不在已加过参数的url后再加一遍
			url = getIntent().getStringExtra("url");
			if ("guest@carapp.example"
					.equals(UserInfoService.getInstance(BaoyangDetailWeb.this).getUserInfoById("email"))) {
				addUrl();
				loadurl(wv, url);
			} else {
				addUrl();
				loadurl(wv, url);
			}
		}
	};
	
	/**
	 * Exposed to page scripts as "native". These methods run on a WebView thread rather than the
	 * UI thread, so view changes are posted to the WebView or routed through mHandler.
	 */
	final class JavaScriptInterface {
		
		@JavascriptInterface
		public String login() {
			String loginInfoJsonStr = null;
			// Pages on another host get null and no login data.
			if (!isTrustedPage()) {
				return null;
			}
			if ("guest@carapp.example"
					.equals(UserInfoService.getInstance(THIS).getUserInfoById("email"))) {
				// A guest gets null now, and the login result reaches the page later through
				// loginOk in onActivityResult.
				startActivityForResult(new Intent(THIS, User_login.class),1);
			} else {
				Map<String, String> loginInfoMap = new HashMap<String, String>();
				loginInfoMap.put("memberId", MySharedData.sharedata_ReadString(THIS, "cardid"));	
				loginInfoMap.put("clientkey", MySharedData.sharedata_ReadString(THIS, "clientkey"));	
				loginInfoMap.put("phone", UserInfoService.getInstance(THIS).getUserInfoById("mobild"));
				// Returns a JSON object with memberId, clientkey and phone for a signed-in user.
				loginInfoJsonStr = XJson.mapToJsonObj(loginInfoMap);
			}
			return loginInfoJsonStr;
		}
		
		@JavascriptInterface
		public void goBack() {
			// Posted to the UI thread because navigation and finish must run there.
			wv.post(new Runnable() {
				@Override
				public void run() {
					if (wv.canGoBack()) {
						wv.goBack();
					} else {
						finish();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void setPageTitle(final String title) {
			wv.post(new Runnable() {
				@Override
				public void run() {
					tv_title.setText(title);
				}
			});
		}
		
		@JavascriptInterface
		public void goBuyWithNum(int num) {
			// Unlike the GOBUY link, this path has no guest check and also passes the quantity as
			// "goodsNum".
			Intent intent = new Intent(BaoyangDetailWeb.this, OrderSureActivity.class);
			intent.putExtra("taocan", taocan_data);
			intent.putExtra("goodsNum", num);
			startActivity(intent);
			finish();
		}
		
		@JavascriptInterface
		public String getLocation() {
			// Returns latitude, longitude and city from stored values as JSON, or null for a page
			// on another host.
			if (!isTrustedPage()) {
				return null;
			}
			Map<String, String> locationInfoMap = new HashMap<String, String>();
			locationInfoMap.put("latitude", MySharedData.sharedata_ReadString(THIS, "lat_"));	
			locationInfoMap.put("longitude", MySharedData.sharedata_ReadString(THIS, "lon_"));	
			locationInfoMap.put("city", MySharedData.sharedata_ReadString(THIS, "city"));
			
			return XJson.mapToJsonObj(locationInfoMap);
		}
		
		@JavascriptInterface
		public void setShare(String shareUrl_js, String imgUrl_js, String title_js, String content_js) {
			// Stores the four values in fields first, since message 10 reads them from the fields
			// when the UI thread handles it.
			Message msg = new Message();
			shareUrl = shareUrl_js;
			imgUrl = imgUrl_js;
			title = title_js;
			content = content_js;
			Log.i("youtu", "shareUrl:" + shareUrl + "   imgUrl:" + imgUrl + "   title:" + title + "   content" + content);
			msg.what = 10;
			mHandler.sendMessage(msg);
		}
		
	}
	
}
