package com.renvalia.publics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 界面尺寸计算
 */
public class UICalcUtil {

    /** dp 转 px(取整) */
    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28. Negative values truncate toward zero.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 按应用的屏幕密度 dp 转 px */
    public static float dip2px(float dpValue) {
        // Not rounded. Density comes from the resources of AppUtil.getApp().
        return dpValue * AppUtil.getApp().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕宽度减去 dp 宽度后剩下的 px */
    public static float getScreenWidthRemain(Context context, float dp) {
        // Example: a 1080px screen, 20dp and density 3 give 1080 - 60 = 1020.
        return getScreenWidth(context) - dp * context.getResources().getDisplayMetrics().density;
    }

    /** 设置 view 的下边距(px) */
    public static void setBottomMarginRl(View view, int bottomMargin) {
        // Views without margin-capable layout params are left unchanged.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        // Setting the params again makes the view request a new layout with the new margin.
        view.setLayoutParams(lp);
    }
}
