/*
 * A page transformer that clamps the page offset to [-1, 1] and uses it to scale and fade each
 * page.
 */
package com.renvalia.publics;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer3 implements ViewPager.PageTransformer {
	private static final String TAG = "ScalePageTransformer";
	public static final float MIN_SCALE = 1.0f;
	public static final float MAX_SCALE = 1.0f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1) { // [-Infinity,-1)
			position = -1;
		} else if (position > 1) { // (1,+Infinity]
			position = 1;
		}

		float scale = 0.0f;
		if (position < 0) {
			// With MIN_SCALE at 1.0, (1 - MIN_SCALE) is zero, so scale stays 1 for every position;
			// for example, -0.5 gives 1 + (-0.5)(0) = 1.
			scale = 1 + position * (1 - MIN_SCALE) / MIN_SCALE;
		} else {
			scale = 1 - position * (1 - MIN_SCALE) / MIN_SCALE;
		}

		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(scale);//透明变化
	
	}
}
