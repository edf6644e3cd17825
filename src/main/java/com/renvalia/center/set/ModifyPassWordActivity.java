/*
 * Lets the signed-in user set a new password after confirming an SMS code sent to the mobile
 * number held in UserInfoService. initView wires the views. Tapping the code link starts a
 * 60-second TimeCount and requests a code on a worker thread. Three TextWatchers recolour the
 * submit image, and the submit row validates the input before modifyClick posts it. Results come
 * back to mHandler as Message codes, with the text to show left in errorStr, so the UI work runs
 * on the main thread.
 */
package com.renvalia.center.set;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPassWordActivity extends BaseActivity {
    private LinearLayout ll_back, ll_modify;
    private TextView tv_phone;
    private EditText et_yanZhengMa;
    private EditText et_newPsd;//新密码
    private EditText et_rePsd;//确认新密码
    private TextView tv_getYanZhengMa;
    private ImageView iv_modify;//修改按钮
    /**
     * Created once in initView and reused for every code request; handler case 10 cancels it
     * before it runs out.
     */
    private TimeCount time;//验证码倒计时
    /**
     * Filled in onResume from UserInfoService under the key mobild, then sent with the code
     * request and as the phone parameter of the password change.
     */
    private String phone = "";//手机号码
    private String string = "";
    /**
     * Written by the request callback just before it posts what 1 or 2, and read by mHandler to
     * build the toast.
     */
    private String errorStr = "";//接口返回错误信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass_word);
        initState();
        // initView must run after setContentView, because every findViewById lookup depends on the
        // inflated layout.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ll_back = findViewById(R.id.modify_pass_word_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_phone = findViewById(R.id.modify_pass_word_tv_phone);
        // 60000 ms in total with a 1000 ms tick counts down about once a second; the first tick
        // shows 59, because a value just under 60000 divided by 1000 truncates to 59.
        time = new TimeCount(60000, 1000);
        tv_getYanZhengMa = findViewById(R.id.modify_pass_word_tv_getYanZhengMa);
        tv_getYanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request thread, so the link is disabled on the
                // first tick however long the request takes.
                time.start();
                // getRandomData runs on a new thread so the click returns at once; mHandler is
                // passed in so any reply can be handed back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GetPubData.getRandomData(ModifyPassWordActivity.this, phone, mHandler);
                    }
                }).start();
            }
        });
        et_yanZhengMa = findViewById(R.id.modify_pass_word_et_yanZhengMa);
        // The three watchers share one rule: the submit image turns green only when the code, the
        // new password and the confirmation are all non-empty, and grey otherwise. Each watcher
        // tests its own editable and reads the other two fields. This works because the callbacks
        // only fire after initView has assigned et_newPsd, et_rePsd and iv_modify.
        et_yanZhengMa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: a code is typed while only the new password is filled, so et_rePsd is
                // empty and the image stays grey.
                if (editable.toString().length() > 0 && !TextUtils.isEmpty(et_newPsd.getText().toString()) && !TextUtils.isEmpty(et_rePsd.getText().toString())) {
                    iv_modify.setImageResource(R.drawable.bg_btn_green_672);
                } else {
                    iv_modify.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        et_newPsd = findViewById(R.id.modify_pass_word_et_newPsd);
        et_newPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the code field, checked from the new-password field.
                if (editable.toString().length() > 0 && !TextUtils.isEmpty(et_yanZhengMa.getText().toString()) && !TextUtils.isEmpty(et_rePsd.getText().toString())) {
                    iv_modify.setImageResource(R.drawable.bg_btn_green_672);
                } else {
                    iv_modify.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        et_rePsd = findViewById(R.id.modify_pass_word_et_rePsd);
        et_rePsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule again, checked from the confirmation field.
                if (editable.toString().length() > 0 && !TextUtils.isEmpty(et_yanZhengMa.getText().toString()) && !TextUtils.isEmpty(et_newPsd.getText().toString())) {
                    iv_modify.setImageResource(R.drawable.bg_btn_green_672);
                } else {
                    iv_modify.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        // iv_modify only changes colour and does not block clicks, so ll_modify runs the full
        // validation even while the image is grey.
        iv_modify = findViewById(R.id.modify_pass_word_iv_modify_bg);
        ll_modify = findViewById(R.id.modify_pass_word_ll_modify);
        ll_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure, showing one toast:
                // empty code, empty new password, rejection by checkPassword, empty confirmation,
                // then a mismatch between the two passwords.
                if ("".equals(et_yanZhengMa.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "验证码不能为空");
                    return;
                }
                if ("".equals(et_newPsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "请输入新的密码");
                    return;
                }
                if (!InfoCheckClass.getInstance().checkPassword(et_newPsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "至少为6位密码");
                    return;
                }
                if ("".equals(et_rePsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "请确认新的密码");
                    return;
                }
                // Compares the typed text before Tools.M is applied; for example abc123 against
                // abc124 is rejected here and never reaches modifyClick.
                if (!et_newPsd.getText().toString().equals(et_rePsd.getText().toString())) {
                    MyToast.t(ModifyPassWordActivity.this, "两次输入的密码不一致");
                    return;
                }
                modifyClick();
            }
        });
    }

    /**
     * 修改密码
     */
    private void modifyClick() {
        final String url = C.user_editpwd;
        // The form carries the phone field, both passwords passed through Tools.M, the randKey
        // kept in shared preferences, and the typed code as randValue.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("password", Tools.M(et_newPsd.getText().toString()));
        paramsMap.put("confirmPassword", Tools.M(et_rePsd.getText().toString()));
        paramsMap.put("randKey", MySharedData.sharedata_ReadString(ModifyPassWordActivity.this, "randKey"));
        paramsMap.put("randValue", et_yanZhengMa.getText().toString());
        // One Message is created per submit and sent once, from either onSuccess or onError, so a
        // queued message is never reused.
        final Message msg = new Message();
        MyHttpRequest.getDefault().postRequestCompat(ModifyPassWordActivity.this, url, paramsMap, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String string) throws Exception {
                JSONObject jo = new JSONObject(string);
                // Both branches copy the server's message into errorStr; isSuccess only picks what
                // 1, which closes the screen, or what 2, which stays open and shows the text. A
                // reply without isSuccess or message throws out of onSuccess before any message is
                // sent here.
                if (jo.getBoolean("isSuccess")) {
                    errorStr = jo.getString("message");
                    msg.what = 1;
                } else {
                    errorStr = jo.getString("message");
                    msg.what = 2;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                errorStr = "服务器正在打盹";
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
     * that builds the activity, and handleMessage can update views. Codes 1 and 2 come from
     * modifyClick; the other codes are not posted in this file, but the handler is passed to
     * GetPubData.getRandomData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MyToast.t(ModifyPassWordActivity.this, errorStr);
                    finish();
                    break;
                case 2:
                    ll_modify.setEnabled(true);
                    MyToast.t(ModifyPassWordActivity.this, errorStr);
                    break;
                case 9:

                    break;
                case 10:
                    // Stops the countdown early and restores the link's text, colour and enabled
                    // state, as TimeCount.onFinish does, then shows the errorMsg string carried in
                    // the message's Bundle.
                    time.cancel();
                    tv_getYanZhengMa.setText("获取验证码");
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                    tv_getYanZhengMa.setEnabled(true);
                    Bundle data = msg.getData();
                    String error = data.getString("errorMsg");
                    setErrorTxt(error);
                    break;
                case 17:
                    MyToast.t(ModifyPassWordActivity.this, "帐号有误，请重新登录");
                    // Shows the account error, then hands over to LoginSkipUtil.gotoLogin with
                    // mContext from BaseActivity.
                    LoginSkipUtil.gotoLogin(mContext);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        // Read again on every resume, so a number changed elsewhere is picked up when this screen
        // comes back to the foreground.
        phone = UserInfoService.getInstance(this).getUserInfoById("mobild");
        // Masking needs at least 11 characters, because substring(7, 11) reads up to index 10; for
        // 12345678901 the hint shows 123****8901. Shorter values fall back to the plain hint.
        if (phone.length() > 10) {
            tv_phone.setText("请输入" + phone.substring(0, 3) + "****" + phone.substring(7, 11) + "收到的短信验证码");
        } else {
            tv_phone.setText("请输入收到的短信验证码");
        }
        super.onResume();
    }

    /**
     * The one place where code-request error text is shown, as a toast.
     */
    private void setErrorTxt(String error) {
        MyToast.t(this, error);
    }

    /**
     * 验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Puts the link back in the same state that handler case 10 sets, so a new code can be
         * requested.
         */
        @Override
        public void onFinish() {
            // 计时完毕时触发
            tv_getYanZhengMa.setText("获取验证码");
            tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
            tv_getYanZhengMa.setEnabled(true);
        }

        /**
         * Disables the link on every tick, which keeps it disabled for the whole countdown; with
         * 42500 ms left it shows 42, because the division truncates.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            tv_getYanZhengMa.setEnabled(false);
            tv_getYanZhengMa.setTextColor(ContextCompat.getColor(mContext,R.color.bg_grey));
            tv_getYanZhengMa.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
