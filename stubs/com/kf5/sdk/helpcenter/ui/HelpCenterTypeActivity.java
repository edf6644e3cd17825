// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The help centre's list of topics, which KF5's service gives; it says the service can't be
// reached.
package com.kf5.sdk.helpcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kf5.sdk.system.ui.ServiceScreen;

public class HelpCenterTypeActivity extends ServiceScreen {

    public static void enter(Context context) {
        Intent intent = new Intent(context, HelpCenterTypeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String screenTitle() {
        return "帮助中心";
    }
}
