/*
 * Lets a signed-in user set a new password after confirming an SMS code sent to the stored phone
 * number. onResume loads that number into phone, and both background requests read it. The code
 * button starts a 60-second TimeCount and asks GetPubData for a code. The submit row checks the
 * inputs locally and then posts them to the password endpoint. Each worker thread stores its text
 * in a shared field and posts a what code to mHandler, which updates the views on the main thread.
 */
package com.renvalia.set;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.GetPubData;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ModifyPassWordActivity extends BaseActivity {
    private TextView tv_phone;
    private LinearLayout ll_back;
    private TextView tv_getYanZhengMa;
    private ImageView iv_modify;
    private LinearLayout ll_modify;
    private EditText et_yanZhengMa, et_newPsd, et_rePsd;
    private TimeCount time;
    /**
     * Empty until onResume fills it; the code request and the submit request each send whatever it
     * holds at the moment they run.
     */
    private String phone = "";
    /**
     * The worker threads write these and mHandler reads them after the message arrives; errorStr
     * carries the server's message text for what codes 1 and 2.
     */
    private String resultMsg = "";
    private String errorStr = "";
    /**
     * Created on the main thread, so handleMessage runs there and can touch views, which the
     * worker threads must not do.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: shows the server message and closes the screen, returning to the
                // caller.
                case 1:// 成功
                    MyToast.t(ModifyPassWordActivity.this, errorStr);
                    finish();
                    break;
                // Failure: shows the server message, or the fallback text set in the catch, and
                // enables the submit row again so the user can retry.
                case 2:// 失败
                    ll_modify.setEnabled(true);
                    MyToast.t(ModifyPassWordActivity.this, errorStr);
                    break;
                // Stops the countdown early and restores the button's text, green colour and
                // enabled state, as TimeCount.onFinish does, so a new code can be requested at
                // once.
                case 6: // 短信发送失败!
                    time.cancel();
                    tv_getYanZhengMa.setText("获取验证码");
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                    tv_getYanZhengMa.setEnabled(true);
                    setErrorTxt("短信获取失败!");
                    break;
                // Opens the login screen; this activity is not finished and stays beneath it.
                case 17: // 帐号有误
                    MyToast.t(ModifyPassWordActivity.this, "帐号有误，请重新登录");
                    startActivity(new Intent(ModifyPassWordActivity.this,
                            com.renvalia.startLogin.User_login.class));
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass_word);

        initState();
        initView();
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.modify_pass_word_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_phone = (TextView) findViewById(R.id.modify_pass_word_tv_phone);
        // One tick per second for 60 seconds; the code button stays disabled while it runs.
        time = new TimeCount(60000, 1000);// 参数依次为总时长,和计时的时间间隔
        tv_getYanZhengMa = (TextView) findViewById(R.id.modify_pass_word_tv_getYanZhengMa);
        tv_getYanZhengMa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown starts before the request, so the button is locked even if the
                // request then fails; case 6 in mHandler unlocks it.
                time.start();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Message msg = new Message();
                        try {
                            // Runs off the main thread, and getRandomData also receives mHandler.
                            // A result equal to "###" maps to what 3; any other result, or an
                            // exception, maps to 6.
                            resultMsg = GetPubData.getRandomData(
                                    ModifyPassWordActivity.this, phone,
                                    mHandler);
                            if (resultMsg.equals("###")) {
                                msg.what = 3;
                            } else {
                                msg.what = 6;
                            }
                        } catch (Exception e) {
                            resultMsg = "服务器正在打盹儿，请稍候再试";
                            msg.what = 6;
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        });

        et_yanZhengMa = (EditText) findViewById(R.id.modify_pass_word_et_yanZhengMa);
        // Each of the three watchers turns the submit image green only when all three fields are
        // non-empty, and grey otherwise; they differ only in which field is s. They reference
        // et_newPsd, et_rePsd and iv_modify, which are looked up further down. This works because
        // afterTextChanged fires only on later edits, after initView has returned.
        et_yanZhengMa.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && !TextUtils.isEmpty(et_newPsd.getText().toString()) && !TextUtils.isEmpty(et_rePsd.getText().toString())) {
                    iv_modify.setImageResource(R.drawable.bg_btn_green_672);
                } else {
                    iv_modify.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        et_newPsd = (EditText) findViewById(R.id.modify_pass_word_et_newPsd);
        et_newPsd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && !TextUtils.isEmpty(et_yanZhengMa.getText().toString()) && !TextUtils.isEmpty(et_rePsd.getText().toString())) {
                    iv_modify.setImageResource(R.drawable.bg_btn_green_672);
                } else {
                    iv_modify.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        et_rePsd = (EditText) findViewById(R.id.modify_pass_word_et_rePsd);
        et_rePsd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && !TextUtils.isEmpty(et_yanZhengMa.getText().toString()) && !TextUtils.isEmpty(et_newPsd.getText().toString())) {
                    iv_modify.setImageResource(R.drawable.bg_btn_green_672);
                } else {
                    iv_modify.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        iv_modify = (ImageView) findViewById(R.id.modify_pass_word_iv_modify_bg);
        ll_modify = (LinearLayout) findViewById(R.id.modify_pass_word_ll_modify);
        // The image colour is only a hint; this listener runs the full checks in order and stops
        // at the first one that fails. For example, with a code filled in, new password "abcdef"
        // passing checkPassword and confirmation "abcdeg", it reaches the last test and shows the
        // mismatch toast.
        ll_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(et_yanZhengMa.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "验证码不能为空");
                } else if ("".equals(et_newPsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "请输入新的密码");
                } else if (!InfoCheckClass.getInstance().checkPassword(et_newPsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "至少为6位密码");
                } else if ("".equals(et_rePsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "请确认新的密码");
                } else if (!et_newPsd.getText().toString().equals(et_rePsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "两次输入的密码不一致");
                } else {
                    // The request is sent only after every local check above has passed.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            String url = C.user_editpwd;
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new BasicNameValuePair("phone", phone));
                            // Both password fields are passed through HttpHelper.M before sending,
                            // while the SMS code is sent as typed.
                            params.add(new BasicNameValuePair("password", HttpHelper.M(et_newPsd.getText().toString())));
                            params.add(new BasicNameValuePair("confirmPassword", HttpHelper.M(et_rePsd.getText().toString())));
                            // randKey is read from shared storage under that key and paired with
                            // the code the user typed, sent as randValue.
                            params.add(new BasicNameValuePair("randKey", MySharedData.sharedata_ReadString(ModifyPassWordActivity.this, "randKey")));
                            params.add(new BasicNameValuePair("randValue", et_yanZhengMa.getText().toString()));
                            Message msg = new Message();
                            try {
                                // The reply must be JSON with a boolean isSuccess and a string
                                // message. A missing key, a parse error or a network exception all
                                // land in the catch and become what 2.
                                String reStr = HttpHelper.postJsonData(
                                        ModifyPassWordActivity.this, url, params, false,
                                        getResources().getInteger(
                                                R.integer.http_post_time));
                                JSONObject reObject = new JSONObject(reStr);
                                if (reObject.getBoolean("isSuccess")) {
                                    errorStr = reObject.getString("message");
                                    msg.what = 1;
                                } else {
                                    errorStr = reObject.getString("message");
                                    msg.what = 2;
                                }
                            } catch (Exception e) {
                                msg.what = 2;
                                errorStr = "服务器正在打盹";
                            }
                            mHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reread on every resume, so the masked number and any later request use the current
        // stored value.
        phone = UserInfoService.getInstance(this).getUserInfoById("mobild");
        // Masks the middle of numbers with 11 or more characters, e.g. "13812345678" becomes
        // 138****5678; characters past index 10 are never shown. Shorter values would make
        // substring(7, 11) throw, so they get the generic prompt instead.
        if (phone.length() > 10) {
            tv_phone.setText("请输入"
                    + phone.substring(0, 3)
                    + "****"
                    + phone.substring(7,
                    11) + "收到的短信验证码");
        } else {
            tv_phone.setText("请输入收到的短信验证码");
        }
        super.onResume();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Total length and tick interval in milliseconds, passed straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the button once the full countdown has elapsed without being cancelled.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tv_getYanZhengMa.setText("获取验证码");
            tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
            tv_getYanZhengMa.setEnabled(true);
        }

        /**
         * Called at start and then about once a second. Integer division shows whole seconds, e.g.
         * 59400 ms left displays 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_getYanZhengMa.setEnabled(false);
            tv_getYanZhengMa.setTextColor(Color.parseColor("#CCCCCC"));
            tv_getYanZhengMa
                    .setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    /**
     * Shows the text as a toast; the parameter hides the errorStr field, which is neither read nor
     * changed here.
     */
    private void setErrorTxt(String errorStr) {
        MyToast.t(this, errorStr);
    }
}
