/*
 * Posts a Bundle on the default EventBus with code stored under event_bus_code, creating the
 * Bundle when null is passed.
 */
package com.garrolia.dkw.util;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void postEvent(int code, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putInt("event_bus_code", code);
        EventBus.getDefault().post(bundle);
    }
}
