/*
 * Receives a broadcast and only logs its action; nothing else happens in response.
 */
package com.garrolia.dkw.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrolia.dkw.util.DebugLog;

public class BackgroundChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.info("ReceiverAction: " + intent.getAction());

    }
}
