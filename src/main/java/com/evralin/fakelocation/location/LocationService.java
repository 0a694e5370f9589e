/*
 * Runs as a started, sticky Android service that connects to Google Play services, takes the last
 * known fix and then periodic fused-location updates, writes each fix into MyApp.generalSettings
 * and sends a broadcast. Control runs from buildGoogleApiClient to connect, then onConnected,
 * getLastLocation and startLocationUpdates. After a failed connection, a background thread keeps
 * rebuilding the client until onConnected succeeds. The callbacks, the retry thread and
 * stopLocationUpdates share the client, the listener and the active flag, and stopLocationUpdates
 * clears all three so that a later build starts fresh.
 */
package com.evralin.fakelocation.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.evralin.fakelocation.main.MyApp;

public class LocationService extends Service {

    // Update how often
    public static final long LOCATION_UPDATE_INTERVAL = 5 * 60000;
    // Max rate actually
    public static final long LOCATION_MAX_UPDATE_INTERVAL = LOCATION_UPDATE_INTERVAL / 3;

    private static final String TAG = "GoogleApiLocationLog";

    /**
     * Receives connection and location callbacks. When this and mGoogleApiClient are both
     * non-null, a build is already in place.
     */
    private MyLocationListener myLocationListener;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Set by onConnected and read by the retry loop as its stop condition.
     */
    private boolean isLocationServiceActive;
    private Thread retryThread;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "on location service created");
        buildGoogleApiClient();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "on location service start command");
        buildGoogleApiClient();
        // START_STICKY has the system recreate the service after killing it; the repeated build
        // does nothing while a client exists.
        return START_STICKY;
    }

    /**
     * Synchronized because the retry thread also calls it. Runs from both onCreate and
     * onStartCommand; the guard keeps one client per listener. A failed connection or
     * stopLocationUpdates clears the client to allow a rebuild.
     */
    protected synchronized void buildGoogleApiClient() {
        if (myLocationListener != null && mGoogleApiClient != null) {
            Log.d(TAG, "connection is allray connencted  my location listener = " + (myLocationListener == null) + " apiClinte = " + (mGoogleApiClient == null));
            return;
        }
        Log.d(TAG, "build google play service connection");
        myLocationListener = new MyLocationListener();
        // One listener object receives connection callbacks, failures and later location updates,
        // which ties a client to its updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(myLocationListener).addOnConnectionFailedListener(myLocationListener).addApi(LocationServices.API).build();
        // The request must exist before connect, because onConnected passes it to
        // requestLocationUpdates.
        createLocationRequest();
        mGoogleApiClient.connect();
    }

    protected void createLocationRequest() {
        Log.d(TAG, "create location request");
        mLocationRequest = new LocationRequest();
        // Updates come every 300000 ms (5 minutes), and the fastest accepted rate is a third of
        // that, 100000 ms.
        mLocationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(LOCATION_MAX_UPDATE_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    public void startLocationUpdates() {
        // A request made before the connection completes is skipped; onConnected calls this once
        // connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Log.d(TAG, "start location updates");
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, myLocationListener);
        } else
            Log.d(TAG, "start updates fialed ~ google client is null ? " + (mGoogleApiClient == null));
    }

    /**
     * A connection failure starts the retry thread unless it is already running. It calls
     * buildGoogleApiClient every 30 s until onConnected sets the active flag, and ends then or
     * when stopLocationUpdates interrupts it.
     */
    private void addLocationListener() {
        if (retryThread != null && retryThread.isAlive())
            return;
        retryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each run is on a new thread, so prepare is called only once per thread.
                    Looper.prepare();
                    while (true) {
                        Log.e(TAG, "trying to start location services");
                        if (isLocationServiceActive) {
                            Log.e(TAG, "location found !");
                            break;
                        } else {
                            Log.e(TAG, "location not found !");
                            buildGoogleApiClient();
                            // An interrupt from stopLocationUpdates throws InterruptedException
                            // here; the catch below handles it and the thread ends.
                            Thread.sleep(30000);
                        }
                    }
                    // Nothing is posted to this thread, so its looper is quit and loop returns,
                    // which ends the thread.
                    Looper.myLooper().quit();
                    Looper.loop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.e(TAG, "add listenr thread finished");
            }
        }, "LocationThread");
        retryThread.start();
    }

    public void updateLocation(Location location) {
        Log.e(TAG, "update locatein!");
        // getLastLocation can return null when no fix is known yet; in that case nothing is
        // stored.
        if (location == null) {
            Log.e(TAG, "location is null ~!");
        } else {
            Log.e(TAG, "location : " + location.getLatitude() + ", " + location.getLongitude());
            // The value is stored as text via "" + double, so 32.5 becomes "32.5".
            MyApp.generalSettings.setLat("" + location.getLatitude());
            MyApp.generalSettings.setLon("" + location.getLongitude());
            updateUserLocation();
        }
    }

    private synchronized void updateUserLocation() {
        Log.e(TAG, "update location on server");
        // The broadcast carries no extras; receivers find the position only in
        // MyApp.generalSettings, which is set just before.
        Intent filterRes = new Intent();
        filterRes.setAction("com.my_app_name.intent.action.LOCATION");
        MyApp.appContext.sendBroadcast(filterRes);
    }

    class MyLocationListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.e(TAG, "on connection failed! " + result.getErrorCode());
            isLocationServiceActive = false;
            // Nulling the client lets the guard in buildGoogleApiClient pass, so the retry
            // thread's next call builds a new client.
            mGoogleApiClient = null;
            addLocationListener();
        }

        @Override
        public void onConnected(Bundle arg0) {
            Log.e(TAG, "on connection success! ");
            // A null client here means stopLocationUpdates or a failure has already dropped it, so
            // the service stops itself instead of using it.
            if (mGoogleApiClient == null) {
                try {
                    stopSelf();
                } catch (Exception e) {
                }
            } else {
                // Setting the flag ends the retry loop at its next wake-up, up to 30 s later.
                isLocationServiceActive = true;
                Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                updateLocation(mLastLocation);
                startLocationUpdates();
            }
        }

        @Override
        public void onConnectionSuspended(int arg0) {
            // This is only logged; the flag and the client are left as they are.
            Log.e(TAG, "on connection suspended! " + arg0);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.e(TAG, "on Location changed");
            updateLocation(location);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "location service stoped");

        try {
            stopLocationUpdates();
        } catch (Exception e1) {
        }
    }


    protected void stopLocationUpdates() {
        // Each step has its own try, so a null client or a failed removal does not skip the
        // cleanup that follows.
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, myLocationListener);
        } catch (Exception e) {
        }
        try {
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
        }
        if (retryThread != null)
            retryThread.interrupt();

        // Clearing both lets a later buildGoogleApiClient create a fresh client; clearing the flag
        // means a new retry loop keeps running.
        myLocationListener = null;
        mGoogleApiClient = null;
        isLocationServiceActive = false;
    }
}
