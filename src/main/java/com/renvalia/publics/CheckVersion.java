package com.renvalia.publics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvalia.main.util.UpdataInfo;

/**
 * 是否有新版本：服务器给的版本号(UpdataInfo.getInversion，启动页取到)比当前版本号大
 */
public class CheckVersion {

    public static boolean checkersion(Context context) {
        String server = UpdataInfo.getInversion();
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        String local;
        try {
            local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return compare(server, local) > 0;
    }

    /** 按 "." 分段逐段比较数字："6.0.10" 大于 "6.0.9"；不是数字的段按 0 算 */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
