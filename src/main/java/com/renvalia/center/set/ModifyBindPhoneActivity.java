/*
 * Lets the user change the phone number bound to the account by entering the password twice, the
 * new phone number and a verification code. Four text watchers keep the submit background grey
 * until all four fields are filled, then switch it to green. Tapping the get-code label starts a
 * 60-second countdown and requests a code on a new thread, handing over mHandler. Tapping submit
 * runs local checks in a fixed order, shows the loading dialog and posts the form. The request
 * callback stores its text in resultMsg and sends a message whose what value mHandler switches on.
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
import com.renvalia.publics.LoadingDialog;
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
 * 修改绑定手机
 */
public class ModifyBindPhoneActivity extends BaseActivity {

    /**
     * Password, repeated password, new phone and verification code inputs, read by the watchers,
     * the submit checks and postData.
     */
    private EditText et_psd, et_rePsd, et_phone, et_yanZhengMa;
    private ImageView iv_modify_bg;
    private LinearLayout ll_modify, ll_back;

    /**
     * Shown just before postData and dismissed in handler cases 1 and 2.
     */
    private LoadingDialog dialog;
    private TextView tv_getYanZhengMa;
    /**
     * Drives the get-code label's countdown; cancelled early by handler case 10.
     */
    private TimeCount time;
    /**
     * Written by the request callback before it sends its message and read by handler case 2, so
     * the text always matches the latest reply.
     */
    private String resultMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_bind_phone);
        initState();
        initView();
    }

    /**
     * The watchers use iv_modify_bg and tv_getYanZhengMa, which are looked up further down. This
     * works because watchers fire only on later edits, after initView has returned.
     */
    private void initView() {
        dialog = new LoadingDialog(this);
        ll_back = findViewById(R.id.modify_bind_phone_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyBindPhoneActivity.this.finish();
            }
        });
        et_psd = findViewById(R.id.modify_bind_phone_et_psd);
        et_rePsd = findViewById(R.id.modify_bind_phone_et_rePsd);
        et_phone = findViewById(R.id.modify_bind_phone_et_phone);
        et_yanZhengMa = findViewById(R.id.modify_bind_phone_et_yanzhengma);
        // Each of the four watchers applies the same rule from its own field's side. Green needs
        // all four fields non-empty, and any empty field gives grey. For example, with the other
        // three filled, typing one character here gives green and deleting it gives grey.
        et_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (TextUtils.isEmpty(et_rePsd.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_yanZhengMa.getText().toString())) {
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                    } else {
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                    }
                } else {
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        et_rePsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (TextUtils.isEmpty(et_psd.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_yanZhengMa.getText().toString())) {
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                    } else {
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                    }
                } else {
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The get-code label color follows only whether a phone number is present. During
                // a countdown, onTick sets it back to bg_grey every second.
                if (s.toString().length() > 0) {
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                } else {
                    tv_getYanZhengMa.setTextColor(ContextCompat.getColor(mContext, R.color.bg_grey));
                }
                if (s.toString().length() > 0) {
                    if (TextUtils.isEmpty(et_psd.getText().toString()) || TextUtils.isEmpty(et_rePsd.getText().toString()) || TextUtils.isEmpty(et_yanZhengMa.getText().toString())) {
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                    } else {
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                    }
                } else {
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        et_yanZhengMa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the label gets #27C084 unless all four fields are filled, in which case it
                // gets bg_grey.
                if (s.toString().length() > 0) {
                    if (TextUtils.isEmpty(et_psd.getText().toString()) || TextUtils.isEmpty(et_rePsd.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString())) {
                        tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                    } else {
                        tv_getYanZhengMa.setTextColor(ContextCompat.getColor(mContext, R.color.bg_grey));
                        iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                    }
                } else {
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });
        // 60000 ms total with 1000 ms ticks. onTick shows whole seconds left, so 45500 ms
        // remaining displays as 45.
        time = new TimeCount(60000, 1000);
        tv_getYanZhengMa = findViewById(R.id.modify_bind_phone_tv_getYanZhengMa);
        tv_getYanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request. Its ticks disable the label, so it
                // cannot be tapped again until onFinish or handler case 10 re-enables it.
                time.start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on its own thread and gets mHandler, so results come back through
                        // handleMessage on the handler's thread.
                        GetPubData.getRandomData(ModifyBindPhoneActivity.this, et_phone.getText().toString(), mHandler);
                    }
                }).start();
            }
        });
        iv_modify_bg = findViewById(R.id.modify_bind_phone_iv_modify_bg);
        ll_modify = findViewById(R.id.modify_bind_phone_ll_modify);
        ll_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check shows one toast and returns at the first failure. Order: password
                // present, repeat present, both equal, phone present, phone format, phone differs
                // from the stored "mobild" value, code present, password matches. Only when all
                // pass are the dialog and request started.
                String strPsd = et_psd.getText().toString();
                String strRePsd = et_rePsd.getText().toString();
                String strPhone = et_phone.getText().toString();
                String strYanZhengMa = et_yanZhengMa.getText().toString();
                if ("".equals(strPsd)) {
                    setErrorTxt("请输入密码");
                    return;
                }
                if ("".equals(strRePsd)) {
                    setErrorTxt("请输入确认密码");
                    return;
                }
                if (!strPsd.equals(strRePsd)) {
                    setErrorTxt("密码和确认密码不一致");
                    return;
                }
                if ("".equals(strPhone)) {
                    setErrorTxt("手机号不能为空");
                    return;
                }
                if (!InfoCheckClass.getInstance().checkPhone(strPhone)) {
                    setErrorTxt("请输入正确的手机号");
                    return;
                }
                // A true result from checkUniformity against the stored "mobild" entry rejects the
                // input as the same number.
                if (InfoCheckClass.getInstance().checkUniformity(strPhone, UserInfoService.getInstance(ModifyBindPhoneActivity.this).getUserInfoById("mobild"))) {
                    setErrorTxt("新旧手机号不能相同");
                    return;
                }
                if ("".equals(strYanZhengMa)) {
                    setErrorTxt("请输入验证码");
                    return;
                }
                // The typed password goes through Tools.M before comparison with the stored
                // "password" entry. postData sends both password fields through the same call.
                if (!InfoCheckClass.getInstance().checkUniformity(Tools.M(strPsd), UserInfoService.getInstance(ModifyBindPhoneActivity.this).getUserInfoById("password"))) {
                    setErrorTxt("请输入正确密码");
                    return;
                }
                dialog.show();
                postData();
            }
        });
    }

    /**
     * One Message is created per submit and filled in by whichever callback method runs. The
     * handler then acts on its what value.
     */
    private void postData() {
        final Message message = new Message();
        String edituserphone = C.edituserphone;
        HashMap<String, String> params = new HashMap<>();
        // memberId comes from the shared "cardid" string and randKey from the shared "randKey"
        // string. randValue is the code as typed.
        params.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        params.put("mobile", et_phone.getText().toString());
        params.put("password", Tools.M(et_psd.getText().toString()));
        params.put("confirmPassword", Tools.M(et_rePsd.getText().toString()));
        params.put("randKey", MySharedData.sharedata_ReadString(this, "randKey"));
        params.put("randValue", et_yanZhengMa.getText().toString());
        MyHttpRequest.getDefault().postRequestCompat(this, edituserphone, params, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                // On isSuccess the stored user info entries "email" and "mobild" are both set to
                // the new number, and the shared "skey" string is cleared. Otherwise the server's
                // "message" text becomes resultMsg.
                if (jsonObject.getBoolean("isSuccess")) {
                    message.what = 1;
                    resultMsg = "修改成功！";
                    if (!"".equals(et_phone.getText().toString())) {
                        UserInfoService.getInstance(mContext).upUserInfo("email", et_phone.getText().toString());
                        UserInfoService.getInstance(mContext).upUserInfo("mobild", et_phone.getText().toString());
                    }
                    MySharedData.sharedata_WriteString(ModifyBindPhoneActivity.this,"skey","");
                } else {
                    message.what = 2;
                    resultMsg = jsonObject.getString("message");
                }
                // resultMsg is assigned before sending, so case 2 reads the text for this reply.
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String error) {
                // Transport errors take the same path as a server refusal, but with a fixed
                // failure text.
                message.what = 2;
                resultMsg = "修改失败";
                mHandler.sendMessage(message);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cases 1 and 2 answer postData, and cases 10 and 17 report on the code request or
            // account. Any other what value does nothing beyond the superclass call.
            switch (msg.what) {
                case 1://修改成功
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Success closes the screen without showing resultMsg.
                    finish();
                    break;
                case 2://修改失败
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    setErrorTxt(resultMsg);
                    // Keeps the submit area tappable so the user can retry after the error toast.
                    ll_modify.setEnabled(true);
                    break;
                // Case 9 is accepted and ignored.
                case 9:
                    break;
                case 10://获取随机码失败
                    // Stops the countdown so onFinish never runs. The label is restored here by
                    // hand instead.
                    time.cancel();
                    tv_getYanZhengMa.setText("获取验证码");
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                    tv_getYanZhengMa.setEnabled(true);
                    Bundle bundle = msg.getData();
                    // The error text arrives in the message bundle under "errorMsg", not in
                    // resultMsg.
                    setErrorTxt(bundle.getString("errorMsg"));
                    break;
                case 17:
                    // Shows the toast and then hands over to LoginSkipUtil.gotoLogin. The screen
                    // itself is not finished here.
                    MyToast.t(ModifyBindPhoneActivity.this, "帐号有误，请重新登录");
                    LoginSkipUtil.gotoLogin(mContext);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * All validation and server errors surface as a toast.
     */
    private void setErrorTxt(final String str) {
        MyToast.t(this, str);
    }

    /**
     * Inner class, so its callbacks can change tv_getYanZhengMa directly. It runs on the thread
     * that started it, here the click handler's.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the idle label text and color and allows a new request.
            tv_getYanZhengMa.setText("获取验证码");
            tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
            tv_getYanZhengMa.setEnabled(true);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on every tick, which keeps the label disabled and grey for the whole
            // countdown even if a watcher recolors it.
            tv_getYanZhengMa.setEnabled(false);
            tv_getYanZhengMa.setTextColor(ContextCompat.getColor(mContext, R.color.bg_grey));
            tv_getYanZhengMa.setText((millisUntilFinished / 1000) + "秒后重发");
        }
    }
}
