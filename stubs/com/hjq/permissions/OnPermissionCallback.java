// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): what Android answered.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** These were granted; all is true when every permission asked for was. */
    void onGranted(List<String> permissions, boolean all);

    /** These were refused; never is true when Android will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
