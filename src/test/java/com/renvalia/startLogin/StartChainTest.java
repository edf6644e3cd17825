package com.renvalia.startLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.renvalia.R;
import com.renvalia.center.ui.ChatActivity;
import com.renvalia.center.ui.message.SystemMessageFragment;
import com.renvalia.main.CirclesFragment;
import com.renvalia.main.HomePageNewFragment;
import com.renvalia.main.MainActivity;
import com.renvalia.main.MineFragment;
import com.renvalia.main.SampleApplication;
import com.renvalia.main.mall.MallHomeFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import com.tencent.tinker.lib.tinker.Tinker;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start chain with the manifest's application (SampleApplication -> WXApplication): the
 * launcher opens the guide on a first run and the main screen after its countdown on later runs;
 * the main screen's tabs switch.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private Application app;
    /**
     * One scheduler serves both computation and io, so the splash countdown moves only when the
     * test advances it.
     */
    private final TestScheduler time = new TestScheduler();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Requests made during the application's start go through the recording interceptor, not
        // the network.
        RecordingInterceptor.install();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
    }

    /** Tinker keeps its instance in a static and refuses a second one: the next test's application makes its own. */
    @After
    public void tearDown() throws Exception {
        // Both Tinker statics are reset: sInstance to null and sInstalled to false.
        RxJavaPlugins.reset();
        for (String name : new String[]{"sInstance", "sInstalled"}) {
            Field field = Tinker.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "sInstalled".equals(name) ? (Object) false : null);
        }
    }

    @Test
    public void firstRunOpensTheGuideLaterRunsTheMainScreenAfterTheCountdown() {
        // There is no @Config here, so the application is the one named in the manifest.
        assertTrue(app instanceof SampleApplication);

        // With no "run_time" stored this counts as a first run, and the guide opens right away
        // without a countdown.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BootActivity.class.getName(), guide.getComponent().getClassName());

        // A stored "run_time" of 1 makes the next launch a later run.
        MySharedData.sharedata_WriteInt(app, "run_time", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 5 s nothing has started yet, and after 6 s the main screen has. The countdown
        // therefore ends after 5 s and no later than 6 s.
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        time.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The splash finishes itself once it hands over to the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theStartFindsTheRoutesAndANotificationTapOpensTheChat() {
        // Idling lets the application's start finish. A toast at this point would be ARouter's "no
        // route" message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());   // ARouter's "There's no route matched!"
        // The broadcast is limited to this package, so only the app's own receivers get it.
        app.sendBroadcast(new Intent("youtu_notification_clicked").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMainTabsSwitch() {
        // Marks this as a later run before the main screen opens.
        MySharedData.sharedata_WriteInt(app, "run_time", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen opens on the home page, which is tab 0.
        assertShown(main, HomePageNewFragment.class, 0);

        // Visits tabs 1 to 4 in order and then returns to tab 0. pages and index are read at the
        // same position as tabs.
        int[] tabs = {R.id.main_bottom_ll1, R.id.main_bottom_ll2, R.id.main_bottom_ll3, R.id.main_bottom_ll4, R.id.main_bottom_ll0};
        Class<?>[] pages = {SystemMessageFragment.class, CirclesFragment.class, MallHomeFragment.class, MineFragment.class,
                HomePageNewFragment.class};
        int[] index = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(main, pages[i], index[i]);
        }
    }

    /** Exactly one page is shown (the tab's), its view is made, and the tab's label is the selected one. */
    private static void assertShown(MainActivity main, Class<?> page, int tab) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only pages in the main_fragment container that are added and not hidden count as
            // shown.
            if (f.getId() == R.id.main_fragment && f.isAdded() && !f.isHidden()) {
                // A second visible page fails the test.
                assertNull("two pages shown", shown);
                shown = f;
            }
        }
        assertNotNull(shown);
        assertEquals(page, shown.getClass());
        assertNotNull(shown.getView());
        LinearLayout bar = main.findViewById(R.id.rdog_main_bottom);
        for (int i = 0; i < 5; i++) {
            // The second child of each tab in the bar is its label.
            View label = ((LinearLayout) bar.getChildAt(i)).getChildAt(1);
            // Only the label of the current tab is selected, and the other four are not.
            assertEquals(i == tab, label.isSelected());
        }
    }
}
