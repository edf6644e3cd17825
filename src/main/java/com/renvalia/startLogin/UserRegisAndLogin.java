/*
 * Runs a login/register entry screen whose buttons open the password login or register screens, or
 * start GetWinXinLoginInfo for a result with request code 5. onActivityResult takes the returned
 * JSON, stores it in WXjsonStr and runs LoginPostData.otherPostData on a new thread, passing
 * mHandler with the type and unionid. mHandler runs on the main thread and closes the loading
 * dialog. It then finishes with result 1, shows an error, or opens UserLoginByOther with the
 * profile. Request code 1 is handled as a registration result.
 */
package com.renvalia.startLogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;
import com.renvalia.wxapi.GetWinXinLoginInfo;

import org.json.JSONObject;

/**
 * 用户登录注册界面
 */

public class UserRegisAndLogin extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private LoadingDialog dialog;
    public Button btn_user_login, btn_user_register;
    public ImageView login_weixin;
    /**
     * Set to "11" by the weixin button, then sent to otherPostData and forwarded as the type extra
     * in case 19.
     */
    private String otherType;
    /**
     * JSON from the WXjson extra of the authorization result. Case 19 parses it again, so it must
     * be set before that message arrives.
     */
    private String WXjsonStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_regis_login);
        initState();
        // The no-argument findViewById is this class's own method that wires views and listeners,
        // so setContentView must run before it.
        findViewById();
        dialog = new LoadingDialog(this);
        StatService.onEvent(this, "003", "登录/注册页", 1);
    }


    public void findViewById() {
        rl_back = (RelativeLayout) findViewById(R.id.user_regis_login_rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_user_login = (Button) findViewById(R.id.btn_user_login);
        btn_user_register = (Button) findViewById(R.id.btn_user_register);
        login_weixin = (ImageView) findViewById(R.id.login_weixin);
        btn_user_login.setOnClickListener(this);
        btn_user_register.setOnClickListener(this);
        login_weixin.setOnClickListener(this);

    }

    private void setLoginErrorTxt(String errorStr) {
        MyToast.t(UserRegisAndLogin.this, errorStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration result: code 1 finishes this screen with result 1 as a completed login, and
        // code 2 stays here and asks the user to log in.
        if (requestCode == 1) {// 注册成功
            if (resultCode == 1) {
                MyToast.t(this, "注册成功");
                setResult(1);
                finish();
            } else if (resultCode == 2) {
                MyToast.t(this, "注册成功，请登录");
            }
        } else if (requestCode == 5) {// 第三方登录
            // Message 1 closes the dialog shown by the weixin click, whatever the authorization
            // outcome. It is queued before the worker thread starts, so it is handled before any
            // later message.
            Message msg1 = new Message();
            msg1.what = 1;
            mHandler.sendMessage(msg1);
            if (resultCode == 1) {
                WXjsonStr = data.getStringExtra("WXjson");

                // A malformed JSON or missing unionid lands in the catch, and no request is made.
                try {
                    JSONObject myObj = new JSONObject(WXjsonStr);
                    final String unionid = myObj.getString("unionid");
                    // The post runs off the main thread. unionid is final so the Runnable can
                    // capture it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoginPostData.otherPostData(UserRegisAndLogin.this,
                                    mHandler, otherType, unionid);
                        }
                    }).start();

                } catch (Exception e) {
                    MyToast.t(UserRegisAndLogin.this, "解析数据失败,请重新授权");
                    e.printStackTrace();
                }

            } else if (resultCode == 2) {
                MyToast.t(UserRegisAndLogin.this, "授权失败");
            }
        }

    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there. Case 19
     * reads the keys nickname, sex and headimgurl, which the JSON from the authorization screen
     * must contain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 授权错误成功
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                // Dismiss errors are swallowed so setResult(1) and finish still run.
                case 16:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    setResult(1);
                    finish();
                    break;
                case 17:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Bundle bundle = msg.getData();
                    String errorMsg = bundle.getString("errorMsg");
                    setLoginErrorTxt(errorMsg);
                    break;
                case 18:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        setLoginErrorTxt("网络请求超时");
                    } catch (Exception e) {
                        setLoginErrorTxt("网络请求超时");
                    }
                    break;
                // No dismiss here, because message 1 from onActivityResult was queued first and
                // already closes the dialog.
                case 19:
                    Intent intent = new Intent(UserRegisAndLogin.this, UserLoginByOther.class);
                    try {
                        JSONObject thisjson = new JSONObject(WXjsonStr);

                        intent.putExtra("nickname", thisjson.getString("nickname"));
                        intent.putExtra("sex", thisjson.getString("sex"));
                        intent.putExtra("headimgurl", thisjson.getString("headimgurl"));
                        intent.putExtra("unionid", thisjson.getString("unionid"));
                        intent.putExtra("openid", thisjson.getString("openid"));
                        intent.putExtra("type", otherType);
                        intent.putExtra("city", thisjson.getString("city"));
                        intent.putExtra("province", thisjson.getString("province"));
                        intent.putExtra("country", thisjson.getString("country"));
                        startActivity(intent);
                    } catch (Exception e) {
                        MyToast.t(UserRegisAndLogin.this, "解析数据失败");
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes with result 2, while a successful login (case 16) finishes
        // with 1.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(2);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_login:
                startActivity(new Intent(UserRegisAndLogin.this, User_login.class));
                finish();
                break;
            case R.id.btn_user_register:
                startActivity(new Intent(UserRegisAndLogin.this, UserRegisterActivity.class));
                finish();
                break;
            case R.id.login_weixin:
                // The dialog stays up until message 1 is handled after the authorization screen
                // returns.
                dialog.show();
                otherType = "11";
                Intent intent = new Intent(UserRegisAndLogin.this, GetWinXinLoginInfo.class);
                // Request code 5 must match the third-party branch in onActivityResult.
                startActivityForResult(intent, 5);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        // Wrapped so an analytics failure cannot keep super.onResume from running.
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

}
