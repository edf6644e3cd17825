/*
 * On the alarm broadcast, calls closeActivity and closeApp on the shared WXApplication instance,
 * then sets its static close flag.
 */
package com.renvalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UITimeReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		WXApplication.getInstance().closeActivity();
		WXApplication.getInstance().closeApp();
		WXApplication.close = true;
	}
}
