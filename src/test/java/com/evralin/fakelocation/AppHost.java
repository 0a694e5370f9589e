/*
 * Lets tests step the app deterministically. AsyncTask work is queued in a paused executor and
 * runs only when settle() runs it, together with the main looper; until() polls for work on
 * threads the host cannot drain. After each test, the static singletons, geocoder answers,
 * mock-location permission and mock mode are put back, since they outlive the activity.
 */
package com.evralin.fakelocation;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evralin.fakelocation.gcm.GcmManager;
import com.evralin.fakelocation.main.MainActivity;
import com.evralin.fakelocation.main.MyApp;
import com.evralin.fakelocation.main.SimpleStorage;
import com.evralin.fakelocation.storage.AppPreference;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the app's screens in Robolectric as Android would, waits for the
 * app's background work, and clears the app's static state, which outlives one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /**
     * Paused means a submitted task waits until runAll; one static queue serves every test.
     */
    private static final PausedExecutorService backgroundTasks = new PausedExecutorService();

    @Before
    public void runAsyncTasksWhenSettled() {
        // Set before each test so that every AsyncTask the app starts lands in the queue above.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
    }

    @After
    public void clearStaticState() {
        // Nulling the singletons makes the next test's app build them anew.
        SimpleStorage.instance = null;
        AppPreference.removeInstance();
        GcmManager.getInstace(MyApp.appContext).removeInstance();
        MainActivity.instance = null;
        GeocoderAnswers.reset();
        GoogleApiClient client = new GoogleApiClient.Builder(MyApp.appContext).build();
        // The permission is granted before mock mode is switched off, since a test may have
        // withdrawn it.
        allowMockLocation(true);
        LocationServices.FusedLocationApi.setMockMode(client, false);
    }

    protected static MainActivity startMain() {
        // setup() resumes the screen; settle() then runs the work it posted or started.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * The map that the main screen's SupportMapFragment hands out.
     */
    protected static GoogleMap map(MainActivity activity) {
        // A one-element array lets the callback hand the map out; it stays null if the callback
        // has not run by the end of settle().
        final GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        settle();
        return map[0];
    }

    /**
     * Runs the main looper and the AsyncTasks' background work until neither has anything left.
     */
    protected static void settle() {
        // Each round drains the looper, then runs the queued tasks, whose results post back to the
        // looper and may start more tasks. The loop ends only when a round runs no task and the
        // looper is idle.
        do {
            ShadowLooper.idleMainLooper();
        } while (backgroundTasks.runAll() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Runs the main looper until the condition holds, for work on threads of its own.
     */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds with 5 ms pauses, about 5 seconds of sleep in all, before the test
        // fails.
        for (int i = 0; i < 1000; i++) {
            settle();
            // Checked after settle(), so results posted back by other threads are handled first.
            if (condition.call()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("the condition never held");
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /**
     * The developer settings' choice of this app as the mock location app.
     */
    protected static void allowMockLocation(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) MyApp.appContext.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), MyApp.appContext.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * The location that the fused provider gives a new client.
     */
    protected static Location fusedLocation() {
        // A fresh client on each call, so no client state is carried from one test to another.
        return LocationServices.FusedLocationApi.getLastLocation(new GoogleApiClient.Builder(MyApp.appContext).build());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Notification notification() {
        NotificationManager manager = (NotificationManager) MyApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing is posted under that id.
        return shadowOf(manager).getNotification(MainActivity.NOTIFICATION_EX);
    }

    protected static LocationManager locationManager() {
        return (LocationManager) MyApp.appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    protected static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Types the text into the search bar and waits for that many places to be listed.
     */
    protected static ListView search(Activity activity, String text, final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.searchResultList);
        ((EditText) activity.findViewById(R.id.etSearch)).setText(text);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = list.getAdapter();
                // The count must match exactly: a count of 0 waits for an empty list, and a count
                // that is never reached fails inside until().
                return adapter.getCount() == count;
            }
        });
        return list;
    }
}
