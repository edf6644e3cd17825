/*
 * Scales ViewPager pages by their distance from the centre, shrinking neighbours down to 90%;
 * every position branch applies the same computed size.
 */
package com.renvalia.oilcard.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MyGallyPageTransformer implements ViewPager.PageTransformer {
    /**
     * Lower bound for the scale: `position` 0.05 gives 0.95, while `position` 0.5 gives 0.9.
     */
    private static final float min_scale = 0.9f;


    @Override
    public void transformPage(View view, float position) {
        // 根据位置调节缩放大小
        float size = Math.max(min_scale, 1 - Math.abs(position));
        if (position < -1) {
            view.setScaleX(size);
            view.setScaleY(size);
        } else if (position < 0) {
            view.setScaleX(size);
            view.setScaleY(size);
        } else if (position >= 0 && position < 1) {
            view.setScaleX(size);
            view.setScaleY(size);
        } else if (position >= 1) {
            view.setScaleX(size);
            view.setScaleY(size);
        }
    }
}
