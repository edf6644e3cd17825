/*
 * Reports whether the WeChat app is present: it first asks the WeChat SDK, and if that check fails
 * it scans the installed package list for the app's package name.
 */
package com.renvalia.share;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class JustWeChatExis {

    public static boolean isWeChatAppInstalled(Context context) {
        // The value only acts as a flag. It is 1 when the installed app reports an SDK support
        // level of at least 570425345, and 0 otherwise, so an installed but older app falls
        // through to the package scan.
        byte wxsdkVersion = 0;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
        if (iwxapi.getWXAppSupportAPI() >= 570425345) {
            wxsdkVersion = 1;
        } else {
            wxsdkVersion = 0;
        }

        if (iwxapi.isWXAppInstalled() && wxsdkVersion != 0) {
            return true;
        }

        // 回退：遍历已安装应用查找微信包名
        List installedPackages = context.getPackageManager().getInstalledPackages(0);
        // A null package list counts as no match, so the method returns false.
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); ++i) {
                if (((PackageInfo) installedPackages.get(i)).packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }


}
