/*
 * Shows a web page in a WebView, first appending app, device, user and location values to the URL
 * this screen was started with. Clicked links whose text matches set markers open native screens
 * such as cart, order confirmation, share panel, feedback, map or a phone dialog, and any other
 * link is reloaded in place. Every load goes through loadurl. It stores the target in url and
 * posts message 0 from a new thread to handler, which shows the loading dialog and loads url on
 * the main thread. onPageFinished posts 1 to hide the dialog. Page scripts call the "native"
 * interface: setShare stores share data and posts 10 to mHandler to reveal the share icon, while
 * login and getLocation answer only while the shown page has the same host as the intent URL.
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
import android.content.pm.PackageManager.NameNotFoundException;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.startLogin.UserRegisAndLogin;
import com.renvalia.startLogin.User_login;
import com.renvalia.center.ui.feedback;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.MainActivity;
import com.renvalia.near.ui.BaiDuMapActivity;
import com.renvalia.near.ui.BaiDuMapShangJiaAddressActivity;
import com.renvalia.near.ui.NearShopJiaActivity;
import com.renvalia.oilcard.ui.OilCardBanLiHome;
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

public class ShowGoodsInfoWebView2 extends BaseActivity{
	WebView wv;
	ImageView imageView;
	private TextView title_tv;
	private ShareFragment fragment;
	/**
	 * Read from each new intent; only the value 1 makes onNewIntent replace the intent and reload.
	 */
	private int ifRefresh=0;
	boolean flag;
	/**
	 * Becomes true once the WebView reports a load error. From then on the back key no longer
	 * walks WebView history and gets default handling instead.
	 */
	private boolean isReturn=false;
	/**
	 * The page to load next. addUrl rebuilds it from the intent and loadurl overwrites it with
	 * clicked links. The handler's message 0 and the share icon both read it.
	 */
	private String url="";
	private String versionName="";
	/**
	 * When 1, leaving through the back button or back press also starts MainActivity.
	 */
	private int isHome=0;
	LinearLayout lLayout;
	private boolean isShare = false;
	LinearLayout linearLayout;
	private TextView baoxian;
	private TextView banli;
	private TextView weizhang;
	private TextView banka;
	private TextView xianxia;
	private String  shareUrl;
	private String  imgUrl;
	private String title;
	private String content;
	private ImageView im_shared;
	private Context THIS;
	/**
	 * Written in onPageStarted on the main thread and read by the JavaScript interface methods,
	 * which WebView calls on a background thread; volatile makes the latest page visible to them.
	 */
	private volatile String pageUrl;

	@Override
	protected void onNewIntent(Intent intent) {
		// Any other value leaves the current intent and page untouched.
		ifRefresh=intent.getIntExtra("ifRefresh", 0);
		if(ifRefresh==1){
			// addUrl reads the URL from getIntent(), so without replacing the intent the old page
			// would be rebuilt and loaded again.
			setIntent(intent);
			url=intent.getStringExtra("url");
			addUrl();
			loadurl(wv,url);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webview_vip_goods_info2);
		initState();
		isHome=getIntent().getIntExtra("isHome", 0);
		THIS=this;
		title_tv=(TextView) findViewById(R.id.webview_title);
		title_tv.setText(getIntent().getStringExtra("title"));
		fragment=new ShareFragment(mHandler, this);
		//隐藏显示分享按钮
		flag=getIntent().getBooleanExtra("hasShare", false);
		linearLayout = (LinearLayout) findViewById(R.id.showwebview_linearLayout);
		// The share icon and the showType buttons are set up only when hasShare is true. A
		// showType of 0 or any value outside 1 to 4 shows no buttons.
		if(flag){
			imageView=(ImageView) findViewById(R.id.showwebview_share);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Shares the raw intent URL, not the url field with its appended parameters.
					fragment.setData(getIntent().getStringExtra("url"),"http://www.shopapp.example/app/im/image/app_logo_v3.png",
							getIntent().getStringExtra("shareTitle"),getIntent().getStringExtra("desc"));
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					// Adding a fragment that is already attached would throw, so it is added only
					// once. The commit still runs, as an empty transaction, when it is already
					// shown.
					if (!fragment.isAdded()) {
						transaction.add(R.id.fragment_ll_shopinfo_two_vip, fragment);
					}
					transaction.commit();										
				}
			});
			// showType 1 and 4 open the map screen with business_type 6 or 5, 3 opens feedback,
			// and 2 shows a second row with a map button (business_type 7) and an oil card button.
			// Case 2 reveals lLayout instead of linearLayout.
			switch (getIntent().getIntExtra("showType", 0)) {
			case 1:
				banli = (TextView) findViewById(R.id.showwebview_banli);
				banli.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
				banli.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(ShowGoodsInfoWebView2.this, BaiDuMapActivity.class);
						intent.putExtra("business_type", 6);
						startActivity(intent);
					}
				});
				break;
			case 2:
				lLayout = (LinearLayout) findViewById(R.id.showwebview_lLayout);
				lLayout.setVisibility(View.VISIBLE);
				xianxia = (TextView) findViewById(R.id.showwebview_xianxia);
				xianxia.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShowGoodsInfoWebView2.this, BaiDuMapActivity.class);
						intent.putExtra("business_type", 7);
						startActivity(intent);
					}
				});
				banka = (TextView) findViewById(R.id.showwebview_banka);
				banka.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ShowGoodsInfoWebView2.this, OilCardBanLiHome.class);
						startActivity(intent);
					}
				});
				break;
			case 3:
				baoxian = (TextView) findViewById(R.id.showwebview_baoxian);
				baoxian.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
				baoxian.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The guest account is sent to the login screen instead of feedback.
						if("guest@shopapp.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView2.this).getUserInfoById("email"))){
							startActivity(new Intent(ShowGoodsInfoWebView2.this, User_login.class));
						}else{
							Intent intent = new Intent(ShowGoodsInfoWebView2.this, feedback.class);
							startActivity(intent);
						}
					}
				});
				break;
			case 4:
				weizhang = (TextView) findViewById(R.id.showwebview_weizhang);
				weizhang.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
				weizhang.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(ShowGoodsInfoWebView2.this, BaiDuMapActivity.class);
						intent.putExtra("business_type", 5);
						startActivity(intent);
					}
				});
				break;
			default:
				break;
			}
		}
		im_shared = (ImageView) findViewById(R.id.im_shared);
		im_shared.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the url field, so it reflects the last link loaded. The shared values come
				// from the fields that setShare filled.
				String url = ShowGoodsInfoWebView2.this.url;
				try {
					// Every % not followed by two hex digits becomes %25 so URLDecoder.decode does
					// not throw on a stray percent sign. For example "50%off" becomes "50%25off"
					// and decodes back to "50%off", while "%20" is left alone and decodes to a
					// space.
					GetUrlParams.URLRequest(URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})",
									"%25"),"UTF-8"));
					fragment.setData(shareUrl,imgUrl,title,content);
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					if (!fragment.isAdded()) {
						transaction.add(R.id.fragment_ll_shopinfo_two_vip, fragment);
					}
					transaction.commit();
				}catch (UnsupportedEncodingException e){
					e.printStackTrace();
				}
			}
		});

		findViewById(R.id.showwebview_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// MainActivity is started but this screen is not finished here; the history step
				// or finish below still runs.
				if(isHome==1){
					startActivity(new Intent(ShowGoodsInfoWebView2.this, MainActivity.class));				
				}
				if(wv.canGoBack()){
					wv.goBack();
					// On these two page titles the share icon is hidden again after stepping back.
					if (title_tv.getText().toString().equals("我的活动") || title_tv.getText().toString().equals("我的收藏")) {
						im_shared.setVisibility(View.GONE);
					}
				}else{
					finish();
				}
			}
		});
		// init must run first: it creates wv and handler, which loadurl and the handler's message
		// 0 need.
		init();
		addUrl();
		loadurl(wv, url);
		
		
	}
	
	private void addUrl() {
		// The URL is rebuilt from the intent on every call, so repeated calls never stack the
		// parameters twice. The intent must carry a non-null url, since contains is called on it
		// below.
		url=getIntent().getStringExtra("url");
		
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			// If the package lookup fails, "0.1" is sent as the version instead.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			versionName="0.1";
		}
		// Picks the separator. "a/b?id=3" becomes "a/b?id=3&versionName=…", while "a/b" becomes
		// "a/b?versionName=…".
		if(url.contains("?")){
			// In mtype, the digit 1 and the result of Iswork.isNetEnabled are joined as text, not
			// added.
			url=url+"&versionName="+versionName+"&clientkey="+MySharedData.sharedata_ReadString(this, "clientKey")+"&androidsid="+MySharedData.sharedata_ReadString(this, "androidsid")
					+"&memberid="+MySharedData.sharedata_ReadString(this, "cardid")
					+"&mtype="+1+Iswork.isNetEnabled(this)+"&secretKey=" +"SECRET_KEY_PLACEHOLDER"+"&mobile="+UserInfoService.getInstance(this).getUserInfoById("mobild")
					+"&latitude="+MySharedData.sharedata_ReadString(this, "lat_")+"&longitude="+MySharedData.sharedata_ReadString(this, "lon_")+"&location="+MySharedData.sharedata_ReadString(this, "admCode");
		}else{
			url=url+"?versionName="+versionName+"&clientkey="+MySharedData.sharedata_ReadString(this, "clientKey")+"&androidsid="+MySharedData.sharedata_ReadString(this, "androidsid")
					+"&memberid="+MySharedData.sharedata_ReadString(this, "cardid")
					+"&mtype="+1+Iswork.isNetEnabled(this)+"&secretKey=" +"SECRET_KEY_PLACEHOLDER"+"&mobile="+UserInfoService.getInstance(this).getUserInfoById("mobild")
					+"&latitude="+MySharedData.sharedata_ReadString(this, "lat_")+"&longitude="+MySharedData.sharedata_ReadString(this, "lon_")+"&location="+MySharedData.sharedata_ReadString(this, "admCode");
		}
		
	}
	LoadingDialog pd;
	Handler handler;
	@SuppressLint({ "NewApi", "JavascriptInterface" }) 
	public void init(){
		pd=new LoadingDialog(this);
		try {
			if(pd!=null&&pd.isShowing()){
				pd.dismiss();
			}
		} catch (Exception e1) {
		}
		// Built in init on the main thread, so handleMessage runs there even though loadurl posts
		// from a worker thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(!Thread.currentThread().isInterrupted()){
					switch (msg.what) {
					case 0:
						try {
							// A dialog shown on a finishing activity would throw, so loading is
							// skipped once finish has begun.
							if(!isFinishing()){
								pd.show();
								// Loads the url field, not anything carried in the message, so
								// when several loads are pending the last loadurl call decides the
								// page.
								wv.loadUrl(url);
							}
						} catch (Exception e) {
						}
						break;
					case 1:
						pd.hide();
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		
		wv=(WebView) findViewById(R.id.wv);
		wv.setWebChromeClient(new WebChromeClient());
		
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e1) {
			versionName="0.1";
		}
		String userAgent = wv.getSettings().getUserAgentString();
		// The suffix is added only when the agent does not already contain it. For example, agent
		// "X" with version "2.3" becomes "X/youtuv2.3".
		if(userAgent.indexOf("youtu")==-1){
			wv.getSettings().setUserAgentString(userAgent+"/youtuv"+versionName);
		}
		
		wv.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach JavaScriptInterface through the global name native.
		wv.addJavascriptInterface(new JavaScriptInterface(),"native");
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings mWebSettings = wv.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// Later settings win, so built-in zoom, enabled a few lines above, ends up disabled.
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebSettings.setLoadWithOverviewMode(true);
        
        wv.setWebViewClient(new WebViewClient() {
        	@SuppressWarnings("unused")
			public boolean shouldOverrideKeyEvent(WebView view,
                    KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            };
	        // Returns true for every URL, so the WebView never navigates on its own. Checks run in
	        // order and the first match wins; a URL containing both GOBUY and SHARE is treated as
	        // a purchase.
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
				im_shared.setVisibility(View.GONE);
	            String resultUrl=url;
	            Log.e("resultUrl", resultUrl);
	            if(resultUrl.contains("GOUWUCHE")) {
	            	if("guest@shopapp.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView2.this).getUserInfoById("email"))){
		        		startActivity(new Intent(ShowGoodsInfoWebView2.this, User_login.class));
		        	} else {
	            		Intent intent=new Intent(ShowGoodsInfoWebView2.this,ShopCarActivity.class);
	            		intent.putExtra("tag",1);
	                    startActivity(intent);
		        	}
	            } else if(resultUrl.contains("GOBUY")) {
	            	if("guest@shopapp.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView2.this).getUserInfoById("email"))){
		        		startActivity(new Intent(ShowGoodsInfoWebView2.this, User_login.class));
		        	} else {
		        			try {
		        				// The query parameters of the clicked URL become the single goods
		        				// entry, sent as [{"goodsList": [...]}] in jsonData.
		        				Map<String, String> resultMap = GetUrlParams.URLRequest(
			        					URLDecoder.decode(resultUrl.replaceAll("%(?![0-9a-fA-F]{2})", 
			        							"%25"),"UTF-8"));
			        			List<Map<String, String>> list =new ArrayList<Map<String,String>>();
			        			list.add(resultMap);
			        			JSONObject object = new JSONObject();
			        			object.put("goodsList", XJson.listToJsArrays(list));
			        			JSONArray jsonArray = new JSONArray();
			        			jsonArray.put(object);
			        			Intent intent=new Intent(ShowGoodsInfoWebView2.this,OrderVipAffirmActivity.class);
			        			intent.putExtra("jsonData", jsonArray.toString());
			        			// Exact decimal product of price and count, for example goodsPrice
			        			// 19.90 and goodsCount 3 give 59.70. If either parameter is
			        			// missing, BigDecimal throws; the catch below swallows it and no
			        			// screen opens.
			        			intent.putExtra("money", new BigDecimal(resultMap.get("goodsPrice")).multiply(new BigDecimal(resultMap.get("goodsCount"))));
			        			intent.putExtra("count", resultMap.get("goodsCount"));
			        			intent.putExtra("goodsType",resultMap.get("goodsType"));
			        			intent.putExtra("storeId", resultMap.get("storeId"));
			        			intent.putExtra("buyType", "1");
			        			startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
		        	}
	            } else if (resultUrl.contains("SHARE")) {
	            	try {
	            		Map<String,String> map = GetUrlParams.URLRequest(URLDecoder.decode(resultUrl.replaceAll("%(?![0-9a-fA-F]{2})",
										"%25"),"UTF-8"));
			            // The share link is fixed, while the image, title and text come from the
			            // imgUrl, name and info parameters of the clicked URL.
			            fragment.setData("http://www.shopapp.example/app_down.htm",map.get("imgUrl"),map.get("name"),map.get("info"));
			            FragmentTransaction transaction = getFragmentManager().beginTransaction();
		                if (!fragment.isAdded()) {
		                	transaction.add(R.id.fragment_ll_shopinfo_two_vip, fragment);
		                }
		                transaction.commit();
	            	}catch (UnsupportedEncodingException e){
	            		e.printStackTrace();
	            	}
	            } else if(resultUrl.contains("GOBACK")){
	        		// Same rule as the back key: step back in history, or close the screen when
	        		// there is none.
	        		if(wv.canGoBack()){
	        			wv.goBack();
	        		}else{
	        			finish();
	        		}
	            } else if (resultUrl.contains("CUSTOMSERVICE")) {
					if("guest@shopapp.example".equals(UserInfoService.getInstance(ShowGoodsInfoWebView2.this).getUserInfoById("email"))){
						startActivity(new Intent(ShowGoodsInfoWebView2.this, User_login.class));
					}else{
						Intent intent = new Intent(ShowGoodsInfoWebView2.this, feedback.class);
						startActivity(intent);
					}
	            } else if (resultUrl.contains("GETGPS")) {
					try {
						// Passes the query parameters as a one-entry list, with isOne set, to the
						// map screen.
						Map<String, String> resultMap = GetUrlParams.URLRequest(
		    					URLDecoder.decode(resultUrl.replaceAll("%(?![0-9a-fA-F]{2})", 
		    							"%25"),"UTF-8"));
						List<Map<String, String>> list = new ArrayList<>();
						list.add(resultMap);
						Intent intent = new Intent(ShowGoodsInfoWebView2.this, BaiDuMapShangJiaAddressActivity.class);
						intent.putExtra("mapInfoList", XJson.listToJsArray(list));
						intent.putExtra("isOne",true);
						startActivity(intent);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else if(resultUrl.startsWith("tel:")||resultUrl.contains("PHONE")||resultUrl.contains("PHONEAPP")||resultUrl.contains("phoneapp")){
					goPhone(url);
				} else {
					// Clicked links are loaded as they are. The app parameters from addUrl are
					// only on pages reached through addUrl.
					loadurl(wv, url);
				}
	            
		        return true;
	        };
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        	// Makes the back key stop using WebView history from now on.
	        	isReturn=true;
	        };
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        	// Recorded at the start of each load, so isTrustedPage compares against the page
	        	// now being shown.
	        	pageUrl = url;
	        	super.onPageStarted(view, url, favicon);
	        };
	        public void onPageFinished(WebView view, String url) {
	        	// Hides the loading dialog when any page finishes, including pages loaded without
	        	// loadurl.
	        	handler.sendEmptyMessage(1);
	        };
         });
    }

	/**
	 * Shows the number taken from the URL in a dialog. The call button checks CALL_PHONE only when
	 * pressed, and if the permission is denied it shows a toast and leaves the dialog open. Any
	 * failure while building the dialog shows the same toast.
	 */
	private void goPhone(String url) {
		try {
			// 创建dialog和content视图
			final Dialog dialog = new Dialog(this, R.style.AgreementDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.layout_dabaojian_phone_dialog, null);
			TextView dabaojian_phone_dialog_phonetxt = (TextView) view.findViewById(R.id.dabaojian_phone_dialog_phonetxt);
			Button dabaojian_phone_dialog_cancleBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_cancleBtn);
			Button dabaojian_phone_dialog_telBtn = (Button) view.findViewById(R.id.dabaojian_phone_dialog_telBtn);
			final String phone_data = getPhone(url);
			dabaojian_phone_dialog_phonetxt.setText(phone_data);
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(true);      //触摸屏幕是否退出对话框
			dialog.show();
			//取消按钮监听
			dabaojian_phone_dialog_cancleBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			//拨号按钮监听
			dabaojian_phone_dialog_telBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_data));
					if (ActivityCompat.checkSelfPermission(ShowGoodsInfoWebView2.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						MyToast.t(ShowGoodsInfoWebView2.this, "拨号功能被禁止，无法进行拨号");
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
	 * Returns the text after the first '=' or, failing that, the first ':' in the query part, or
	 * in the whole URL when there is no '?'. "tel:5550123" gives "5550123" and
	 * "x/PHONE?num=5550123" gives "5550123". Only the second piece is kept, so "a=1=2" gives "1".
	 * The result is empty when neither sign occurs.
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
	 * Created on the main thread with the activity, so it runs fragment and view changes there.
	 * Code 5000 removes the share fragment and 10, posted by setShare, shows the share icon.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 5000:
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
				break;
			case 10:
				Log.i("callSetShare", "setShare被调用");
				im_shared.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is started by the login and skipToLogin bridge methods; only result code 1
		// notifies the page.
		if(requestCode==1){
			if(resultCode==1){
				String  infoStr=MySharedData.sharedata_ReadString(THIS, "cardid")+"|"+UserInfoService.getInstance(THIS).getUserInfoById("mobild");
				// JSONObject.quote turns "memberId|mobile" into an escaped JavaScript string
				// literal, so "123|5550123" runs javascript:loginOk("123|5550123") and quotes
				// inside values cannot break the call.
				wv.loadUrl("javascript:loginOk("+JSONObject.quote(infoStr)+")");
			}
		}
	}
	// the url field follows the links loaded: the host trusted is the one of the url the app opened this screen with
	private boolean isTrustedPage() {
		return GetUrlParams.sameHost(getIntent().getStringExtra("url"), pageUrl);
	}

	public void loadurl(final WebView view, final String url) {
		// Set before posting, because the handler reads the field when the message arrives.
		ShowGoodsInfoWebView2.this.url = url;
		// The worker thread only posts message 0; the load itself happens on the main thread.
		new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	
	  /** 
     * 处理返回键 
     */  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag;
    	// The back key steps through page history until there is none left or an error has been
    	// reported. After that, default handling runs and reaches onBackPressed.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && !isReturn) {
    		// 返回键  
    		if (wv.canGoBack()) {
    			// 先判断WebView是否能后退，即webView.goBack()是否有效。
    			// 避免无法退出到之前的Activity
    			wv.goBack(); // 退回上一个网页。
    			if (title_tv.getText().toString().equals("我的活动") || title_tv.getText().toString().equals("我的收藏")) {
    				im_shared.setVisibility(View.GONE);
    			}
    			flag=true;
    		}else{
    			flag=super.onKeyDown(keyCode, event);
    		}
    	}else{
    		flag=super.onKeyDown(keyCode, event);
    	}
    	return flag;
    }  
    
    @Override
	public void onBackPressed() {
		// MainActivity is started and this screen finished, then super.onBackPressed still runs as
		// well.
		if(isHome==1){
			startActivity(new Intent(ShowGoodsInfoWebView2.this, MainActivity.class));
			finish();
		}
		super.onBackPressed();
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
	protected void onPause() {
    	// The current page is reloaded each time another screen covers this one, for example a
    	// native screen opened from a link.
    	wv.reload();//刷新页面 
		super.onPause();
	}

	/**
	 * WebView calls these methods on a background thread, so view changes go through mHandler.
	 * Activities are started from here directly.
	 */
	final class JavaScriptInterface{

        @JavascriptInterface
		public String login() {
			String loginInfoJsonStr = null;
			// Pages on another host get null. A guest is sent to login with request 1 and also
			// gets null, while others get JSON with memberId, phone and clientkey.
			if (!isTrustedPage()) {
				return null;
			}
			if("guest@shopapp.example".equals(UserInfoService.getInstance(THIS).getUserInfoById("email"))){
				startActivityForResult(new Intent(THIS, User_login.class),1);
			} else{
				Map <String,String> loginInfoMap = new HashMap<>();
				loginInfoMap.put("memberId",MySharedData.sharedata_ReadString(THIS,"cardid"));
				loginInfoMap.put("phone",UserInfoService.getInstance(THIS).getUserInfoById("mobild"));
				loginInfoMap.put("clientkey",MySharedData.sharedata_ReadString(THIS,"clientkey"));
				loginInfoJsonStr = XJson.mapToJsonObj(loginInfoMap);
			}
			return loginInfoJsonStr;
		}

		@JavascriptInterface
		public void setShare(String shareUrl_js,String imgUrl_js,String title_js,String content_js){
			Message msg = new Message();
			// Written on the bridge thread and read later on the main thread when the share icon
			// is pressed.
			shareUrl = shareUrl_js;
			imgUrl = imgUrl_js;
			title = title_js;
			content = content_js;
			Log.i("setShare","shareUrl:"+shareUrl_js+" imgUrl:"+imgUrl_js+"   title:"+title_js+"   content"+content_js);
			msg.what = 10;
			// Code 10 makes mHandler show the share icon.
			mHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void skipToLogin(){
			Log.i("skipToLogin","211");
			// Does nothing for a logged-in user. For a guest, the result returns to
			// onActivityResult as request 1.
			if("guest@shopapp.example".equals(UserInfoService.getInstance(THIS).getUserInfoById("email"))){
				startActivityForResult(new Intent(THIS, UserRegisAndLogin.class),1);
			}
		}

		@JavascriptInterface
        public void skipToNearbyShop(){
		    Intent mapIntent=new Intent(ShowGoodsInfoWebView2.this,NearShopJiaActivity.class);
		    // Both map methods open the same screen; only business_type differs, 0 here and 4
		    // below.
		    mapIntent.putExtra("business_type",0);
		    ShowGoodsInfoWebView2.this.startActivity(mapIntent);
        }

		@JavascriptInterface
		public void skipToSinopecMap(){
			Intent mapIntent=new Intent(ShowGoodsInfoWebView2.this,NearShopJiaActivity.class);
			mapIntent.putExtra("business_type",4);
			ShowGoodsInfoWebView2.this.startActivity(mapIntent);
		}

		@JavascriptInterface
		public String getLocation(){
			// Like login, gives null to pages on another host; otherwise returns JSON with
			// latitude, longitude and city from shared data.
			if (!isTrustedPage()) {
				return null;
			}
			Map <String,String> loginInfoMap = new HashMap<>();
			loginInfoMap.put("latitude",MySharedData.sharedata_ReadString(THIS,"lat_"));
			loginInfoMap.put("longitude",MySharedData.sharedata_ReadString(THIS,"lon_"));
			loginInfoMap.put("city",MySharedData.sharedata_ReadString(THIS,"city"));
			return XJson.mapToJsonObj(loginInfoMap);
		}
	}
}
