package com.renvalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web page screen: it loads the url it is given, shows the share button only for a third party's page, and signs in only the app's own pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebCommonActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private WebCommonActivity open(String url, boolean thirdShare) {
        RecordingInterceptor.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCommonActivity.class)
                .putExtra("url", url).putExtra("thirdShare", thirdShare);
        WebCommonActivity screen = Robolectric.buildActivity(WebCommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void loadsTheGivenPageAndSharesOnlyAThirdPartysPage() {
        WebCommonActivity own = open("https://web.test.example/webApp/vip/home", false);
        BaseWebView web = own.findViewById(R.id.found_wv);
        assertEquals("https://web.test.example/webApp/vip/home",
                shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        assertEquals(View.GONE, own.findViewById(R.id.showwebview_iv_share).getVisibility());

        WebCommonActivity third = open("https://other.test.example/page", true);
        assertEquals(View.VISIBLE, third.findViewById(R.id.showwebview_iv_share).getVisibility());
    }

    @Test
    public void aTappedLinkIsLoadedOnceEvenWhenItsAddressHoldsTel() {
        WebCommonActivity own = open("https://web.test.example/webApp/vip/home", false);
        android.webkit.WebView page = (android.webkit.WebView) ((BaseWebView) own.findViewById(R.id.found_wv)).getView();
        for (String link : new String[]{"https://web.test.example/webApp/hotel/list", "https://web.test.example/webApp/vip/detail"}) {
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
            assertEquals(link, shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void aBackAndCloseLinkClosesTheScreen() {
        WebCommonActivity own = open("https://web.test.example/webApp/vip/home", false);
        android.webkit.WebView page = (android.webkit.WebView) ((BaseWebView) own.findViewById(R.id.found_wv)).getView();
        shadowOf(page).setCanGoBack(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://web.test.example/webApp/GOBACKCLOSE");
        assertTrue(own.isFinishing());
        assertEquals(0, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void theBridgeSignsInTheAppsOwnPageButNotAnotherSites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "m1");
        MySharedData.sharedata_WriteString(app, "clientkey", "k1");
        assertTrue(login(open(C.vipHome, false)).contains("k1"));
        assertNull(login(open("https://other.test.example/page", true)));
    }

    private static String login(WebCommonActivity screen) throws Exception {
        android.webkit.WebView page = (android.webkit.WebView) ((BaseWebView) screen.findViewById(R.id.found_wv)).getView();
        Object bridge = shadowOf(page).getJavascriptInterface("native");
        Method login = bridge.getClass().getMethod("login");
        login.setAccessible(true);
        return (String) login.invoke(bridge);
    }
}
