package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest, which is not to be had here: how often a
 * listener wants fixes. The stand-in provider makes no fixes of its own, so only the fastest
 * interval, the most that it hands on, is used; the interval and the priority steer the real
 * provider's own fixes.
 */
public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long fastestInterval;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
