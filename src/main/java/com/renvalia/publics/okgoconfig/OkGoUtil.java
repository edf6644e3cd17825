package com.renvalia.publics.okgoconfig;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.renvalia.publics.MyToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求失败时的统一提示
 */
public class OkGoUtil {

    public static final String NO_NET = "网络不可用,请设置网络";
    public static final String TIME_OUT = "网络稍慢，请稍候再试～";
    public static final String SERVER_ERROR = "服务器异常，请稍后重试";

    /** 按失败原因提示：连不上网、超时、服务器出错(HTTP 错误码或返回解析不了) */
    public static <T> void onErrorTips(Context context, Response<T> response) {
        // A null response shows no tip.
        if (response == null) {
            return;
        }
        Throwable e = response.getException();
        String tip;
        // An unknown host and a refused connection are both shown as no network.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            tip = NO_NET;
        } else if (e instanceof SocketTimeoutException) {
            tip = TIME_OUT;
        } else {
            // This covers everything else, including a null exception, such as a plain HTTP error
            // code.
            tip = SERVER_ERROR;
        }
        if (context != null) {
            MyToast.t(context, tip);
        } else {
            MyToast.show(tip);
        }
    }

    /** 按出错信息提示：解析不了的、连不上网的换成通用提示，其余照原文显示 */
    public static void onErrorTips(String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The checks run in order, so a message containing both "Unable to" and "timeout" shows
        // the no-network tip.
        if (msg.contains("Failed to") || msg.contains("resolve host") || msg.contains("Unable to")) {
            MyToast.show(NO_NET);
        } else if (msg.contains("timeout") || msg.contains("timed out")) {
            MyToast.show(TIME_OUT);
        } else if (msg.contains("BEGIN_OBJECT") || msg.contains("BEGIN_ARRAY") || msg.contains("IllegalStateException")
                || msg.startsWith("HTTP ")) {
            MyToast.show(SERVER_ERROR);
        } else {
            MyToast.show(msg);
        }
    }
}
