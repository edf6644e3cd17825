// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The chat screen: without KF5's chat service there is nobody to talk to; it says so.
package com.kf5.sdk.im.ui;

import com.kf5.sdk.system.ui.ServiceScreen;

public class KF5ChatActivity extends ServiceScreen {

    @Override
    protected String screenTitle() {
        return "在线客服";
    }
}
