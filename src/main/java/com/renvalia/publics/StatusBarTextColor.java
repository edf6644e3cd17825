package com.renvalia.publics;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色(6.0 起)：type 为 1 时白字(深色状态栏上)，其他为黑字(浅色状态栏上)
 */
public class StatusBarTextColor {

    public static final int LIGHT_TEXT = 1;

    public static void setStatusBarTextColor(Activity activity, int type) {
        // The light-status-bar flag exists only from API 23, so earlier versions keep their
        // default text colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read, change one bit and write back, so other system UI flags already set are kept.
        int flags = decor.getSystemUiVisibility();
        if (type == LIGHT_TEXT) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
