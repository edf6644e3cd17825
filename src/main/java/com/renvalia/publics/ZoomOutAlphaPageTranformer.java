/*
 * ViewPager page transformer that shrinks and fades pages as they move away from the center.
 */
package com.renvalia.publics;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutAlphaPageTranformer implements ViewPager.PageTransformer {

    /**
     * Set by the constructor; pre must be below 1, because the alpha step divides by 1 -
     * MIN_SCALE.
     */
    private float MIN_SCALE = 0.8F;
    private float MAX_SCALE = 1.0F;
    private static final float MIN_ALPHA = 0.7F;

    public ZoomOutAlphaPageTranformer(float pre) {
        MIN_SCALE = pre;
    }

    @Override
    public void transformPage(View view, float position) {

        // Offsets beyond one page are clamped to ±1, so pages further out end with the same scale
        // and alpha as the adjacent ones.
        if (position < -1) {
            position = -1;

            // 使页面消失
            view.setAlpha(0);
        } else if (position > 1) {
            position = 1;
        }
        float scalaFactor;

        // Scale rises linearly to MAX_SCALE at the center; with MIN_SCALE 0.8, position -0.5 gives
        // 0.2 × 0.5 + 0.8 = 0.9.
        if (position < 0) {
            // position [-1,0]
            // 缩放因子[MIN_SCALE,MAX_SCALE]
            scalaFactor = (MAX_SCALE - MIN_SCALE) / 1 * (position + 1) + MIN_SCALE;
        } else {
            // position [0,1]
            // 缩放因子[MAX_SCALE,MIN_SCALE]
            scalaFactor = (MAX_SCALE - MIN_SCALE) / 1 * (1 - position) + MIN_SCALE;
        }

        //缩放
        view.setScaleX(scalaFactor);
        view.setScaleY(scalaFactor);

        // Alpha falls from 1 to MIN_ALPHA over the first 1 - MIN_SCALE of offset and then holds;
        // with MIN_SCALE 0.8, position 0.1 gives 0.7 + 0.1 / 0.2 × 0.3 = 0.85, and position 0.5
        // gives 0.7.
        float scalaFactorAlpha = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // 设置透明度,范围[MIN_ALPHA,1]
        float a = MIN_ALPHA + (scalaFactorAlpha - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
        view.setAlpha(a);
    }
}
