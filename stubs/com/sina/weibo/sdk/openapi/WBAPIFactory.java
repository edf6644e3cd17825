// Stand-in for the Weibo SDK (com.sina.weibo.sdk): served but it loads native libraries when an app
// registers, which can't load on the JVM (README). A share hands the post to the Weibo app, which
// can't run here: isWBAppInstalled tells whether its package is there, and shareMessage sends
// nothing (no answer comes back, as when the user leaves Weibo without posting).
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WBAPIFactory {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWBAPI createWBAPI(final Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context c, AuthInfo info) {
                // nothing to register with: the Weibo app can't be reached here
            }

            @Override
            public boolean isWBAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                // the Weibo app can't be reached here: nothing is posted
            }
        };
    }
}
