package com.renvalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvalia.R;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web page screen: it loads the url it is given, and shows the share button only for a third party's page. */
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
}
