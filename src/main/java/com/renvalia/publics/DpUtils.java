package com.renvalia.publics;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp 与 px 换算
 */
public class DpUtils {

    public static float dp2px(Resources resources, float dp) {
        // For example, 10dp at density 3 gives 30px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float px2dip(Context context, float px) {
        // The inverse of dp2px; the result is not rounded, e.g. 31px at density 3 gives about
        // 10.33.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
