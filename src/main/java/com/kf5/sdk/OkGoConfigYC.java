package com.kf5.sdk;

import android.app.Application;

import com.lzy.okgo.OkGo;

/**
 * OkGo 的设置(客服模块用)：信用分的查询与解锁(UnlockDialogUtil、CreditPointDialog2)走 OkGo。
 * OkGo 一个进程只有一个；应用自己的 OkGoConfig 在这之前已设好时沿用它的设置，没设过时在这里设。
 */
public class OkGoConfigYC {

    private OkGoConfigYC() {
    }

    public static void init(Application application) {
        OkGo okGo = OkGo.getInstance();
        // A context here means OkGo was already set up, so its settings, retry count included, are
        // kept.
        if (okGo.getContext() == null) {
            okGo.init(application).setRetryCount(3);
        }
    }
}
