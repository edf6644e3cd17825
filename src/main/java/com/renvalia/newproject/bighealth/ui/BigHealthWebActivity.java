/*
 * Shows a payment page in an X5 web view by POSTing order, card, app version and user fields to
 * C.jinHangPay, then reports the outcome to the caller through the activity result. Each finished
 * page load sends message 1 to the handler to hide the loading dialog and reads SUCCESS from the
 * map GetUrlParams.URLRequest builds from the current URL. Y finishes with code 0, N finishes with
 * code 1, and any other value leaves the page open. Leaving by the system back key or the
 * on-screen back view finishes with code 5.
 */
package com.renvalia.newproject.bighealth.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;

import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class BigHealthWebActivity extends BaseActivity {

	/**
	 * Business description from the launching intent, sent unchanged as the busiDesc form field.
	 */
	private String busiDesc;
	private WebView webView;
	LoadingDialog pd;
	Handler handler;
	/**
	 * Stays null if the package lookup fails, and string concatenation then puts the text "null"
	 * into the versionName field.
	 */
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_web);
		busiDesc = getIntent().getStringExtra("busiDesc");
		webView = (WebView) findViewById(R.id.bighealth_web_pay);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Loads bypass the web cache, so the payment pages are fetched from the network rather
		// than served from a stored copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		PackageManager packageManager = getApplicationContext()
				.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager
					.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Builds a form-style body by appending each value as it is; the integral field is added
		// only when the caller passed that extra.
		String params = "mtype=1"+Iswork.isNetEnabled(this)+"&cardid="
				+ MySharedData.sharedata_ReadString(BigHealthWebActivity.this, "cardid")
				+ "&versionName=" + versionName + "&mobile="
				+ UserInfoService.getInstance(BigHealthWebActivity.this).getUserInfoById("mobild")
				+ "&orderSn=" + getIntent().getStringExtra("orderSn")
				+ "&payment=" + getIntent().getStringExtra("money")
				+ "&busiDesc=" + busiDesc;
		if(getIntent().hasExtra("integral")){
			params = params + "&integral="+getIntent().getStringExtra("integral");
		}
		// The parameters travel in the POST body rather than the URL; the outcome is taken later
		// from the URLs of the pages that load.
		webView.postUrl(C.jinHangPay,
				EncodingUtils.getBytes(params, "base64"));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 1: page loaded, hide the loading dialog
				handler.sendEmptyMessage(1);
				String weburls = webView.getUrl();
				Log.i("youtu", weburls);
				Map<String, String> mMap = GetUrlParams.URLRequest(weburls);
				Intent mIntent = new Intent();
				// Only the exact strings Y and N end the activity. For example, a finished page
				// whose map holds SUCCESS=Y returns result "0" with code 0.
				if ("Y".equals(mMap.get("SUCCESS"))) {
					mIntent.putExtra("result", "0");
					setResult(0, mIntent);
					finish();
				} else if ("N".equals(mMap.get("SUCCESS"))) {
					mIntent.putExtra("result", "1");
					setResult(1, mIntent);
					finish();
				}
			}
		});
		pd = new LoadingDialog(BigHealthWebActivity.this);
		// Message 0 shows the loading dialog and message 1 hides it. Exceptions from the dialog
		// are only printed, so a failed show or hide does not end the activity.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0: {
						try {
							pd.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
						break;
					case 1: {
						try {
							pd.hide();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
						break;

					}
				}
				super.handleMessage(msg);
			}
		};
		// 0: show the loading dialog
		handler.sendEmptyMessage(0);
		// Dismisses a showing dialog first so it does not outlive the finished activity, then
		// returns code 5 with an empty intent, the same as the system back key.
		findViewById(R.id.bighealth_web_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
						Intent mIntent = new Intent();
						setResult(5, mIntent);
						finish();
					}
				});
	}
	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent();
		setResult(5, mIntent);
		finish();
	}
	@Override
	protected void onDestroy() {
		try {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
