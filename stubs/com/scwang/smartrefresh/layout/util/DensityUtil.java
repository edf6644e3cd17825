// Stand-in for SmartRefreshLayout's DensityUtil (com.scwang.smartrefresh.layout.util): dp to pixels by
// the screen's density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
