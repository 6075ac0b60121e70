/*
 * Registers each instance with ActivityTracker in onCreate and removes it in onDestroy while
 * trackingEnabled is true. It also offers a helper that copies an intent's extras into a new
 * Bundle.
 */
package com.garrolia.dkw.deeplink;

import android.content.Intent;
import android.os.Bundle;

import com.app.commonlibrary.base.BaseActivity;

public class BaseFragmentActivity extends BaseActivity {
    /**
     * Subclasses must change this before super.onCreate runs. If it changes later, the add and
     * remove calls no longer pair up.
     */
    protected boolean trackingEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (trackingEnabled) {
            ActivityTracker.addActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (trackingEnabled) {
            ActivityTracker.removeActivity(this);
        }
    }

    /**
     * Never returns null: a null intent, or one without extras, yields an empty Bundle.
     */
    public static Bundle getIntentExtras(Intent intent) {
        Bundle map = new Bundle();
        if (intent == null) {
            return map;
        }
        if (intent.getExtras() != null) {
            map.putAll(intent.getExtras());
        }
        return map;
    }
}
