/*
 * Listens for connectivity-change broadcasts and, 1.3 seconds after each one, shows a toast asking
 * the user to set up the network when NetworkUtils reports a network type of -1.
 */
package com.renvalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import cn.jzvd.NetworkUtils;

import com.renvalia.publics.MyToast;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            // A null action throws here and is caught and logged by the catch below.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                new Handler().postDelayed(() -> {
                    if (NetworkUtils.getNetWorkType(context) == -1) {
                        MyToast.show("网络不可用,请设置网络");
                    }
                }, 1300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
