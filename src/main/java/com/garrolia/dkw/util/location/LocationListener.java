package com.garrolia.dkw.util.location;

import android.location.Location;
import android.os.Bundle;

/** Told of location fixes from a LocationHelper: live ones and the last known one. */
public interface LocationListener {
    void onLocationChanged(Location location);

    void onLastKnownLocation(Location location);

    void onProviderEnabled(String provider);

    void onStatusChanged(String provider, int status, Bundle extras);
}
