package com.renvalia.publics.dialogCreate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 用给定内容建一个铺满宽度、居中的弹窗并显示（邀请有礼等），窗口背景透明；是否可取消由调用方再设。
 */
public class DefaultCenterAlertDialog {

    private static final DefaultCenterAlertDialog INSTANCE = new DefaultCenterAlertDialog();

    public static DefaultCenterAlertDialog getInstance() {
        return INSTANCE;
    }

    public AlertDialog createDialog(Context context, View view) {
        // Builder dialogs are cancelable by default.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // Size and gravity are set after show(), because the dialog applies its own window size
        // when shown.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent, so only the given view's own background shows, without the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }
}
