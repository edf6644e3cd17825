/*
 * Shows a dialog listing notification channels, each with an enabled or not-enabled label, and
 * offers a button that opens this app's page in system settings. The list travels through the
 * fragment arguments: newInstance stores it under "channels", and getData reads it back during
 * init. init first sizes the window, then attaches the adapter, then loads the data, then wires
 * both buttons. Cancel only dismisses the dialog. Submit opens settings and then dismisses.
 */
package com.renvalia.publics.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.publics.widgets.BaseFragmentDialog;

import java.util.ArrayList;
import java.util.List;

public class NotificationCompatDialog extends BaseFragmentDialog implements View.OnClickListener{

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.recycle_view)
    RecyclerView recycler_view;
    private List<NotificationChannel> channels;
    NotificationAdapter adapter = new NotificationAdapter();

    /**
     * Passing the channels through the arguments bundle, not a field, lets getData read them again
     * whenever the framework recreates the fragment, since NotificationChannel is Parcelable.
     */
    public static NotificationCompatDialog newInstance(ArrayList<NotificationChannel> channels) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("channels", channels);
        NotificationCompatDialog notificationCompatDialog = new NotificationCompatDialog();
        notificationCompatDialog.setArguments(bundle);
        return notificationCompatDialog;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notification_compat;
    }

    @Override
    protected void init(View view) {

        // The dialog is 80% of the screen width, with the cast truncating the result: a 1080 px
        // wide screen gives 864 px.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8);
        getDialog().getWindow().setAttributes(params);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        // The adapter is attached before the data loads, so setNewData refreshes a list that is
        // already showing.
        getData();
        tv_submit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void getData() {
        Bundle arguments = getArguments();
        // With no arguments the adapter keeps its initial empty data, and the dialog shows no
        // rows.
        if (arguments != null) {
            channels = arguments.getParcelableArrayList("channels");
            adapter.setNewData(channels);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // getActivity returns null once the fragment is detached; toNotificationSetting
                // then does nothing, but the dialog is still dismissed.
                toNotificationSetting(getActivity());
                dismiss();
                break;
        }
    }

    /**
     * 跳转到通知设置
     */
    private void toNotificationSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        // Opens the general app-details screen for this package, built as a package: URI from the
        // context's package name, not a per-channel notification screen.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Shows one row per channel using item_notifi_channel, with the channel name and its state;
     * mContext is the context supplied by BaseQuickAdapter.
     */
    private class NotificationAdapter extends BaseQuickAdapter<NotificationChannel, BaseViewHolder> {

        public NotificationAdapter() {
            super(R.layout.item_notifi_channel);
        }

        @Override
        protected void convert(BaseViewHolder helper, NotificationChannel item) {
            TextView textView = helper.getView(R.id.tv_name);
            TextView tv_state = helper.getView(R.id.tv_state);
            // The NotificationChannel getters need API 26, so on older versions the row's views
            // keep their layout defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.setText(item.getName());
                // IMPORTANCE_NONE means the channel is blocked, and the row reads "not enabled" in
                // tv_color999. Any other importance level counts as enabled and uses black_3.
                if (item.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    tv_state.setText("未启用");
                    tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color999));
                } else {
                    tv_state.setText("已启用");
                    tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.black_3));
                }
            }
        }
    }
}
