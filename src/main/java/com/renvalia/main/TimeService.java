/*
 * Schedules one wakeup alarm five minutes after each start command that broadcasts to
 * UITimeReceiver, and cancels it when the service is destroyed. onDestroy builds a matching
 * PendingIntent (same receiver, request code 0) so that cancel finds the alarm set in
 * onStartCommand.
 */
package com.renvalia.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class TimeService extends Service{

	@Override
	public int onStartCommand (Intent intent, int flags, int startId){
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		int Minutes=300000;//5分钟的毫秒数
		// The elapsed-realtime clock keeps counting while the device sleeps, and the WAKEUP type
		// wakes the device to deliver the alarm.
		long triggerAtTime = SystemClock.elapsedRealtime() + Minutes;//从开机到现在的毫秒数（手机睡眠(sleep)的时间也包括在内）
		Intent i = new Intent(this,UITimeReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(this,0,i ,0);
		// Calling set again with the same PendingIntent replaces the earlier alarm, so each new
		// start pushes the deadline another 5 minutes out.
		manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE); 
		Intent i = new Intent(this, UITimeReceiver.class); 
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0); 
		manager.cancel(pi);
	}

}
