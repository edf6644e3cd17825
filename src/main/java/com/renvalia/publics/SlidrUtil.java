/*
 * Attaches a swipe-to-close gesture to an activity through the Slidr library, using one eagerly
 * created shared instance. Each attachView call builds a fresh config: drag from the left edge, a
 * black scrim fading from 0.8 alpha to clear, and release past a quarter of the screen or above
 * the velocity threshold.
 */
package com.renvalia.publics;

import android.app.Activity;
import android.graphics.Color;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

/**
 * overview :侧滑关闭页面
 */

public class SlidrUtil {
    private static SlidrUtil instance = new SlidrUtil();

    private SlidrUtil() {
    }

    public static SlidrUtil getDefault() {
        return instance;
    }

    public void attachView(Activity activity) {

        Slidr.attach(activity, getConfig());
    }

    public SlidrConfig getConfig() {
        return new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .sensitivity(1f)
                .scrimColor(Color.BLACK)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(2400)
                .distanceThreshold(0.25f)
                .edge(true)
                .edgeSize(0.18f) // The % of the screen that counts as the edge
                .build();
    }
}
