package com.renvalia.publics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvalia.main.util.UpdataInfo;

/**
 * 是否有新版本：服务器给的版本号(UpdataInfo.getInversion，启动页取到，整数)比当前 versionCode 大，与设置页 SetActivity.isUpdate 的读法相同
 */
public class CheckVersion {

    public static boolean checkersion(Context context) {
        String server = UpdataInfo.getInversion();
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        try {
            int local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // The server value must be a plain integer. "1.2.0" throws NumberFormatException and
            // gives false, as does an empty value.
            return Integer.parseInt(server) > local;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return false;
        }
    }
}
