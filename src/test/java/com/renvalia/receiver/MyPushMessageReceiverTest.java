package com.renvalia.receiver;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push notification clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPushMessageReceiverTest {

    @Test
    public void newsNotificationClickOpensNothing() {
        RecordingInterceptor.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        new MyPushMessageReceiver().onNotificationClicked(app, "t", "d", "{\"content\":\"APP#VEH_NEWS#88#5\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
