// Stand-in for the QQ open SDK (com.tencent.tauth): not served. Signing in and sharing hand over to
// the QQ app or QQ's web pages, neither of which can be reached here, so login and shareToQQ answer
// as the SDK does when it can't reach QQ: onError, on the main thread (the QQ client is not
// installed, or can't be reached). No sign-in or share ever succeeds here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_NOT_REACHED = -6;

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        // appId is ignored in this stub; the real SDK uses it to identify the app to QQ.
        return new Tencent(context);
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

    /** Shares a page (QQShare's keys in params); the listener hears that QQ could not be reached. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final String detail = qqInstalled() ? "QQ's share service can't be reached" : "QQ client not installed";
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(ERROR_NOT_REACHED, "分享失败", detail));
                }
            });
        }
    }

    /** Hands QQ's answer coming back to the activity to the listener; QQ never answers here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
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
