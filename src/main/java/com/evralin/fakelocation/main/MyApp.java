/*
 * Sets up process-wide state when the application starts, publishing it in static fields that
 * other classes read directly. onCreate keeps a fixed order: the context first, then the version,
 * the location storage, the preferences, GCM registration, the storage manager and last a Google
 * API client for Places that connects in the background. The order matters because
 * SimpleStorage.getInstance and the client builder both read appContext. An analytics tracker is
 * created lazily on first request.
 */
package com.evralin.fakelocation.main;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.database.tables.TableObserver;
import com.evralin.fakelocation.gcm.GcmManager;
import com.evralin.fakelocation.storage.AppPreference;
import com.evralin.fakelocation.storage.StorageManager;
import com.evralin.fakelocation.util.DeviceUtil;

import java.util.ArrayList;

public class MyApp extends Application {
    public static Context appContext = null;
    public static GoogleApiClient googleApiClient;
    public static ArrayList<String> currentPlaceIds = new ArrayList<>();
    public static String appVersion;
    public static BaseActivity mainInstance;
    public static BaseActivity currentActivity;
    public static AppPreference appPreference;
    public static AppPreference.PreferenceGeneralSettings generalSettings;
    public static SimpleStorage simpleStorage;
    public static StorageManager storageManager;
    public static AppPreference.PreferenceUserSettings userSettings;
    public static AppPreference.PreferenceUserProfil userProfile;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: SimpleStorage.getInstance and initGoogleApiClient both read appContext.
        appContext = getApplicationContext();
        appVersion = DeviceUtil.getDeviceVersion();
        simpleStorage = SimpleStorage.getInstance();
        loadPreferences();
        // GcmManager reads the stored id from the preferences, so it follows them.
        GcmManager gcmManager = GcmManager.getInstace(this);
        // Registration runs only when no id is stored, so it happens once until an id is saved.
        if (gcmManager.isRegistrationIDEmpty())
            gcmManager.registerInBackground();
        storageManager = StorageManager.getInstance();
        initGoogleApiClient();
    }

    @Override

    public void attachBaseContext(Context base) {

        // Installed before anything else runs so that classes from secondary dex files can load on
        // older Android versions.
        MultiDex.install(base);

        super.attachBaseContext(base);

    }


    private static void initGoogleApiClient() {
        // The client is built with the Places geo-data and place-detection APIs; its callbacks
        // only log, so nothing here waits for the connection.
        googleApiClient = new GoogleApiClient.Builder(appContext)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.e("searchLog", "ON CONNECTED: ? " + ((googleApiClient == null)));

                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.e("searchLog", "ON SUSPENDED: " + i);
                    }
                })
                .build();

        if (googleApiClient != null) {
            // connect() returns at once; onConnected is called later when the connection is ready.
            googleApiClient.connect();
        }
    }

    private void loadPreferences() {
        appPreference = AppPreference.getInstans(appContext);
        userSettings = appPreference.getUserSettings();
        userProfile = appPreference.getUserProfil();
        generalSettings = appPreference.getGeneralSettings();

    }


    public static void addTablesObservers(TableObserver observer) {
    }

    public static void removeTablesObservers(TableObserver observer) {
    }



    private Tracker mTracker;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    public synchronized Tracker getDefaultTracker() {
        // Created on the first call and reused afterward; the synchronized method makes sure two
        // threads calling at once still share one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }


}
