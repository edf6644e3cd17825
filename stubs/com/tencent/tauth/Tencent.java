// Stand-in for the QQ open SDK (com.tencent.tauth): not served. Signing in hands over to the QQ app
// or QQ's web sign-in, neither of which can be reached here, so login answers as the SDK does when
// it can't sign in: onError, on the main thread (the QQ client is not installed, or can't be
// reached). No sign-in ever succeeds here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_NOT_REACHED = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** -1: the sign-in could not be started; the listener hears why. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final String detail = qqInstalled() ? "QQ's sign-in service can't be reached" : "QQ client not installed";
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_NOT_REACHED, "登录失败", detail));
                }
            });
        }
        return -1;
    }

    private boolean qqInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
