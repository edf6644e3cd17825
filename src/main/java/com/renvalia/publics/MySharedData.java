package com.renvalia.publics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储：按 key 读写应用的 SharedPreferences。
 * 未保存过的 key 读出 ""、0 或 false。
 */
public class MySharedData {

    /** 存储文件名 */
    public static final String SHARE_NAME = "renvalia_share_data";

    private static SharedPreferences sp(Context context) {
        // Prefers the application context and falls back to the given one if that is null. Both
        // open the same SHARE_NAME file.
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static void sharedata_WriteString(Context context, String key, String value) {
        // apply() writes to disk in the background. The new value can be read back at once, but a
        // process kill right after may lose it.
        sp(context).edit().putString(key, value).apply();
    }

    public static String sharedata_ReadString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void sharedata_WriteInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int sharedata_ReadInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void sharedata_WriteBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean sharedata_ReadBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void sharedata_remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
