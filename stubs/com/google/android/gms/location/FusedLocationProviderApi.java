package com.google.android.gms.location;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location provider, which needs the Play services app
 * of a device. It does not fuse anything: it hands the device's own fixes from
 * android.location.LocationManager (GPS and network) to its listeners, records mock mode and the
 * last mock location, and getLastLocation gives the mock location while mock mode is on, else the
 * device's last fix. Like the real one, it refuses mock calls with a SecurityException unless the
 * app is allowed to mock locations (the app op that the developer settings set).
 */
public class FusedLocationProviderApi {
    private static final String[] DEVICE_PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private boolean mockMode;
    private Location mockLocation;
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    public void setMockMode(GoogleApiClient client, boolean isMockMode) {
        checkMockAllowed(client.getContext());
        mockMode = isMockMode;
    }

    public void setMockLocation(GoogleApiClient client, Location mockLocation) {
        checkMockAllowed(client.getContext());
        this.mockLocation = new Location(mockLocation);
    }

    public Location getLastLocation(GoogleApiClient client) {
        if (mockMode) {
            return mockLocation;
        }
        Location last = null;
        for (String provider : DEVICE_PROVIDERS) {
            Location fix = locationManager(client).getLastKnownLocation(provider);
            if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                last = fix;
            }
        }
        return last;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener deviceListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        removeLocationUpdates(client, listener);
        listeners.put(listener, deviceListener);
        for (String provider : DEVICE_PROVIDERS) {
            locationManager(client).requestLocationUpdates(provider, request.fastestInterval, 0, deviceListener, Looper.getMainLooper());
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener deviceListener = listeners.remove(listener);
        if (deviceListener != null) {
            locationManager(client).removeUpdates(deviceListener);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void checkMockAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            throw new SecurityException("This app is not the mock location app in the developer settings");
        }
    }
}
