/*
 * Drives a screen that verifies a phone number or email with an SMS code, sets a new password and
 * then logs in. The user first requests a code, which starts a 60-second countdown on the code
 * button and asks the presenter to send the code. Text watchers make the submit button clickable
 * only while the phone, code and password fields are all non-blank. Submitting validates the input
 * and posts it; the callback reports back through mHandler, whose case 4 starts the phone/password
 * login, which answers on the same handler. onDestroy disposes the countdown and drops queued
 * messages so that no callback touches views after teardown.
 */
package com.renvalia.startLogin.loginfragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.NetUtil;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.startLogin.AuthCodeLoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ResetPwdFragment extends BaseLoginFragment {

    @BindView(R.id.findpwd_phone)
    ClearableEditText etPhone;
    @BindView(R.id.findpwd_yzm)
    ClearableEditText etAuthcode;
    @BindView(R.id.findpwd_new_password)
    ClearableEditText etPassword;
    @BindView(R.id.findpwd_get_yzm)
    TextView tvGetAuth;
    @BindView(R.id.findpwd_login)
    TextView btnLogin;

    private Disposable disposable;
    /**
     * Countdown length in seconds, which is also the number of ticks taken in clickAuthCode.
     */
    private static final int COUNT_TIME = 60;
    /**
     * Shared by the postData callbacks and the handler: the callbacks write it before sending a
     * message, and case 3 reads it for the toast.
     */
    private String result_text;
    /**
     * Network callbacks reach the views only through messages sent to this handler. hideLoading
     * runs first for every message, including what values no case matches.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        /***********************************************************
         * 名称: handleMessage(Message msg)
         * 描述: Handler
         * type=3：失败
         * type=4：成功（接口请求结束）
         * type=16：登陆成功
         * type=17、18：自动登录失败
         *
         */
        public boolean handleMessage(Message msg) {
            hideLoading();

            switch (msg.what) {
                case 3:
                    showToast(result_text);
                    enableStateSubmit();
                    break;
                case 4:
                    // The fields are read again at this point, untrimmed, and the password goes
                    // through Tools.M as in postData. mHandler is passed on so that the login
                    // result comes back here as another message.
                    String phone = etPhone.getText().toString();
                    String pwd = Tools.M(etPassword.getText().toString());
                    LoginPostData.phonePostData(mContext, mHandler, phone, pwd);//登陆
                    break;
                case 16:
                    hideLoading();
                    pwdLoginSuccess();
                    break;
                case 17:
                case 18:
                    hideLoading();
                    showToast("自动登录失败，请手动登录");
                    // A failed automatic login still leaves this screen: the user is sent to the
                    // home screen and the activity is closed.
                    NavigationUtil.gotoHome(mActivity);
                    mActivity.finish();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // on a plain Handler.
            return false;
        }
    });

    @OnClick({R.id.findpwd_login, R.id.findpwd_get_yzm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.findpwd_get_yzm:
                // The cast requires the host to be an AuthCodeLoginActivity; its isSure flag
                // blocks code requests until the agreement is accepted.
                if (((AuthCodeLoginActivity)getActivity()).isSure) {
                    clickAuthCode();
                }else {
                    MyToast.show("请阅读并同意用户协议和隐私政策");
                }
                break;
            case R.id.findpwd_login:
                // The event is recorded on every tap, whether or not validation passes.
                checkAndLogin();
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext,"10136");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    protected void initViews(View view) {
        initListen();
    }

    @Override
    protected void cancelTaskAndBack() {
        hideLoading();
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        // Ends the countdown early so that its onNext and onComplete no longer touch views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mHandler != null) {
            // A null token removes every pending message, so a network reply queued here is never
            // handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 获取验证码点击
     */
    private void clickAuthCode() {
        // Disabled at once so that repeated taps cannot start a second countdown; each validation
        // failure below enables it again through resetAuthcode_Etphone.
        tvGetAuth.setEnabled(false);
        if ("".equals(etPhone.getText().toString())) {
            MyToast.t("手机号不能为空");
            resetAuthcode_Etphone();
        } else if (!InfoCheckClass.getInstance().checkPhone(etPhone.getText().toString())) {
            MyToast.t("手机号格式不正确");
            resetAuthcode_Etphone();
        } else {
            // interval(0, 1s) emits 0, 1, 2 and so on, starting immediately. take(60) keeps 0 to
            // 59 and the map turns them into 60 down to 1, so the label counts from 60 to 1 and
            // onComplete restores the button after about 60 seconds. bindUntilEvent also ends the
            // stream when the fragment is destroyed.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(COUNT_TIME)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (tvGetAuth != null) {
                                tvGetAuth.setEnabled(false);
                                tvGetAuth.setClickable(false);
                            }
                        }
                    })
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return COUNT_TIME - aLong;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so that resetAuthcode_Etphone and onDestroy can cancel the
                            // countdown.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // While a code is typed, the phone field stays locked so that the
                            // number cannot change under the code. Clearing the code unlocks it on
                            // the next tick, and only while the countdown is still running.
                            if (TextUtils.isEmpty(etAuthcode.getText().toString())) {
                                if (etPhone != null)
                                    etPhone.setEnabled(true);
                            } else {
                                if (etPhone != null)
                                    etPhone.setEnabled(false);
                            }
                            if (tvGetAuth != null) {
                                tvGetAuth.setText(aLong + "秒");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            resetAuthcode_Etphone();
                        }

                        @Override
                        public void onComplete() {
                            resetAuthcode_Etphone();
                        }
                    });
            // The countdown runs on its own timer, separate from this request; the request result
            // is handled outside this class.
            showLoading();
            mPresenter.getAuthCode(mContext, etPhone.getText().toString());
        }
    }

    /**
     * 恢复 发送验证码 状态
     */
    @Override
    protected void resetAuthcode_Etphone() {
        // The null checks cover calls that arrive after unbind has cleared the view fields.
        // Disposing here also stops a running countdown when the reset comes from
        // enableAuthcodeGet.
        if (tvGetAuth != null) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            tvGetAuth.setText("获取验证码");
            tvGetAuth.setEnabled(true);
            tvGetAuth.setClickable(true);
        }
        if (etPhone != null) {
            etPhone.setEnabled(true);
        }
    }

    private void initListen() {
        // All three watchers apply the same rule: submit is clickable only while phone, code and
        // password are all non-blank after trimming, with s standing in for the field being
        // edited.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etAuthcode.getText().toString().trim()) && !TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    enableStateSubmit();
                } else {
                    disEnableStateSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && !TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    enableStateSubmit();
                } else {
                    disEnableStateSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etAuthcode.getText().toString().trim()) && !TextUtils.isEmpty(etPhone.getText().toString().trim()) && !TextUtils.isEmpty(s.toString().trim())) {
                    enableStateSubmit();
                } else {
                    disEnableStateSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void enableStateSubmit() {
        // Only clickability is toggled; setEnabled is never called on this button.
        btnLogin.setClickable(true);
    }

    @Override
    protected void enableAuthcodeGet() {
        resetAuthcode_Etphone();
    }

    /**
     * 登录按钮不可点击
     */
    private void disEnableStateSubmit() {
        btnLogin.setClickable(false);
    }

    /**
     * 检测手机号和验证码  并请求登录
     */
    private void checkAndLogin() {
        // Blocks a double submit up front. Every validation failure goes through setLoginErrorTxt,
        // which makes the button clickable again, and success leaves it blocked until handler case
        // 3 or a watcher enables it.
        disEnableStateSubmit();
        String phone = etPhone.getText().toString().trim();
        String yzmStr = etAuthcode.getText().toString().trim();
        String pwdStr = etPassword.getText().toString().trim();
        if (InfoCheckClass.getInstance().checkEmpty(phone)) {
            setLoginErrorTxt("手机号或邮箱不能为空");
        } else if (!InfoCheckClass.getInstance().checkEmail(phone) && !InfoCheckClass.getInstance().checkPhone(phone)) {
            setLoginErrorTxt("手机号或邮箱格式不正确");
        } else if (InfoCheckClass.getInstance().checkEmpty(pwdStr)) {
            setLoginErrorTxt("密码不能为空");
        } else if (!InfoCheckClass.getInstance().checkPassword(pwdStr)) {
            setLoginErrorTxt("密码至少6位数字或字母");
        } else if (InfoCheckClass.getInstance().checkEmpty(yzmStr) || InfoCheckClass.getInstance().checkEmpty(MySharedData.sharedata_ReadString(mContext, "skey"))) {
            setLoginErrorTxt("请获取验证码");
        } else {
            showLoading(); //等待
            postData();
        }
    }

    private void postData() {
        String postUrl = C.VerifCodeLogin;

        // One Message instance is filled by whichever callback runs, and a Message can be sent
        // only once, so at most one callback may fire per request.
        final Message msg = new Message();
        Map<String, String> map = NetUtil.getOldRequestParams(mContext);
        map.put("phone", etPhone.getText().toString());
        map.put("randValue", etAuthcode.getText().toString());
        // randKey is read from shared data under its own key, separate from the skey checked in
        // checkAndLogin.
        map.put("randKey", MySharedData.sharedata_ReadString(mContext, "randKey"));
        // The password is passed through Tools.M before sending, the same transform that case 4
        // applies for the follow-up login.
        map.put("password", Tools.M(etPassword.getText().toString()));

        MyHttpRequest.getDefault().postRequest(new TypeToken<LzyResponse<String>>() {}.getType(), this, postUrl, map, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String data) throws Exception {
                // On success, skey is cleared and the entered identifier is stored under "email";
                // message 4 then starts the login.
                MySharedData.sharedata_WriteString(mContext, "skey", "");
                MySharedData.sharedata_WriteString(mContext, "email", etPhone.getText().toString());
                if (mHandler != null) {
                    showToast(result_text);
                    msg.what = 4;
                    result_text = data;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onError(String msg1) {
                if (mHandler != null) {
                    // On failure, case 3 shows the server message as a toast and makes submit
                    // clickable again.
                    msg.what = 3;
                    result_text = msg1;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**********************************************************
     * 名称: setLoginErrorTxt(String result_text)
     * 描述: 更新登录错误的提示信息文本信息
     * 输入: String result_text 提示的文本信息
     */
    private void setLoginErrorTxt(String result_text) {
        // Undoes the block set at the start of checkAndLogin so that the user can correct the
        // input and retry.
        enableStateSubmit(); //能点击
        showToast(result_text);
    }
}
