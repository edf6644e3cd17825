/*
 * Shows the account's phone, email and WeChat binding state, and links to the phone and password
 * screens. Binding WeChat is a round trip: the row starts GetWinXinLoginInfo for a result, and
 * onActivityResult parses its WXjson extra and starts a thread running postBoundInfo. That thread
 * posts to mHandler, which hides the loading dialog and updates the row. The binding state shown
 * at creation comes from the unionid value in shared storage, which postBoundInfo writes on
 * success.
 */
package com.renvalia.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.wxapi.GetWinXinLoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SafeSettingActivity extends BaseActivity {

    private ImageView weixin_iv, qq_iv, weibo_iv;
    private TextView binded_tv, phone_tv, mail_tv;
    private RelativeLayout weixinLin, qqLin, weiboLin, phoneLin, mailLin, passwordLin;
    private String email = "";
    /**
     * typeStr holds the type of whichever account row was tapped last and is sent as tp; hintStr
     * holds the text mHandler shows on failure.
     */
    private String typeStr, hintStr;

    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);

        // findViewById() and onClick() here are this class's own no-argument helpers, not
        // Activity.findViewById. The views must be looked up before listeners are attached and
        // before the visibility check below reads them.
        initState();
        findViewById();
        onClick();

        // An empty stored unionid means no WeChat account is bound, so the bind icon is shown.
        // Otherwise the bound label is shown and the row is disabled so it cannot start a second
        // binding.
        if ("".equals(MySharedData.sharedata_ReadString(this, "unionid"))) {
            weixin_iv.setVisibility(View.VISIBLE);
            binded_tv.setVisibility(View.GONE);
        } else {
            weixin_iv.setVisibility(View.GONE);
            binded_tv.setVisibility(View.VISIBLE);

            weixinLin.setEnabled(false);
        }


    }

    private void findViewById() {
        // The email is read once at creation, unlike the phone number, which onStart refreshes.
        email = MySharedData.sharedata_ReadString(this, "email");

        dialog = new LoadingDialog(this);

        phoneLin = (RelativeLayout) findViewById(R.id.safe_setting_phone_lin);
        mailLin = (RelativeLayout) findViewById(R.id.safe_setting_mail_lin);
        passwordLin = (RelativeLayout) findViewById(R.id.safe_setting_password_lin);
        weixinLin = (RelativeLayout) findViewById(R.id.safe_setting_wx_lin);
        qqLin = (RelativeLayout) findViewById(R.id.safe_setting_qq_lin);
        weiboLin = (RelativeLayout) findViewById(R.id.safe_setting_weibo_lin);

        phone_tv = (TextView) findViewById(R.id.safe_setting_phone);
        mail_tv = (TextView) findViewById(R.id.safe_setting_mail);
        mail_tv.setText(email);

        weixin_iv = (ImageView) findViewById(R.id.safe_setting_wx);
        qq_iv = (ImageView) findViewById(R.id.safe_setting_qq);
        weibo_iv = (ImageView) findViewById(R.id.safe_setting_weibo);

        binded_tv = (TextView) findViewById(R.id.safe_setting_binded);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start, so returning from the phone screen shows the current number.
        String phone = UserInfoService.getInstance(this).getUserInfoById("mobild");
        phone_tv.setText(phone);
    }

    private void onClick() {
        findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeSettingActivity.this, ModifyBindPhoneActivity.class);
                intent.putExtra("title", "phone");
                startActivity(intent);
            }
        });

        passwordLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeSettingActivity.this, ModifyPassWordActivity.class);
                intent.putExtra("title", "password");
                startActivity(intent);
            }
        });

        weixinLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before launching so that postBoundInfo sends "11" as tp; request code 1 is
                // the value onActivityResult checks.
                typeStr = "11";
                // 微信登录
                Intent intent = new Intent(SafeSettingActivity.this,
                        GetWinXinLoginInfo.class);
                startActivityForResult(intent, 1);
            }
        });

        qqLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeStr = "13";
            }
        });
        weiboLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeStr = "12";
            }
        });
    }

    /**
     * Created on the main thread. Case 1 switches the row to its bound state, case 2 re-enables it
     * and toasts hintStr, and both close the loading dialog if it is open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 成功
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    binded_tv.setVisibility(View.VISIBLE);
                    weixin_iv.setVisibility(View.GONE);

                    weixinLin.setEnabled(false);
                    break;
                case 2:// 失败
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    weixinLin.setEnabled(true);

                    MyToast.t(SafeSettingActivity.this, hintStr);
                    break;
            }
        }
    };

    /**
     * Runs on a worker thread. It copies nickname, sex, headimgurl, unionid and openid from the
     * WeChat JSON into the request; a missing key, a network error or a bad reply all end in what
     * 2.
     */
    private void postBoundInfo(JSONObject object) {
        Message msg = new Message();
        String url = C.otherbind;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        try {
            params.add(new BasicNameValuePair("tp", typeStr));
            params.add(new BasicNameValuePair("nickname", object
                    .getString("nickname")));
            params.add(new BasicNameValuePair("sex", object
                    .getString("sex")));
            params.add(new BasicNameValuePair("headimgurl", object
                    .getString("headimgurl")));
            params.add(new BasicNameValuePair("unionid", object
                    .getString("unionid")));
            params.add(new BasicNameValuePair("openid", object
                    .getString("openid")));
            String reStr = HttpHelper.postJsonData(SafeSettingActivity.this,
                    url, params, false, getResources().getInteger(
                            R.integer.http_post_time));

            JSONObject reObject = new JSONObject(reStr);

            // The unionid is stored only on success, and onCreate checks that stored value next
            // time to show the account as bound.
            if (reObject.getBoolean("isSuccess")) {
                MySharedData.sharedata_WriteString(this, "unionid", object
                        .getString("unionid"));
                hintStr = "绑定成功";
                msg.what = 1;
            } else {
                hintStr = reObject.getString("message");
                msg.what = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
        }

        mHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 1 carries the JSON in the WXjson extra and 2 means authorisation failed; any
        // other code is ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                String WXjsonStr = data.getStringExtra("WXjson");
                try {
                    final JSONObject object = new JSONObject(WXjsonStr);

                    // The dialog is shown here on the main thread and is dismissed by mHandler
                    // once postBoundInfo posts its result.
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            postBoundInfo(object);
                        }
                    }).start(); // 上传绑定信息
                } catch (Exception e) {
                    // Reached when WXjson cannot be parsed, before any dialog or thread has been
                    // started.
                    MyToast.t(this, "解析数据失败,请重新授权");
                    e.printStackTrace();
                }
            } else if (resultCode == 2) {
                MyToast.t(this, "授权失败");
            }
        }
    }
}
