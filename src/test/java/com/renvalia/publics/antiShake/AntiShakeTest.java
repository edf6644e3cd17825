package com.renvalia.publics.antiShake;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** A second tap on the same button within a second is ignored; other buttons and later taps pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AntiShakeTest {

    @Test
    public void repeatedTapWithinTheWindowIsIgnored() {
        AntiShake antiShake = new AntiShake();
        // check returns true when the tap is to be ignored. The first tap on an id passes.
        assertFalse(antiShake.check(1001));
        assertTrue(antiShake.check(1001));
        // Each id keeps its own time, so a different button is not held back.
        assertFalse(antiShake.check(1002));

        // Robolectric's clock moves only when told, so this lands exactly 1 ms short of the
        // window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(AntiShake.CLICK_DELAY_TIME - 1));
        assertTrue(antiShake.check(1001));
        ShadowSystemClock.advanceBy(Duration.ofMillis(AntiShake.CLICK_DELAY_TIME));
        assertFalse(antiShake.check(1001));
    }

    @Test
    public void withoutATargetTheCallingMethodIsTheKey() {
        AntiShake antiShake = new AntiShake();
        // check() with no argument keys on the calling method. tapA and tapB must stay separate
        // methods, or they would share one key.
        assertFalse(tapA(antiShake));
        assertTrue(tapA(antiShake));
        assertFalse(tapB(antiShake));
    }

    private static boolean tapA(AntiShake antiShake) {
        return antiShake.check();
    }

    private static boolean tapB(AntiShake antiShake) {
        return antiShake.check();
    }
}
