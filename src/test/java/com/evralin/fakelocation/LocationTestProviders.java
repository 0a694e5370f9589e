package com.evralin.fakelocation;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's side of LocationManager's test providers, which Robolectric's LocationManager leaves
 * out: a test provider is a provider of its own, whose location is the one last set on it.
 */
@Implements(LocationManager.class)
public class LocationTestProviders extends ShadowLocationManager {

    @Implementation
    protected void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite,
            boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
            boolean supportsBearing, int powerRequirement, int accuracy) {
        setProviderEnabled(provider, false);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        if (!getAllProviders().contains(provider)) {
            throw new IllegalArgumentException("no test provider " + provider);
        }
        removeProvider(provider);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        simulateLocation(provider, location);
    }
}
