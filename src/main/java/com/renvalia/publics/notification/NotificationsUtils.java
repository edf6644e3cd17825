/*
 * Decides whether the app may show notifications and, when it may not, shows
 * NotificationCompatDialog with the app's channels. Notifications count as enabled only when they
 * are on at app level and, on API 26 and above, no channel has IMPORTANCE_NONE.
 * checkNotificationEnabled runs this test and then builds the dialog from getNotificationChannels.
 * isNotificationEnabled runs the same test and only returns the result.
 */
package com.renvalia.publics.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationsUtils {

    public static final String ChannelId = "1";
    public static final String ChannelName = "管车侠";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Convenience overload that passes a null listener.
     */
    public static void checkNotificationEnabled(Activity activity) {
        checkNotificationEnabled(activity,null);
    }
    public static void checkNotificationEnabled(Context context,OnCancelNotificationListener listener) {
    //判断app是否开启通知
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // For example, with notifications on at app level and one of three channels blocked,
        // enabled ends up false and the dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (systemService instanceof NotificationManager) {
                List<NotificationChannel> notificationChannels = ((NotificationManager) systemService).getNotificationChannels();
                // The loop does not stop at the first blocked channel, but the outcome is the same
                // because it only ever sets enabled to false.
                for (NotificationChannel notificationChannel : notificationChannels) {
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        enabled=false;
                    }
                }
            }
           
        }
        if (!enabled) {
            // The dialog lists every channel, including the enabled ones, and each row shows its
            // own state.
            NotificationCompatDialog notificationCompatDialog = NotificationCompatDialog.newInstance(getNotificationChannels(context));
            // The dialog needs a support FragmentManager, so any other Context, such as the
            // application context, gets no dialog.
            if (context instanceof AppCompatActivity) {
                notificationCompatDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "channel");
            }
        }
    }


    /**
     * 跳转到通知设置
     */
    private static void toNotificationSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 判断通知渠道是否被禁用
     */
    public static boolean isNotificationEnabled(Context context) {
        //判断app是否开启通知
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (systemService instanceof NotificationManager) {
                List<NotificationChannel> notificationChannels = ((NotificationManager) systemService).getNotificationChannels();
                for (NotificationChannel notificationChannel : notificationChannels) {
                    // Returns on the first blocked channel. When app-level notifications are off
                    // and no channel is blocked, the result still comes out false through enabled.
                    if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }

            }
        }
        return enabled;
    }

    //渠道列表
    private static ArrayList<NotificationChannel> getNotificationChannels(Context context) {
        // Below API 26, or when the service is not a NotificationManager, the returned list is
        // empty and the dialog shows no rows.
        Object systemService = context.getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList<NotificationChannel> channelList = new ArrayList<>();
        if (systemService instanceof NotificationManager) {
            NotificationManager notificationManager = (NotificationManager) systemService;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Each getNotificationChannels call queries the system again, so this line can
                // make up to three queries.
                if (notificationManager.getNotificationChannels() != null && notificationManager.getNotificationChannels().size() != 0) {
                    channelList.addAll(notificationManager.getNotificationChannels());
                }

            }
        }
        return channelList;
    }

    /**
     * Single-method callback type accepted by checkNotificationEnabled.
     */
    public interface OnCancelNotificationListener{
        void onCancel();
    }
}
