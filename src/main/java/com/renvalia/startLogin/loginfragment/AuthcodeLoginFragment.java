/*
 * Runs the verification-code login screen: a phone or email field, a code field, a code-request
 * label and a login button. Tapping the label checks the phone, starts a 60-second countdown on
 * the label and asks the inherited presenter for a code. Tapping login checks both fields and
 * calls the presenter's code login, whose result comes back through the base class callbacks.
 * resetAuthcode_Etphone stops the countdown and restores the label and phone field. It runs when
 * the countdown ends or errors, when a code request fails and when a code login fails.
 */
package com.renvalia.startLogin.loginfragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.renvalia.R;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.startLogin.AuthCodeLoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * desc:处理验证码登录
 */
public class AuthcodeLoginFragment extends BaseLoginFragment {

    @BindView(R.id.findpwd_phone)
    ClearableEditText etPhone;

    @BindView(R.id.findpwd_yzm)
    ClearableEditText etAuthcode;

    @BindView(R.id.findpwd_get_yzm)
    TextView tvGetAuth;

    @BindView(R.id.login)
    TextView btnLogin;

    /**
     * Length of the countdown in ticks: take() keeps this many interval values, and map() turns
     * each one into the seconds shown.
     */
    private static final int COUNT_TIME = 60;

    /**
     * Handle to the running countdown, captured in onSubscribe so that resetAuthcode_Etphone and
     * onDestroy can cut it short.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authcode_login;
    }

    @Override
    protected void initViews(View view) {
        initListen();
    }


    /**
     * Both clicks arrive here through the generated binding. Fetching a code is gated by the host
     * activity's isSure flag, and the cast requires the host to be an AuthCodeLoginActivity; the
     * login branch is not gated here.
     */
    @OnClick({R.id.login, R.id.findpwd_get_yzm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.login:
                checkAndLogin();
                // Recorded after checkAndLogin returns, so it fires whether or not the inputs
                // passed validation.
                StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10136");
                break;
            case R.id.findpwd_get_yzm:
                if (((AuthCodeLoginActivity) getActivity()).isSure) {
                    clickAuthCode();
                } else {
                    MyToast.show("请阅读并同意用户协议和隐私政策");
                }
                break;
            default:
                break;
        }
    }

    private void checkAndLogin() {
        // Disabled while the inputs are checked; every failure below goes through
        // setLoginErrorTxt, which makes it clickable again.
        btnLogin.setClickable(false);
        // 1.获取界面数据 并检查
        String phone = etPhone.getText().toString();
        String authCode = etAuthcode.getText().toString();
        if(InfoCheckClass.getInstance().checkEmpty(phone)){
            setLoginErrorTxt("手机号或邮箱不能为空");
            return;
        }
        // The login id passes if it matches either the email check or the phone check.
        if (!InfoCheckClass.getInstance().checkEmail(phone) && !InfoCheckClass.getInstance().checkPhone(phone)) {
            setLoginErrorTxt("手机号或邮箱格式不正确");
            return;
        }
        // Besides a typed code, a non-empty "skey" entry in MySharedData is required; if either is
        // missing, the login stops with a prompt to fetch a code.
        if (InfoCheckClass.getInstance().checkEmpty(authCode) || InfoCheckClass.getInstance().checkEmpty(MySharedData.sharedata_ReadString(mContext, "skey"))) {
            setLoginErrorTxt("请获取验证码");
            return;
        }

        // 2.请求接口，登录
        if (mPresenter != null) {
            // The loading dialog stays up until a base class callback such as authLoginSuccess or
            // authLoginError hides it.
            showLoading();
            mPresenter.authCodeLogin(mContext, phone, authCode);
        }
    }

    @Override
    protected void cancelTaskAndBack() {
    }

    /**
     * Re-enables the login button and shows the message as a toast.
     */
    private void setLoginErrorTxt(String msg) {
        enableStateSubmit();
        MyToast.t(msg);
    }

    @Override
    protected void enableStateSubmit() {
        btnLogin.setClickable(true);
    }

    private void disEnableStateSubmit() {
        btnLogin.setClickable(false);
    }

    @Override
    public void onDestroy() {
        // Stops a countdown that is still running when the fragment goes away;
        // bindUntilEvent(DESTROY) in clickAuthCode also ends it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void clickAuthCode() {
        // Disabled at once so a second tap cannot start another countdown; the early returns below
        // re-enable it through resetAuthcode_Etphone.
        tvGetAuth.setEnabled(false);
        if ("".equals(etPhone.getText().toString())) {
            MyToast.t("手机号不能为空");
            resetAuthcode_Etphone();
            return;
        }

        // Unlike login, a code request only accepts text that passes checkPhone, so an email is
        // rejected here.
        if (!InfoCheckClass.getInstance().checkPhone(etPhone.getText().toString())) {
            MyToast.t("手机号格式不正确");
            resetAuthcode_Etphone();
            return;
        }

        // Emits the first tick immediately and then one each second; take(COUNT_TIME) stops after
        // the 60 values 0 to 59 and then completes.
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
                        // Converts the tick number into remaining seconds: tick 0 shows 60 and
                        // tick 59 shows 1, so the label counts from 60秒 down to 1秒 before
                        // onComplete resets it.
                        return COUNT_TIME - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each second, the phone field is locked once a code has been typed and
                        // unlocked while the code field is empty.
                        if (TextUtils.isEmpty(etAuthcode.getText().toString())) {
                            if (etPhone != null) {
                                etPhone.setEnabled(true);
                            }
                        } else {
                            if (etPhone != null) {
                                etPhone.setEnabled(false);
                            }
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
                        // When the full countdown has run out, the label is restored so that a new
                        // code can be requested.
                        resetAuthcode_Etphone();
                    }
                });
        // The code request starts after the countdown is subscribed; if it fails, getAuthCodeError
        // in the base class calls resetAuthcode_Etphone, which disposes the countdown early.
        showLoading();
        mPresenter.getAuthCode(mContext, etPhone.getText().toString());
    }

    @Override
    protected void resetAuthcode_Etphone() {
        // The null checks skip the view updates once the bound views have been cleared.
        if (tvGetAuth != null) {
            // Stops a countdown still in progress, for example after a failed code request, before
            // the label is reset.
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


    /**
     * The login button is clickable only while both the trimmed phone text and the trimmed code
     * text are non-empty; each watcher reads its own field from the change and the other field
     * directly.
     */
    private void initListen() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etAuthcode.getText().toString().trim())
                        && !TextUtils.isEmpty(s.toString().trim())) {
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
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim())
                        && !TextUtils.isEmpty(s.toString().trim())) {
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

    /**
     * Called by the base class after a failed code login, so the user can request a new code at
     * once.
     */
    @Override
    protected void enableAuthcodeGet() {
        resetAuthcode_Etphone();
    }
}
