// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Answers a request to KF5's service as a request that can't reach it is answered: onFailure, on
// the main thread.
package com.kf5.sdk.system.internet;

import android.os.Handler;
import android.os.Looper;

public final class Unreachable {

    public static final String MESSAGE = "网络连接失败：无法连接客服服务";

    private Unreachable() {
    }

    public static void answer(final HttpRequestCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(MESSAGE);
            }
        });
    }
}
