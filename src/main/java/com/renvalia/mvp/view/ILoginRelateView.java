/*
 * View contract for login flows, pairing a success and an error callback for authLogin, WeChat
 * login, password login and fetching an auth code.
 */
package com.renvalia.mvp.view;

import com.renvalia.mvp.IBaseView;

public interface ILoginRelateView extends IBaseView {
    void authLoginSuccess(String message);
    void authLoginError(String message);

    void wechatLoginSuccess();
    void wechatLoginError(String message);

    void pwdLoginSuccess();
    void pwdLoginError(String message);

    void getAuthCodeSuccess();
    void getAuthCodeError(String message);
}
