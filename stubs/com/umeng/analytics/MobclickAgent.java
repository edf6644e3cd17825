// Stand-in for Umeng analytics (com.umeng.analytics): served (com.umeng.umsdk:analytics) but it
// sends the app's usage to Umeng's servers, which can't be reached here (README). It keeps
// which pages are open; there is nothing to send them to.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final Deque<String> openPages = new ArrayDeque<>();

    private MobclickAgent() {
    }

    /**
     * mode is ignored here, unlike Umeng's SDK, which sets how pages are collected by it.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static synchronized void onPageStart(String pageName) {
        if (pageName != null) {
            openPages.push(pageName);
        }
    }

    public static synchronized void onPageEnd(String pageName) {
        openPages.remove(pageName);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
