package com.renvalia.yangchebao.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.renvalia.R;

/**
 * 星级显示：按评分点亮前几颗星，其余为灰色。评分如 "4" 或 "4.5"（四舍五入为 5 颗），
 * 空值或非数字时全部为灰色。
 */
public class initStar {

	/** 星星在 activity 的布局中，按 id 查找。 */
	public static void star(Activity activity, String score, int... starIds) {
		ImageView[] stars = new ImageView[starIds.length];
		for (int i = 0; i < starIds.length; i++) {
			stars[i] = (ImageView) activity.findViewById(starIds[i]);
		}
		star(activity, score, stars);
	}

	public static void star(Context context, String score, ImageView... stars) {
		int count = 0;
		try {
			// Math.round rounds halves up: "4.5" gives 5 stars and "4.4" gives 4. A null or
			// non-numeric score leaves count at 0, so all stars turn grey.
			count = Math.round(Float.parseFloat(score.trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < stars.length; i++) {
			// Ids that are not found in the layout are skipped.
			if (stars[i] == null) {
				continue;
			}
			stars[i].setImageResource(i < count ? R.drawable.star_yellow_22 : R.drawable.star_grey_22);
		}
	}
}
