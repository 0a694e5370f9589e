/*
 * Moves a mock location along a straight line by sending it to the fused location provider once a
 * second. start sets the first position and clears any pending tick, so repeated starts replace
 * the loop instead of running two at once. Each tick in handleMessage sends the current position,
 * moves it one step and queues the next tick; stop removes the queued tick and ends the walk.
 */
package com.evralin.fakelocation.main;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class MockLocationMovingHandler extends Handler {


    private static final int SET_MOCK_LOCATION = 1;

    private static final long FREQUENCY_MS = 1000L;

    /**
     * Each second the point moves 0.00005 degrees south and 0.00002 degrees east; at about 111 km
     * per degree of latitude that is roughly 5.6 m south per tick.
     */
    private static final double STEP_LATITUDE = -0.00005;
    private static final double STEP_LONGITUDE = +0.00002;


    private GoogleApiClient mGoogleApiClient;

    private double mLatitude;
    private double mLongitude;


    public MockLocationMovingHandler(GoogleApiClient googleApiClient) {
        // Bound to the main looper, so the ticks run on the UI thread whatever thread builds the
        // handler.
        super(Looper.getMainLooper());
        mGoogleApiClient = googleApiClient;
    }


    public void start(double initLatitude, double initLongitude) {

        if (hasMessages(SET_MOCK_LOCATION)) {
            removeMessages(SET_MOCK_LOCATION);
        }

        mLatitude = initLatitude;
        mLongitude = initLongitude;

        // The first fix is sent at once; the following ones wait FREQUENCY_MS.
        sendEmptyMessage(SET_MOCK_LOCATION);
    }

    public void stop() {
        if (hasMessages(SET_MOCK_LOCATION)) {
            removeMessages(SET_MOCK_LOCATION);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SET_MOCK_LOCATION:



                Location newLocation = new Location(LocationManager.NETWORK_PROVIDER);
                newLocation.setLatitude(mLatitude);
                newLocation.setLongitude(mLongitude);
                newLocation.setTime(System.currentTimeMillis());
                // Time, accuracy and elapsed-realtime are all set, because Android treats a
                // location without them as incomplete and will not use it as a mock.
                newLocation.setAccuracy(3.0f);
                newLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                LocationServices.FusedLocationApi.setMockLocation(mGoogleApiClient, newLocation);

                // move the mock position one step and repeat after the delay
                mLatitude += STEP_LATITUDE;
                mLongitude += STEP_LONGITUDE;

                // The handler queues its own next tick, so the walk continues until stop or start
                // removes the pending message.
                sendEmptyMessageDelayed(SET_MOCK_LOCATION, FREQUENCY_MS);
                break;
        }
    }
}
