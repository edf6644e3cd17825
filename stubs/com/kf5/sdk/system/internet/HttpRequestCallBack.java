// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Hears the answer of a request to KF5's service.
package com.kf5.sdk.system.internet;

public interface HttpRequestCallBack {

    void onSuccess(String result);

    void onFailure(String result);
}
