/*
 * Shows a web page whose address arrives in the intent's "url" extra, sets the screen title from
 * each loaded page and shows a loading dialog while pages load. loadurl hands the load to the
 * view's thread from a worker thread and sends message 0, which shows the dialog; a finished page
 * sends message 1, which hides it. The isResult flag, set by a finished page whose address
 * contains "success" or by the page calling updateWebResult, makes the back button and back key
 * close the screen instead of stepping back through history.
 */
package com.renvalia.partner.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;

public class PartnerShowWebView extends BaseActivity {
	WebView wv;
	Handler handler;

	LoadingDialog pd;
	TextView title;
	/**
	 * Once true, both back paths finish the activity; nothing here sets it back to false.
	 */
	private boolean isResult = false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webview_broker);
		title = (TextView) findViewById(R.id.title);
		init();

		Intent intent = getIntent();

		loadurl(wv, intent.getStringExtra("url"));

	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public void init() {
		pd = new LoadingDialog(this);
		// Message 0 shows the loading dialog and 1 hides it; the handler runs on the thread that
		// called init, here the main thread from onCreate.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:

						pd.show();
						break;
					case 1:
						pd.hide();
						break;
					}
				}
				super.handleMessage(msg);
			}

		};
		wv = (WebView) findViewById(R.id.wv);
		
		wv.getSettings().setJavaScriptEnabled(true);//JS
		
		// Page scripts reach this object under the name webState.
		wv.addJavascriptInterface(new JavaScriptInterface(), "webState");
		
		wv.getSettings().setBuiltInZoomControls(true) ;
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(false);

        wv.getSettings().setUseWideViewPort(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				isResult = true;
			}
		});

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				title.setText(wv.getTitle());
				handler.sendEmptyMessage(1);
				
				// For example, a page that ends at an address like ".../pay/success" marks the
				// flow as done.
				if (wv.getUrl().contains("success")) {
					isResult = true;
				}
			}
		});

		findViewById(R.id.showwebview_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isResult) {
							finish();
						} else {
							if (wv.canGoBack()) {
								wv.goBack();
							} else {
								finish();
							}
						}
					}
				});
	}

	public void loadurl(final WebView view, final String url) {
		new Thread() {
			public void run() {
				// A WebView may only be called on the thread that made it.
				view.post(new Runnable() {
					@Override
					public void run() {
						view.loadUrl(url);
					}
				});
				// This is sent after the load is queued, so the dialog stays up until
				// onPageFinished sends message 1.
				handler.sendEmptyMessage(0);
			}
		}.start();

	}

	public class JavaScriptInterface {  
		  
		JavaScriptInterface() {  
		}  
		  
		public void updateWebResult(){
			
			isResult = true;
		}  
		  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Going back in history needs all three conditions; in every other case default handling
		// runs, which can close the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (isResult==false)&&wv.canGoBack()) {
			wv.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
