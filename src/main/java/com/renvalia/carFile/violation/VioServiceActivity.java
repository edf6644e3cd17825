/*
 * Shows the page whose address comes in the launching intent's htmlName extra inside a WebView,
 * with the title from its title extra, and reports the user's choice to the caller. A loading
 * dialog is shown through a Handler before loading starts and hidden when the WebViewClient
 * reports the page finished. Back finishes with result 0 and the agree button with result 1, so
 * the caller can tell the two apart.
 */
package com.renvalia.carFile.violation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;

/**
 * 服务协议
 */

public class VioServiceActivity extends BaseActivity {

    private TextView title;//标题
    private WebView webView;//超文本
    Handler handler;
    LoadingDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vio_service);
        title = (TextView) findViewById(R.id.vio_webViewdemo_title);
        webView = (WebView) findViewById(R.id.vio_service_webview);
        pd = new LoadingDialog(VioServiceActivity.this);
        // Message 0 shows the loading dialog and message 1 hides it; routing both through this
        // handler keeps dialog calls on the thread that created it.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    switch (msg.what) {
                        case 0:
                            // A failure to show the dialog is swallowed so the page load still
                            // goes ahead.
                            try{
                                pd.show();
                            }catch (Exception e) {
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
        handler.sendEmptyMessage(0);
        Intent intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        String htmlName = intent.getStringExtra("htmlName");
        webView.getSettings().setDefaultTextEncodingName( "UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(htmlName);
        // onPageFinished sends message 1, so the dialog stays up until the page finishes loading.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                handler.sendEmptyMessage(1);
            }
        });
        findViewById(R.id.vio_showwebview_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result 0 tells the caller the user left without agreeing.
                        setResult(0);
                        finish();
                    }
                });
        findViewById(R.id.vio_service_agreebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1 signals agreement to the caller.
                setResult(1);
                finish();
            }
        });
    }
}
