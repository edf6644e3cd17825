package com.renvalia.carFile.baoyang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvalia.R;
import com.renvalia.publics.MySharedData;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A package's detail page: its bridge tells the member's sign-in and place to the package's own site only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaoyangDetailWebTest {

    @Test
    public void thePackagePageSignsInItsOwnSiteButNotALinkedSite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        MySharedData.sharedata_WriteString(app, "clientkey", "k1");
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/app/static/taocan.html");
        WebView web = Robolectric.buildActivity(BaoyangDetailWeb.class, in).setup().get().findViewById(R.id.wv);
        showLoaded(web, "http://127.0.0.1/app/static/taocan.html?versionName=");
        assertTrue(bridge(web, "login").contains("k1"));

        String other = "https://other.test.example/page";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        showLoaded(web, other);
        assertNull(bridge(web, "login"));
        assertNull(bridge(web, "getLocation"));
    }

    @Test
    public void aRefreshAddsTheMembersParametersOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("url", "http://127.0.0.1/app/static/taocan.html");
        WebView web = Robolectric.buildActivity(BaoyangDetailWeb.class, in).setup().get().findViewById(R.id.wv);
        showLoaded(web, "http://127.0.0.1/app/static/taocan.html?versionName=");

        MySharedData.sharedata_WriteString(app, "cardid", "m2");   // as a sign-in does before it sends the refresh
        app.sendBroadcast(new Intent("CAR_REFRESH"));
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("memberId=m2"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("memberId=m2"));
        assertEquals(loaded, loaded.indexOf("versionName="), loaded.lastIndexOf("versionName="));
    }

    /** Waits for the page (loadurl hands the load to the main thread from a thread of its own), then starts it as the WebView does. */
    private static void showLoaded(WebView web, String prefix) throws Exception {
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
    }

    private static String bridge(WebView web, String name) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        return (String) method.invoke(bridge);
    }
}
