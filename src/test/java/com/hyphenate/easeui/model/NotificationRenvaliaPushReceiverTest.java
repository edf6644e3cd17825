package com.hyphenate.easeui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The chat notifications' receiver is declared for a tap and a dismissal; a dismissal opens nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationRenvaliaPushReceiverTest {

    @Test
    public void receiverHearsBothNotificationActionsAndDismissalOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{"youtu_notification_clicked", "youtu_notification_cancelled"}) {
            List<ResolveInfo> receivers = app.getPackageManager()
                    .queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
            assertEquals(action, 1, receivers.size());
            assertEquals(NotificationRenvaliaPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        }
        Intent dismissed = new Intent("youtu_notification_cancelled").setPackage(app.getPackageName());
        app.sendBroadcast(dismissed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
