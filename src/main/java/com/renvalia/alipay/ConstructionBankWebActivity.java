/*
 * Shows a payment page in a Tencent X5 WebView. It posts a form body built from stored device
 * values, user data and intent extras to C.jinHangPay. After each page load it reads the SUCCESS
 * query parameter of the current URL. Y finishes with result 0 and N finishes with result 1. Both
 * the on-screen back button and the system back step back through the page history, or finish with
 * result 5 once there is none.
 */
package com.renvalia.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.GetUrlParams;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.service.UserInfoService;

import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class ConstructionBankWebActivity extends BaseActivity {
	/**
	 * Copied from the intent extras into the request body as they stand.
	 */
	private String busiDesc, busiType;
	/**
	 * Shared by the page listener, the back button and onBackPressed.
	 */
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_health_web);
		initState();

		busiDesc = getIntent().getStringExtra("busiDesc");
		busiType = getIntent().getStringExtra("busiType");

		webView = (WebView) findViewById(R.id.bighealth_web_pay);
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// LOAD_NO_CACHE makes each load go to the network instead of using cached pages.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		// 获得原来的userAgentString； 并添加自己的内容
		String userAgentString = webView.getSettings().getUserAgentString();
		// Appends "/youtuv6.0.9" only when the agent lacks "youtu". For example, "Mozilla/5.0 X"
		// becomes "Mozilla/5.0 X/youtuv6.0.9".
		if (!userAgentString.contains("youtu"))
			webView.getSettings().setUserAgentString(userAgentString + "/youtuv" + "6.0.9");

		// 请求参数
		String body = "mtype=1" + Iswork.isNetEnabled(ConstructionBankWebActivity.this) + "" + "&cardid="
				+ MySharedData.sharedata_ReadString(ConstructionBankWebActivity.this, "cardid") + ""
				+ "&androidsid=" + MySharedData.sharedata_ReadString(ConstructionBankWebActivity.this, "androidsid")
				+ "&clientkey" + "=" + MySharedData.sharedata_ReadString(ConstructionBankWebActivity.this, "clientKey")
				+ "&secretKey" + "=" + "YOUR_SECRET_KEY" + "&versionName" + "=" + "6.0.9" + "&mobile" + "="
				+ UserInfoService.getInstance(this).getUserInfoById("mobild") + "&orderSn" + "="
				+ getIntent().getStringExtra("orderSn") + "&payment" + "=" + getIntent().getStringExtra("money")
				+ "&busiDesc" + "=" + busiDesc + "&busiType" + "=" + busiType;
		// integral is sent only when the caller supplied that extra.
		if (getIntent().hasExtra("integral")) {
			body += "&integral" + "=" + getIntent().getStringExtra("integral");
		}
		String baseUrl = C.jinHangPay;
		webView.postUrl(baseUrl, EncodingUtils.getBytes(body, "base64"));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Parses webView.getUrl(), the current URL, while the url argument is only logged.
				String uu = webView.getUrl();
				KLog.i(url);
				Map<String, String> m = GetUrlParams.URLRequest(uu);
				Intent it = new Intent();
				// Comparing from the literal means a missing SUCCESS key matches neither branch,
				// and the page stays open.
				if ("Y".equals(m.get("SUCCESS"))) {
					it.putExtra("result", "0");
					setResult(0, it);
					finish();
				} else if ("N".equals(m.get("SUCCESS"))) {
					it.putExtra("result", "1");
					setResult(1, it);
					finish();
				}
			}
		});

		findViewById(R.id.bighealth_web_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back a page while history exists, and finishes with result 5 and no extras
				// only when there is none.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					Intent it = new Intent();
					setResult(5, it);
					finish();
				}
			}
		});
	}
    @Override
    public void onBackPressed() {
    	// Mirrors the on-screen back button, so both exits return the same result code.
    	if (webView.canGoBack()) {
    		webView.goBack();
    	} else {
    		Intent it = new Intent();
    		setResult(5, it);
    		finish();
    	}
    }
}
