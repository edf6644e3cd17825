package com.renvalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The update check: the version request, what the screen shows of its answer, and the download it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateActivityTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
    }

    @After
    public void tearDown() {
        // Puts RxJava's global hooks back to their defaults so they do not carry into the next
        // test.
        RxJavaPlugins.reset();
    }

    /** The screen asks on a thread of its own; its answer comes back through the main looper. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls for up to 5000 ms in 10 ms steps and returns quietly on timeout, so the assertions
        // that follow each call report the failure.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // The answer is posted to the main looper, which Robolectric runs only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    @Test
    public void showsTheNewVersionAndStartsItsDownload() throws Exception {
        // Code "000" is the accepted answer; the refused case below uses "001".
        http.answer("/user/app/version", "{\"code\":\"000\",\"appversion\":{\"downloadurl\":"
                + "\"https://download.test.example/app-6.1.0.apk\",\"updateinfo\":\"修复已知问题\",\"inversion\":\"2\"}}");
        // run_time is set to 3 first, so its reset to 0 after the download starts can be seen.
        MySharedData.sharedata_WriteInt(RuntimeEnvironment.getApplication(), "run_time", 3);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        View content = activity.findViewById(R.id.activity_update_ll);
        waitFor(() -> content.getVisibility() == View.VISIBLE);

        // The version request must go to an address that begins with C.UrlSDFolderName.
        assertTrue(http.find("/user/app/version").url.startsWith(C.UrlSDFolderName));
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("修复已知问题", ((TextView) activity.findViewById(R.id.activity_update_content)).getText().toString());

        activity.findViewById(R.id.activity_update_sure).performClick();
        // resolveService checks that the manifest maps the started action to AppDownService.
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull(service);
        assertEquals("com.renvalia.service.AppDownService.START", service.getAction());
        assertEquals("com.renvalia.service.AppDownService",
                activity.getPackageManager().resolveService(service, 0).serviceInfo.name);
        assertEquals("https://download.test.example/app-6.1.0.apk", service.getStringExtra("downPath"));
        // The key "isUpdatting" has to be read with exactly this spelling.
        assertEquals("yes", MySharedData.sharedata_ReadString(activity, "isUpdatting"));
        assertEquals(0, MySharedData.sharedata_ReadInt(activity, "run_time"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedOrFailedCheckSaysSoAndCloses() throws Exception {
        http.answer("/user/app/version", "{\"code\":\"001\",\"message\":\"no\"}");
        ActivityController<UpdateActivity> refused = Robolectric.buildActivity(UpdateActivity.class).setup();
        waitFor(() -> refused.get().isFinishing());
        assertTrue(refused.get().isFinishing());
        assertEquals("版本更新数据获取失败", ShadowToast.getTextOfLatestToast());

        // no answer at all: the request fails as without a network
        RecordingInterceptor.install();
        ActivityController<UpdateActivity> offline = Robolectric.buildActivity(UpdateActivity.class).setup();
        waitFor(() -> offline.get().isFinishing());
        assertTrue(offline.get().isFinishing());
        // On failure the content stays GONE while the screen closes.
        assertEquals(View.GONE, offline.get().findViewById(R.id.activity_update_ll).getVisibility());
    }
}
