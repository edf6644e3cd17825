package com.renvalia.publics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 统一的 Toast：t/show 在底部短时显示，center/showFollow 在屏幕中间显示。
 * 不带 Context 的方法用应用的 Context；在子线程调用时转到主线程显示。
 */
public class MyToast {

    /**
     * Bound to the main looper so calls from other threads can re-run show() there.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void t(Context context, String text) {
        show(context, text, false);
    }

    public static void t(String text) {
        show(AppUtil.getApp(), text, false);
    }

    public static void show(String text) {
        show(AppUtil.getApp(), text, false);
    }

    /** 关注成功等提示，显示在屏幕中间 */
    public static void showFollow(Context context, String text) {
        show(context, text, true);
    }

    public static void center(String text) {
        show(AppUtil.getApp(), text, true);
    }

    private static void show(final Context context, final String text, final boolean center) {
        // A null context or null/empty text shows nothing and is not queued.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Toasts are made on the main thread, so other threads re-post the same call with the same
        // arguments.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(context, text, center));
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT);
        if (center) {
            // Offsets 0, 0 put it exactly in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
