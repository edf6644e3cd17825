/*
 * Shows one article. onCreate binds views and reads the launching intent's title, type text and
 * date, wires the back and share buttons, then requests the article by its id and type. The first
 * entry of the returned list supplies the page path, title image, title and date, which setData
 * puts into the text views, loads into a configured WebView and hands to the share fragment. The
 * share fragment is added on tap and removed when it posts message 5000 to mHandler. Back, by
 * button or key, first opens the start screen when the intent flagged that the app was not
 * running.
 */
package com.renvalia.center.ui;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.startLogin.StartActivity;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MyToast;
import com.renvalia.share.ShareFragment;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreasureListInfo extends BaseActivity {
	/**
	 * Text sizes ordered from smallest to largest; setData uses index 3, the largest.
	 */
	public static final WebSettings.TextSize[] FONT_SIZES = new WebSettings.TextSize[] {
		WebSettings.TextSize.SMALLER,
		WebSettings.TextSize.NORMAL,
		WebSettings.TextSize.LARGER,
		WebSettings.TextSize.LARGEST
	};
	private String string="";
    private LinearLayout back1;
    /**
     * Relative page path from the response, appended to C.conUrl both for loading the WebView and
     * for sharing.
     */
    private String content="";
    private String title="";
    /**
     * Title image path from the response; when empty, the share fragment gets a bare default icon
     * name instead of a full URL.
     */
    private String titleImge="";
    private TextView title1,title2,time;
    private String infodate="";
    private WebView webView;
    private ShareFragment fragment;
    private WebSettings wb;
	private Intent intent;
	private String versionName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_list_info);
        initState();
        // init must run before OnClick and GetData, because both read the views, the fragment and
        // the intent that it assigns.
        init();
        OnClick();
        GetData();
    }

    private void OnClick() {
    	back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// When the launching intent set AppNotRunning (default false), the start screen is
            	// opened before this activity finishes.
            	if(getIntent().getBooleanExtra("AppNotRunning",false)){
            		startActivity(new Intent(TreasureListInfo.this,StartActivity.class));
            	}
                finish();
            }
        });
    	
		findViewById(R.id.news_share).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(View v) {
						// The share fragment is added on a tap unless it is already shown. It is
						// taken out again only when ShareFragment posts message 5000 to mHandler.
						if (fragment.isAdded()) {
							return;
						}
						FragmentTransaction transaction = getFragmentManager().beginTransaction();
						transaction.add(R.id.treasureinfo_fragment_ll, fragment);
						transaction.commit();

					}
				});
    }

	@SuppressLint("NewApi")
	private void init() {
		back1=(LinearLayout)findViewById(R.id.treasureinfo_back);
		title1=(TextView)findViewById(R.id.title1);
		title2=(TextView)findViewById(R.id.title2);
		time=(TextView)findViewById(R.id.treasureinfo_time);
		webView=(WebView)findViewById(R.id.treasureinfo_webview);
		// One ShareFragment is kept for the activity's lifetime and given mHandler, through which
		// it asks to be removed.
		fragment = new ShareFragment(mHandler,this);
		intent=getIntent();
		// Title and date from the intent are shown until a response with a non-empty list
		// overwrites them.
		title=intent.getStringExtra("title");
		title1.setText(intent.getStringExtra("typedesc"));
		infodate=intent.getStringExtra("infodate");
	}
	private void GetData() {
		String url=C.drivertreasureinfo;
		// The query is appended by plain concatenation, e.g. infoid 12 and type 3 add
		// tid=12&type=3; an extra missing from the intent appears as the text null.
		url=url+"tid="+intent.getStringExtra("infoid")+"&type="+intent.getStringExtra("infotype");
		try {
			MyHttpUtils.getInstance().get(TreasureListInfo.this, true, true, url, null, new MyHttpUtils.XCallBack() {
				
				@Override
				public void onResponse(String result) {
					 try {
						 JSONObject json = new JSONObject(result);
		                  if(json.getBoolean("isSuccess")) {
		                	  JSONArray reArray=json.getJSONObject("resultData").getJSONArray("tinfolist");
		                	  // An empty list changes nothing, so the intent's title and date stay
		                	  // and no page is loaded.
		                	  if (reArray.length()>0) {
		                		  JSONObject jsonObject=reArray.getJSONObject(0);
		                		  content=jsonObject.getString("staticUrl");
		                		  titleImge=jsonObject.getString("titleImg");
		                		  title=jsonObject.getString("title");
		                		  infodate=jsonObject.getString("infodate");
		                		  setData();
							}
						  }
						  else{
							  // A reply with isSuccess false shows the server's message as a
							  // toast.
							  MyToast.t(TreasureListInfo.this, json.getString("message"));
						  }
					        } catch (JSONException e) {
					         e.printStackTrace();

					        } catch (Exception e) {
					         e.printStackTrace();
					        }
				}
				
				@Override
				public void onFail(String result) {
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	private void setData() {
		 try {
				// If setting the date text throws, the current date formatted as yyyy-MM-dd is
				// shown instead.
				time.setText(infodate);
			} catch (Exception e) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				time.setText(sdf.format(new Date()));// new Date()为获取当前系统时间
			}
			try {
				title2.setText(title);
				wb = webView.getSettings();
				wb.setBuiltInZoomControls(true);
				wb.setDefaultTextEncodingName("utf-8");
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				PackageManager packageManager = this.getPackageManager();
				PackageInfo packInfo;
				try {
					// The version name is appended to the user agent; 0.1 is used when the package
					// cannot be found.
					packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
					versionName = packInfo.versionName;

				} catch (PackageManager.NameNotFoundException e) {
					versionName = "0.1";

				}
				final String userAgent = webView.getSettings().getUserAgentString();
				// The suffix is added only while the agent lacks the marker, so a second call to
				// setData does not append it again.
				if (userAgent.indexOf("rovana") == -1) {
					webView.getSettings().setUserAgentString(userAgent + "/rovanav" + versionName);
				}
				wb.setJavaScriptEnabled(true);
				wb.setJavaScriptCanOpenWindowsAutomatically(true);
				CookieManager.getInstance().setAcceptCookie(true);
				webView.setWebChromeClient(new WebChromeClient());
				wb.setBuiltInZoomControls(false);
				wb.setUseWideViewPort(true);
				wb.setSupportZoom(true);
				wb.setLoadWithOverviewMode(true);
				wb.setTextSize(FONT_SIZES[3]);
				wb.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				wb.setUseWideViewPort(true);
				wb.setLoadWithOverviewMode(true);
				// The loaded URL is C.conUrl plus content, the same string handed to the share
				// fragment.
				webView.loadUrl(C.conUrl+content);
				// Without a title image the share fragment receives the bare name icon_v4.png;
				// otherwise it receives the image path prefixed with C.conUrl.
				if (TextUtils.isEmpty(titleImge)) {
					titleImge="icon_v4.png";
	                fragment.setData(C.conUrl+content,titleImge,"Rovana",title);
				}
				else{
					fragment.setData(C.conUrl+content,C.conUrl+titleImge,"Rovana",title);
				}
				
			} catch (Exception e) {
				// Any exception during view or WebView setup stops the remaining steps and shows a
				// please-try-later toast.
				MyToast.t(TreasureListInfo.this, "小编正在努力加载中，请稍候再试");
			}
	}
    @Override
    protected void onResume() {
		// Statistics calls are wrapped so that a failure there never keeps the superclass
		// lifecycle call from running.
		try {
			//百度统计
			StatService.onResume(this);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
	    try {
				//百度统计
				StatService.onPause(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		super.onPause();
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key follows the same rule as the back button before the key event is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(getIntent().getBooleanExtra("AppNotRunning",false)){
        		startActivity(new Intent(TreasureListInfo.this,StartActivity.class));
        	}
            finish();
		}
		return super.onKeyDown(keyCode, event);
	}
  //消息Handler对象
  	@SuppressLint("HandlerLeak")
  	private Handler mHandler = new Handler() {
  		@Override
  		@SuppressLint("NewApi")
  		public void handleMessage(Message msg) {
  			switch (msg.what) {
  			// Message 5000 from ShareFragment removes the fragment, so the next tap on share can
  			// add it again.
  			case 5000:
  				FragmentTransaction transaction = getFragmentManager().beginTransaction();
	            transaction.remove(fragment);
	            transaction.commit();
  				break;
  			}
  			super.handleMessage(msg);
  		};
  	};
  	/**
  	 * Loads an image for Html parsing from C.conUrl, a slash and the source, then scales it to
  	 * nine tenths of the screen width keeping its aspect ratio.
  	 */
  	Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        @SuppressWarnings("deprecation")
		public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;  
            try {  
                url = new URL(C.conUrl + "/" + source);
                // Any failure to open or decode the stream leaves drawable null, and null is
                // returned without bounds.
                drawable = Drawable.createFromStream(url.openStream(), "temp.png");//获取网路图片  
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (drawable != null) {

                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int x = (dm.widthPixels*9/10);
                // Height keeps the aspect ratio with integer math: on a 1080-pixel-wide screen x
                // is 972, and a 500x250 image gets y = 250*972/500 = 486.
                int y = (h * x / w);
                drawable.setBounds(0, 0, x, y);
            }

            return drawable;
        }
    };
}
