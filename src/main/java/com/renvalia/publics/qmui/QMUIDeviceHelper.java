package com.renvalia.publics.qmui;

import android.os.Build;

/**
 * 设备厂商判断
 */
public class QMUIDeviceHelper {

    public static boolean isXiaomi() {
        // MANUFACTURER may be null; any value containing "xiaomi" in any letter case counts.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("xiaomi");
    }
}
