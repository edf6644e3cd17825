package com.kf5.sdk.im.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.kf5.sdk.system.init.KF5SDKInitializer;
import com.kf5.sdk.system.ui.ServiceScreen;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.renvalia.R;
import com.renvalia.main.WXApplication;
import com.renvalia.publics.NavigationUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The help-desk chat (NavigationUtil.jump2Chat -> KF5ChatActivity). Without KF5's chat service the
 * chat login fails, so the chat does not open; once logged in, the chat screen opens and says the
 * service can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpDeskChatTest {

    @Test
    public void chatOpensOnlyAfterTheChatLoginAndSaysTheServiceIsUnreachable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KF5SDKInitializer.init(app);
        SPUtilsYC.saveUserInfo(new JSONObject("{\"cardId\":\"M100\",\"email\":\"u@mail.example\",\"mobile\":\"13800000000\"}"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // not logged in to the chat: a retry is started, which the offline chat service refuses
        WXApplication.emcFlag = 0;
        NavigationUtil.jump2Chat(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        // The failed retry login leaves the flag at 0, so the next jump would try to log in again.
        assertEquals(0, WXApplication.emcFlag);
        assertEquals(app.getString(R.string.emc_login_retry), ShadowToast.getTextOfLatestToast());

        // logged in: the chat opens and tells the user the service can't be reached
        WXApplication.emcFlag = 1;
        NavigationUtil.jump2Chat(page);
        // With the flag at 1 the chat is started at once, with no looper run.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(KF5ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Robolectric records a started activity but does not run it, so the chat screen is built
        // by hand from that intent.
        Activity screen = Robolectric.buildActivity(KF5ChatActivity.class, chat).setup().get();
        ArrayList<View> said = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(said, ServiceScreen.UNREACHABLE, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may carry the unreachable text; a second copy would mean the notice was
        // added twice.
        assertEquals(1, said.size());
    }
}
