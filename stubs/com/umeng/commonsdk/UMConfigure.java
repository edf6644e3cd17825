// Stand-in for Umeng's common SDK (com.umeng.commonsdk): served (com.umeng.umsdk:common) but at
// init it starts sending device and usage data to Umeng's servers, which can't be reached here
// (README). It keeps what init is given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static Context appContext;
    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static String pushSecret;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
        appContext = context == null ? null : context.getApplicationContext();
        appKey = key;
        channel = channelName;
        deviceType = type;
        pushSecret = secret;
    }

    /** True once init has been called. */
    public static boolean getInitStatus() {
        return appKey != null;
    }
}
