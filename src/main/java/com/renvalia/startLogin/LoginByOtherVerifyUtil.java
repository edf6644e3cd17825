package com.renvalia.startLogin;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Decides whether the confirm button of the third-party sign-up (UserLoginByOther) may be used:
 * it is enabled once the nickname, the sex, the phone and the verification code are all filled in
 * (the invite code is optional), and disabled again as soon as one of them is empty.
 */
public class LoginByOtherVerifyUtil {

    public interface UpdateVerifyStateListener {
        void enable();

        void disenable();
    }

    private UpdateVerifyStateListener verifyListener;

    public void setVerifyListener(UpdateVerifyStateListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void verifyState(EditText nickName, TextView sex, EditText phone, EditText yzm, EditText yqm) {
        // Without a listener the check does nothing, so set it before the fields start reporting
        // changes.
        if (verifyListener == null) {
            return;
        }
        // yqm is not checked, so an empty invite code never disables the button.
        if (isEmpty(nickName) || isEmpty(sex) || isEmpty(phone) || isEmpty(yzm)) {
            verifyListener.disenable();
        } else {
            verifyListener.enable();
        }
    }

    private static boolean isEmpty(TextView view) {
        // Text is trimmed, so a field holding only spaces counts as empty. A null view also counts
        // as empty.
        return view == null || TextUtils.isEmpty(view.getText().toString().trim());
    }
}
