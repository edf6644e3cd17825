package com.renvalia.main.circles.publishdynamic.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.renvalia.publics.LoadingDialog;

/**
 * 发布页底部面板里选图、选视频页的基类：mActivity 是宿主页面(onAttach 时取得)，
 * showPleaseDialog / dismissDialog 显示和关闭读取本地媒体时的加载框。
 */
public class BaseMeidaFragment extends Fragment {

    protected Activity mActivity;
    private LoadingDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until onAttach, and showPleaseDialog does nothing while it is null.
        mActivity = getActivity();
    }

    /**
     * 显示加载框；页面已在关闭时不显示。
     */
    protected void showPleaseDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // One dialog per fragment, made on first use and then reused.
        if (dialog == null) {
            dialog = new LoadingDialog(mActivity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // A failed dismiss is only printed, so onDestroyView still reaches super.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed here so it is not left showing after this view is gone.
        dismissDialog();
        super.onDestroyView();
    }
}
