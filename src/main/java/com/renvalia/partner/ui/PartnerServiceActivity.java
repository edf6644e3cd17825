/*
 * Shows the partner service agreement in a WebView, with a loading dialog until the page finishes,
 * then routes the user by login state. A user whose stored email equals the guest address goes to
 * login. On success, that user goes on to PartnerBaseActivity with the "yaoqingma" extra
 * forwarded, and this activity ends with result 1 or 2 depending on that screen's outcome. Other
 * users go straight to PartnerJoinActivity.
 */
package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;

/**
 * 服务协议
 */
public class PartnerServiceActivity extends BaseActivity {

    private WebView webView;
    private Button agreeBtn;
    Handler handler;
    LoadingDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_service);
        webView = (WebView) findViewById(R.id.brokerbase_service_webview);
        agreeBtn = (Button) findViewById(R.id.brokerbase_service_okbtn);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(C.conUrl + "/static/instructions/broker_service.html");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // handler is assigned later in onCreate, but WebView delivers this callback on the
                // main thread after onCreate returns, so it is set by then.
                handler.sendEmptyMessage(1);
            }
        });
        pd = new LoadingDialog(this);
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Message 0 shows the loading dialog and 1 hides it; other codes do nothing.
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
        // Shows the dialog as soon as loading begins; onPageFinished later sends 1 to hide it.
        handler.sendEmptyMessage(0);

        findViewById(R.id.brokerbase_service_canclebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.dismiss();
                finish();
            }
        });

        // The guest email marks a user who is not logged in; any other value, including null,
        // takes the logged-in branch.
        if ("guest@mail.example".equals(UserInfoService.getInstance(PartnerServiceActivity.this).getUserInfoById("email"))) {
            //未登录
            agreeBtn.setText("同意并登录");
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pd.dismiss();
                    Intent intent = new Intent(PartnerServiceActivity.this, User_login.class);
                    // Request code 2 ties the login result to the login branch of
                    // onActivityResult.
                    startActivityForResult(intent, 2);
                }
            });
        } else {
            //已登录
            agreeBtn.setText("同意");
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pd.dismiss();
                    Intent intent = new Intent(PartnerServiceActivity.this, PartnerJoinActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the info-completion screen. Result 1 is passed up as 1, anything else as 2,
        // and this screen closes either way.
        if (requestCode == 1) {
            //补全信息
            if (resultCode == 1) {
                //补全信息成功
                setResult(1);
                finish();
            } else {
                //补全信息失败
                setResult(2);
                finish();
            }
        } else if (requestCode == 2) {
            //登录
            if (resultCode == 1) {
                //登录成功，携带邀请码跳转补全信息页
                Intent intent = new Intent(PartnerServiceActivity.this, PartnerBaseActivity.class);
                // After a successful login, the completion screen gets the same "yaoqingma" extra
                // this activity was started with, under request 1.
                intent.putExtra("yaoqingma", getIntent().getStringExtra("yaoqingma"));
                startActivityForResult(intent, 1);
            } else {
                //登录失败
                setResult(2);
                finish();
            }
        }
    }
}
