// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme): not served; the real one
// asks LinkedME's servers whether the app was opened from a link. They can't be reached here, so no
// link is ever found and nothing is opened; the settings the app gives it change nothing.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {

    private static LinkedME instance;

    private LinkedME() {
    }

    public static synchronized LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /** Null until getInstance(Context) has been called, as in the SDK. */
    public static synchronized LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
    }

    /**
     * Ignored in this stub, while in the SDK this names the activity that opens a found deep link.
     */
    public void setHandleActivity(String activityClassName) {
    }
}
