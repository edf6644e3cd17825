package com.renvalia.publics;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算
 */
public class ScreenUtil {

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // +0.5 rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度(px)，取不到时为 0 */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the framework resources. An id of 0 means not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
