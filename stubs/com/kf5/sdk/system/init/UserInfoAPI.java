// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here. Every request about the
// chat user fails as a request that can't reach the service does (onFailure).
package com.kf5.sdk.system.init;

import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.internet.Unreachable;

import java.util.Map;

public class UserInfoAPI {

    private static final UserInfoAPI INSTANCE = new UserInfoAPI();

    private UserInfoAPI() {
    }

    public static UserInfoAPI getInstance() {
        return INSTANCE;
    }

    public void createUser(Map<String, String> fields, HttpRequestCallBack callBack) {
        Unreachable.answer(callBack);
    }

    public void loginUser(Map<String, String> fields, HttpRequestCallBack callBack) {
        Unreachable.answer(callBack);
    }

    public void saveDeviceToken(Map<String, String> fields, HttpRequestCallBack callBack) {
        Unreachable.answer(callBack);
    }

    public void deleteDeviceToken(Map<String, String> fields, HttpRequestCallBack callBack) {
        Unreachable.answer(callBack);
    }
}
