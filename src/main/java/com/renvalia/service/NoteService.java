package com.renvalia.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.renvalia.receiver.NoteReceiver;

public class NoteService extends Service {




    private NoteReceiver mNoteReceiver;

    /**
     * Static, so the value from the most recent bind is shared across all instances and readers.
     */
    public static String yanzm_activity;
    public final static String NOTE_SERVICE_ACTION = "com.renvalia.android.NOTE_SERVICE_ACTION";

    /**
     * Every bind overwrites yanzm_activity with that intent's extra before the binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        yanzm_activity = intent.getStringExtra("yanzm_activity");
        return new NoteBinder();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver created by reregisterNoteReceiver, if it was ever called.
        if (mNoteReceiver != null) {
            unregisterReceiver(mNoteReceiver);
        }
        super.onDestroy();
    }

    public class NoteBinder extends Binder {

        public void reregisterNoteReceiver() {
            // The null check lets repeated calls register the SMS receiver only once for the life
            // of the service.
            if (mNoteReceiver == null){
                mNoteReceiver = new NoteReceiver();
                IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");;

                registerReceiver(mNoteReceiver, intentFilter);
            }
        }
    }

}
