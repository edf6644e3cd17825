// Stand-in for the GeTui push SDK (com.igexin.sdk): the app's push service extends it. It would
// hold the connection to GeTui's push servers; there is none here, so it binds nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
