/*
 * Hosts a shop goods page in a WebView and turns special URLs and JavaScript calls from that page
 * into native actions such as buying, sharing, calling, maps, login and customer service. onCreate
 * builds the views and the share fragment, reads the launch extras into a query string, and loads
 * the result. Navigation is routed through shouldOverrideUrlLoading, which matches keywords in the
 * URL in a fixed order. The page can also call the methods of the bridge object registered as
 * "native". Share data passes from the bridge through fields and a Handler message to the share
 * fragment on the main thread.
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
import com.renvalia.startLogin.UserRegisAndLogin;
import com.renvalia.startLogin.User_login;
import com.renvalia.carFile.baoyang.BaoyangTaoCanInfoActivity;
import com.renvalia.center.ui.feedback;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.ui.BaiDuMapShangJiaAddressActivity;
import com.renvalia.near.ui.NearPoiActivity;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.XJson;
import com.renvalia.share.QQShareActivity;
import com.renvalia.share.ShareFragment;
import com.renvalia.share.WeiboShareActivity;
import com.renvalia.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose state is split between the launch URL built once in addUrl and the page URL
 * tracked by the WebViewClient; the bridge compares the two in isTrustedPage.
 */
public class ShowOrderGoodsInfoWebView extends BaseActivity {

private WebView wv;
/**
 * Only read by onKeyDown; it starts false and is not reassigned in this class, so the back key is
 * always handled there.
 */
private boolean isReturn = false;
/**
 * Launch URL with the goods, store and member parameters appended; isTrustedPage later compares it
 * with pageUrl.
 */
private String url="";
private String webTitle="";
/**
 * Share link from the most recent SHARE URL, with the invitation suffix added unless it contains
 * "app_down".
 */
private String staticUrl="";
private String versionName = "";
private LinearLayout ll_back;

private Context THIS;
private String storeName = "";
private String storeId = "";
private String busiType= "";
private String goodsCommonId = "";
private boolean isFromUse = false;
/**
 * "1" when the caller passed isFromUse=true, otherwise empty; sent to the page as the select
 * parameter.
 */
private String select="";
//去掉积分还是不去掉积分
private String noDiscount = "";
private boolean isHave = true;
/**
 * shareUrl, imgUrl, title and content are written by the bridge on its own thread and read by
 * share() once the Handler runs it.
 */
private String shareUrl;
private String imgUrl;
private String title;
private String content;
private TextView tv_title;
/**
 * Single share fragment reused for every share; it is added to fragment_ll_shop_vip on demand and
 * removed on message 5000 or on back navigation.
 */
private ShareFragment fragment;
/**
 * Volatile because onPageStarted writes it on the UI thread while bridge methods read it on the
 * WebView's JavaScript thread.
 */
private volatile String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop_order_goods_info_webview);
		initState();

        // THIS is used inside the bridge, where "this" would be the inner class.
        THIS = this;
		// The fragment is created before init() because the URL handler installed there adds it to
		// the layout.
		fragment = new ShareFragment(mHandler, ShowOrderGoodsInfoWebView.this);
		// init() must run first so wv exists; addUrl() then builds url, and only then can the page
		// be loaded.
		init();
		addUrl();
	    loadurl(wv,url);
	}

	
	/**
	 * Reads the launch extras and appends them as query parameters; the "url" extra is required,
	 * since endsWith is called on it.
	 */
	private void addUrl() {
		url = getIntent().getStringExtra("url");
		storeName = getIntent().getStringExtra("storeName");
		storeId = getIntent().getStringExtra("storeId");
		goodsCommonId = getIntent().getStringExtra("goodsCommonId");
		busiType = getIntent().getStringExtra("busiType");
		isFromUse = getIntent().getBooleanExtra("isFromUse", false);
		isHave =getIntent().getBooleanExtra("isHave", true);
		// Booleans are turned into the "1" or empty strings the page expects.
		if(isFromUse){
			select="1";
		}else{
			select="";
		}
		if(isHave){
			noDiscount="";
		}else{
			noDiscount="1";
		}
		PackageManager packageManager = this.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e2) {
			versionName = "0.1";
		}
		if(url.endsWith("?")){
			// memberId is the "cardid" value kept in shared preferences.
			url +="goodsCommonId="+goodsCommonId+"&storeName="+storeName+"&storeId="+storeId+"&busiType="+busiType+"&select="+select + "&noDiscount="+noDiscount+"&fromId=shop&memberId="+MySharedData.sharedata_ReadString(this, "cardid");
		}else{
			url +="&goodsCommonId="+goodsCommonId+"&storeName="+storeName+"&storeId="+storeId+"&busiType="+busiType+"&select="+select + "&noDiscount="+noDiscount+"&fromId=shop&memberId="+MySharedData.sharedata_ReadString(this, "cardid");
		}
	}

	/**
	 * Sets up the back button, the title view and the WebView, including its user agent,
	 * JavaScript bridge and URL routing.
	 */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	public void init()
	{
		ll_back = (LinearLayout)findViewById(R.id.showwebview_order_ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							// The header back button walks the page history first and closes the
							// screen only when there is no history left.
							if(wv.canGoBack()){
								wv.goBack();
							}else{
								finish();
							}
						
					}
				});

		tv_title = (TextView)findViewById(R.id.showwebview_order_tv_title);
		wv = (WebView)findViewById(R.id.showwebview_order_found_wv);

		// Zoom controls are turned on here and off again further down, so the later setting is the
		// one that applies.
		wv.getSettings().setBuiltInZoomControls(true);   
		wv.getSettings().setDefaultTextEncodingName("utf-8");	  
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


		// Reads the app version for the user agent suffix; "0.1" is used if the package lookup
		// fails.
		PackageManager packageManager = this.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e2) {
			versionName = "0.1";
		}

		//可以看到youtu存在，就不加了。
		String userAgentString = wv.getSettings().getUserAgentString();
		// Only adds "/youtuv<version>" when "youtu" is missing, so the agent string does not grow
		// if init runs again on the same WebView.
		if( userAgentString.indexOf("youtu") == -1){
			wv.getSettings().setUserAgentString( userAgentString + "/youtuv"+versionName);
		}
		/**设置允许js代码**/

		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		wv.setWebContentsDebuggingEnabled(true);
		// Exposes JavaScriptInterface to page scripts as window.native.
		wv.addJavascriptInterface(new JavaScriptInterface(), "native");
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.getSettings().setLoadWithOverviewMode(true);

		// Every navigation goes through this client, which reads a command from keywords in the
		// URL.
		wv.setWebViewClient(new WebViewClient() {			

	
			/**绑定键处理也加上**/
			public boolean shouldOverrideKeyEvent(WebView view,KeyEvent event){
				// Only passes the key event to the default handling.
				return super.shouldOverrideKeyEvent(view,event);
			}

			// Keywords are checked in order and the first match wins; every branch returns true,
			// so the WebView does not load any URL by itself, and the final else loads it
			// explicitly.
			public boolean shouldOverrideUrlLoading(WebView view,
					final String url) {
				// result starts equal to url; branches that decode reassign only result, so the
				// url checks further down still see the raw URL.
				String result = url;

				// SHARE: decodes the URL, reads staticUrl, imgUrl, name and content, and shows the
				// share fragment with them.
				if(result.contains("SHARE")){
					try {
						// 先把不合法的%转义成%25再解码
						result = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"UTF-8");
						// Decoding first replaces each "%" that has no two hex digits after it
						// with "%25"; for example "50%off%20x" becomes "50%25off%20x" and decodes
						// to "50%off x" rather than throwing.
						Map<String, String> map = GetUrlParams.URLRequest2(result);
						staticUrl = map.get("staticUrl");

						// Links that do not contain "app_down" get the user's invitation code as
						// agt_sn.
						if (!staticUrl.contains("app_down")) {
							// userShopData is a JSON string in shared preferences; if it is
							// missing or has no invitationCode, the catch leaves the code empty
							// and "&agt_sn=" is still appended.
							String userShopData = MySharedData.sharedata_ReadString(ShowOrderGoodsInfoWebView.this, "userShopData");
							String invitionCode = "";
							try {
								invitionCode = new JSONObject(userShopData).getString("invitationCode");
								// A 15-character code is cut to its last 6 characters, e.g.
								// "ABCDEFGHIJKLMNO" becomes "JKLMNO"; codes of any other length
								// are kept whole.
								if (invitionCode.length() == 15) {
									invitionCode = invitionCode.substring(invitionCode.length() - 6);
								}
							} catch (Exception e) {
							}

							staticUrl = staticUrl + "&agt_sn=" + invitionCode;
						}
						fragment.setData(staticUrl, map.get("imgUrl"), map.get("name"), map.get("content"));
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						// add is skipped when the fragment is already attached, so repeated shares
						// only refresh its data.
						if (!fragment.isAdded()) {
							transaction.add(R.id.fragment_ll_shop_vip, fragment);
						}
						transaction.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(result.contains("GOBUY")){
					// GOBUY: the guest email value sends the user to login; anyone else goes to
					// order confirmation.
					String tel = UserInfoService.getInstance(ShowOrderGoodsInfoWebView.this).getUserInfoById("email");
					if("guest@mail.example".equals(tel)) {
						startActivity(new Intent(ShowOrderGoodsInfoWebView.this, User_login.class));
					}else{
						try {
							result = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"UTF-8");
							// The decoded query parameters become one goods entry, wrapped as
							// [{"goodsList":[…]}] in jsonData.
							Map<String,String> dataMap = GetUrlParams.URLRequest(result);
							List<Map<String,String>> goodsList = new ArrayList<>();
							goodsList.add(dataMap);

							JSONObject storeObj = new JSONObject();
							storeObj.put("goodsList", XJson.listToJsArrays(goodsList));

							JSONArray array = new JSONArray();
							array.put(storeObj);

							Intent intent  = new Intent(ShowOrderGoodsInfoWebView.this,OrderVipAffirmActivity.class);
							intent.putExtra("jsonData", array.toString());
							// money is goodsPrice × goodsCount in BigDecimal, e.g. "12.50" and "3"
							// give 37.50; a missing or non-numeric value throws, and the catch
							// only prints the trace, so no screen opens.
							intent.putExtra("money", new BigDecimal(dataMap.get("goodsPrice")).multiply(new BigDecimal(dataMap.get("goodsCount"))));
							intent.putExtra("count", dataMap.get("goodsCount"));
							intent.putExtra("goodsType", dataMap.get("goodsType"));
							intent.putExtra("storeId", dataMap.get("storeId"));
							intent.putExtra("buyType", "1");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else if(result.contains("GOBACK") && !result.contains("GOBACKCLOSE")){

					// The check above excludes GOBACKCLOSE because that keyword also contains
					// "GOBACK"; this branch goes back in history or closes the screen.
					if(wv.canGoBack()){
						wv.goBack();
					}else{
						finish();
					}

				}else if(result.contains("GOCLOSE")){
					// GOCLOSE and GOBACKCLOSE both close the screen without walking the history.
					finish();
				}else if(result.contains("GOBACKCLOSE")){
					finish();
				}else if(url.contains("PHONE") || url.contains("PHONEAPP") || url.contains("phoneapp")){
					goPhone(url);
				}else if(url.contains("FWSMAP")){
					try {
						result = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"UTF-8");
						Map<String,String> dataMap = GetUrlParams.URLRequest(result);
						Intent intent = new Intent(ShowOrderGoodsInfoWebView.this,BaiDuMapShangJiaAddressActivity.class);
						intent.putExtra("locationArea", dataMap.get("locationArea"));
						intent.putExtra("locationLng", dataMap.get("locationLng"));
						intent.putExtra("locationLat", dataMap.get("locationLat"));
						intent.putExtra("locationDis", dataMap.get("locationDis"));
						intent.putExtra("locationTag", dataMap.get("locationTag"));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(url.contains("GETGPS")){
					// GETGPS passes the same map screen a one-element JSON array of all query
					// parameters, with isOne set.
					try {
						result = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"UTF-8");
						Map<String,String> dataMap = GetUrlParams.URLRequest(result);
						List<Map<String,String>> mapList = new ArrayList<>();
						mapList.add(dataMap);
						Intent intent = new Intent(ShowOrderGoodsInfoWebView.this,BaiDuMapShangJiaAddressActivity.class);
						intent.putExtra("mapInfoList", XJson.listToJsArray(mapList));
						intent.putExtra("isOne", true);
						startActivity(intent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if(url.contains("APPYCB")){
					try {
						result = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"UTF-8");
						if(result.contains("url=")){
							result = result.substring(result.indexOf("url=") + 4);
						}
						loadurl(wv,result);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if(url.contains("APPWBTC")){
					// APPWBTC builds a store object from storeId, storeName and storeAddress, and
					// passes the package id as pkgId.
					try {
						result = URLDecoder.decode(result.replaceAll("%(?![0-9a-fA-F]{2})", "%25"),"UTF-8");
						Map<String,String> dataMap = GetUrlParams.URLRequest(result);

						Map<String,String> storeMap = new HashMap<>();
						storeMap.put("id",dataMap.get("storeId"));
						storeMap.put("name",dataMap.get("storeName"));
						storeMap.put("address",dataMap.get("storeAddress"));

						Intent intent = new Intent(ShowOrderGoodsInfoWebView.this, BaoyangTaoCanInfoActivity.class);
						intent.putExtra("storeInfo", XJson.mapToJsonObj(storeMap));
						intent.putExtra("pkgId",dataMap.get("id"));
						intent.putExtra("fromWhere", "ShowOrderGoodsInfoWebView");
						startActivity(intent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if(result.contains("CUSTOMSERVICE")){
					// CUSTOMSERVICE applies the same guest check as the bridge's skipToCustomer.
					String tel = UserInfoService.getInstance(ShowOrderGoodsInfoWebView.this).getUserInfoById("email");
					if("guest@mail.example".equals(tel)){
						startActivity(new Intent(ShowOrderGoodsInfoWebView.this,User_login.class));
					}else{
						Intent intent = new Intent(ShowOrderGoodsInfoWebView.this,feedback.class);
						startActivity(intent);
					}
				}else{
					// Any other URL is loaded in place, which keeps ordinary links inside this
					// WebView.
					loadurl(wv,url);
				}

				return true;
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Records each page as it starts, for isTrustedPage to compare with the launch
				// URL.
				pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {	

			}
			
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {		
				

				
			}
		});
	}

	/**
	 * Created on the main thread, so messages sent from bridge threads are handled on it.
	 */
	private Handler mHandler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Sent by setShare after it has stored the share fields.
				case 10:
					share();
					break;

				// Removes the share fragment; the shown code does not send 5000, and mHandler is
				// also passed to ShareFragment.
				case 5000:
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.remove(fragment);
					transaction.commit();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs on the main thread from message 10 and pushes the stored share fields into the
	 * fragment.
	 */
	private void share(){

		fragment.setData(shareUrl, imgUrl, title, content);
		// Runs queued transactions first, so isAdded reflects any pending add or remove and the
		// fragment is not added twice.
		getFragmentManager().executePendingTransactions();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (!fragment.isAdded()) {
			transaction.add(R.id.fragment_ll_shop_vip, fragment);
		}
		transaction.commit();
	}

	/**
	 * Takes the text after the first "=" or, failing that, after the first ":", looking in the
	 * query if there is one: "x?tel=123" and "tel:123" both give "123".
	 */
	private String getPhone(String url){
		String phone = "";
		if(url.contains("?")){
			// Only the part between the first and second "?" is used.
			String data = url.split("\\?")[1];
			if(data.contains("=")){
				phone = data.split("=")[1];
			}else if(data.contains(":")){
				phone = data.split(":")[1];
			}
		}else{
			// A URL with no "?", "=" or ":" gives an empty number; a separator at the very end
			// makes split(...)[1] throw, which the caller's catch reports as a toast.
			if(url.contains("=")){
				phone = url.split("=")[1];
			}else if(url.contains(":")){
				phone = url.split(":")[1];
			}
		}

		return phone;
	}
	/**
	 * Shows a centred dialog with the parsed number; Cancel dismisses it and the call button dials
	 * directly.
	 */
	private void goPhone(final String url){
		try {
			final Dialog dialog = new Dialog(this,R.style.AgreementDialog);
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_dabaojian_phone_dialog, null);
			TextView dabaojian_phone_dialog_phonetxt = (TextView)view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
			final Button dabaojian_phone_dialog_cancleBtn = (Button)view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
			final Button dabaojian_phone_dialog_telBtn = (Button)view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
			// Parsing happens inside the try, so a malformed phone URL ends in the toast below
			// instead of a crash.
			final String phone_data = getPhone(url);
			dabaojian_phone_dialog_phonetxt.setText(phone_data);
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone_data));
					// Without the CALL_PHONE permission it shows a toast and keeps the dialog
					// open; it does not ask for the permission here.
					if (ActivityCompat.checkSelfPermission(ShowOrderGoodsInfoWebView.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						MyToast.t(ShowOrderGoodsInfoWebView.this, "拨号功能被禁止，无法进行拨号");
						return;
					}
					startActivity(callIntent);
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.t(this,"拨号功能被禁止，无法进行拨号");
		}
	}

	public void loadurl(final WebView view,final String url) {
		view.loadUrl(url);

	}

	/**
	 * Delegates to GetUrlParams.sameHost with the launch URL and the last page URL; login and
	 * getUserInfo return null when it is false.
	 */
	private boolean isTrustedPage() {
		return GetUrlParams.sameHost(url, pageUrl);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back goes through the WebView history and also removes a visible share fragment; when
	     // there is no history the screen finishes and the event still goes to super.
	     if ((keyCode == KeyEvent.KEYCODE_BACK) &&  !isReturn)
	     {
	    	 if(wv.canGoBack()){
	    		 wv.goBack();
				   if(fragment.isVisible()){
					  FragmentTransaction transaction = getFragmentManager().beginTransaction();
					  transaction.remove(fragment);
					  transaction.commit();
				   }
	    		 return true;
	    	 }else{
	    		 finish();
	    	 }
	   
	      } 

	  // Reached for keys other than back, and after finish() when the history is empty.
	  return super.onKeyDown(keyCode, event);
	}


	/**
	 * Request code 1 comes from login() and skipToLogin().
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 1:
				// Only result code 1 is taken as a login; the page then gets "cardid|mobile"
				// through its loginOk function.
				if(resultCode == 1){
					String infoStr = MySharedData.sharedata_ReadString(THIS, "cardid") + "|" + UserInfoService.getInstance(THIS).getUserInfoById("mobild");
					// JSONObject.quote escapes the text so it forms a valid JavaScript string
					// literal.
					loadurl(wv, "javascript:loginOk("+JSONObject.quote(infoStr)+")");
				}
				break;
		}

	}

	  /**
	   * Methods here run on the WebView's JavaScript thread, not the UI thread, so view changes
	   * are posted to wv or sent to mHandler.
	   */
	  final class JavaScriptInterface {

			  @JavascriptInterface
			  public String login() {

				  String loginInfoJsonStr = null;
				  // Returns null when the check fails; a guest starts the login screen and also
				  // gets null, and any other user gets memberId, phone and clientkey as JSON.
				  if (!isTrustedPage()) {
					  return null;
				  }
				  String tel = UserInfoService.getInstance(THIS).getUserInfoById("email");
				  if("guest@mail.example".equals(tel)) {
					  startActivityForResult(new Intent(THIS, User_login.class), 1);
				  }else{
					  Map<String, String> loginInfoMap = new HashMap<>();
					  loginInfoMap.put("memberId",MySharedData.sharedata_ReadString(THIS, "cardid"));
					  loginInfoMap.put("phone",UserInfoService.getInstance(THIS).getUserInfoById("mobild"));
					  loginInfoMap.put("clientkey",MySharedData.sharedata_ReadString(THIS, "clientkey"));
					  loginInfoJsonStr = XJson.mapToJsonObj(loginInfoMap);
				  }
				  return loginInfoJsonStr;
			  }

			  /**
			   * 跳转到登录页面
			   */
			  @JavascriptInterface
			  public void skipToLogin() {
				  // Only the guest email value opens the register and login screen; other users
				  // get no action.
				  Log.i("skipToLogin", "211");
				  	String tel = UserInfoService.getInstance(THIS).getUserInfoById("email");
				  	if("guest@mail.example".equals(tel))
					  startActivityForResult(new Intent(THIS, UserRegisAndLogin.class), 1);
			  }

			  /**
			   * 跳转到客服页面
			   */
			  @JavascriptInterface
			  public void skipToCustomer(){
				  // The guest email value goes to login, anyone else to the feedback screen.
				  String tel = UserInfoService.getInstance(ShowOrderGoodsInfoWebView.this).getUserInfoById("email");
				  if("guest@mail.example".equals(tel)){
					  startActivity(new Intent(ShowOrderGoodsInfoWebView.this,User_login.class));
				  }else{
					  Intent intent = new Intent(ShowOrderGoodsInfoWebView.this,feedback.class);
					  startActivity(intent);
				  }
			  }
			  /**
			   * 获取用户信息
			   */
			  @JavascriptInterface
			  public String getUserInfo(){
				  // Unlike login(), the phone here comes from shared preferences, not from
				  // UserInfoService.
				  if (!isTrustedPage()) {
					  return null;
				  }
				  Map<String,Object> loginInfoMap = new HashMap<>();
				  loginInfoMap.put("memberId",MySharedData.sharedata_ReadString(ShowOrderGoodsInfoWebView.this, "cardid"));
				  loginInfoMap.put("phone",MySharedData.sharedata_ReadString(ShowOrderGoodsInfoWebView.this, "mobild"));
				  String loginInfoJsonStr = XJson.mapToJsonObject(loginInfoMap);
				  return loginInfoJsonStr;
			  }

			  /**
			   * 跳转到中石化加油站位置页面
			   */
			  @JavascriptInterface
			  public void skipToSinopecMap(){
				  // business_type 0 is passed to the nearby points screen.
				  Intent mapIntent = new Intent(ShowOrderGoodsInfoWebView.this,NearPoiActivity.class);
				  mapIntent.putExtra("business_type", 0);
				  startActivity(mapIntent);
			  }
			  /**
			   * 关闭调用方法
			   */
			  @JavascriptInterface
			  public void goBack(){
				  // Posted so the history change and finish() run on the UI thread.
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
			  /**
			   * 跳转到订单列表
			   */
			  @JavascriptInterface
			  public void skipToOrder(String type){
				  // Types "0", "1" and "2" become the matching int extra; any other value opens
				  // the order list with no type extra. This screen then closes.
				  Intent intent = new Intent(ShowOrderGoodsInfoWebView.this, MineOrderActivity.class);
				  if("0".equals(type)){
					  intent.putExtra("type", 0);
				  }else if("1".equals(type)){
					  intent.putExtra("type", 1);
				  }else if("2".equals(type)){
					  intent.putExtra("type", 2);
				  }
				  startActivity(intent);
				  finish();
			  }
			  /**
			   * 更改标题
			   * @param title
			   */
			  @JavascriptInterface
			  public void setPageTitle(final String title){
				  // The title view may only be changed on the UI thread, so the update is posted
				  // to wv.
				  wv.post(new Runnable() {
					  @Override
					  public void run() {
						  tv_title.setText(title);
					  }
				  });
			  }
			  /**
			   * 分享
			   */
			  @JavascriptInterface
			  public void setShare(String shareUrl_js,String imgUrl_js,String title_js,String content_js) {
				  // Only the image argument is logged and then dropped; imgUrl is set to a fixed
				  // image address instead.
				  Log.i("ssss", shareUrl_js + "*" + imgUrl_js + "*" + title_js + "*" + content_js);
				  // The fields are written before the message is sent, so share() sees this call's
				  // values.
				  Message msg = new Message();
				  shareUrl = shareUrl_js;
				  imgUrl = "http://www.shop.example/app/im/image/app_logo_v3.png";
				  title = title_js;
				  content = content_js;
				  msg.what = 10;
				  mHandler.sendMessage(msg);
			  }


			  @JavascriptInterface
			  public void shareWithType(String type,String shareUrl_js,String imgUrl_js,String title_js,String content_js) {

				  // Stores the arguments in the shared fields, then opens the share screen chosen
				  // by type.
				  shareUrl = shareUrl_js;
				  imgUrl = imgUrl_js;
				  title = title_js;
				  content = content_js;


				  //0：微信好友;1:朋友圈;2:QQ;3:微博;
				  if( "0".equals(type ) ) { //0：微信好友;
					  // Types "0" and "1" open the same share activity; "1" also sets isFriend.
					  Intent intent = new Intent(ShowOrderGoodsInfoWebView.this, WXEntryActivity.class);
					  intent.putExtra("isShare", true);

					  intent.putExtra("imageUrl", imgUrl);
					  intent.putExtra("url", shareUrl);
					  intent.putExtra("desc", content);
					  intent.putExtra("title",title);
					  startActivity(intent);

				  }else if( "1".equals(type ) ) { //1:朋友圈;
					  Intent intent = new Intent(ShowOrderGoodsInfoWebView.this, WXEntryActivity.class);
					  intent.putExtra("isShare", true);
					  intent.putExtra("isFriend", true);

					  intent.putExtra("imageUrl", imgUrl);
					  intent.putExtra("url", shareUrl);
					  intent.putExtra("desc", content);
					  intent.putExtra("title",title);
					  startActivity(intent);
				  } else if( "2".equals(type ) ) {//2:QQ;

					  // Type "2" opens QQShareActivity with the same four extras.
					  Intent intent = new Intent(ShowOrderGoodsInfoWebView.this, QQShareActivity.class);
					  intent.putExtra("imageUrl", imgUrl);
					  intent.putExtra("url", shareUrl);
					  intent.putExtra("desc", content);
					  intent.putExtra("title",title);
					  startActivity(intent);
				  } else if( "3".equals(type ) ) {//3:微博

					  // Type "3" sends no image and passes the link as demoUrl; any other type
					  // only updates the fields.
					  Intent intent = new Intent(ShowOrderGoodsInfoWebView.this, WeiboShareActivity.class);
					  intent.putExtra("demoUrl", shareUrl);
					  intent.putExtra("desc", content);
					  intent.putExtra("title",title);
					  startActivity(intent);
				  }
			  }

			  /**
			   * 获取定位位置
			   */
			  @JavascriptInterface
			  public String getLocation() {
				  // Returns "lat|lon|city" from shared preferences.
				  String locationStr = MySharedData.sharedata_ReadString(ShowOrderGoodsInfoWebView.this, "lat_") + "|" +
						  MySharedData.sharedata_ReadString(ShowOrderGoodsInfoWebView.this, "lon_") + "|" +
						  MySharedData.sharedata_ReadString(ShowOrderGoodsInfoWebView.this, "city");
				  return locationStr;
			  }

	  }
}
