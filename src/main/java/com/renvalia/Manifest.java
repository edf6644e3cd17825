/*
 * Holds the app's permission name as a compile-time String constant.
 */
package com.renvalia;

public final class Manifest {

    public static final class permission {
        public static final String renvalia = "getui.permission.GetuiService"
                + ".com.renvalia";
    }

}
