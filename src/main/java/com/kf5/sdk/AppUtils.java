package com.kf5.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 是否调试包：应用启动时(WXApplication.onCreate)从 ApplicationInfo 读一次，ConstantsYC 据此选接口地址。
 */
public class AppUtils {

    /**
     * False until syncIsDebug has run, so reads before startup count as a release build.
     */
    private static boolean debug;

    private AppUtils() {
    }

    public static void syncIsDebug(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A context without ApplicationInfo counts as a release build.
        debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
