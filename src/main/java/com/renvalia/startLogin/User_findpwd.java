/*
 * Runs a password-reset screen where the user asks for an SMS verification code, then submits
 * phone, code and new password, with a WeChat sign-in path on the same screen. Button taps start
 * background work: a code request on a plain thread, the reset post, or an authorization through
 * UMShareAPI followed by a login post. Each ends by sending an integer-coded Message to MyHandler,
 * which dismisses the loading dialog, shows a toast and either re-enables input or closes screens.
 * resultMessage, WXjsonStr and otherType carry data from those callbacks to the handler, so each
 * is written before its message is sent.
 */
package com.renvalia.startLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.GetPubData;
import com.renvalia.connect.NetUtil;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.Iswork;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class User_findpwd extends BaseActivity {


    @BindView(R.id.findpwd_phone)
    ClearableEditText phone_et;
    @BindView(R.id.findpwd_yzm)
   ClearableEditText yzm_et;
    @BindView(R.id.findpwd_get_yzm)
    TextView getYzm;
    @BindView(R.id.findpwd_new_password)ClearableEditText newPassword;
    @BindView(R.id.findpwd_login)
    TextView mTvSubmit;

    /**
     * Holds the text that handler cases 3 and 4 show, written by postData's callbacks just before
     * they send their message.
     */
    private String resultMessage;
    private Handler mHandler;
    /**
     * Same object as this; used as the Context where a callback's own this would name the inner
     * object.
     */
    private User_findpwd sContext;
    private LoadingDialog dialog;
    /**
     * Created once in initTimeCounter; started by clickYZM and cancelled by handler case 10 and by
     * cancelTimerAndFinish.
     */
    private TimeCount timeCount;

    /**
     * JSON text of the WeChat profile map, filled in authListener.onComplete and parsed both by
     * processWXResult and by handler case 19.
     */
    private String WXjsonStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_findpwd);
        initState();
        sContext = this;
        // Built with the no-argument Handler constructor on the main thread, so messages sent from
        // the code-request thread or network callbacks are handled on the UI thread, where
        // touching views is allowed.
        mHandler = new MyHandler(this);
        dialog = new LoadingDialog(this);
        // Must run before any tap on the code button, because clickYZM calls timeCount.start()
        // without a null check.
        initTimeCounter();
        initListen();
    }

    @OnClick({R.id.login_weixin, R.id.findpwd_login, R.id.findpwd_get_yzm, R.id.ll_goback })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.findpwd_get_yzm:
                clickYZM();
                break;
            case R.id.findpwd_login:
                submitInfo();
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10136");
                break;
            case R.id.login_weixin:
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                // Set before the authorization call because processWXResult sends it as "tp" and
                // handler case 19 forwards it as "type".
                otherType = "11";
                UMShareAPI.get(this).getPlatformInfo(sContext, SHARE_MEDIA.WEIXIN, authListener);
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10137");
                break;
            case R.id.ll_goback:
                cancelTimerAndFinish();
                break;
        }
    }

    /**
     * Disables the code button first so repeated taps cannot start a second request while the
     * number is being checked. Each failed check turns it back on; on success it stays off until
     * the timer ends or handler case 10 restores it.
     */
    private void clickYZM() {
        getYzm.setEnabled(false);
        if ("".equals(phone_et.getText().toString())) {
            MyToast.t(this, "手机号不能为空");
            getYzm.setEnabled(true);
        } else {
            if (!InfoCheckClass.getInstance().checkPhone(phone_et.getText().toString())) {
                MyToast.t(this, "手机号格式不正确");
                getYzm.setEnabled(true);
            } else {
                final String phone = phone_et.getText().toString();
                // Starts the 60-second countdown before the request finishes; onTick also locks
                // the phone field, so the number cannot change while a code is pending.
                timeCount.start();
                // The request runs off the UI thread and reports back only through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GetPubData.getRandomData(User_findpwd.this, phone, mHandler);
                    }
                }).start();
            }
        }
    }

    /**
     * Disables submit before checking, so each early exit has to turn it back on. On the valid
     * path it stays off until handler case 3 enables it again or case 4 closes the screen.
     */
    private void submitInfo() {
        mTvSubmit.setClickable(false);
        String mPhone = phone_et.getText().toString();
        String mYzm = yzm_et.getText().toString();
        if (InfoCheckClass.getInstance().checkEmpty(mPhone)) {
            setLoginErrorTxt("手机号或邮箱不能为空");
        } else {
            // This check accepts either an email or a phone number, whereas clickYZM accepts only
            // a phone number.
            if (!InfoCheckClass.getInstance().checkEmail(mPhone) && !InfoCheckClass.getInstance().checkPhone(mPhone)) {
                setLoginErrorTxt("手机号或邮箱格式不正确");
            } else {
                // Also needs a non-empty "skey" entry in shared data; a successful reset writes ""
                // there, so a second reset needs a new code request.
                if (InfoCheckClass.getInstance().checkEmpty(yzm_et.getText().toString()) || InfoCheckClass.getInstance().checkEmpty(MySharedData.sharedata_ReadString(this, "skey"))) {
                    MyToast.t(this, "请获取验证码");
                    enableStateSubmit();
                } else {
                    if (!InfoCheckClass.getInstance().checkPassword(newPassword.getText().toString())) {
                        MyToast.t(this, "至少为6位密码");
                        enableStateSubmit();
                    } else {
                        // Shown here and dismissed by the handler case that postData's callback
                        // triggers.
                        dialog.show();
                        postData();
                    }
                }
            }
        }
    }

    private void initListen() {

        // All three watchers follow the same rule: submit turns green and clickable only when the
        // phone, code and password fields are all non-empty. Only the field being edited is
        // trimmed, so typing just spaces into it keeps submit disabled, while spaces in the other
        // two fields count as text.
        phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(yzm_et.getText().toString()) || TextUtils.isEmpty(newPassword.getText().toString())
                        || TextUtils.isEmpty(s.toString().trim())) {
                    disEnableStateSubmit();
                } else {
                    enableStateSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(phone_et.getText().toString()) || TextUtils.isEmpty(newPassword.getText().toString())
                        || TextUtils.isEmpty(s.toString().trim())) {
                    disEnableStateSubmit();
                } else {
                    enableStateSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(yzm_et.getText().toString()) || TextUtils.isEmpty(phone_et.getText().toString())
                        || TextUtils.isEmpty(s.toString().trim())) {
                    disEnableStateSubmit();
                } else {
                    enableStateSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initTimeCounter() {
        if (timeCount == null) {
            // Total 60000 ms with a tick every 1000 ms; the null check keeps one timer per screen.
            timeCount = new TimeCount(60000, 1000);
        }
    }

    private void enableStateSubmit() {
        mTvSubmit.setClickable(true);
        mTvSubmit.setBackgroundResource(R.drawable.bg_btn_green_normal);
    }

    private void disEnableStateSubmit() {
        mTvSubmit.setClickable(false);
        mTvSubmit.setBackgroundResource(R.drawable.bg_btn_gray_normal);
    }

    /**
     * 请求网络接口重置数据
     */
    private void postData() {
        // Sends the phone, the entered code, the stored "randKey" value and the new password
        // passed through Tools.M to C.VerifCodeLogin.
        String URL = C.VerifCodeLogin;
        // One Message is shared by both callbacks; each sets msg.what and sends it, so a request
        // produces one handler message.
        final Message msg = new Message();
        Map<String, String> params = NetUtil.getOldRequestParams(this);
        params.put("phone", phone_et.getText().toString());
        params.put("randValue", yzm_et.getText().toString());
        params.put("randKey", MySharedData.sharedata_ReadString(this, "randKey"));
        params.put("password", Tools.M(newPassword.getText().toString()));

        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse>() {
        }.getType(), this, URL, params, false, new ObserverCallback<LzyResponse>() {
            @Override
            public void onSuccess(LzyResponse response) throws Exception {
                // On success the message is 4 with a fixed text; otherwise 3 with the server's
                // message, so the user can retry.
                if (response.isSuccess) {//修改成功
                    msg.what = 4;
                    resultMessage = "修改成功";
                    // Clears the stored key that submitInfo checks, so the same code cannot pass
                    // that check again.
                    MySharedData.sharedata_WriteString(User_findpwd.this, "skey", "");
                } else {
                    msg.what = 3;
                    resultMessage = response.message;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String message) {
                // Network failures take the same path as a rejected reset: case 3 toasts the error
                // and re-enables submit.
                msg.what = 3;
                resultMessage = message;
                mHandler.sendMessage(msg);
            }
        });

    }


    /**
     * 设置错误信息的显示（提交按钮的恢复）
     *
     * @param msg
     */
    private void setLoginErrorTxt(String msg) {
        // Re-enables submit, since submitInfo disabled it before checking.
        MyToast.t(this, msg);
        enableStateSubmit();
    }

    //获取验证码倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Passed 60000 and 1000 by initTimeCounter, giving a 60-second countdown ticking once a
         * second.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the code button text and re-enables both the button and the phone field; the
         * null checks cover calls that arrive after the views are gone.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            if (getYzm != null) {
                getYzm.setText("重新发送");
            }
            if (getYzm != null) {
                getYzm.setEnabled(true);
            }
            if (phone_et != null) {
                phone_et.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (phone_et != null) {
                phone_et.setEnabled(false);
            }
            if (getYzm != null) {
                // Integer division drops the remainder: 45300 ms left shows "45秒".
                getYzm.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }

    /**
     * Each case first dismisses the loading dialog where one may be open, then acts on the
     * enclosing activity's fields directly. Cases 3 and 4 come from postData, 17, 18, 19 and 25
     * from processWXResult.
     */
    private class MyHandler extends Handler {
        public MyHandler(Activity activity) {
            SoftReference<Activity> mActivity = new SoftReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The text comes from the Bundle key "errorMsg" that processWXResult sets for
                    // unknown response codes.
                    Bundle bundle = msg.getData();
                    String errorMsg = bundle.getString("errorMsg");
                    showToast(errorMsg);

                    break;
                case 18:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showToast("网络请求超时");
                    } catch (Exception e) {
                        showToast("网络请求超时");
                    }
                    break;
                case 19:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Case 19 hands the WeChat profile to UserLoginByOther. getString throws on a
                    // missing key, so if any field is absent the whole intent is dropped and only
                    // the parse-error toast appears.
                    Intent intent = new Intent(getBaseContext(), UserLoginByOther.class);
                    try {
                        JSONObject json = new JSONObject(WXjsonStr);
                        // 对json 进行解析
                        intent.putExtra("nickname", json.getString("name"));

                        intent.putExtra("sex", json.getString("gender"));
                        intent.putExtra("headimgurl", json.getString("iconurl"));
                        intent.putExtra("unionid", json.getString("unionid"));
                        intent.putExtra("openid", json.getString("openid"));
                        intent.putExtra("type", otherType);
                        intent.putExtra("city", json.getString("city"));
                        intent.putExtra("province", json.getString("province"));
                        intent.putExtra("country", json.getString("country"));
                        // Request code 1 ties this launch to the check in onActivityResult.
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        MyToast.t(getBaseContext(), "解析数据失败");
                        e.printStackTrace();
                    }
                    break;
                case 25:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                    // Result 1 tells the caller that sign-in succeeded; the login screen and this
                    // one both close.
                    setResult(1);
                    finishTheBeforeActivity();
                    cancelTimerAndFinish();
                    break;
                // Failed reset: show the reason kept in resultMessage and let the user submit
                // again.
                case 3:
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                    MyToast.t(User_findpwd.this, resultMessage);
                    enableStateSubmit();
                    break;
                // Successful reset closes the login screen underneath as well as this one.
                case 4:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    MyToast.t(User_findpwd.this, resultMessage);
                    finishTheBeforeActivity();
                    cancelTimerAndFinish();
                    break;
                // Only dismisses and toasts; submit and the code button keep whatever state they
                // had.
                case 5:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    MyToast.t(User_findpwd.this, "无效验证码");
                    break;
                // Code-request failure: stops the countdown early and restores the button and
                // phone field just as TimeCount.onFinish does, so a new code can be asked for at
                // once.
                case 10:
                    if (timeCount != null) {
                        timeCount.cancel();
                    }
                    Bundle data = msg.getData();
                    MyToast.t(User_findpwd.this, data.getString("errorMsg"));
                    if (getYzm != null) {
                        getYzm.setText("重新发送");
                    }
                    if (getYzm != null) {
                        getYzm.setEnabled(true);
                    }
                    if (phone_et != null) {
                        phone_et.setEnabled(true);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the sharing SDK can finish its own authorization flow before this
        // screen reacts.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//不可少
        // Matches the UserLoginByOther launch in case 19; a result of 1 from it is passed up and
        // this screen closes.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            cancelTimerAndFinish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解析第三方登录保存的信息的json串
     */
    private void processWXResult() {
        // Reads "unionid" from WXjsonStr; if the text cannot be parsed or the key is missing, the
        // outer catch only toasts and no login request is sent.
        try {
            String uionid = new JSONObject(WXjsonStr)
                    .getString("unionid");
            //接着登录
            Map<String, String> params = new HashMap<>(4);
            params.put("tp", otherType);
            params.put("unionid", uionid);
            params.put("email", "");
            params.put("password", "");
            params.put("androidsid", MySharedData.sharedata_ReadString(sContext, "androidsid"));
            // Concatenates "1" with the result of Iswork.isNetEnabled to form one string.
            params.put("mtype", "1" + Iswork.isNetEnabled(sContext));
            params.put("clientkey", MySharedData.sharedata_ReadString(sContext, "clientKey"));
            params.put("versionName", Tools.getVersionName(sContext));
            params.put("secretKey", "YOUR_SECRET_KEY");
            params.put("memberid", MySharedData.sharedata_ReadString(sContext, "cardid"));
            params.put("distributeArea", MySharedData.sharedata_ReadString(this, "city"));

            // The response is mapped to a handler code: "000" saves the login data and updates
            // user info (25), "001" or "003" opens the third-party sign-in screen (19), any other
            // code carries the server message (17), and unparsable JSON gives the timeout toast
            // (18).
            MyHttpRequest.getDefault().postRequestCompat(this, C.user_login_new, params, true, new ObserverCallback<String>() {
                @Override
                public void onSuccess(String data) throws Exception {
                    KLog.i("注册登录的数据：" + data);
                    Message message = new Message();
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json.getString("code").equals("000")) {
                            LoginPostData
                                    .setMySharedData(sContext, json, "", "");
                            UserInfoService
                                    .getInstance(sContext).upUserInfo("automatic",
                                    "automatic");
                            message.what = 25;
                        } else if ("001".equals(json.getString("code")) || "003".equals(json.getString("code"))) {
                            message.what = 19;
                        } else {
                            message.what = 17;
                            Bundle bundle = new Bundle();
                            bundle.putString("errorMsg", json.getString("message"));
                            message.setData(bundle);
                        }
                    } catch (JSONException e) {
                        // Also catches getString failures, so a response without "code" lands here
                        // as well.
                        message.what = 18;
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(message);
                }

                // Only a toast is shown; no handler message is sent, and the dialog was already
                // dismissed in onComplete.
                @Override
                public void onError(String errorMsg) {
                    MyToast.t(User_findpwd.this.sContext, errorMsg);
                }
            });
        } catch (Exception e) {
            MyToast.t(sContext, "解析数据出错");
        }


    }

    /**
     * Called by UMShareAPI after the WeChat authorization started in onClick; each outcome
     * dismisses the dialog shown there.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // The profile map must be stored before processWXResult runs, because both it and
            // handler case 19 read WXjsonStr.
            WXjsonStr = XJson.mapToJsonObj(map);
            processWXResult();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            MyToast.t(sContext, "登录失败");
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            MyToast.t(sContext, "取消登录");
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    };
    /**
     * The third-party login type, "11" for WeChat; stays null until the WeChat button is tapped.
     */
    private String otherType;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here and returns true so the default handling is
        // skipped; repeated events from a held key go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            cancelTimerAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The timer is cancelled before finishing so its callbacks stop touching this screen's views.
     */
    private void cancelTimerAndFinish(){
        if (timeCount != null) {
            timeCount.cancel();
        }
        finish();
    }

    /**
     * Requires User_login.instance to be set; if it is null, this call throws a
     * NullPointerException.
     */
    private void finishTheBeforeActivity() {
        User_login.instance.finish();
    }
}
