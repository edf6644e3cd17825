// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here. The unread-message
// request fails as a request that can't reach the service does (onFailure).
package com.kf5.sdk.im.api;

import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.internet.Unreachable;

import java.util.Map;

public class IMAPI {

    private static final IMAPI INSTANCE = new IMAPI();

    private IMAPI() {
    }

    public static IMAPI getInstance() {
        return INSTANCE;
    }

    public void getUnReadMessageCount(Map<String, String> params, HttpRequestCallBack callBack) {
        Unreachable.answer(callBack);
    }
}
