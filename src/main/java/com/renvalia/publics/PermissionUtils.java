package com.renvalia.publics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * 权限申请失败时的提示：被永久拒绝的打开本应用的设置页让用户手动授权
 */
public class PermissionUtils {

    public static final String TIP_NEVER = "被永久拒绝授权，请手动授予权限";
    public static final String TIP_DENIED = "获取权限失败";
    public static final String TIP_PART = "获取部分权限成功，但部分权限未正常授予";

    /** 被拒绝：never 为 true(不再询问)时提示并打开应用设置页，否则只提示 */
    public static void errorPermission(Context context, List<String> permissions, boolean never) {
        if (never) {
            MyToast.t(context, TIP_NEVER);
            // Opens this app's own details page in system settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no settings page can be started, the failure is only logged and the toast still
            // shows.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MyToast.t(context, TIP_DENIED);
        }
    }

    /** 一组权限只授予了一部分 */
    public static void errorSinglePermission(List<String> grantedPermissions) {
        // Uses the application context, so no Activity is needed.
        MyToast.show(TIP_PART);
    }
}
