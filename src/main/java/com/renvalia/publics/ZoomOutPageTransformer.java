/*
 * Scales and fades ViewPager pages according to their distance from the centre. A centred page is
 * drawn at full size and full opacity, and a page one width away or farther is drawn at MIN_SCALE.
 */
package com.renvalia.publics;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer  implements ViewPager.PageTransformer {
    private static final String TAG = "ScalePageTransformer";
    private float MAX_SCALE = 1.0f;
    private float MIN_SCALE = 0.95f;
    public  ZoomOutPageTransformer(float MIN_SCALE){
        this.MIN_SCALE=MIN_SCALE;
    }

     @Override
     public void transformPage(View view, float position) {
         // Clamping keeps pages more than one width off-centre at MIN_SCALE rather than shrinking
         // them further.
         if (position < -1.0F) {
             position = -1.0F;
         } else if (position > 1.0F) {
             position = 1.0F;
         }
         float scale;
         // This is 1 at the centre and falls linearly to 0 at ±1. With MIN_SCALE 0.95, a position
         // of 0.5 or -0.5 gives 0.5 here and a scale of 0.975.
         float tempScale = position < 0.0F ? position + 1.0F : 1.0F - position;

         scale = MIN_SCALE + tempScale * ((MAX_SCALE - MIN_SCALE) / 1.0F);

         view.setScaleX(scale);
         view.setScaleY(scale);
         // Opacity reuses the scale value, so a side page at MIN_SCALE 0.95 is also 95% opaque.
         view.setAlpha(scale);
    }
}
