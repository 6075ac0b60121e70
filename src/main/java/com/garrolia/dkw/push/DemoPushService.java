package com.garrolia.dkw.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The GeTui push service class handed to PushManager.initialize; the SDK runs its push
 * connection in it. Nothing binds to it.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
