/*
 * Shows a product page in a WebView and turns special addresses the page navigates to into native
 * actions: cart, purchase, share, close or back, phone call and customer feedback. The start
 * address comes from the launching intent. addUrl appends the app version plus stored client,
 * member, device and location values as query parameters. loadurl hands the address to a
 * main-thread handler that shows a loading dialog and loads it, and onPageFinished hides the
 * dialog again. Pages call a bridge object named "native" for login data, location, title, sharing
 * and going back, while a CAR_REFRESH broadcast or a new intent with ifRefresh 1 rebuilds the
 * address and reloads.
 */
package com.renvalia.shop.ui;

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
import android.view.WindowManager;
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
import com.renvalia.main.MainActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.share.ShareFragment;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowGoodsInfoWebView extends BaseActivity {
	WebView wv;

	LoadingDialog pd;
	LinearLayout ll_back;

	TextView tv_title;
	// 为1时重新加载页面
	private int ifRefresh = 0;
	/**
	 * Set when the WebView reports a load error; once true, onKeyDown stops stepping back through
	 * page history and leaves the key to the base activity.
	 */
	private boolean isReturn = false;
	/**
	 * Address that handler message 0 loads. loadurl, addUrl, onPageFinished and the broadcast
	 * receiver all overwrite it. It starts empty so that the first addUrl call takes the intent
	 * address.
	 */
	private String url = "";

	// 是否从标签页打开
	private boolean isNear;

	private String versionName = "";
	/**
	 * Address of the page that last started loading, written by onPageStarted and read by
	 * isTrustedPage from bridge calls that WebView runs off the UI thread; volatile makes the
	 * latest write visible there.
	 */
	private volatile String pageUrl;

	@Override
	protected void onNewIntent(Intent intent) {
		ifRefresh = intent.getIntExtra("ifRefresh", 0);
		// Only ifRefresh 1 acts; any other new intent is ignored and the current page stays as it
		// is.
		if (ifRefresh == 1) {
			// Replacing the stored intent first means later getIntent() reads in addUrl, the
			// receiver and isTrustedPage see the new address.
			setIntent(intent);
			// Resetting url to the raw intent address makes addUrl append its parameters once,
			// instead of onto the previous address that already carries them.
			url = intent.getStringExtra("url");
			addUrl();
			loadurl(wv, url);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webview_vip_goods_info);
		initState();
		// THIS is read later by onActivityResult and the bridge methods, so it must be set before
		// any page can load.
		THIS = ShowGoodsInfoWebView.this;
		// The share fragment gets mHandler so it can post messages such as 5000 back to this
		// activity.
		fragment = new ShareFragment(mHandler, this);
		MySharedData.sharedata_ReadString(this, "userShopData");
		isNear = getIntent().getBooleanExtra("isTab", false);
		// init must run before addUrl and loadurl, because it creates wv and the handler that
		// loadurl's message reaches.
		init();
		addUrl();
		loadurl(wv, url);
		registerBoradcastReceiver();
	}

	private void addUrl() {
		// Only an empty url is filled from the intent. A non-empty url gets the parameters
		// appended again, which is why callers that want a fresh start reset url first.
		if ("".equals(url)) {
			url = getIntent().getStringExtra("url");
		}

		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "0.1";
		}
		// The separator depends on whether a query already exists. For example, "shop/item" gets
		// "?versionName=…", while "shop/item?id=7" gets "&versionName=…". Values are concatenated
		// as read, without URL encoding.
		if (url.contains("?")) {
			url += "&versionName="
					+ versionName
					+ "&clientkey="
					+ MySharedData
							.sharedata_ReadString(this, "clientKey")
					+ "&androidsid="
					+ MySharedData.sharedata_ReadString(this,
							"androidsid") + "&memberid="
					+ MySharedData.sharedata_ReadString(this, "cardid")
					+ "&mtype=1" + Iswork.isNetEnabled(this)
					+ "&secretKey=YOUR_SECRET_KEY" + "&mobile="
					+ UserInfoService.getInstance(this).getUserInfoById("mobild")
					+ "&latitude="
					+ MySharedData.sharedata_ReadString(this, "lat_")
					+ "&longitude="
					+ MySharedData.sharedata_ReadString(this, "lon_")
					+ "&location="
					+ MySharedData.sharedata_ReadString(this, "admCode");
		} else {
			url += "?versionName="
					+ versionName
					+ "&clientkey="
					+ MySharedData
							.sharedata_ReadString(this, "clientKey")
					+ "&androidsid="
					+ MySharedData.sharedata_ReadString(this,
							"androidsid") + "&memberid="
					+ MySharedData.sharedata_ReadString(this, "cardid")
					+ "&mtype=1" + Iswork.isNetEnabled(this)
					+ "&secretKey=YOUR_SECRET_KEY" + "&mobile="
					+ UserInfoService.getInstance(this).getUserInfoById("mobild")
					+ "&latitude="
					+ MySharedData.sharedata_ReadString(this, "lat_")
					+ "&longitude="
					+ MySharedData.sharedata_ReadString(this, "lon_")
					+ "&location="
					+ MySharedData.sharedata_ReadString(this, "admCode");
		}
	}

	Handler handler;
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public void init() {
		pd = new LoadingDialog(this);
		if (pd.isShowing()) {
			pd.dismiss();
		}
		// Created on the UI thread with the no-argument constructor, so it handles messages there.
		// Message 0 shows the dialog and loads the url field as it stands at handling time, and
		// message 1, sent by onPageFinished, hides it.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						try {
							// The catch keeps a failure to show the dialog, for example once the
							// activity window is gone, from stopping the page load below.
							pd.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						wv.loadUrl(url);
						break;
					case 1:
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
				// The header back button walks page history first and only closes the screen,
				// dismissing any visible dialog, when there is nothing to go back to.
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

		wv = (WebView) findViewById(R.id.wv);
		wv.setWebChromeClient(new WebChromeClient());
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "0.1";
		}
		String userAgent = wv.getSettings().getUserAgentString();
		// The "/youtuv" plus version tag is added only when "youtu" is not already in the user
		// agent, so pages can tell the app and its version apart and the tag is never doubled.
		int index = userAgent.indexOf("youtu");
		if(index == -1){
			wv.getSettings().setUserAgentString(userAgent+"/youtuv"+versionName);
		}

		wv.getSettings().setJavaScriptEnabled(true);
		// Exposes JavaScriptInterface to page scripts as window.native; only its
		// @JavascriptInterface methods are callable.
		wv.addJavascriptInterface(new JavaScriptInterface(), "native");

		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		wv.getSettings().setJavaScriptEnabled(true);
		// These later calls override the earlier ones, so built-in zoom ends up disabled and the
		// page is laid out to the viewport in a single column.
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setUseWideViewPort(true); // 调整到适合webview的大小
		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String resultUrl = url;
				Log.e("resultUrl", resultUrl);
				if (resultUrl.contains("GOUWUCHE")) {
					// A stored email equal to this fixed guest string means no one is logged in,
					// so the login screen opens instead of the cart.
					if ("guest@mall.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView.this).getUserInfoById(
							"email"))) {
						Intent it = new Intent(ShowGoodsInfoWebView.this,
								User_login.class);
						startActivity(it);
					} else {
						Intent intent = new Intent(ShowGoodsInfoWebView.this,
								ShopCarActivity.class);
						intent.putExtra("tag", 1);
						startActivity(intent);
					}
				} else if (resultUrl.contains("BUY")) {
					if ("guest@mall.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView.this).getUserInfoById(
							"email"))) {
						Intent it = new Intent(ShowGoodsInfoWebView.this,
								User_login.class);
						startActivity(it);
					} else {
						try {
							// A "%" not followed by two hex digits is escaped to "%25" first so
							// that URLDecoder doesn't throw. For example, "50%off" becomes
							// "50%25off" and decodes back to "50%off".
							resultUrl = URLDecoder.decode(
									resultUrl.replaceAll("%(?![0-9a-fA-F]{2})",
											"%25"), "UTF-8");
							Map<String, String> resultMap = GetUrlParams
									.URLRequest(resultUrl);
							List<Map<String, String>> list = new ArrayList<Map<String, String>>();
							list.add(resultMap);
							JSONObject object = new JSONObject();
							object.put("goodsList", XJson.listToJsArrays(list));
							JSONArray jsonArray = new JSONArray();
							jsonArray.put(object);
							Intent intent = new Intent(
									ShowGoodsInfoWebView.this,
									OrderVipAffirmActivity.class);
							intent.putExtra("jsonData", jsonArray.toString());
							// The order total is the exact product of price and count, for example
							// goodsPrice "12.50" × goodsCount "3" = 37.50. If either parameter is
							// missing, BigDecimal throws, the catch prints the trace and no order
							// screen opens.
							intent.putExtra("money",
									new BigDecimal(
											resultMap.get("goodsPrice"))
											.multiply(new BigDecimal(
													resultMap.get("goodsCount"))));
							intent.putExtra("count",
									resultMap.get("goodsCount"));
							intent.putExtra("goodsType",
									resultMap.get("goodsType"));
							intent.putExtra("storeId",
									resultMap.get("storeId"));
							intent.putExtra("buyType", "1");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (resultUrl.contains("SHARE")) {
					try {
						resultUrl = URLDecoder.decode(
								resultUrl.replaceAll("%(?![0-9a-fA-F]{2})",
										"%25"), "UTF-8");
						Map<String, String> resultMap = GetUrlParams
								.URLRequest(resultUrl);
						// The share fragment is filled from the address's imgUrl, name and info
						// parameters, with a fixed download address as the link.
						fragment.setData("http://www.shop.example/app_down.htm",
								resultMap.get("imgUrl"),
								resultMap.get("name"), resultMap.get("info"));
						FragmentTransaction transaction_share = getFragmentManager()
								.beginTransaction();
						// Adding a fragment that is already added throws, so the transaction only
						// adds it once; later shares just refresh its data.
						if (!fragment.isAdded()) {
							transaction_share.add(R.id.fragment_ll_shopinfo_vip,
									fragment);
						}
						transaction_share.commit();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (resultUrl.contains("GOCLOSE")) {
					finish();
				} else if (resultUrl.contains("GOBACKCLOSE")) {
					finish();
				} else if (resultUrl.contains("GOBACK")) {
					// When opened from a tab, back walks page history and otherwise hands the
					// screen to WXApplication.returnShow. When not opened from a tab, it closes,
					// first starting MainActivity if the intent's isHome flag is set.
					if (isNear) {
						if (wv.canGoBack()) {
							wv.goBack();
						} else {
							WXApplication.getInstance().returnShow(
									ShowGoodsInfoWebView.this);
						}
					} else {
						if (getIntent().getBooleanExtra("isHome", false)) {
							startActivity(new Intent(ShowGoodsInfoWebView.this,
									MainActivity.class));
							finish();
						} else {
							finish();
						}
					}
				} else if (resultUrl.startsWith("tel:")||url.contains("PHONE")||url.contains("PHONEAPP")||url.contains("phoneapp")) {
					goPhone(url);
				} else if (resultUrl.contains("CUSTOMSERVICE")) {
					if ("guest@mall.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView.this).getUserInfoById(
							"email"))) {
						Intent it = new Intent(ShowGoodsInfoWebView.this,
								User_login.class);
						startActivity(it);
					} else {
						Intent intent = new Intent(ShowGoodsInfoWebView.this,
								feedback.class);
						startActivity(intent);
					}
				} else {
					loadurl(wv, url);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Recorded only so that onKeyDown changes its back-key handling after an error.
				isReturn = true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Tracks the address now loading, which isTrustedPage compares against the start
				// address.
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Qualified because the parameter shadows the field. Storing the finished address
				// means a later message 0 reloads this page rather than the start address.
				ShowGoodsInfoWebView.this.url = url;
				if (isNear) {
					if (url.contains("showback")) {
					}
				}

				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Shows a centred dialog with the number that getPhone extracts. The call button checks
	 * CALL_PHONE at run time and only toasts when it is missing, leaving the dialog open. Any
	 * exception while building the dialog ends in the same toast.
	 */
	private void goPhone(String url) {
		try {
			final Dialog dialog = new Dialog(this,
					R.style.AgreementDialog);
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_dabaojian_phone_dialog, null);
			TextView dabaojian_phone_dialog_phonetxt = (TextView) view
					.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
			Button dabaojian_phone_dialog_cancleBtn = (Button) view
					.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
			Button dabaojian_phone_dialog_telBtn = (Button) view
					.findViewById(R.id.dabaojian_phone_dialog_telBtn);
			final String phone_data = getPhone(url);
			dabaojian_phone_dialog_phonetxt.setText(phone_data);

			dialog.setContentView(view);
			Window dialog_window = dialog.getWindow();
			dialog_window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			dialog_window.setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dabaojian_phone_dialog_cancleBtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			dabaojian_phone_dialog_telBtn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent callIntent = new Intent(
									Intent.ACTION_CALL, Uri.parse("tel:"
											+ phone_data));
							if (ActivityCompat.checkSelfPermission(ShowGoodsInfoWebView.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								MyToast.t(ShowGoodsInfoWebView.this, "拨号功能被禁止，无法进行拨号");
								return;
							}
							startActivity(callIntent);
							dialog.dismiss();

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.t(ShowGoodsInfoWebView.this, "拨号功能被禁止，无法进行拨号");
		}

	}

	/**
	 * Takes the text after the first "=" (or, failing that, the first ":") of the query, or of the
	 * whole address if it has no query. For example, "tel:5550100" gives "5550100" and
	 * "x?phone=5550100" gives "5550100". An address with none of these returns "".
	 */
	private String getPhone(String url) {
		String phone = "";
		if(url.contains("?")){
			String data = url.split("\\?")[1];
			if (data.contains("=")) {
				phone = data.split("=")[1];
			} else if (data.contains(":")) {
				phone = data.split(":")[1];
			}
		} else if (url.contains("=")) {
			phone = url.split("=")[1];
		} else if (url.contains(":")) {
			phone = url.split(":")[1];
		}
		return phone;
	}

	// the page's url field follows the page shown: the host trusted is the one of the url the app opened this screen with
	private boolean isTrustedPage() {
		return GetUrlParams.sameHost(getIntent().getStringExtra("url"), pageUrl);
	}

	/**
	 * The worker thread only posts message 0, so the load itself runs later on the UI thread's
	 * handler, after this method has returned.
	 */
	public void loadurl(final WebView view, final String url) {
		// the handler loads this page's url: make it the one given
		this.url = url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While no error has been seen, back walks page history and consumes the key. At the first
		// page it routes to returnShow when opened from a tab, or restarts MainActivity when the
		// isHome flag is set, and then lets the base activity handle the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isReturn) {
			if (wv.canGoBack()) {
				wv.goBack();
				return true;

			} else {
				if (isNear) {
					WXApplication.getInstance().returnShow(this);
				} else {
					if (getIntent().getBooleanExtra("isHome", false)) {
						startActivity(new Intent(this, MainActivity.class));
						finish();
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (pd.isShowing()) {
			pd.dismiss();
		}
		// Pairs with registerBoradcastReceiver in onCreate; the receiver must be unregistered
		// before the activity is gone.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private Context THIS;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one login() uses to start User_login. The page then gets
		// "cardid|mobile" as a quoted JS string, for example javascript:loginOk("123|5550100").
		if (requestCode == 1 && resultCode == 1) {
			String infoStr = MySharedData.sharedata_ReadString(THIS, "cardid")+
					"|"+UserInfoService.getInstance(THIS).getUserInfoById("mobild");
			wv.loadUrl("javascript:loginOk("+JSONObject.quote(infoStr)+")");
		}
	}

	@Override
	protected void onPause() {
	    wv.reload();
		super.onPause();
	}

	private String CAR_REFRESH = "CAR_REFRESH";
	/**
	 * Reacts only while the current page's host matches the start address. It rebuilds the
	 * parameterised start address and reloads it, which discards the page the user had navigated
	 * to.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isTrustedPage()) {
				return;
			}
			// 从App所给的地址重新加参数，不在已加过参数的url后再加一遍
			url = getIntent().getStringExtra("url");
			if ("guest@mall.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView.this).getUserInfoById(
					"email"))) {
				addUrl();
				loadurl(wv,url);
			} else {
				addUrl();
				loadurl(wv,url);
			}
		}
	};

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Listens only for the CAR_REFRESH action, and only while the activity exists, since it is
		// registered in onCreate and removed in onDestroy.
		myIntentFilter.addAction(CAR_REFRESH);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

		private ShareFragment fragment;
		/**
		 * Hold the values from the last setShare call until mHandler's message 10 passes them to
		 * the fragment on the UI thread.
		 */
		private String shareUrl, imgUrl, title, content;

		private Handler mHandler = new Handler() {
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10:
					fragment.setData(shareUrl, imgUrl, title, content);
					// Running pending transactions first makes isAdded reflect earlier commits, so
					// the fragment is not added a second time.
					getFragmentManager().executePendingTransactions();
					FragmentTransaction transaction_share = getFragmentManager()
							.beginTransaction();
					if (!fragment.isAdded()) {
						transaction_share.add(R.id.fragment_ll_shopinfo_vip, fragment);
					}
					transaction_share.commit();
					break;
				case 5000:
					FragmentTransaction transaction = getFragmentManager()
							.beginTransaction();
					// Message 5000 removes the share fragment; the fragment itself holds mHandler.
					transaction.remove(fragment);
					transaction.commit();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * WebView runs bridge calls on its own thread rather than the UI thread, which is why the
		 * methods that touch views or the activity post their work to wv or mHandler.
		 */
		final class JavaScriptInterface {

		    public void updateWebResult(){
		        // Sets the same flag that onReceivedError sets, changing onKeyDown's handling in
		        // the same way.
		        isReturn = true;
		    }
			@JavascriptInterface
			public String login() {
				String loginInfoJsonStr = null;
				if (!isTrustedPage()) {
					return null;
				}
				if ("guest@mall.example".equals(UserInfoService.getInstance(THIS).getUserInfoById(
						"email"))) {// 未登录
					startActivityForResult(new Intent(THIS,
							User_login.class), 1);
				} else {
					Map<String,String> loginInfoMap = new HashMap<String,String>();
					loginInfoMap.put("memberId",MySharedData.sharedata_ReadString(THIS, "cardid"));
					loginInfoMap.put("clientkey", MySharedData.sharedata_ReadString(THIS, "clientkey"));
					loginInfoMap.put("phone", UserInfoService.getInstance(THIS).getUserInfoById(
							"mobild"));
					loginInfoJsonStr = XJson.mapToJsonObj(loginInfoMap);
				}

				return loginInfoJsonStr;
			}

			@JavascriptInterface
			public void setPageTitle(final String title) {
				// The title text view may only be changed on the UI thread, so the update is
				// posted through the WebView.
				wv.post(new Runnable() {
					@Override
					public void run() {
						tv_title.setText(title);
					}
				});
			}

			@JavascriptInterface
			public String getLocation(){
				// Location goes only to pages on the start address's host; it is read as stored,
				// so missing values are whatever MySharedData returns.
				if (!isTrustedPage()) {
					return null;
				}
				Map<String,String> locationInfoMap = new HashMap<String,String>();
				locationInfoMap.put("latitude", MySharedData.sharedata_ReadString(THIS, "lat_"));
				locationInfoMap.put("longitude", MySharedData.sharedata_ReadString(THIS, "lon_"));
				locationInfoMap.put("city", MySharedData.sharedata_ReadString(THIS, "city"));
				return XJson.mapToJsonObj(locationInfoMap);
			}

			@JavascriptInterface
			public void setShare(String shareUrl_js, String imgUrl_js,
					String title_js, String content_js) {
				// The fields are set before the message is sent so that the handler reads this
				// call's values.
				Message msg = new Message();
				shareUrl = shareUrl_js;
				imgUrl = imgUrl_js;
				title = title_js;
				content = content_js;
				Log.i("youtu", "shareUrl:" + shareUrl + "   imgUrl:" + imgUrl
						+ "   title:" + title + "   content" + content);
				msg.what = 10;
				mHandler.sendMessage(msg);
			}

			@JavascriptInterface
			public void goBack() {
			    
				// Posted to the UI thread: it steps back in page history if possible, otherwise it
				// closes the screen.
				wv.post(new Runnable() {
					
					@Override
					public void run() {
						if(wv.canGoBack()){
							wv.goBack();
						}else{
							finish();
						}
					}
				});
			}
		}
}
