/*
 * Stores a login flag in a private SharedPreferences file. Both methods open the same named
 * preferences through getPreference, so a value saved by one is read back by the other.
 */
package com.renvalia.yichuang.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceYC {

    private static final String APP_NAME = "app_name";

    private static SharedPreferences getPreference(Context context){
        return context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
    }

    private static final String IS_LOGIN = "is_login";

    public static void saveBoolLogin(Context context, boolean flag){
        SharedPreferences preferences = getPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_LOGIN, flag);
        // apply() commits asynchronously, but a read through getBoolLogin right after still sees
        // the new value in memory.
        editor.apply();
    }

    public static boolean getBoolLogin(Context context){
        SharedPreferences preferences = getPreference(context);
        // Returns false if no login flag has ever been saved.
        return preferences.getBoolean(IS_LOGIN, false);
    }

}
