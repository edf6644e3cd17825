/*
 * Shows a web page in an embedded WebView and connects it to native screens of the app. onCreate
 * reads the stored VIP and activation flags, builds the views and WebView settings, reads the
 * intent extras and then loads the start url. Links the page opens pass through
 * shouldOverrideUrlLoading, which matches keywords in each URL and opens a native screen, the
 * share fragment or a dial dialog, or else loads the URL itself. Page scripts can also call the
 * JavaScriptInterface registered as "native". Two handlers carry work to the UI: handler runs the
 * loading dialog and header title, and mHandler runs the share fragment and share icon, using
 * fields such as shareUrl and web_tittle that bridge calls write first.
 */
package com.renvalia.shop.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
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
import com.renvalia.R;
import com.renvalia.startLogin.UserRegisAndLogin;
import com.renvalia.startLogin.User_login;
import com.renvalia.carFile.baoyang.BaoyangTaoCanInfoActivity;
import com.renvalia.center.ui.ActivateTaoCanCardActivity;
import com.renvalia.center.ui.feedback;
import com.renvalia.crecorder.NavigationActivity;
import com.renvalia.service.UserInfoService;
import com.renvalia.driverFiles.activity.DFshareActivity;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.near.social.SocialHomeActivity;
import com.renvalia.near.ui.BaiDuMapShangJiaAddressActivity;
import com.renvalia.near.ui.FuwuShangActivity;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.near.ui.NearShopJiaActivity;
import com.renvalia.oilcard.ui.AddOilActivity;
import com.renvalia.publics.DES;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.share.QQShareActivity;
import com.renvalia.share.ShareFragment;
import com.renvalia.share.WeiboShareActivity;
import com.renvalia.wxapi.WXEntryActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Expects the extras url, title, storeId and consumeCode; url must be read by addUrl before
 * loadurlnew runs at the end of onCreate.
 */
public class ShowShopInfoWebView extends BaseActivity { 
	private WebView wv;
	private LoadingDialog pd;
	private Handler handler;
	/**
	 * Stays false here, so onKeyDown always handles the back key itself.
	 */
	private boolean isReturn = false;
	/**
	 * Start address from the intent; isTrustedPage also compares the current page against it.
	 */
	private String url = "";
	private String webTitle = "";
	private LinearLayout ll_back;
	private TextView tv_title;
	/**
	 * Share link taken from the staticUrl parameter of a SHARE request, with agt_sn appended
	 * unless it is an app_down link.
	 */
	private String staticUrl = "";
	private String versionName = "";
	private Context THIS;
	private ImageView iv_share;
	private String shareUrl = "";
	private String imgUrl = "";
	private String title = "";
	private String content = "";
	private int isHome = 0;
	/**
	 * Set only through the bridge method bookInvalid. Once true, the header back button and the
	 * bridge goBack open MainActivity instead of stepping back through page history.
	 */
	private boolean isInvalid = false; // 订单是否失效
	/**
	 * Both flags come from shared data in initData and are set by openVIPSuccess; getUserInfo
	 * reports them to the page.
	 */
	private boolean b_isVIP = false; // 是否是VIP
	private boolean b_isActivate = false; // 是否激活
	private String storeId = "";
	/**
	 * Code from the intent; showDialog groups its digits for display and encodes it with storeId
	 * into a QR image.
	 */
	private String consumeCode = "";
	/**
	 * Header text, first from the title extra and later replaced by setPageTitle, which sends
	 * message 2 to handler to apply it.
	 */
	private String web_tittle = "";
	private Typeface type;//字体样式
	/**
	 * Address of the page most recently started, written in onPageStarted. It is volatile so
	 * bridge methods that read it through isTrustedPage see the latest write from any thread.
	 */
	private volatile String pageUrl;
	/**
	 * Messages: 10 closes the loading dialog and shows the share fragment with the stored share
	 * data, 11 shows or hides the share icon, and 5000 removes the fragment. The fragment gets
	 * this handler in onCreate.
	 */
	private Handler mHandler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				if (pd.isShowing()) {
					pd.dismiss(); // 取消LoadingDialog
				}
				share();
				break;
			case 11:
				// A null or empty shareUrl hides the icon, so a page can turn sharing off by
				// passing an empty link to shareWithShareUrl.
				if ("".equals(shareUrl) || TextUtils.isEmpty(shareUrl)) {
					iv_share.setVisibility(View.GONE);
				} else {
					iv_share.setVisibility(View.VISIBLE);
				}
				break;
			case 5000: // 移除fragment
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(fragment);
				// 提交修改
				transaction.commit();
				break;
			default:
				break;
			}
		}
	};

	private ShareFragment fragment;
	private int QR_HEIGHT = 0;
	private int QR_WIDTH = 0;

	@SuppressLint("JavascriptInterface") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found);
		initState();
		THIS = this;
		// Created before init because the share icon listener and the URL handler both use this
		// fragment.
		fragment = new ShareFragment(mHandler, this); // fragment
		initData();
		init();
		// Must come after init, because loadurlnew needs handler and wv, and before loadurlnew,
		// because it fills url.
		addUrl();
		loadurlnew(wv, url);
	}
	
	/**
	 * Only the exact stored string "true" sets a flag; a missing or any other value gives false.
	 * onStart calls this again so values written by other screens are picked up.
	 */
	private void initData(){
		String isVIP = MySharedData.sharedata_ReadString(this, "isVIP");
		if ("true".equals(isVIP)) {
			b_isVIP = true;
		} else {
			b_isVIP = false;
		}
		
		String isActivate = MySharedData.sharedata_ReadString(this, "isActivate");
		if ("true".equals(isActivate)) {
			b_isActivate = true;
		} else {
			b_isActivate = false;
		}
	}
	/**
	 * A missing extra leaves the matching field null.
	 */
	private void addUrl(){
		storeId = getIntent().getStringExtra("storeId");
		consumeCode = getIntent().getStringExtra("consumeCode");
		url = getIntent().getStringExtra("url");
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled","JavascriptInterface" })
	public void init() {
		// Condensed font used for the grouped consume code in showDialog.
		type = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
		pd = new LoadingDialog(this);
		if (pd.isShowing()) {
			pd.dismiss(); // 取消LoadingDialog
		}
		// Message 0 is sent by loadurlnew before each load, 1 by onPageFinished and 2 by
		// setPageTitle after web_tittle is written.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					try {
						if(pd!=null&&pd.isShowing()){
						pd.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					pd.hide();
					break;
				case 2:
					tv_title.setText(web_tittle);
					break;
				}
				super.handleMessage(msg);
			}
		};
		ll_back = (LinearLayout)findViewById(R.id.showwebview_ll_back);
		// With an invalid order it starts MainActivity without finishing this screen. Otherwise it
		// steps back in page history, or closes the dialog and finishes when there is none.
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isInvalid) {
					Intent intent = new Intent(ShowShopInfoWebView.this,MainActivity.class);
					startActivity(intent);
				} else {
					if(wv.canGoBack()){
						wv.goBack();
					}else{
						if (pd.isShowing()) {
							pd.dismiss();
						}
						finish();
					}
				}
			}
		});
		tv_title = (TextView)findViewById(R.id.webview_tv_title);
		iv_share = (ImageView)findViewById(R.id.showwebview_iv_share);
		// Shares the data last stored by setShare, shareWithType or shareWithShareUrl. The
		// fragment is added only when not yet added, so repeated taps do not add it twice.
		iv_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				try {
					fragment.setData(shareUrl, imgUrl, title,
							content); // 给fragment设置分享数据
					FragmentTransaction transaction = getFragmentManager()
							.beginTransaction();
					if (!fragment.isAdded()) {
						transaction.add(R.id.fragment_ll_shop_vip,
								fragment); // fragment显示
					}
					transaction.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		web_tittle = getIntent().getStringExtra("title");
		// A null or empty title extra falls back to the default header text.
		if(TextUtils.isEmpty(web_tittle)){
			tv_title.setText("详情");
		}else{
			tv_title.setText(web_tittle);
		}
		
		wv = (WebView)findViewById(R.id.found_wv);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.getSettings().setDomStorageEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// Version name used in the user agent suffix, or "0.1" when package info can't be found.
		PackageManager packageManager = getPackageManager();
		// 获取当前应用的版本名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "0.1";
		}
		String userAgent = wv.getSettings().getUserAgentString();
		// The suffix lets pages see they run in the app, and the "youtu" check keeps it from being
		// added twice. With the fallback version, the agent gains "/youtuv0.1" at its end.
		if (userAgent.indexOf("youtu") == -1) {
			wv.getSettings().setUserAgentString(
					userAgent + "/youtuv" + versionName);
		}
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		// 本地域来调用客户端
		wv.addJavascriptInterface(new JavaScriptInterface(), "native");
		WebSettings ws = wv.getSettings();
		// 把图片调整到适合webview的大小
		ws.setBuiltInZoomControls(false);// 设置缩放
		ws.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 缩放操作
		ws.setLoadWithOverviewMode(true); // 自适应屏幕
		
		wv.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("DDD", url);
				
				if (url.contains("SHARE")) {
					try {
						// A "%" not followed by two hex digits becomes "%25" so URLDecoder does
						// not reject it. For example "a%zz%41" becomes "a%25zz%41", which decodes
						// to "a%zzA".
						String decodedUrl = URLDecoder.decode(url.replaceAll(
								"%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
						Map<String, String> map = GetUrlParams
								.URLRequest2(decodedUrl);
						// If the request has no staticUrl parameter, the contains call below
						// throws and the outer catch skips sharing.
						staticUrl = map.get("staticUrl");
						String invitionCode = "";
						if (!staticUrl.contains("app_down")){//app_down链接不追加agt_sn
							String userShopData = MySharedData.sharedata_ReadString(ShowShopInfoWebView.this, "userShopData");
							// The invitation code comes from the stored userShopData JSON. A
							// 15-character code keeps its last six, so "ABCDEFGHIJ12345" becomes
							// "J12345". If parsing fails the code stays empty and agt_sn is
							// appended with no value.
							try {
								JSONObject shopObj = new JSONObject(userShopData);
								invitionCode = shopObj.getString("invitationCode");
								if (invitionCode.length() == 15) {//15位邀请码只取后6位
									invitionCode = invitionCode.substring(invitionCode.length() - 6);
								}
							} catch (Exception e) {
							}
							staticUrl = staticUrl + "&agt_sn=" + invitionCode;
						}
						fragment.setData(staticUrl, map.get("imgUrl"), map.get("name"),map.get("content")); // 给fragment设置分享数据
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						if (!fragment.isAdded()) {
							transaction.add(R.id.fragment_ll_shop_vip, fragment); // fragment显示
						}
						transaction.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (url.contains("GOBUY")) {
					// The fixed guest-account email marks a user who has not logged in; such users
					// are sent to the login screen instead of ordering.
					String email = UserInfoService.getInstance(ShowShopInfoWebView.this).getUserInfoById("email");
					if ("guest-account@mail.example".equals(email)) {
						startActivity(new Intent(
								ShowShopInfoWebView.this,
								User_login.class));
					} else {
						try {
							String decodedUrl = URLDecoder.decode(url.replaceAll(
									"%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
							// The decoded query becomes one goods map. jsonData is an array
							// holding one object whose goodsList is built from that map.
							Map<String, String> goodsMap = GetUrlParams.URLRequest(decodedUrl);
							List<Map<String, String>> goodsMapList = new ArrayList<Map<String, String>>();
							goodsMapList.add(goodsMap);
							JSONObject obj = new JSONObject();
							obj.put("goodsList", XJson.listToJsArrays(goodsMapList));
							JSONArray ja = new JSONArray();
							ja.put(obj);
							Intent intent = new Intent(ShowShopInfoWebView.this, OrderVipAffirmActivity.class);
							intent.putExtra("jsonData", ja.toString());
							// The total is computed exactly with BigDecimal: goodsPrice "19.90"
							// times goodsCount "3" gives 59.70. A missing or non-numeric value
							// throws, the catch logs it and the order screen is not opened.
							intent.putExtra("money", new BigDecimal(goodsMap.get("goodsPrice")).multiply(new BigDecimal(goodsMap.get("goodsCount"))));
							intent.putExtra("count", goodsMap.get("goodsCount"));
							intent.putExtra("goodsType", goodsMap.get("goodsType"));
							intent.putExtra("storeId", goodsMap.get("storeId"));
							intent.putExtra("buyType", "1");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else if((url.contains("GOBACK")||url.contains("goBack")||url.contains("goback")) && !url.contains("GOBACKCLOSE")){
					if(wv.canGoBack()){
						wv.goBack();
					}else{
						finish();
					}
				} 
				else if (url.contains("GOCLOSE")) {
					finish();
				} else if (url.contains("GOBACKCLOSE")) {
					finish();
				}else if (url.contains("PHONE") || url.contains("PHONEAPP") || url.contains("phoneapp") || url.startsWith("tel:")) {
					goPhone(url);
				}else if (url.contains("FWSMAP")) {
					try {
						String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
						Map<String, String> map = GetUrlParams.URLRequest(decodedUrl);
						Intent intent = new Intent(ShowShopInfoWebView.this, BaiDuMapShangJiaAddressActivity.class);
						intent.putExtra("locationArea", map.get("locationArea"));
						intent.putExtra("locationLng", map.get("locationLng"));
						intent.putExtra("locationLat", map.get("locationLat"));
						intent.putExtra("locationDis", map.get("locationDis"));
						intent.putExtra("locationTag", map.get("locationTag"));
						startActivity(intent);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else if (url.contains("GETGPS")) {
					// Passes the single parameter map as a one-item list, with isOne telling the
					// map screen there is one place.
					try {
						String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
						Map<String, String> map = GetUrlParams.URLRequest(decodedUrl);
						List<Map<String, String>> mapList = new ArrayList<Map<String,String>>();
						mapList.add(map);
						Intent intent = new Intent(ShowShopInfoWebView.this, BaiDuMapShangJiaAddressActivity.class);
						intent.putExtra("mapInfoList", XJson.listToJsArray(mapList));
						intent.putExtra("isOne", true);
						startActivity(intent);
					}catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
				}else if (url.contains("APPYCB")) {
					// Loads everything after the first "url=" in this WebView, so
					// "APPYCB?url=page.html?a=1" loads "page.html?a=1". Without "url=", the whole
					// decoded URL is loaded.
					try {
						String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
						if(decodedUrl.contains("url=")){
							decodedUrl = decodedUrl.substring(decodedUrl.indexOf("url=")+4);
						}
						loadurlnew(wv, decodedUrl);
					}catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
				}else if (url.contains("APPWBTC")) {
					// The storeId, storeName and storeAddress parameters become a store JSON
					// object; id is passed as the package id.
					try {
						String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
						Map<String, String> map = GetUrlParams.URLRequest(decodedUrl);
						Map<String, String> storeInfoMap = new HashMap<String, String>();
						storeInfoMap.put("id", map.get("storeId"));
						storeInfoMap.put("name", map.get("storeName"));
						storeInfoMap.put("address", map.get("storeAddress"));
						Intent intent = new Intent(ShowShopInfoWebView.this, BaoyangTaoCanInfoActivity.class);
						intent.putExtra("storeInfo", XJson.mapToJsonObj(storeInfoMap));
						intent.putExtra("pkgId", map.get("id"));
						intent.putExtra("fromWhere", "ShowShopInfoWebView");
						startActivity(intent);
					}catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
				} else if (url.contains("CUSTOMSERVICE")) {
					// Same guest check and feedback screen as the bridge method skipToCustomer.
					String email = UserInfoService.getInstance(ShowShopInfoWebView.this).getUserInfoById("email");
					if ("guest-account@mail.example".equals(email)) {
						startActivity(new Intent(ShowShopInfoWebView.this, User_login.class));
					} else {
						Intent intent = new Intent(ShowShopInfoWebView.this, feedback.class);
						startActivity(intent);
					}
				}
				else {
					// Every other URL goes through loadurlnew so the loading message is sent
					// before the page loads.
					loadurlnew(wv, url);
				}
				return true;
			};

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public void onPageStarted(WebView view, String weburl, Bitmap favicon) {
				// Recording the address here keeps isTrustedPage tied to the page now loading,
				// including pages loaded without loadurlnew.
				pageUrl = weburl;
				super.onPageStarted(view, weburl, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String weburl) {
				// Message 1 hides the loading dialog started by loadurlnew.
				handler.sendEmptyMessage(1);
			}
		});

	}

	/**
	 * Called from mHandler message 10. Running pending transactions first makes isAdded reflect
	 * any commit still queued, so the fragment is not added twice.
	 */
	private void share() {
		fragment.setData(shareUrl, imgUrl, title, content); // 给fragment设置分享数据
		getFragmentManager().executePendingTransactions();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (!fragment.isAdded()) {
			transaction.add(R.id.fragment_ll_shop_vip, fragment); // fragment显示
		}
		transaction.commit();
	}
	
	/**
	 * Takes the text after the first "?", then the part after the first "=" or else after the
	 * first ":". "x?tel=12345" gives "12345" and "tel:12345" gives "12345"; with neither separator
	 * it returns "". A URL ending in "?" throws, and goPhone's catch then shows the dial-blocked
	 * toast.
	 */
	private String getPhone(String url) {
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

	/**
	 * Rereads the flags and reloads the page each time the screen becomes visible, so the page
	 * sees changes made on other screens. On first start this reload follows the load begun in
	 * onCreate.
	 */
	protected void onStart() {
		initData();
		wv.reload();
		super.onStart();
	}
	
	protected void onPause() {
		try {
			StatService.onPause(this);
			// If the stats call throws, this reload is skipped; the catch still lets super.onPause
			// run.
			wv.reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	protected void onResume() {
		try {
			// Errors from the stats call are ignored so super.onResume always runs.
			StatService.onResume(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	/**
	 * Shows the number from getPhone in a confirm dialog; tapping outside cancels it. Any error
	 * while building the dialog ends in the same toast the dial button uses.
	 */
	private void goPhone(final String url) {
		try {
			final Dialog dialog = new Dialog(this, R.style.AgreementDialog);// 创建自定义样式dialog
			View view = LayoutInflater.from(this).inflate(R.layout.layout_dabaojian_phone_dialog, null);
			dialog.setContentView(view);
			Window dialogWindow = dialog.getWindow();
			TextView dabaojian_phone_dialog_phonetxt = (TextView) view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
			Button dabaojian_phone_dialog_cancleBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
			Button dabaojian_phone_dialog_telBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
			final String phone_data = getPhone(url);
			dabaojian_phone_dialog_phonetxt.setText(phone_data);
			dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialogWindow.setGravity(Gravity.CENTER);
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
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_data));
					// The CALL_PHONE permission is checked only at tap time and not requested
					// here; without it a toast shows and the dialog stays open.
					if (ActivityCompat.checkSelfPermission(ShowShopInfoWebView.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						MyToast.t(ShowShopInfoWebView.this, "拨号功能被禁止，无法进行拨号");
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
	 * Queues message 0 for the loading dialog, then loads the URL into wv.
	 */
	public void loadurlnew(final WebView view, final String url) {
		handler.sendEmptyMessage(0);
		wv.loadUrl(url);
	}

	/**
	 * login, getUserInfo and getLocation return null unless GetUrlParams.sameHost(url, pageUrl)
	 * returns true for the start url and the page last started.
	 */
	private boolean isTrustedPage() {
		return GetUrlParams.sameHost(url, pageUrl);
	}

	//拦截返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, back steps back, removes a visible share fragment and consumes the
        // key. Without history it finishes and also passes the key to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !isReturn) {
          if (wv.canGoBack()) {
           		 wv.goBack();
           		 if (fragment.isVisible()) {
           			FragmentTransaction transaction = getFragmentManager().beginTransaction();
           			transaction.remove(fragment);
           			transaction.commit();
           		}
                return true; 
           } else {
                finish();
           } 
        }
        return super.onKeyDown(keyCode, event);
    }

	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog if it is still showing when the screen goes away.
		if (pd.isShowing()) {
			pd.dismiss(); // 取消LoadingDialog
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is used by login, skipToLogin and vipActiveLoginState. JSONObject.quote
		// escapes quotes and backslashes, so card id "A1" and mobile "555" run
		// javascript:loginOk("A1|555") in the page.
		if (requestCode == 1 && resultCode == 1) {
			String cardId = MySharedData.sharedata_ReadString(THIS, "cardid");
			String mobile = UserInfoService.getInstance(THIS).getUserInfoById("mobild");
			String infoStr = cardId + "|" + mobile;
			wv.loadUrl("javascript:loginOk(" + JSONObject.quote(infoStr) + ")");
		}
	}
	
	/**
	 * Shows the consume code as grouped digits and as a QR image in a full-screen dialog closed by
	 * the delete area or a tap outside.
	 */
	public void showDialog() {
		final Dialog showDialog = new Dialog(this, R.style.AgreementDialog);// 创建自定义样式dialog
		View view = LayoutInflater.from(this).inflate(R.layout.consum_code_use_dialog, null);
		RelativeLayout rl_delete = (RelativeLayout)view.findViewById(R.id.consum_code_use_dialog_rl_delete);
		ImageView iv_erweima = (ImageView)view.findViewById(R.id.consum_code_iv_erweima);
		TextView tv_erweima = (TextView)view.findViewById(R.id.consum_code_tv_erweima);
		
		// Adds a space after each group of three digits except at the end: "123456789" becomes
		// "123 456 789" and "12345678" becomes "123 456 78".
		String consumeCodeStr = consumeCode.replaceAll("\\d{3}(?!$)", "$0 ");
		
		// The QR text is the fixed Authentication prefix joined with the DES encoding of this
		// storeId and ticketSn string, drawn 218dp square.
		String content = "storeId="+storeId+"&ticketSn="+consumeCode;
		try {
			String jiai = "Authentication=Basic YOUR_BASIC_AUTH_TOKEN&" + DES.encode(content);
			Bitmap bm = setQrImage(jiai, Tools.dp2px(this, 218));
			iv_erweima.setImageBitmap(bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_erweima.setTypeface(type);
		tv_erweima.setText(consumeCodeStr);
		
		showDialog.setContentView(view);
		Window dialogWindow = showDialog.getWindow();
		dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialogWindow.setGravity(Gravity.CENTER);
		showDialog.setCanceledOnTouchOutside(true);
		showDialog.show();
		
		rl_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialog.dismiss();
			}
		});
	}
	/**
	 * Makes a square height by height bitmap with no margin, UTF-8 text and the highest error
	 * correction level. Pixels go row by row at index y*height+x, so with height 2 the cell x=1,
	 * y=1 is index 3. Set cells are black and others white. A WriterException returns null.
	 */
	private Bitmap setQrImage(String str, int height) {
		Bitmap bm = null;
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符转码格式
			
			hints.put(EncodeHintType.MARGIN, 0);
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, height, height, hints); // 实际要写入的内容，可以是字符串，可以是一段url地址，二维码格式，生成图片宽度，生成图片高度

			int[] pixels = new int[height * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < height; x++) {
					if (matrix.get(x, y)) {
						pixels[y * height + x] = 0xff000000;
					} else {
						pixels[y * height + x] = 0xffffffff;
					}
				}
			}
			bm = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
			bm.setPixels(pixels, 0, height, 0, 0, height, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bm;
	}
	
	final class JavaScriptInterface {
		@JavascriptInterface
		public String login() { // 与js交互方法
			String loginInfoJsonStr = null;
			if (!isTrustedPage()) {
				return null;
			}
			String email = UserInfoService.getInstance(THIS).getUserInfoById("email");
			if ("guest-account@mail.example".equals(email)) {
				startActivityForResult(new Intent(THIS, User_login.class), 1);
			} else {
				Map<String, String> loginInfoMap = new HashMap<String, String>();
				loginInfoMap.put("memberId", MySharedData.sharedata_ReadString(THIS, "cardid"));
				loginInfoMap.put("phone", UserInfoService.getInstance(THIS).getUserInfoById("mobild"));
				loginInfoMap.put("clientkey", MySharedData.sharedata_ReadString(THIS, "clientkey"));
				loginInfoJsonStr = XJson.mapToJsonObj(loginInfoMap);
			}
			return loginInfoJsonStr;
		}
		
		@JavascriptInterface
		public void skipToLogin() { // 与js交互方法
			String email = UserInfoService.getInstance(THIS).getUserInfoById("email");
			if ("guest-account@mail.example".equals(email)) {
				startActivityForResult(new Intent(THIS, UserRegisAndLogin.class), 1);
			}
		}
		
		@JavascriptInterface
		public void bookInvalid() {
			isInvalid = true;
		}
		
		@JavascriptInterface
		public void goBack() {
			if (isInvalid) {
				Intent intent = new Intent(ShowShopInfoWebView.this,MainActivity.class);
				startActivity(intent);
			} else {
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
		}
		
		@JavascriptInterface
		public void vipActiveLoginState() { // 与js交互方法
			String email = UserInfoService.getInstance(ShowShopInfoWebView.this).getUserInfoById("email");
			if ("guest-account@mail.example".equals(email)) {
				startActivityForResult(new Intent(ShowShopInfoWebView.this, UserRegisAndLogin.class), 1);
			} else {
				Intent intent = new Intent(ShowShopInfoWebView.this, ActivateTaoCanCardActivity.class);
				startActivity(intent);
			}
		}
		
		@JavascriptInterface
		public void openVIPSuccess() {
			b_isVIP = true;
			b_isActivate = true;
			MySharedData.sharedata_WriteString(ShowShopInfoWebView.this, "isVIP", "true");
			MySharedData.sharedata_WriteString(ShowShopInfoWebView.this, "isActivate", "true");
		}
		
		@JavascriptInterface
		public void setShare(String shareUrl_js, String imgUrl_js, String title_js, String content_js){
			Log.i("shareUrl_js", shareUrl_js+"-"+imgUrl_js+"--"+title_js+"-"+content_js);
			Message msg = new Message();
			shareUrl = shareUrl_js;
			imgUrl = imgUrl_js;
			title = title_js;
			content = content_js;
			// 将msg发送到UIhandler中
			msg.what = 10;
			mHandler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void shareWithType(String type, String shareUrl_js, String imgUrl_js, String title_js, String content_js){
			shareUrl = shareUrl_js;
			imgUrl = imgUrl_js;
			title = title_js;
			content = content_js;
			Log.i("youtu", shareUrl);
			Log.i("youtu", imgUrl);
			Log.i("youtu", title);
			Log.i("youtu", content);
			if ("0".equals(type)) { // 微信
				Intent intent = new Intent(ShowShopInfoWebView.this, WXEntryActivity.class);
				intent.putExtra("isShare", true);
				intent.putExtra("imageUrl", imgUrl);
				intent.putExtra("url", shareUrl);
				intent.putExtra("desc", content);
				intent.putExtra("title", title);
				startActivity(intent);
				
			}
			else if ("1".equals(type)) { // 朋友圈
				Intent intent = new Intent(ShowShopInfoWebView.this, WXEntryActivity.class);
				intent.putExtra("isShare", true);
				intent.putExtra("isFriend", true);
				intent.putExtra("imageUrl", imgUrl);
				intent.putExtra("url", shareUrl);
				intent.putExtra("desc", content);
				intent.putExtra("title", title);
				startActivity(intent);
			}
			else if ("2".equals(type)) { // QQ
				Intent intent = new Intent(ShowShopInfoWebView.this, QQShareActivity.class);
				intent.putExtra("imageUrl", imgUrl);
				intent.putExtra("url", shareUrl);
				intent.putExtra("desc", content);
				intent.putExtra("title", title);
				startActivity(intent);
			}
			else if ("3".equals(type)) { // 新浪微博
				Intent intent = new Intent(ShowShopInfoWebView.this, WeiboShareActivity.class);
				intent.putExtra("demoUrl", shareUrl);
				intent.putExtra("desc", content);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}
		
		@JavascriptInterface
		public void skipToCustomer() { // 跳转至留言反馈
			String email = UserInfoService.getInstance(ShowShopInfoWebView.this).getUserInfoById("email");
			if ("guest-account@mail.example".equals(email)) {
				startActivity(new Intent(ShowShopInfoWebView.this, User_login.class));
			} else {
				Intent intent = new Intent(ShowShopInfoWebView.this, feedback.class);
				startActivity(intent);
			}
		}
		
		@JavascriptInterface
		public void skipToMyQRcode() { // 跳转至我的二维码
			Intent intent = new Intent(ShowShopInfoWebView.this, DFshareActivity.class);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public String getUserInfo() {
			String loginInfoJsonStr = null;
			if (!isTrustedPage()) {
				return null;
			}
			Map<String, Object> loginInfoMap = new HashMap<String, Object>();
			loginInfoMap.put("memberId", MySharedData.sharedata_ReadString(ShowShopInfoWebView.this, "cardid"));
			loginInfoMap.put("phone", MySharedData.sharedata_ReadString(ShowShopInfoWebView.this, "mobild"));
			loginInfoMap.put("isVIP", b_isVIP);
			loginInfoMap.put("isActivate", b_isActivate);
			loginInfoJsonStr = XJson.mapToJsonObject(loginInfoMap);
			
			return loginInfoJsonStr;
		}
		
		@JavascriptInterface
		public void shareWithShareUrl(String shareUrl_js, String imgUrl_js, String title_js, String content_js){
			Message msg = new Message();
			shareUrl = shareUrl_js;
			imgUrl = imgUrl_js;
			title = title_js;
			content = content_js;
			// 将msg发送到UIhandler中
			msg.what = 11;
			mHandler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void skipToOrder(String type) {
			Intent intent = new Intent(ShowShopInfoWebView.this, MineOrderActivity.class);
			if ("0".equals(type)) {
				intent.putExtra("type", 0);
			} else if ("1".equals(type)) {
				intent.putExtra("type", 1);
			} else if ("2".equals(type)) {
				intent.putExtra("type", 2);
			}
			startActivity(intent);
			finish();
		}
		
		@JavascriptInterface
		public void skipToNearbyShop() {
			Intent mapIntent = new Intent(ShowShopInfoWebView.this, NearShopJiaActivity.class);
			mapIntent.putExtra("business_type", 0);
			startActivity(mapIntent);
		}
		@JavascriptInterface
		public void setPageTitle(String title) {
			web_tittle = title;
			handler.sendEmptyMessage(2);
		}
		@JavascriptInterface
		public void skipToSinopecMap() {
			Intent mapIntent = new Intent(ShowShopInfoWebView.this, NearPoiActivity.class);
			mapIntent.putExtra("business_type", 0);
			startActivity(mapIntent);
		}
		
		@JavascriptInterface
		public void skipToCCBBankMap() {
			Intent mapIntent = new Intent(ShowShopInfoWebView.this, NearPoiActivity.class);
			mapIntent.putExtra("business_type", 2);
			startActivity(mapIntent);
		}
		@JavascriptInterface
		public void skipToStoreList() {
			Intent mapIntent = new Intent(ShowShopInfoWebView.this, FuwuShangActivity.class);
			mapIntent.putExtra("type", 1);
			startActivity(mapIntent);
		}
		@JavascriptInterface
		public void isVipMain(boolean isVIPHome) {
		}
		
		@JavascriptInterface
		public void lookVipShops(String storeIds) {
			Intent intent = new Intent(ShowShopInfoWebView.this, FuwuShangActivity.class);
			intent.putExtra("storeId", storeIds);
			intent.putExtra("isVerifShop", true);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void useVerificationCode() {
			wv.post(new Runnable() {
				
				@Override
				public void run() {
					showDialog();
				}
			});
		}
		
		@JavascriptInterface
		public void daoHangWithLat(String lat, String lng, String name) {
			try {
				// An empty latitude or longitude shows a toast and stops; any exception while
				// starting navigation shows the map failure toast.
				if (("").equals(lat)||("").equals(lng)) {
					MyToast.t(ShowShopInfoWebView.this, "该数据暂无经纬度");
					return;
				}else {
					Intent intent = new Intent(ShowShopInfoWebView.this, NavigationActivity.class);
					intent.putExtra("lat", lat);
					intent.putExtra("lng", lng);
					intent.putExtra("name", name);
					startActivity(intent);
				}
			} catch (Exception e) {
				MyToast.t(ShowShopInfoWebView.this, "百度地图调用失败，请重新导航");
			}
		}
		
		@JavascriptInterface
		public void skipToDrive() {
			String email = UserInfoService.getInstance(ShowShopInfoWebView.this).getUserInfoById("email");
			if ("guest-account@mail.example".equals(email)) {
				Intent intent = new Intent(ShowShopInfoWebView.this, UserRegisAndLogin.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(ShowShopInfoWebView.this, DriveActivity.class);
				startActivity(intent);
				finish();
			}
		}
		
		@JavascriptInterface
		public void bindOilCard(String name) {
			String email = UserInfoService.getInstance(ShowShopInfoWebView.this).getUserInfoById("email");
			if ("guest-account@mail.example".equals(email)) {
				Intent intent = new Intent(ShowShopInfoWebView.this, UserRegisAndLogin.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ShowShopInfoWebView.this, AddOilActivity.class);
				intent.putExtra("name", name);
				startActivity(intent);
			}
		}
		
		@JavascriptInterface
		public void skipToChatMap(){
			Intent intent = new Intent(ShowShopInfoWebView.this, SocialHomeActivity.class);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public String getLocation(){
			if (!isTrustedPage()) {
				return null;
			}
			String lat = MySharedData.sharedata_ReadString(ShowShopInfoWebView.this, "lat_");
			String lng = MySharedData.sharedata_ReadString(ShowShopInfoWebView.this, "lon_");
			String city = MySharedData.sharedata_ReadString(ShowShopInfoWebView.this, "city");
			String locationStr =  lat + "|" + lng + "|" + city;
			return locationStr;
		}
		

	}

	
}
