package com.renvalia.main.circles;

import com.renvalia.connect.C;
import com.renvalia.publics.antiShake.AntiShake;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/** Taps of an earlier test in the same run must not count as repeats here. */
final class Clicks {

    private Clicks() {
    }

    /**
     * The app's tap guard (C.antiShake) starts afresh, and ButterKnife's static flag, which drops
     * clicks until an earlier click's re-enable has run on the main looper, is set on again.
     */
    static void fresh() {
        C.antiShake = new AntiShake();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so no instance is passed. Setting it true lets the first tap of
            // this test through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field is missing or renamed, this fails loudly instead of leaving taps
            // silently dropped.
            throw new AssertionError(e);
        }
    }
}
