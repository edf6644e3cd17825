package com.renvalia.main.backup;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Declared service with no work of its own; binding to it always fails.
 */
public class Bak01Service extends Service {
    public Bak01Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
