// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The user's feedback tickets, which KF5's service lists; it says the service can't be reached.
package com.kf5.sdk.ticket.ui;

import com.kf5.sdk.system.ui.ServiceScreen;

public class LookFeedBackActivity extends ServiceScreen {

    @Override
    protected String screenTitle() {
        return "我的反馈";
    }
}
