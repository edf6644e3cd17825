package com.renvalia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in: without the WeChat app the screen says so and answers "authorisation failed" (2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatSignInTest {

    @Test
    public void signInWithoutWeChatAnswersFailed() {
        // setup() runs the screen through create and resume. With no WeChat app present the screen
        // finishes during setup, so the checks below look at a finished screen.
        GetWinXinLoginInfo screen = Robolectric.buildActivity(GetWinXinLoginInfo.class).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }
}
