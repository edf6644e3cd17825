// Stand-in for Umeng's common SDK (com.umeng.commonsdk): served (com.umeng.umsdk:common) but at
// init it starts sending device and usage data to Umeng's servers, which can't be reached here
// (README). init takes its settings and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channelName, int type, String secret) {
    }
}
