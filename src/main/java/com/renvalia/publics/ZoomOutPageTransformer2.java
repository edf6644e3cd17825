package com.renvalia.publics;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 两边的页缩小：中间的页原大，离开中间一页远时缩到 MIN_SCALE(不变透明)
 */
public class ZoomOutPageTransformer2 implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        // Clamped, so pages further than one page away stay at MIN_SCALE.
        float p = Math.max(-1f, Math.min(1f, position));
        // Position 0 gives 1.0, ±0.5 gives 0.925, and ±1 or beyond gives 0.85.
        float scale = MIN_SCALE + (1f - Math.abs(p)) * (1f - MIN_SCALE);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
