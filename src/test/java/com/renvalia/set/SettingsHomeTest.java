package com.renvalia.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.DBHelper;
import com.renvalia.dbservice.UserInfoService;
import com.renvalia.main.util.UpdataInfo;
import com.renvalia.publics.CheckVersion;
import com.renvalia.publics.MySharedData;
import com.renvalia.startLogin.User_login;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings home: account security and push settings are a member's; the guest account goes to sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsHomeTest {

    /**
     * Singletons of the local user store keep the first Context they got, and each test runs on a
     * new Application. Clearing every static field whose type is its own class makes the next
     * getInstance build against this test's application.
     */
    private static void signedInAs(String email) throws IllegalAccessException {
        // the local user store keeps the first Context it was given: made anew for this test's application
        for (Class<?> c : new Class<?>[]{DBHelper.class, UserInfoService.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The cardid written here is the one the screens read as the signed-in member, and the
        // same value goes into the user row.
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "M1001");
        ContentValues user = new ContentValues();
        user.put("cardid", "M1001");
        user.put("email", email);
        UserInfoService.getInstance(app).addUserInfo(user);
    }

    private static String opened(SetActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void memberOpensSecurityAndPushSettingsTheGuestIsSentToSignIn() throws Exception {
        // A signed-in member gets the security, push and about screens.
        signedInAs("driver@mail.example");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(com.renvalia.center.set.SafeSettingActivity.class.getName(), opened(settings, R.id.jump_account_security));
        assertEquals(MessagePushActivity.class.getName(), opened(settings, R.id.jump_message_push));
        assertEquals(com.renvalia.center.set.AbountRenvaLiaActivity.class.getName(), opened(settings, R.id.jump_about_renvalia));

        // Only the email changes; the cardid stays M1001, so the guest account is told apart by
        // its email alone.
        signedInAs("guest@mail.example");
        settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(User_login.class.getName(), opened(settings, R.id.jump_account_security));
        assertEquals(User_login.class.getName(), opened(settings, R.id.jump_message_push));
    }

    @Test
    public void theVersionIsShownAndTheMainScreensCheckAgreesOnTheSameAnswer() throws Exception {
        // "2" runs before "1", so the second pass proves the logo is hidden again on a freshly
        // built store, not just left unset.
        for (String inversion : new String[]{"2", "1"}) {
            signedInAs("driver@mail.example");
            Application app = RuntimeEnvironment.getApplication();
            // This is the com.renvalia.service store, not the dbservice one reset in signedInAs;
            // the version answer is kept there as JSON.
            com.renvalia.service.UserInfoService.getInstance(app).upUserInfo("appversion", "{\"inversion\":\"" + inversion + "\"}");
            UpdataInfo.setInversion(inversion);   // what the splash screen keeps of the same answer
            SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
            // The version text is the same for both answers; only the logo depends on them.
            assertEquals("v6.0.9", ((TextView) settings.findViewById(R.id.set_tv_version)).getText().toString());
            boolean offered = settings.findViewById(R.id.set_new_version_logo).getVisibility() == View.VISIBLE;
            assertEquals("2".equals(inversion), offered);
            // The logo on this screen and CheckVersion.checkersion must give the same answer for
            // the same stored value.
            assertEquals(offered, CheckVersion.checkersion(app));
        }
        // UpdataInfo keeps this value statically, so it is cleared to keep it out of later tests.
        UpdataInfo.setInversion("");
    }
}
