// Stand-in for ToastUtils (com.hjq.toast): init takes the application (the project shows no
// toast through it).
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Empty here; the library sets up its toasts.
     */
    public static void init(Application application) {
    }
}
