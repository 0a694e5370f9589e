package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' location LocationListener, which is not to be had here.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
