package com.renvalia.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvalia.R;
import com.renvalia.partner.ui.PartnerInfosCommit;
import com.renvalia.partner.ui.PartnerInfosIntroduce;
import com.renvalia.partner.ui.PartnerInfosShenhe;
import com.renvalia.partner.ui.PartnerShowWebView;
import com.renvalia.shop.ui.WebViewDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The partner pages that only lead on: review, introduction, submitted, and the partner web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerPagesTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theReviewPageLeadsToTheIntroductionWhichOpensTheAgreement() {
        PartnerInfosShenhe review = Robolectric.buildActivity(PartnerInfosShenhe.class, intent(PartnerInfosShenhe.class)).setup().get();
        review.findViewById(R.id.ll_broker_introduce).performClick();
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(PartnerInfosIntroduce.class.getName(), next.getComponent().getClassName());
        assertTrue(review.isFinishing());

        PartnerInfosIntroduce introduce = Robolectric.buildActivity(PartnerInfosIntroduce.class, next).setup().get();
        introduce.findViewById(R.id.btn_broker_protocol).performClick();
        Intent page = shadowOf(introduce).getNextStartedActivity();
        assertEquals(WebViewDemo.class.getName(), page.getComponent().getClassName());
        assertEquals("星程合伙人服务协议", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("htmlName").contains("type=1"));

        PartnerInfosCommit done = Robolectric.buildActivity(PartnerInfosCommit.class, intent(PartnerInfosCommit.class)).setup().get();
        done.findViewById(R.id.btn_broker_commit_finish).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void theWebPageLoadsTheGivenAddressAndItsBackClosesIt() throws Exception {
        PartnerShowWebView web = Robolectric.buildActivity(PartnerShowWebView.class,
                intent(PartnerShowWebView.class).putExtra("url", "http://partner.example/agent/products")).setup().get();
        WebView view = web.findViewById(R.id.wv);
        for (int i = 0; i < 200 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://partner.example/agent/products", shadowOf(view).getLastLoadedUrl());

        web.findViewById(R.id.showwebview_back).performClick();
        assertTrue(web.isFinishing());
    }

    /** A WebView that, like the platform's, refuses calls from a thread other than the one that made it. */
    @Implements(WebView.class)
    public static class ShadowUiThreadWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("A WebView method was called on thread " + Thread.currentThread().getName());
            }
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = ShadowUiThreadWebView.class)
    public void theWebPageIsLoadedOnTheWebViewsOwnThread() throws Exception {
        PartnerShowWebView web = Robolectric.buildActivity(PartnerShowWebView.class,
                intent(PartnerShowWebView.class).putExtra("url", "http://partner.example/agent/products")).setup().get();
        WebView view = web.findViewById(R.id.wv);
        for (int i = 0; i < 200 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://partner.example/agent/products", shadowOf(view).getLastLoadedUrl());
    }
}
