/*
 * Offers to download a map app. The cancel icon just closes the dialog. The download button opens
 * a fixed download page through an ACTION_VIEW intent. When app notifications are turned off, the
 * dialog first closes and hands over to NotificationsUtils.checkNotificationEnabled. In that case
 * the page opens only from that helper's onCancel callback. In both paths the dialog ends up
 * dismissed.
 */
package com.renvalia.publics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.publics.notification.NotificationsUtils;
import com.renvalia.publics.widgets.BaseDialog;

public class DownLoadBaiduMapDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.tv_download)
    TextView tv_download;

    public DownLoadBaiduMapDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download_baidu_map;
    }

    @Override
    protected void init(View v) {
        initDisplay(0.9);
        // Swaps the window's default background for a transparent one, so only the layout's own
        // drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        iv_cancel.setOnClickListener(this);
        tv_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                safeDismiss();
                break;
            case R.id.tv_download:
                // With notifications enabled, the page opens at once without the notification
                // prompt.
                if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
                    downMapApp();
                } else {
                    safeDismiss();
                    NotificationsUtils.checkNotificationEnabled(getContext(), new NotificationsUtils.OnCancelNotificationListener() {
                        @Override
                        public void onCancel() {
                            downMapApp();
                        }
                    });
                }
                safeDismiss();
                break;
        }
    }

    /**
     * 浏览器打开下载地址
     */
    private void downMapApp() {
        Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.BaiduMap&fromcase=40002");
        // An ACTION_VIEW intent with an https Uri lets the system choose a browser or another app
        // that handles the link.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(it);
    }
}
