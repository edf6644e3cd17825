package com.renvalia.publics.klogutil;

import android.util.Log;

/**
 * 日志工具：e/i/w/d 打印到 Logcat，不给 tag 时用默认 tag
 */
public class KLog {

    /**
     * This tag is used by the overloads that take no tag.
     */
    public static final String DEFAULT_TAG = "KLog";

    public static void e(Object msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(Object msg) {
        Log.w(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
