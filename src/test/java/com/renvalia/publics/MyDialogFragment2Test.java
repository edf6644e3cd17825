package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvalia.R;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-button dialog made by MyDialogFragment2.newInstance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDialogFragment2Test {

    @Test
    public void dialogShowsItsTitleAndContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyDialogFragment2 dialog = MyDialogFragment2.newInstance("温馨提示", "确定要退出吗？", "确定", 0, "exit");
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();

        View view = dialog.getView();
        assertEquals("温馨提示", ((TextView) view.findViewById(R.id.app_dialog_titleTxt)).getText().toString());
        assertEquals("确定要退出吗？", ((TextView) view.findViewById(R.id.downloadTxt)).getText().toString());
    }

    @Test
    public void theCallDialogDialsOnceThePhonePermissionIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyDialogFragment2 dialog = MyDialogFragment2.newInstance("温馨提示", "拨打客服电话？", "拨打", 0, "call");
        dialog.show(activity.getFragmentManager(), "dialog");
        activity.getFragmentManager().executePendingTransactions();

        dialog.getView().findViewById(R.id.download_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the permission screen first asks whether to explain, then asks for the permission
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0100000000", call.getDataString());
        assertFalse(dialog.isAdded());
    }
}
