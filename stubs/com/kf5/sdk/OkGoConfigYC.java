// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The SDK's OkGo set-up. OkGo is one per process and the app's own OkGo set-up (run just before
// this at start) configures it; this keeps the application it is given.
package com.kf5.sdk;

import android.app.Application;

public class OkGoConfigYC {

    private static Application application;

    private OkGoConfigYC() {
    }

    public static void init(Application app) {
        application = app;
    }
}
