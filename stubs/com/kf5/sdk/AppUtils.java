// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Whether the app is a debug build, read once from its ApplicationInfo.
package com.kf5.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtils {

    private static boolean debug;

    private AppUtils() {
    }

    public static void syncIsDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
