package com.renvalia.publics.okgoconfig.callback;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;
import com.renvalia.publics.LoadingDialog;

/**
 * 请求期间显示加载框的 JsonCallback；cancelable 为 false 时返回键关不掉加载框
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private LoadingDialog dialog;

    public DialogCallback(Activity activity, boolean cancelable) {
        // With no activity, or one that is finishing, dialog stays null and the request runs
        // without a loading box.
        if (activity != null && !activity.isFinishing()) {
            dialog = new LoadingDialog(activity);
            dialog.setCancelable(cancelable);
            // Touches outside never close it, even when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing checks keep repeated onStart or onFinish calls from showing or dismissing
        // twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
