// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): served (com.tencent.tbs:tbssdk), but
// initX5Environment downloads the X5 engine from Tencent's servers and the X5 views load that
// engine's code, neither of which can happen here (README). There is no X5 engine: web views run
// on Android's own WebView, and the callback hears so (onViewInitFinished(false)), as the SDK
// reports when the X5 engine is not loaded.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
