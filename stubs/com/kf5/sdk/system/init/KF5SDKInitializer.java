// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here. Keeps the context the
// SDK is started with.
package com.kf5.sdk.system.init;

import android.content.Context;

public class KF5SDKInitializer {

    private static Context appContext;

    private KF5SDKInitializer() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given to init; before init, the running application's. */
    public static Context getContext() {
        if (appContext == null) {
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                appContext = (Context) thread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return appContext;
    }
}
