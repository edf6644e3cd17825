package com.renvalia.publics;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 取得当前进程的 Application（经 ActivityThread.currentApplication），不需要先初始化
 */
public class AppUtil {

    public static Application getApp() {
        try {
            // ActivityThread is reached through reflection. Any failure is only logged and gives
            // null, so callers must handle null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getMethod("currentApplication");
            return (Application) current.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Context getAppContext() {
        Application app = getApp();
        return app == null ? null : app.getApplicationContext();
    }
}
