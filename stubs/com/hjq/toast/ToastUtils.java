// Stand-in for ToastUtils (com.hjq.toast): toasts from any thread once init has been given the
// application.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** Shows text briefly (nothing for empty text); throws if init was not called. */
    public static void show(final CharSequence text) {
        if (sApplication == null) throw new IllegalStateException("ToastUtils.init(application) first");
        if (TextUtils.isEmpty(text)) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
