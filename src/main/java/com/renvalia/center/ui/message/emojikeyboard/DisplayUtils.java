package com.renvalia.center.ui.message.emojikeyboard;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Description: 屏幕尺寸与单位换算
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 可用区域的屏幕宽度（px）
     */
    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 同 getScreenWidthPixels
     */
    public static int getScreenWidthPixel(Context context) {
        return getScreenWidthPixels(context);
    }

    /**
     * 可用区域的屏幕高度（px），不含导航栏
     */
    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 整个屏幕的真实高度（px），含状态栏和导航栏
     */
    public static int getDisplayHeight(Context context) {
        return getRealSize(context).y;
    }

    /**
     * 全面屏：真实高宽比不小于 1.97（18:9 及更长的屏幕）
     */
    public static boolean isAllScreenDevice(Context context) {
        Point size = getRealSize(context);
        // Using the shorter and longer sides makes the ratio the same in portrait and landscape.
        float width = Math.min(size.x, size.y);
        float height = Math.max(size.x, size.y);
        // This guards the division below against a zero size.
        if (width <= 0) {
            return false;
        }
        // For example, 1080x2160 gives 2.0, which is true, and 1080x1920 gives about 1.78, which
        // is false.
        return height / width >= 1.97f;
    }

    private static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        }
        // If there is no WindowManager or the real size is 0, the display metrics are used
        // instead. Those exclude the system bars.
        if (point.x == 0 || point.y == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return point;
    }
}
