package com.renvalia.publics.qmui;

import android.os.Build;

/**
 * 按厂商判断设备
 */
public class QMUIDeviceHelper {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
