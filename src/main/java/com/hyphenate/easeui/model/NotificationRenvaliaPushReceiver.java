/*
 * Handles broadcasts from notification actions. Every broadcast first resets the EaseNotifier
 * count. A "youtu_notification_clicked" action then opens the "/app/ChatActivity" route through
 * ARouter.
 */
package com.hyphenate.easeui.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public class NotificationRenvaliaPushReceiver extends BroadcastReceiver {
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();//获取action
        Log.i("youtu","NotificationRenvaliaPushReceiver");
        intent.getIntExtra(TYPE,-1);
        // The reset comes before the action check, so it runs for every action this receiver gets.
        EaseNotifier.resetCount();
        if (action.equals("youtu_notification_clicked")) {//点击
            ARouter.getInstance().build("/app/ChatActivity").navigation();
        } else if (action.equals("youtu_notification_cancelled")) {//删除
        }
    }
}
