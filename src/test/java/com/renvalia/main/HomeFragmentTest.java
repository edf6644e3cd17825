package com.renvalia.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The old home page: its sections ask the server for their contents when its view is made. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {

    @Test
    public void sectionsAnsweredAfterThePageIsGoneLeaveTheScreenStanding() {
        RecordingInterceptor http = RecordingInterceptor.install();
        String empty = "{\"isSuccess\":true,\"resultData\":{\"versionName\":\"热门\",\"activitys\":[]}}";
        http.answer("/v4/activity/position/blockNew", empty);
        http.answer("/veh/drivertreasureinfo", "{\"isSuccess\":true,\"resultData\":{\"tinfolist\":[]}}");
        http.answer("/v4/socialCycle/topic", "{\"isSuccess\":true,\"resultData\":[]}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the answers wait on the main thread while the page goes
        assertNotNull(http.find("id=A2"));
        host.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
