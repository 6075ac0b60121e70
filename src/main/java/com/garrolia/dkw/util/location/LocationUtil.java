/*
 * Reports true when either the GPS or the network provider is enabled.
 */
package com.garrolia.dkw.util.location;

import android.content.Context;
import android.location.LocationManager;

/** Whether the phone's location services (GPS or network) are on. */
public class LocationUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as disabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
