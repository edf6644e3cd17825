// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Hears that a comment on a ticket is to be sent.
package com.kf5.sdk.ticket.widgets.api;

public interface FeedBackDetailBottomViewListener {

    void submitData();
}
