/*
 * Lets a signed-in user bind a new phone number by entering their password twice, the new number
 * and an SMS code. Four text watchers turn the submit background green only when all four fields
 * hold text. Tapping the get-code text starts a 60-second countdown and asks for a code on a
 * worker thread. Submitting runs local checks, then posts the change on a worker thread. Both
 * worker threads write `resultMsg` and post a code to `mHandler`, which updates the screen on the
 * main thread.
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
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.GetPubData;
import com.renvalia.connect.HttpHelper;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/***
 * 绑定新手机
 */
public class ModifyBindPhoneActivity extends BaseActivity {


    private LinearLayout ll_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_bind_phone);
        initState();
        // Must run after setContentView, since every findViewById lookup in initView needs the
        // inflated layout.
        initView();
    }

    /**
     * Shown just before the submit thread starts and dismissed by the handler in cases 1 and 2.
     */
    private LoadingDialog dialog;
    private EditText et_psd , et_rePsd , et_phone , et_yanZhengMa;
    private TextView tv_getYanZhengMa;
    private ImageView iv_modify_bg;
    private LinearLayout ll_modify;
    private void initView(){
        dialog=new LoadingDialog(this);
        ll_back = (LinearLayout) findViewById(R.id.modify_bind_phone_ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_psd = (EditText) findViewById(R.id.modify_bind_phone_et_psd);
        et_rePsd = (EditText) findViewById(R.id.modify_bind_phone_et_rePsd);
        et_phone = (EditText) findViewById(R.id.modify_bind_phone_et_phone);
        et_yanZhengMa = (EditText) findViewById(R.id.modify_bind_phone_et_yanzhengma);

        // Each of the four watchers applies the same rule from its own field's side: green only
        // when its own text and the other three fields are all non-empty, otherwise grey. The
        // watchers read iv_modify_bg and tv_getYanZhengMa, which are looked up later in initView;
        // this works because text changes only arrive after initView returns. The colour does not
        // block the submit click, which runs its own checks.
        et_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0
                        && !TextUtils.isEmpty(et_rePsd.getText().toString())
                        && !TextUtils.isEmpty(et_phone.getText().toString())
                        && !TextUtils.isEmpty(et_yanZhengMa.getText().toString())){
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                }else{
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        et_rePsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0
                        && !TextUtils.isEmpty(et_psd.getText().toString())
                        && !TextUtils.isEmpty(et_phone.getText().toString())
                        && !TextUtils.isEmpty(et_yanZhengMa.getText().toString())){
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                }else{
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The get-code text turns green once any phone text exists and grey when the field
                // is emptied.
                if (editable.toString().length()>0){
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                }else{
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#CCCCCC"));
                }

                if (editable.toString().length()>0
                        && !TextUtils.isEmpty(et_psd.getText().toString())
                        && !TextUtils.isEmpty(et_rePsd.getText().toString())
                        && !TextUtils.isEmpty(et_yanZhengMa.getText().toString())){
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                }else{
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        et_yanZhengMa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0
                        && !TextUtils.isEmpty(et_psd.getText().toString())
                        && !TextUtils.isEmpty(et_rePsd.getText().toString())
                        && !TextUtils.isEmpty(et_phone.getText().toString())){
                    // With all four fields filled, the get-code text is greyed; otherwise it turns
                    // green. While the countdown runs, onTick resets it to grey each second.
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#CCCCCC"));
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_green_672);
                }else{
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                    iv_modify_bg.setImageResource(R.drawable.bg_btn_grey_672);
                }
            }
        });

        //计时工具
        time = new TimeCount(60000, 1000);
        // Assigned after the watchers and TimeCount that use it, but both only touch it on later
        // events.
        tv_getYanZhengMa = (TextView) findViewById(R.id.modify_bind_phone_tv_getYanZhengMa);
        tv_getYanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The countdown starts before the request, so the button is disabled on the first
                // tick. The phone text is sent as typed, with no local check here.
                time.start();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        try {
                            // The call gets this activity, the phone text and mHandler, so it may
                            // post its own codes to the handler, such as 17.
                            resultMsg = GetPubData.getRandomData(ModifyBindPhoneActivity.this , et_phone.getText().toString(), mHandler );
                            // A result of "###" sends code 3, which the handler has no case for,
                            // so nothing on screen changes. Any other result sends 6, which resets
                            // the button.
                            if (resultMsg.equals("###")){
                                msg.what = 3;
                            }else{
                                msg.what = 6;
                            }
                        } catch (Exception e) {
                            // This text is stored, but case 6 shows its own fixed failure toast
                            // rather than resultMsg.
                            resultMsg = "服务器正在打盹儿，请稍候再试";
                            msg.what = 6;
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        });

        iv_modify_bg = (ImageView) findViewById(R.id.modify_bind_phone_iv_modify_bg);
        ll_modify = (LinearLayout) findViewById(R.id.modify_bind_phone_ll_modify);
        ll_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order, and the first failure shows one toast and
                // stops. The order is: password, confirmation, match, phone present and valid,
                // differs from the stored "mobild" value, code present, password correct.
                String psd = et_psd.getText().toString();
                String rePsd = et_rePsd.getText().toString();
                String phone = et_phone.getText().toString();
                String yanZhengMa = et_yanZhengMa.getText().toString();

                if ("".equals(psd)){
                    setErrorTxt("请输入密码");
                    return;
                }

                if ("".equals(rePsd)){
                    setErrorTxt("请输入确认密码");
                    return;
                }

                if (!psd.equals(rePsd)){
                    setErrorTxt("密码和确认密码不一致");
                    return;
                }

                if ("".equals(phone)){
                    setErrorTxt("手机号不能为空");
                    return;
                }else {
                    if (!InfoCheckClass.getInstance().checkPhone(phone)){
                        setErrorTxt("请输入正确的手机号");
                        return;
                    }
                }

                // Stops when checkUniformity reports that the new number matches the one stored
                // locally under "mobild".
                if (InfoCheckClass.getInstance().checkUniformity(phone, UserInfoService.getInstance(ModifyBindPhoneActivity.this).getUserInfoById("mobild"))){
                    setErrorTxt("新旧手机号不能相同");
                    return;
                }

                if ("".equals(yanZhengMa)){
                    setErrorTxt("请输入验证码");
                    return;
                }

                //验证密码是否正确
                if (!InfoCheckClass.getInstance().checkUniformity(HttpHelper.M(psd), UserInfoService.getInstance(ModifyBindPhoneActivity.this).getUserInfoById("password"))){
                    // A mismatch between HttpHelper.M of the typed password and the stored
                    // "password" value stops here, so the server is only called after this local
                    // check passes.
                    setErrorTxt("请输入正确密码");
                    return;
                }

                // The network call runs off the main thread. Its outcome returns through mHandler,
                // which dismisses this dialog.
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        postData();
                    }
                }).start();

            }
        });
    }

    /**
     * 修改绑定手机
     * */
    private void postData() {
        // 执行post请求
        Message message = new Message();
        // Runs on the worker thread and sends six form fields. Both password fields go through
        // HttpHelper.M, and randKey is read back from shared data. Any exception, including a
        // network error or a reply that is not JSON or lacks "isSuccess", ends as code 2 with
        // "修改失败".
        try {
            String url = C.edituserphone;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("memberId", MySharedData.sharedata_ReadString(ModifyBindPhoneActivity.this, "cardid")));
            params.add(new BasicNameValuePair("mobile",et_phone.getText().toString()));
            params.add(new BasicNameValuePair("password",HttpHelper.M(et_psd.getText().toString())));
            params.add(new BasicNameValuePair("confirmPassword",HttpHelper.M(et_rePsd.getText().toString())));
            params.add(new BasicNameValuePair("randKey",MySharedData.sharedata_ReadString(ModifyBindPhoneActivity.this, "randKey")));
            params.add(new BasicNameValuePair("randValue",et_yanZhengMa.getText().toString()));

            String reStr = HttpHelper.postJsonData(ModifyBindPhoneActivity.this, url, params, false,
                    getResources().getInteger(R.integer.http_post_time));

            JSONObject reObject = new JSONObject(reStr);

            // On success, code 1 closes the screen. On a false flag, the server's "message" string
            // becomes the toast text.
            if (reObject.getBoolean("isSuccess")) {
                message.what = 1;
                resultMsg = "修改成功！";

                //将新手机号存入数据库
                if (!"".equals(et_phone.getText().toString())){
                    // The new number is written under both the "email" and "mobild" keys of the
                    // local user record.
                    UserInfoService.getInstance(this).upUserInfo("email" , et_phone.getText().toString());
                    UserInfoService.getInstance(this).upUserInfo("mobild" , et_phone.getText().toString());
                }

                //清除skey
                MySharedData.sharedata_WriteString(ModifyBindPhoneActivity.this,"skey","");
            } else {
                message.what = 2;
                resultMsg = reObject.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = 2;
            resultMsg = "修改失败";
        }
        mHandler.sendMessage(message);

    }

    /**
     * Created once in initView as a 60-second countdown with a 1-second step.
     */
    TimeCount time;
    /**
     * Written by worker threads before sendMessage and read by the handler afterwards, so each
     * message carries its text only through this field.
     */
    private String resultMsg = "";
    /**
     * Message codes: 1 means the change succeeded and the screen closes. 2 means the change failed
     * and the message in `resultMsg` is shown. 6 means the code request failed and the get-code
     * button is reset. 17 means the account is invalid and the login screen opens.
     */
    private Handler mHandler = new Handler(){
        // Built with the no-argument constructor during activity construction, so it runs on the
        // main thread's looper, where view updates are allowed.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 1:
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    // Closing the screen returns to the previous one. The new number was already
                    // saved locally in postData.
                    finish();
                    break;

                case 2:
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    setErrorTxt(resultMsg);
                    // Re-enables the submit row so the user can retry after a failure.
                    ll_modify.setEnabled(true);
                    break;

                case 6:
                    // Cancelling stops onFinish from running, so the button text, colour and
                    // enabled state are restored here by hand.
                    time.cancel();
                    tv_getYanZhengMa.setText("获取验证码");
                    tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
                    tv_getYanZhengMa.setEnabled(true);
                    setErrorTxt("短信获取失败!");
                    break;
                case 17:
                    MyToast.t(ModifyBindPhoneActivity.this , "帐号有误，请重新登录");
                    Intent intent = new Intent(ModifyBindPhoneActivity.this, User_login.class);
                    // This screen is not finished, so it stays beneath the login screen.
                    startActivity(intent);
                    break;

            }
            // Codes without a case, such as 3, only reach this base call.
            super.handleMessage(msg);
        }
    };

    /**
     * Every validation error and failure text reaches the user through this single toast helper.
     */
    private void setErrorTxt(String errorStr){
        MyToast.t(this , errorStr); //错误提示
    }

    /**
     * Drives the resend countdown on the get-code text. Each tick disables and greys the text, and
     * the finish restores it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the same state as handler case 6, except that no failure toast is shown.
            tv_getYanZhengMa.setText("获取验证码");
            tv_getYanZhengMa.setTextColor(Color.parseColor("#27C084"));
            tv_getYanZhengMa.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_getYanZhengMa.setEnabled(false);
            tv_getYanZhengMa.setTextColor(Color.parseColor("#CCCCCC"));
            // Integer division drops the fraction, so a tick with 59500 ms left shows "59秒后重发".
            tv_getYanZhengMa.setText(millisUntilFinished / 1000  + "秒后重发");
        }
    }

}
