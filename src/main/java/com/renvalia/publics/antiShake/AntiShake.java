package com.renvalia.publics.antiShake;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击防抖：同一个目标(如 View 的 id)在 CLICK_DELAY_TIME 内再次点击时 check 为 true(应忽略)。
 * 不给目标时以调用 check 的方法区分。
 */
public class AntiShake {

    /**
     * In milliseconds.
     */
    public static final long CLICK_DELAY_TIME = 1000;

    private final Map<String, Long> lastClick = new HashMap<>();

    /** 是重复点击时为 true */
    public boolean check(Object target) {
        // Targets with equal toString() share one window. Without a target, every click from the
        // same calling method shares one key.
        String key = target != null ? target.toString() : caller();
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        synchronized (lastClick) {
            Long last = lastClick.get(key);
            // A rejected click does not refresh the time, so the window counts from the last
            // accepted click.
            if (last != null && now - last < CLICK_DELAY_TIME) {
                return true;
            }
            // One entry per distinct key, never pruned.
            lastClick.put(key, now);
            return false;
        }
    }

    public boolean check() {
        return check(null);
    }

    /** 调用 check() 的那个方法 */
    private static String caller() {
        // Walks the stack on each untargeted call. The first frame outside AntiShake, Thread and
        // dalvik is taken as the caller.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : stack) {
            String cls = e.getClassName();
            if (!cls.equals(AntiShake.class.getName()) && !cls.startsWith("java.lang.Thread")
                    && !cls.startsWith("dalvik.")) {
                return cls + "." + e.getMethodName();
            }
        }
        return "";
    }
}
