// Stand-in for the KF5 (Yichuang) customer-service SDK (com.kf5.sdk): not served, and its chat,
// tickets and help centre are KF5 web services that can't be reached here.
// Chat settings kept on the device.
package com.kf5.sdk.im.utils;

import android.content.Context;

public class IMCacheUtils {

    private static final String FILE = "kf5_im_cache";

    private IMCacheUtils() {
    }

    /** Whether the chat sends the queued first message when it opens. */
    public static void setTemporaryMessageFirst(Context context, boolean first) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("temporaryMessageFirst", first).apply();
    }
}
