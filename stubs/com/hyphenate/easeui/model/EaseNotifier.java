// Stand-in for EaseUI (com.hyphenate.easeui): the chat notifier. It counts the chat notifications
// shown (id 341 is the first one, as in EaseUI); none are shown without the chat service.
package com.hyphenate.easeui.model;

public class EaseNotifier {

    protected static int notifyID = 0525;

    /** Forgets the notifications counted so far. */
    public static synchronized void resetCount() {
    }
}
