package com.renvalia.main.credit.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.AchievementCardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Achievements: a newly earned achievement comes up as a card, and accepting it closes it and tells the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AchCardFragmentTest {

    @Test
    public void newAchievementCardShowsItsNameAndAcceptClosesIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This is an array so that the lambda can set the flag.
        final boolean[] accepted = {false};

        AchievementCardUtil.getInstance().showAchiCard(host, "驾驶达人", "累计驾驶100天", "", () -> accepted[0] = true);
        // Idling lets the fragment transaction commit so that the dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();

        // showAchiCard adds the card under the tag "achCard".
        AchCardFragment card = (AchCardFragment) host.getSupportFragmentManager().findFragmentByTag("achCard");
        assertNotNull(card);
        assertTrue(card.getDialog().isShowing());
        assertEquals("驾驶达人", ((TextView) card.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("累计驾驶100天", ((TextView) card.getDialog().findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("恭喜你获得新成就", ((TextView) card.getDialog().findViewById(R.id.tv_gongxi)).getText().toString());
        // The callback runs only on accept, never on showing.
        assertFalse(accepted[0]);

        card.getDialog().findViewById(R.id.btn_receive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(accepted[0]);
        // Accepting removes the card fragment as well as running the callback.
        assertFalse(card.isAdded());
    }
}
