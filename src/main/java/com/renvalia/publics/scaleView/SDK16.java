/*
 * Wraps View.postOnAnimation so a runnable runs on the view's next animation frame.
 */
package com.renvalia.publics.scaleView;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 安卓版本的兼容
 */
@TargetApi(16)//16 表示最低版本16
public class SDK16 {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
