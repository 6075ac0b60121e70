/*
 * Wraps the system LocationManager so one LocationListener at a time gets fixes from every enabled
 * provider. requestLocation first drops any earlier registration, then registers and passes on one
 * cached fix. Calling stopLocation ends the updates.
 */
package com.garrolia.dkw.util.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Listens to the enabled location providers until stopLocation. The last known fix, if any, is
 * passed on at once; callers hold the location permissions before requesting.
 */
public class LocationHelper {
    private final LocationManager manager;
    private android.location.LocationListener systemListener;

    public LocationHelper(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(final LocationListener listener) {
        // Removing the previous system listener first keeps a repeated request from leaving the
        // old one registered and delivering twice.
        stopLocation();
        systemListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            // Provider-disabled events are dropped; LocationListener has no method for them.
            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Each enabled provider sends updates at most every 2000 ms and only after a move of at
        // least 10 m.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 2000, 10, systemListener);
        }
        // Only the first provider, in getProviders order, that has a non-null cached fix is
        // reported. If none has one, onLastKnownLocation is not called.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLastKnownLocation(last);
                break;
            }
        }
    }

    /**
     * Does nothing if no request is active, so it can be called again safely.
     */
    public void stopLocation() {
        if (systemListener != null) {
            manager.removeUpdates(systemListener);
            systemListener = null;
        }
    }
}
