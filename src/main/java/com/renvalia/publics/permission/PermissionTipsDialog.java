package com.renvalia.publics.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.renvalia.R;
import com.yanzhenjie.permission.Rationale;

/**
 * 权限提示：申请前说明为何需要（继续或取消申请），被永久拒绝后引导去系统设置打开。
 */
public class PermissionTipsDialog {

    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    private static final PermissionTipsDialog DEFAULT = new PermissionTipsDialog();

    public static PermissionTipsDialog getDefault() {
        return DEFAULT;
    }

    /**
     * 说明权限用途：“继续”接着申请，“取消”放弃这次申请
     */
    public AlertDialog showRationalePermission(final Rationale rationale, Context context) {
        // This returns null for a null context or a finishing Activity, so callers must check the
        // result.
        if (isFinishing(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.permission_tips_title)
                .setMessage(R.string.permission_rationale_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 权限被拒且不再询问：“去设置”打开本应用的系统设置页
     */
    public AlertDialog showNeverAskPermission(final Context context) {
        if (isFinishing(context)) {
            return null;
        }
        // Unlike the rationale dialog, this one can be dismissed without choosing a button.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.permission_tips_title)
                .setMessage(R.string.permission_never_ask_message)
                .setPositiveButton(R.string.permission_to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme URI opens the settings page of this app.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        if (!(context instanceof Activity)) {
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.permission_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    private static boolean isFinishing(Context context) {
        // A non-Activity context is never treated as finishing.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
