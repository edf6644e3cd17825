// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat): served (com.baidu.mobstat:mtj-sdk) but
// it sends the app's usage to Baidu's servers from its own threads, which can't be reached here
// (README). The settings the app gives it change nothing; the events it would send are only logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    private static boolean debugOn;

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void autoTrace(Context context, boolean autoTraceEnabled, boolean autoTraceWebView) {
    }

    public static void setAuthorizedState(Context context, boolean isAuthorized) {
    }

    public static void start(Context context) {
    }

    public static void setOaid(Context context, String id) {
    }

    public static void onResume(Context context) {
        log("onResume " + (context == null ? null : context.getClass().getName()));
    }

    public static void onPause(Context context) {
        log("onPause " + (context == null ? null : context.getClass().getName()));
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        log("onEvent " + eventId + " " + label + " " + acc);
    }

    private static void log(String what) {
        if (debugOn) {
            Log.d(TAG, what + " (not sent: no statistics service)");
        }
    }
}
