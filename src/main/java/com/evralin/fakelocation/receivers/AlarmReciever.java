/*
 * Carries a scheduled fake location across separate broadcasts, each handled by a new receiver
 * object. The API client and the moving handler therefore sit in static fields, so a stop
 * broadcast can reach the handler that an earlier start created. A start only begins connecting;
 * the pushes begin later, in the connection callback.
 */
package com.evralin.fakelocation.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evralin.fakelocation.main.MainActivity;
import com.evralin.fakelocation.main.MockLocationMovingHandler;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Runs a fake location that AlarmActivity scheduled. Action 1 starts pushing the mock location at
 * lat/lng and, when duration (seconds) is above 0, sets a second alarm that many seconds later
 * with action 2, which stops it.
 */
public class AlarmReciever extends BroadcastReceiver {
    /**
     * The stop value is also the request code of the stop alarm's PendingIntent.
     */
    private static final int ACTION_START = 1;
    private static final int ACTION_STOP = 2;

    private static GoogleApiClient googleApiClient;
    private static MockLocationMovingHandler movingHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which matches neither action, so such a broadcast does nothing.
        int action = intent.getIntExtra("action", 0);
        if (action == ACTION_START) {
            startMockLocation(context, Double.parseDouble(intent.getStringExtra("lat")), Double.parseDouble(intent.getStringExtra("lng")));
            int duration = intent.getIntExtra("duration", 0);
            if (duration > 0) {
                Intent stop = new Intent(context, AlarmReciever.class);
                stop.putExtra("action", ACTION_STOP);
                // The same component and request code give the same PendingIntent, which
                // FLAG_UPDATE_CURRENT refreshes. A later start's stop alarm therefore replaces an
                // earlier pending one instead of adding a second.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ACTION_STOP, stop, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The 1000L keeps the product in long arithmetic: a duration of 90 gives now plus
                // 90000 ms. RTC_WAKEUP fires even while the device sleeps.
                manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000L, pendingIntent);
            }
        } else if (action == ACTION_STOP) {
            // Null while no start has connected in this process.
            if (movingHandler != null)
                movingHandler.stop();
            MainActivity.cancelMockLocation();
        }
    }

    /**
     * Mock mode goes on, and the pushes start, once the client has connected.
     */
    private static void startMockLocation(Context context, final double lat, final double lng) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        try {
                            LocationServices.FusedLocationApi.setMockMode(googleApiClient, true);
                            // The older handler is stopped first so that only one pushes positions
                            // at a time.
                            if (movingHandler != null)
                                movingHandler.stop();
                            movingHandler = new MockLocationMovingHandler(googleApiClient);
                            movingHandler.start(lat, lng);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .build();
        googleApiClient.connect();
    }
}
