// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// The chat's local store. Messages and agents come only from the chat service, so it holds none.
package com.kf5.sdk.im.db;

import android.content.Context;

public class IMSQLManager {

    private IMSQLManager() {
    }

    /** The id of the newest stored message; 0 when none is stored. */
    public static int getLastMessageId(Context context) {
        return 0;
    }

    /** The stored avatar of the agent; null when the agent is not stored. */
    public static String getAgent(Context context, int userId) {
        return null;
    }

    public static void deleteChatTable(Context context) {
    }
}
