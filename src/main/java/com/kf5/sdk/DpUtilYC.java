package com.kf5.sdk;

import android.content.Context;

import com.renvalia.publics.Tools;

/**
 * dp 与 px 的换算 (Tools.dip2px)
 */
public class DpUtilYC {

    private DpUtilYC() {
    }

    /**
     * The whole conversion, rounding included, is Tools.dip2px's; this only forwards to it.
     */
    public static int dp2px(Context context, float dp) {
        return Tools.dip2px(context, dp);
    }
}
