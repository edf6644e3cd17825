// Stand-in for EaseUI (com.hyphenate.easeui): the chat notifier. No chat notification is shown
// without the chat service, so there is no count to reset.
package com.hyphenate.easeui.model;

public class EaseNotifier {

    public static synchronized void resetCount() {
    }
}
