/*
 * Robolectric tests of how the app follows the device's real position and undoes a fake. Building
 * MainActivity starts LocationService, which stores each device fix in general settings and
 * broadcasts it. The myLocation button and the notification's Cancel action both remove the fake
 * from the IzakosProvider test provider: the first leaves the fused provider on the real fix, and
 * the second leaves it empty. A bare cancel broadcast empties the fused provider even with no
 * screen open. Robolectric only records a service start, so runService creates and starts the
 * service by hand before any fix is simulated.
 */
package com.evralin.fakelocation.location;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.GeocoderAnswers;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.main.MainActivity;
import com.evralin.fakelocation.main.MyApp;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RealLocationTest extends AppHost {
    private static final LatLng ROME = new LatLng(41.8902, 12.4922);

    @Test
    public void theLocationServiceRunsWithTheMainScreenAndStoresEachDeviceFix() {
        // setup() takes the screen through create, start and resume, after which the service start
        // request is expected to be recorded.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication app = shadowOf((Application) MyApp.appContext);
        Intent started = app.getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        runService(started);

        // A simulated GPS fix is expected to land in general settings as text, followed by a
        // broadcast with the location action.
        shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 32.08, 34.78));
        settle();
        assertEquals("32.08", MyApp.generalSettings.getLat());
        assertEquals("34.78", MyApp.generalSettings.getLon());
        Intent broadcast = app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1);
        assertEquals("com.my_app_name.intent.action.LOCATION", broadcast.getAction());

        // Pausing and stopping the screen is expected to stop the same service.
        main.pause().stop();
        assertEquals(LocationService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void myLocationUndoesTheFakeAndShowsTheLastRealFix() {
        GeocoderAnswers.answer(32.08, 34.78, "Rothschild Blvd, Tel Aviv", "IL");
        MainActivity activity = startMain();
        runService(shadowOf(activity.getApplication()).getNextStartedService());
        GoogleMap map = map(activity);
        // A fake at Rome comes first and a real fix after it, so myLocation has a fake to undo and
        // a fix to return to.
        map.click(ROME);
        settle();
        shadowOf(locationManager()).simulateLocation(fix(LocationManager.GPS_PROVIDER, 32.08, 34.78));
        settle();

        activity.findViewById(R.id.myLocation).performClick();
        settle();
        assertNull(locationManager().getLastKnownLocation("IzakosProvider"));
        // The fused provider is left reporting the real fix, unlike the Cancel path below, where
        // it reports nothing.
        assertEquals(32.08, fusedLocation().getLatitude(), 1e-9);
        assertEquals(34.78, map.getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals("Rothschild Blvd, Tel Aviv", text(activity, R.id.locationDesc));
        assertNull(notification());
        assertEquals("Back to your real location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNotificationsCancelUndoesTheFakeAndClosesTheMainScreen() throws Exception {
        MainActivity activity = startMain();
        map(activity).click(ROME);
        settle();
        // Sending the first action's PendingIntent runs the same path as tapping Cancel on the
        // notification.
        notification().actions[0].actionIntent.send();
        settle();
        assertNull(locationManager().getLastKnownLocation("IzakosProvider"));
        assertNull(fusedLocation());
        assertNull(notification());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCancelWithNoMainScreenTurnsMockModeOffThroughANewClient() {
        // Mock mode is set through a client made here, so the cancel receiver must turn it off
        // without any screen's client.
        GoogleApiClient client = new GoogleApiClient.Builder(MyApp.appContext).build();
        LocationServices.FusedLocationApi.setMockMode(client, true);
        LocationServices.FusedLocationApi.setMockLocation(client, fix("fused", ROME.latitude, ROME.longitude));
        MyApp.appContext.sendBroadcast(new Intent("cancel"));
        settle();
        assertNull(fusedLocation());
    }

    /**
     * Creates the service from the recorded intent and delivers one start command with flags 0 and
     * start id 1; callers here ignore the returned controller.
     */
    private static ServiceController<LocationService> runService(Intent intent) {
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        settle();
        return service;
    }
}
