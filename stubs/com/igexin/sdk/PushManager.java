// Stand-in for the GeTui push SDK (com.igexin.sdk): not served; the real one connects to GeTui's
// push servers, which can't be reached here. The services the app registers are never started; no
// client id is ever assigned, so none is reported, and feedback can't be sent.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public <T extends Service> void initialize(Context context, Class<T> userPushService) {
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentService) {
    }

    /** False: there is no connection to send the receipt over. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
