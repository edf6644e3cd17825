package com.renvalia.publics;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tapped push opens the screen of its kind after login; a push from outside the app opens none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationUtilTest {

    @Test
    public void aPushNotFromTheAppOpensNothing() {
        Intent push = new Intent().putExtra("isPush", true).putExtra("myvalue", "WEB#NOTE_MSG");
        Activity login = Robolectric.buildActivity(Activity.class, push).setup().get();
        NavigationUtil.notifyJump(login);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
