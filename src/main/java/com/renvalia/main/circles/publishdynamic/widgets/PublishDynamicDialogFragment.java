package com.renvalia.main.circles.publishdynamic.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvalia.R;

/**
 * 发布动态时的等待框："正在发布"，不能点掉；发布成功后 setFinishSuccess 把它变成"发布成功"，
 * 发布页随后关闭它。
 */
public class PublishDynamicDialogFragment extends DialogFragment {

    private ProgressBar progressBar;
    private ImageView successIv;
    private TextView tipsTv;
    /**
     * The flag only holds once the view exists; onCreateView sets it back to false.
     */
    private boolean finishSuccess;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog flag stops outside touches, and setCancelable also blocks Back.
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_publish_dynamic, container, false);
        progressBar = view.findViewById(R.id.pb_publish_dynamic);
        successIv = view.findViewById(R.id.iv_publish_dynamic_ok);
        tipsTv = view.findViewById(R.id.tv_publish_dynamic_tips);
        // 每次显示都从"正在发布"开始
        finishSuccess = false;
        showState();
        return view;
    }

    /**
     * 发布成功：显示成功的图标和文字。
     */
    public void setFinishSuccess() {
        finishSuccess = true;
        showState();
    }

    private void showState() {
        // Before onCreateView the views are null, so only the flag changes.
        if (tipsTv == null) {
            return;
        }
        progressBar.setVisibility(finishSuccess ? View.GONE : View.VISIBLE);
        successIv.setVisibility(finishSuccess ? View.VISIBLE : View.GONE);
        tipsTv.setText(finishSuccess ? R.string.publish_dynamic_success : R.string.publish_dynamic_ing);
    }

    /**
     * 没显示过(未加入页面)时无需关闭。
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() == null) {
            return;
        }
        // Allows state loss, so closing after onSaveInstanceState does not throw.
        super.dismissAllowingStateLoss();
    }
}
