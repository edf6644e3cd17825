// Stand-in for the Baidu Map SDK (com.baidu.mapapi): not served, and the real one loads its native
// map engine. Only what the app calls.
package com.baidu.mapapi;

import android.content.Context;

/** Keeps the application context the map classes are started with; there is no engine to load. */
public class SDKInitializer {

    private static Context appContext;

    /**
     * Unlike the SDK, this loads no native map engine.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
