package com.renvalia.carFile.baoyang;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.HtmlUtil;

/**
 * A maintenance package's illustrated details: shows the "info" that the package page passes (the
 * package's HTML description) in a web view.
 * BaoyangTaoCanInfoActivity starts it for a result and closes its loading dialog when it returns.
 */
public class BaoyangTuWenInfo extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang_tuwen_info);
		initState();
		TextView title = (TextView) findViewById(R.id.common_title_txt);
		title.setText("图文详情");
		findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.baoyang_tuwen_info_wv);
		String info = getIntent().getStringExtra("info");
		// A missing "info" extra is shown as an empty description rather than passing null on to
		// HtmlUtil.
		webView.loadDataWithBaseURL(null, HtmlUtil.getHtmlData(info == null ? "" : info), "text/html", "utf-8", null);
	}

	@Override
	protected void onDestroy() {
		// Destroyed together with the activity so the WebView keeps nothing past it. The view
		// exists here because onCreate always sets it.
		webView.destroy();
		super.onDestroy();
	}
}
