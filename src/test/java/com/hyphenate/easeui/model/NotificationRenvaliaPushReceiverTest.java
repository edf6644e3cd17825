package com.hyphenate.easeui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvalia.center.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The chat notifications' receiver is declared for a tap and a dismissal; a tap opens the chat, a dismissal nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationRenvaliaPushReceiverTest {

    @Test
    public void receiverHearsBothNotificationActionsAndDismissalOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{"youtu_notification_clicked", "youtu_notification_cancelled"}) {
            List<ResolveInfo> receivers = app.getPackageManager()
                    .queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
            // Each action must resolve to exactly one receiver in the app's own package, and it
            // must be this receiver.
            assertEquals(action, 1, receivers.size());
            assertEquals(NotificationRenvaliaPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        }
        Intent dismissed = new Intent("youtu_notification_cancelled").setPackage(app.getPackageName());
        app.sendBroadcast(dismissed);
        // Runs the main looper so the broadcast is delivered before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // A dismissal must start no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The route tables that the build's ARouter processor writes (and arouter-api's own) are loaded
     * as ARouter's register plugin loads them on a device (testing/ShadowLogisticsCenter); the JVM
     * has no dex for its scan.
     */
    @Test
    public void tapOpensTheChatThroughItsRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Debug mode is switched on before init, as ARouter expects.
        ARouter.openDebug();
        ARouter.init(app);
        try {
            app.sendBroadcast(new Intent("youtu_notification_clicked").setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            // ARouter's state is static, so it is torn down to let another test initialise it
            // afresh.
            ARouter.getInstance().destroy();
        }
    }
}
