/*
 * Builds a user-agent string from the system http.agent property and the app's package name and
 * versionName.
 */
package com.renvalia.yichuang.utils;

import android.content.Context;

import java.lang.ref.SoftReference;

public class AgentUtils {

    public static String getAgent(SoftReference<Context> mContextRef) {

        // Stays empty if anything fails, for example when the soft reference has been cleared and
        // get() returns null.
        String agent = "";
        try {
            String defaultAgent = System.getProperty("http.agent");
            String packageName = mContextRef.get().getPackageName();
            agent = defaultAgent + ", " + packageName + "/" + mContextRef.get().getPackageManager().getPackageInfo(packageName,
                    0).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return agent;
    }

}
