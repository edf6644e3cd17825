/*
 * Runs password login: a phone or email field, a masked password field with an eye toggle, a login
 * button and a forgot-password link. Text watchers keep the login button clickable only while both
 * fields hold text. A tap on login checks the inputs and passes the phone and the result of
 * Tools.M on the password to the inherited presenter's pwdLogin. The result returns through the
 * base class callbacks. The code-related hooks from the base class do nothing here.
 */
package com.renvalia.startLogin.loginfragment;

import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.widgets.ClearableEditText;
import com.renvalia.startLogin.AuthCodeLoginActivity;

public class PwdloginFragment extends BaseLoginFragment {

    @BindView(R.id.findpwd_phone)
    ClearableEditText etPhone;

    @BindView(R.id.et_pwd)
    AppCompatEditText etPwd;

    @BindView(R.id.login)
    TextView btnLogin;

    @BindView(R.id.iv_eye)
    ImageView ivEye;

    /**
     * Tracks whether the password is shown as plain text; it starts false to match the masked
     * state set in initViews.
     */
    private boolean isOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pwdlogin;
    }

    @Override
    protected void initViews(View view) {
        // Starts with the closed-eye icon and masked input, which matches isOpen being false.
        ivEye.setImageResource(R.drawable.ic_closeeye);
        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
        etPwd.setTransformationMethod(method);
        initListen();
    }

    @OnClick({R.id.login, R.id.tv_forgetpwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Login is gated by the host's isSure flag, and the cast requires an
                // AuthCodeLoginActivity host; the forgot-password branch checks the type before
                // casting.
                if (((AuthCodeLoginActivity)getActivity()).isSure) {
                    checkAndLogin();
                    // Recorded only when the agreement is accepted, whether or not the inputs then
                    // pass validation.
                    StatisticAnalysisUtil.getInstance().buriedPoint(mContext, "10133");
                } else {
                    MyToast.show("请阅读并同意用户协议和隐私政策");
                }
                break;
            case R.id.tv_forgetpwd:
                if (mActivity instanceof  AuthCodeLoginActivity){
                    ((AuthCodeLoginActivity) mActivity).switchForgetPwdPage();
                }
                break;
            default:
                break;
        }

    }

    private void checkAndLogin() {
        // Disabled while the inputs are checked; each failure below re-enables it through
        // setLoginErrorTxt.
        btnLogin.setClickable(false);
        // 1.获取界面数据 并检查
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        if(InfoCheckClass.getInstance().checkEmpty(phone)){
            setLoginErrorTxt("手机号或邮箱不能为空");
            return;
        }
        // Either a valid email or a valid phone number is accepted as the login id.
        if (!InfoCheckClass.getInstance().checkEmail(phone) && !InfoCheckClass.getInstance().checkPhone(phone)) {
            setLoginErrorTxt("手机号或邮箱格式不正确");
            return;
        }
        if (InfoCheckClass.getInstance().checkEmpty(pwd)) {
            setLoginErrorTxt("密码不能为空");
            return;
        }
        // The format check from InfoCheckClass.checkPassword runs only after the empty check above
        // has passed.
        if (!InfoCheckClass.getInstance().checkPassword(pwd)) {
            setLoginErrorTxt("密码至少6位数字或字母");
            return;
        }
        // Only the result of Tools.M(pwd) is sent to the presenter; the typed text itself is not
        // passed on.
        String passwordAfterMD5 = Tools.M(pwd);
        // 2.请求接口，登录
        if (mPresenter != null) {
            // The dialog stays up until pwdLoginSuccess or pwdLoginError in the base class hides
            // it.
            showLoading();
            mPresenter.pwdLogin(mContext, phone, passwordAfterMD5);
        }
    }

    @Override
    protected void cancelTaskAndBack() {
    }

    private void setLoginErrorTxt(String msg) {
        enableStateSubmit();
        MyToast.t(msg);
    }

    /**
     * This fragment has no countdown, so this base class hook does nothing, and neither does
     * enableAuthcodeGet, which calls it.
     */
    @Override
    protected void resetAuthcode_Etphone() {
        // do nothing
    }

    @Override
    protected void enableStateSubmit() {
        btnLogin.setClickable(true);
    }

    private void disEnableStateSubmit() {
        btnLogin.setClickable(false);
    }

    private void initListen() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables login when the password field has any text and the changed phone text is
                // non-blank after trimming.
                if (!TextUtils.isEmpty(etPwd.getText().toString())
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

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The matching check for password edits: the phone field must have text and the
                // new password must be non-blank after trimming.
                if (!TextUtils.isEmpty(etPhone.getText().toString())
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

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between masked and plain display, sets the icon to match, and then
                // flips isOpen.
                if (isOpen) {
                    ivEye.setImageResource(R.drawable.ic_closeeye);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    etPwd.setTransformationMethod(method);
                } else {
                    ivEye.setImageResource(R.drawable.ic_openeye);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    etPwd.setTransformationMethod(method);
                }
                isOpen = !isOpen;
                // Puts the cursor at the end of the password after the swap; this step is skipped
                // when the field is empty.
                String pwd = etPwd.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    etPwd.setSelection(pwd.length());
                }
            }
        });

    }

    @Override
    protected void enableAuthcodeGet() {
        resetAuthcode_Etphone();
    }
}
