package com.renvalia.publics.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;

/**
 * 用给定内容建一个不可取消的弹窗并显示（强制更新等），窗口背景透明，只显示内容自己的样子。
 */
public class DefaultAlertDialog {

    private static final DefaultAlertDialog INSTANCE = new DefaultAlertDialog();

    public static DefaultAlertDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the dialog before returning it. Back and outside taps do nothing, so the caller must
     * dismiss it.
     */
    public AlertDialog createDialog(Context context, View view) {
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
