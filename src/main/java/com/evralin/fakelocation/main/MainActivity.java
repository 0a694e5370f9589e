/*
 * Turns a location picked on a Google map, from search or from the saved-location list into the
 * device's reported position, by feeding it both to a LocationManager test provider and to the
 * fused location API in mock mode. A map tap, a search result or a list pick goes through
 * handleClickForLocation, which drops a marker, reverse-geocodes in the background, stores the
 * point, then calls setMockLocation and posts an ongoing notification. Static fields (instance,
 * the map, the location manager and the API client) let the static cancelMockLocation undo the
 * mock whether or not the activity is alive. The map is only usable after onMapReady, and mock
 * calls on the fused API throw until the client has connected.
 */
package com.evralin.fakelocation.main;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.fragments.SearchResultFragment;
import com.evralin.fakelocation.google_places_api.PicPlaceResult;
import com.evralin.fakelocation.util.AppUtil;
import com.evralin.fakelocation.util.FragmentsUtil;
import com.evralin.fakelocation.util.Helper;
import com.evralin.fakelocation.util.ToastUtil;

import java.util.Random;

/**
 * Screen that picks the fake position, applies it as a mock location and offers history,
 * favorites, scheduling and undo.
 */
public class MainActivity extends BaseActivity implements OnMapReadyCallback, LocationListener, View.OnClickListener {
    private static final String TAG = "mock";

    public static final int NOTIFICATION_EX = 5;

    /**
     * Static so that the static cancelMockLocation can reach the map; it stays null until
     * onMapReady runs.
     */
    private static GoogleMap googleMap;
    /**
     * Point currently marked and mocked, set by handleClickForLocation and resetMyLocation; it is
     * null until either runs or initMyLocation finds a last known location.
     */
    private LatLng latLng;

    private Button set;
    private TextView locationDesc;
    private Button zoomOut;
    private TextView headerText;
    /**
     * Last camera zoom reported by the camera-change listener; addMarker zooms to this value, or
     * to 8 when it is lower.
     */
    private float zoomLevel;
    private FloatingActionButton myLocation;
    private Button setLocation;
    private Button saveButton;
    private Button deleteAll;
    private FrameLayout listLayout;

    private TextView emptyList;
    private Button setOrgLocation;
    private LinearLayout footer;

    /**
     * Becomes true on the first setLocation press; handleClickForLocation's background task sets
     * it back to false once a new point has been applied.
     */
    private boolean isInitLocation;
    private boolean isSetOn;
    private RecyclerView recyclerView;
    private LastLocationAdapter mAdapter;
    /**
     * Live activity, read by cancelMockLocation; onCreate sets it and onDestroy clears it.
     */
    public static MainActivity instance;
    private Location location;
    /**
     * Name shared by the test provider that setMockLocation adds and removes and by the
     * getLastKnownLocation lookup in initMyLocation.
     */
    private static String provider = "IzakosProvider";
    public static LocationManager mLocationManager;
    private static GoogleApiClient mGoogleApiClient;

    /**
     * Button tint while no setLocation confirmation is pending.
     */
    private final String COLOR_A = "#0000ff";
    /**
     * Button tint after the first setLocation press.
     */
    private final String COLOR_B = "#00ff00";

    /**
     * Replaces the leading "#" in a color string to add an alpha byte: "#0000ff" becomes
     * "#800000ff", which is blue at about half opacity.
     */
    private final String TRANSPERACY = "#80";

    private NotificationManager notificationManager;

    private Tracker mTracker;
    public static TextView helloWorld;
    private FloatingActionButton history;
    private FloatingActionButton favorite;
    private FloatingActionButton schdule;
    private AdView mAdView;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static instance is set before the client connects, because onConnected and
        // cancelMockLocation both rely on it. The launch counter is initialised here for the
        // rating prompt in setMockLocation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        MyApp.simpleStorage.initCounter();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.i(TAG, "onConnected: ");
                        try {
                            // Mock mode is switched on as soon as the client connects, so the
                            // fused API accepts later setMockLocation calls. A SecurityException
                            // means the app is not chosen as the mock location app, and the dialog
                            // offers the developer settings.
                            LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, true);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            showDialogOnClick(getString(R.string.mock_location), getString(R.string.please_set_mock_location_on_the_setting));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.i(TAG, "onConnectionSuspended: ");
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.i(TAG, "onConnectionFailed: ");
                    }
                })
                .build();

        // The connection completes asynchronously; until onConnected runs, fused mock calls in
        // setMockLocation throw IllegalStateException.
        mGoogleApiClient.connect();

        if (Build.VERSION.SDK_INT >= 19) {
            setStatusBarTranslucent(true);
        }
        mLocationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        zoomOut = (Button) findViewById(R.id.zoomOut);
        set = (Button) findViewById(R.id.set);
        setLocation = (Button) findViewById(R.id.setLocation);
        saveButton = (Button) findViewById(R.id.saveButton);
        deleteAll = (Button) findViewById(R.id.deleteAll);
        footer = (LinearLayout) findViewById(R.id.footer);
        locationDesc = (TextView) findViewById(R.id.locationDesc);
        myLocation = (FloatingActionButton) findViewById(R.id.myLocation);
        favorite = (FloatingActionButton) findViewById(R.id.favorite);
        history = (FloatingActionButton) findViewById(R.id.history);
        headerText = (TextView) findViewById(R.id.headerText);
        emptyList = (TextView)findViewById(R.id.emptyList);
        listLayout = (FrameLayout) findViewById(R.id.listLayout);
        schdule = (FloatingActionButton) findViewById(R.id.schdule);
        // Map-dependent setup waits for onMapReady, so every map listener and the adapter
        // callbacks are wired there and not here.
        mapFragment.getMapAsync(this);
        setLocation.setOnClickListener(this);
        myLocation.setOnClickListener(this);
        favorite.setOnClickListener(this);
        history.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteAll.setOnClickListener(this);
        schdule.setOnClickListener(this);


        InitAnalytic();

        mAdView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR) //test device goes here
                .build();
        mAdView.loadAd(adRequest);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The setLocation button starts in the half-transparent blue state, matching the state
        // handleClickForLocation restores after each new point.
        int color = Color.parseColor(COLOR_A.replace("#", TRANSPERACY));
        if (Build.VERSION.SDK_INT >= 16) {
            setLocation.setBackground(Helper.bigButton(color));
        } else {
            setLocation.setBackgroundDrawable(Helper.bigButton(color));
        }

        recyclerView = (RecyclerView) findViewById(R.id.lastLocation);
        mAdapter = new LastLocationAdapter();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MyApp.appContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // A long press on the schedule button opens ProActivity, while a short press is handled in
        // onClick and opens AlarmActivity.
        schdule.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startActivity(new Intent(MainActivity.this, ProActivity.class));
                return true;
            }
        });
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        showSearchBarBox(googleMap);
        initMyLocation(googleMap);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setOnMapClickListener(mapClickListener(googleMap));
        zoomOut.setOnClickListener(zoomOut(googleMap));
        googleMap.setOnCameraChangeListener(getCameraChangeListener());
        mAdapter.setLocationClickListener(new LastLocationAdapter.onLocationClick() {
            @Override
            public void onClick(LatLng latLng) {
                // A pick from the history or favorite list applies that point, then closes the
                // list and brings the floating buttons back.
                handleClickForLocation(latLng, googleMap);
                listLayout.setVisibility(View.GONE);
                hideFloatingButtons(false);
            }
        });

        mAdapter.setEmptyListListener(new LastLocationAdapter.OnListEmpty() {
            @Override
            public void isEmpty(boolean b) {
                // The adapter reports whether its list is empty, which shows or hides the
                // empty-list label.
                findViewById(R.id.emptyList).setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    private GoogleMap.OnMapClickListener mapClickListener(final GoogleMap googleMap) {
        return new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each tap applies the tapped point as the new mock location at once; no separate
                // confirmation is needed.
                handleClickForLocation(latLng, googleMap);
            }
        };
    }




    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    private View.OnClickListener zoomOut(final GoogleMap googleMap) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom 0 is the widest view, centred on the chosen point; with no point yet the
                // camera stays. The button fades out here, and handleClickForLocation fades it
                // back in.
                if (getLatLng() != null)
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getLatLng(), 0));
                zoomOut.animate().alpha(0);
            }
        };
    }

    /**
     * Replaces whatever is on the map with a single marker whose hue is drawn at random from ten,
     * and animates the camera to the point. The zoom never drops below 8: at zoomLevel 5 the
     * camera goes to 8, at 12 it stays at 12.
     */
    private void addMarker(GoogleMap googleMap, LatLng latLng) {
        //Random Marker Color
        float[] markersColors = new float[10];
        markersColors[0] = BitmapDescriptorFactory.HUE_ORANGE;
        markersColors[1] = BitmapDescriptorFactory.HUE_BLUE;
        markersColors[2] = BitmapDescriptorFactory.HUE_AZURE;
        markersColors[3] = BitmapDescriptorFactory.HUE_CYAN;
        markersColors[4] = BitmapDescriptorFactory.HUE_GREEN;
        markersColors[5] = BitmapDescriptorFactory.HUE_MAGENTA;
        markersColors[6] = BitmapDescriptorFactory.HUE_RED;
        markersColors[7] = BitmapDescriptorFactory.HUE_ROSE;
        markersColors[8] = BitmapDescriptorFactory.HUE_VIOLET;
        markersColors[9] = BitmapDescriptorFactory.HUE_YELLOW;
        int idx = new Random().nextInt(markersColors.length);
        float random = markersColors[idx];
        // clear() removes every earlier marker, so only the newest point is ever shown.
        googleMap.clear();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel >= 8f ? zoomLevel : 8f));
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .icon(BitmapDescriptorFactory.defaultMarker(random)));

        String txtColor = "#80";
        int color = Color.WHITE;
        switch (idx) {
            case 0:
                txtColor += "ffa500";
                break;
            case 1:
                txtColor += "0000ff";
                break;
            case 2:
                txtColor += "f0ffff";
                break;
            case 3:
                txtColor += "00ffff";
                break;
            case 4:
                txtColor += "00ff00";
                break;
            case 5:
                txtColor += "ff00ff";
                break;
            case 6:
                txtColor += "ff0000";
                break;
            case 7:
                txtColor += "ffe4e1";
                break;
            case 8:
                txtColor += "551a8b";
                break;
            case 9:
                txtColor += "ffff00";
                break;
        }

        // The description label always gets the same background and white text, whichever hue was
        // drawn.
        locationDesc.setBackgroundColor(getResources().getColor(R.color.accent_material_dark));
        locationDesc.setTextColor(color);
    }
    /**
     * Large-icon resource for the notification; the reverse-geocode tasks replace it with the flag
     * of the country found.
     */
    private int icon = R.drawable.ic_action_location_2;
    /**
     * Posts or replaces the ongoing notification with id NOTIFICATION_EX. Its text is the place
     * description, or the coordinates when the description is empty, so getLatLng() must be
     * non-null here or toString throws.
     */
    private void showNotificationIcon(Bitmap favicon) {


        // The cancel action is sent as a broadcast with action "cancel"; with FLAG_UPDATE_CURRENT
        // the same PendingIntent, request code 12345, is reused each time.
        Intent cancelFakeLocation = new Intent();
        cancelFakeLocation.setAction("cancel");
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, 12345, cancelFakeLocation, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification body brings this activity back.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        final CharSequence text = locationDesc.getText();
        final CharSequence sequence = getLatLng().toString();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icon);
        builder
                .setSmallIcon(R.drawable.ic_action_location_2)
                .setLargeIcon(bitmap)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(!text.toString().isEmpty() ? text : sequence)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setOngoing(true).addAction(R.drawable.ic_action_cancel
                        , getString(R.string.cancel_fake_location), pendingIntentCancel)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(NOTIFICATION_EX, builder.build());
    }

    /**
     * Restores the last point this app mocked by reading the test provider's last known location.
     * When the provider has none, or the map is null, nothing changes and the marker, label and
     * notification stay unset.
     */
    private void initMyLocation(GoogleMap googleMap) {
        System.out.println("TEST provider " + provider);
        location = mLocationManager.getLastKnownLocation(provider);
        System.out.println("TEST provider 1 " + provider);

        if (location != null && googleMap != null) {
            Log.i(TAG, "getLastKnownLocation: LastKnownLocation: lat:" + location.getLatitude() + " | lng: " + location.getLongitude());
            setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            addMarker(googleMap, getLatLng());
            // Reverse geocoding runs off the main thread; onPostExecute then updates the label,
            // flag icon and notification on the main thread.
            new AsyncTask<Void, Void, Helper.Country>() {
                Helper.Country location = null;

                @Override
                protected Helper.Country doInBackground(Void... voids) {
                    location = Helper.setCountryDetails(getLatLng());
                    return location;
                }

                @Override
                protected void onPostExecute(Helper.Country address) {
                    super.onPostExecute(address);
                    // Periods are stripped from the description before it is shown, so "St. Louis"
                    // becomes "St Louis".
                    locationDesc.setText(address.getDescription().replace(".", ""));
                    icon = address.getFlagRes();
                    locationDesc.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                    locationDesc.setCompoundDrawablePadding((int) AppUtil.convertDpToPixel(7, MyApp.appContext));
                    showNotificationIcon(null);
                }
            }.
                    execute();

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // AppUtil's location service runs only while the activity is visible, from onStart to
        // onStop.
        AppUtil.startLocationService(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtil.stopLocationService(this);
    }

    /**
     * Static so that cancelMockLocation can call it with no activity alive; it uses the
     * application context.
     */
    private static void removeNotificationIcon() {
            NotificationManager notificationManager =
                    (NotificationManager) MyApp.appContext.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_EX);
    }

    /**
     * Applies latLng as the device location. It removes any earlier test provider and adds a new
     * one, builds a Location with 1 m accuracy and the current time, then pushes it to the fused
     * API and to the test provider.
     */
    private void setMockLocation(LatLng latLng, String provider) {
        // The rating prompt appears once, on the call where the stored counter equals 5, unless
        // counting was stopped, which showRateDialog's positive button does. The counter goes up
        // on every call either way.
        if(MyApp.simpleStorage.getCounter() == 5 && !MyApp.simpleStorage.isCountingStops()) {
            MyApp.simpleStorage.updateCounter();
            showRateDialog();
        }else{
            MyApp.simpleStorage.updateCounter();
        }
        try {
            // A provider left from the last call is removed first, because addTestProvider throws
            // IllegalArgumentException when the name already exists. When there is none, the
            // exception is printed and ignored.
            mLocationManager.removeTestProvider(provider);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            // Arguments in order: requiresNetwork, requiresSatellite, requiresCell,
            // hasMonetaryCost, supportsAltitude, supportsSpeed, supportsBearing, power, accuracy.
            mLocationManager.addTestProvider(provider,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    Criteria.POWER_LOW,
                    Criteria.ACCURACY_FINE);

            Log.w(TAG, "Providers: " + mLocationManager.getAllProviders().toString());

            // Location objects missing the time, or missing elapsed realtime on API 17 and above,
            // are rejected as incomplete by setTestProviderLocation, so both are filled before the
            // location is set.
            Location newLocation = new Location(provider);

            newLocation.setLatitude(latLng.latitude);
            newLocation.setLongitude(latLng.longitude);
            newLocation.setTime(System.currentTimeMillis());
            newLocation.setAccuracy(1);

            if (android.os.Build.VERSION.SDK_INT >= 17) {
                newLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            }
            newLocation.setAltitude(0);
            newLocation.setBearing(0.0f);
            newLocation.setSpeed(0.0f);
            // Mock mode is switched on again before each fused set, because the fused API only
            // accepts mock locations while mock mode is on.
            LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, true);
            LocationServices.FusedLocationApi.setMockLocation(mGoogleApiClient, newLocation);

            // The test provider must be enabled and marked available before
            // setTestProviderLocation, so that listeners on this provider get the new position.
            mLocationManager.setTestProviderEnabled(provider, true);

            mLocationManager.setTestProviderStatus(provider, LocationProvider.AVAILABLE, null, System.currentTimeMillis());

            mLocationManager.setTestProviderLocation(provider, newLocation);
            ToastUtil.toster(getString(R.string.save), false);

        } catch (SecurityException e) {
            e.printStackTrace();
            // Raised when the app is not the chosen mock location app; the dialog takes the user
            // to the developer settings where that choice is made.
            showDialogOnClick(getString(R.string.mock_location), getString(R.string.please_set_mock_location_on_the_setting));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // The client is not connected yet, or its connection failed.
            e.printStackTrace();
        }
    }

    /**
     * Plain message box with a single OK button that only closes it.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton(android.R.string.ok, null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged ");
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d(TAG, "onStatusChanged ");
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d(TAG, "onProviderEnabled ");
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.d(TAG, "onProviderDisabled ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schdule:
               startActivity(new Intent(this,AlarmActivity.class));
                break;
            case R.id.history:
                // History and favorites share one list view: the adapter filter and the header
                // text pick which one is shown, and the floating buttons are hidden while the list
                // is open.
                mAdapter.showOnlyFavorite(false);
                headerText.setText(getString(R.string.history));
                listLayout.setVisibility(View.VISIBLE);
                hideFloatingButtons(true);
                break;
            case R.id.favorite:
                    mAdapter.showOnlyFavorite(true);
                    headerText.setText(getString(R.string.favorite));
                    listLayout.setVisibility(View.VISIBLE);
                    hideFloatingButtons(true);
                break;
            // This undoes the mock: it turns fused mock mode off (once the client has connected),
            // then removes the test provider, which throws when there is none (a scheduled fake
            // sets none). The finally block restores the stored real position and clears the
            // ongoing notification.
            case R.id.myLocation:
                //Remove provider
                try {
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
                        LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, false);
                    // Runs even when the client is not connected; the removal can still throw,
                    // which the catches below absorb.
                    mLocationManager.removeTestProvider(provider);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether removal succeeded or not: it restarts the location service,
                    // moves the marker to the stored real position, and drops the ongoing
                    // notification.
                    AppUtil.startLocationService(this);
                    if (googleMap != null)
                        resetMyLocation();
                    removeNotificationIcon();
                    ToastUtil.toster(getString(R.string.click_again), false);
                }
                break;
            case R.id.deleteAll:
                // Clears stored locations and refreshes the list; the delete button hides until
                // new points are saved.
                MyApp.simpleStorage.deleteAll();
                mAdapter.notifyDataSetChanged();
                deleteAll.setVisibility(View.INVISIBLE);
                break;
            case R.id.saveButton:
                listLayout.setVisibility(View.GONE);
                hideFloatingButtons(false);
                break;
            case R.id.setLocation:
                // First press only turns the button green; the second press shows which place is
                // now active.
                if (!isSetOn) {
                    setLocation.setClickable(false);
                    isSetOn = true;
                    int color = Color.parseColor(COLOR_B.replace("#", TRANSPERACY));
                    if (Build.VERSION.SDK_INT >= 16) {
                        setLocation.setBackground(Helper.bigButton(color));
                    } else {
                        setLocation.setBackgroundDrawable(Helper.bigButton(color));
                    }
                    // Clickability is switched off around the restyle and on again at once, so the
                    // button stays clickable when the press is handled.
                    setLocation.setClickable(true);
                } else {
                    showDialogOnClick(getString(R.string.app_name), getString(R.string.youre_now_in) + " " + locationDesc.getText());
                }
                break;
        }
    }

    public GoogleMap.OnCameraChangeListener getCameraChangeListener() {
        return new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                Log.d("Zoom", "Zoom: " + position.zoom);
                // Kept so that addMarker can keep the user's zoom when placing a marker, unless it
                // is below 8.
                zoomLevel = position.zoom;
            }
        };
    }

    private void InitAnalytic() {
        //Google analytics
        MyApp application = (MyApp) getApplication();
        // The tracker is used in onResume to send a screen view each time the activity returns.
        mTracker = application.getDefaultTracker();
    }

    //Translucent status bar
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            // Lets the map draw under the status bar; onCreate calls this only on API 19 and
            // above.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Installs SearchResultFragment into the search container; picking a result applies its
     * coordinates in the same way as a map tap.
     */
    private void showSearchBarBox(final GoogleMap googleMap) {
        SearchResultFragment fragment = SearchResultFragment.newInstance();
        fragment.setPlaceSearchListener(new SearchResultFragment.PlaceSearchListener() {
            @Override
            public void onSearchOpened() {

            }

            @Override
            public void onSearchClosed() {

            }

            @Override
            public void onResultSelected(final PicPlaceResult selected) {
                handleClickForLocation(new LatLng(selected.getPlaceCoordinates().lat, selected.getPlaceCoordinates().lon), googleMap);
            }

            @Override
            public void onMyLocationClick() {
                ToastUtil.toster("onMyLocationClick()", false);
            }
        });

        // Opened through FragmentsUtil, which onBackPressed appears to rely on when it checks
        // currentFragment against SearchResultFragment.
        FragmentsUtil.openFragment(getSupportFragmentManager(), fragment, R.id.searchContainer);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open list. If the current fragment is the search fragment the
        // activity finishes at once; otherwise a confirm dialog asks first.
        if (listLayout.getVisibility() == View.VISIBLE) {
            listLayout.setVisibility(View.GONE);
            hideFloatingButtons(false);
        }
        else if (currentFragment instanceof SearchResultFragment)
            finish();
        else
            showDialog(getString(R.string.app_name),getString(R.string.are_you_sure_you_want_to_exit));
    }

    /**
     * Common path for map taps, search results and list picks. It records the point, shows the
     * zoom-out button and the marker, then in the background reverse-geocodes and saves the point.
     * Back on the main thread it resets the setLocation button, mocks the location and posts the
     * notification, in that order.
     */
    private void handleClickForLocation(final LatLng latLng, final GoogleMap googleMap) {
        setLatLng(latLng);
        zoomOut.animate().alpha(1);
        addMarker(googleMap, latLng);
        new AsyncTask<Void, Void, Helper.Country>() {
            Helper.Country location = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Helper.Country doInBackground(Void... voids) {
                location = Helper.setCountryDetails(getLatLng());
                // Every applied point is added to the stored history on the background thread,
                // before the description reaches the screen.
                MyApp.simpleStorage.addLocation(latLng);
                return location;
            }

            @Override
            protected void onPostExecute(Helper.Country address) {
                super.onPostExecute(address);
                locationDesc.setText(address.getDescription().replace(".", ""));

                icon = address.getFlagRes();
                locationDesc.setCompoundDrawablesWithIntrinsicBounds(address.getFlagRes(), 0, 0, 0);
                locationDesc.setCompoundDrawablePadding((int) AppUtil.convertDpToPixel(7, MyApp.appContext));
                // Selecting the label lets a TextView with marquee ellipsizing scroll long
                // descriptions.
                locationDesc.setSelected(true);
                isSetOn = false;

                int color = Color.parseColor(COLOR_A.replace("#", TRANSPERACY));
                if (Build.VERSION.SDK_INT >= 16) {
                    setLocation.setBackground(Helper.bigButton(color));
                } else {
                    setLocation.setBackgroundDrawable(Helper.bigButton(color));
                }
                // Mocking waits for the geocode, so the toast, rating prompt and notification come
                // after the label has its text; showNotificationIcon then reads that text.
                setMockLocation(latLng, provider);
                showNotificationIcon(null);
            }
        }.

                execute();


    }


    /**
     * Yes/no dialog whose positive button finishes the activity. Posting to a Handler defers it to
     * after the current callback, and nothing is shown once the activity is finishing.
     */
    public void showDialog(final String title, final String msg) {
        if (!isFinishing())
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    new MaterialDialog.Builder(MainActivity.this)
                            .title(title)
                            .content(msg)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    finish();
                                }
                            })
                            .show();
                }
            });
    }

    /**
     * Dialog whose positive button opens the system developer settings, where the mock location
     * app is chosen.
     */
    public void showDialogOnClick(final String title, final String msg) {
        if (!isFinishing())
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    new MaterialDialog.Builder(MainActivity.this)
                            .title(title)
                            .content(msg)
                            .positiveText(getString(R.string.go_to_settings))
                            .negativeText(android.R.string.cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                                }
                            })
                            .show();
                }
            });
    }

    /**
     * Rating dialog; Rate opens the store app, or the store web page when no app handles the
     * market URI.
     */
    public void showRateDialog() {
        if (!isFinishing())
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    new MaterialDialog.Builder(MainActivity.this)
                            .title(getString(R.string.like_it))
                            .content(getString(R.string.please_rate))
                            .positiveText(getString(R.string.rate))
                            .negativeText(getString(R.string.not_now))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    } finally {
                                        // Runs whichever page opened, so after Rate the counting
                                        // stops and setMockLocation never prompts again.
                                        MyApp.simpleStorage.cancelCounting();
                                    }
                                }
                            })
                            .show();
                }
            });
    }

    /**
     * Moves the marker and label back to the position saved in generalSettings. Those values are
     * stored as strings, and parseDouble throws NumberFormatException for text that is not a
     * number. The notification is not touched here.
     */
    public void resetMyLocation() {
        setLatLng(new LatLng(Double.parseDouble(MyApp.generalSettings.getLat()),
                Double.parseDouble(MyApp.generalSettings.getLon())));
        addMarker(googleMap, getLatLng());
        new AsyncTask<Void, Void, Helper.Country>() {
            Helper.Country location;

            @Override
            protected Helper.Country doInBackground(Void... voids) {
                location = Helper.setCountryDetails(getLatLng());
                return location;
            }

            @Override
            protected void onPostExecute(Helper.Country address) {
                super.onPostExecute(address);
                locationDesc.setText(address.getDescription().replace(".", ""));
                locationDesc.setCompoundDrawablesWithIntrinsicBounds(address.getFlagRes(), 0, 0, 0);
                locationDesc.setCompoundDrawablePadding((int) AppUtil.convertDpToPixel(7, MyApp.appContext));
                icon = address.getFlagRes();
            }
        }.

                execute();
    }

    /**
     * true switches to list mode, with header and footer shown and search bar, description and
     * floating buttons hidden; false restores the map mode. The delete-all button shows only when
     * storage holds at least one location, whichever mode is chosen.
     */
    public void hideFloatingButtons(boolean toHide) {
        findViewById(R.id.header).setVisibility(toHide ? View.VISIBLE : View.GONE);
        footer.setVisibility(toHide ? View.VISIBLE : View.GONE);
        deleteAll.setVisibility(!MyApp.simpleStorage.getList().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        locationDesc.setVisibility(!toHide ? View.VISIBLE : View.GONE);
        findViewById(R.id.searchContainer).setVisibility(!toHide ? View.VISIBLE : View.GONE);
        history.setVisibility(!toHide ? View.VISIBLE : View.GONE);
        myLocation.setVisibility(!toHide ? View.VISIBLE : View.GONE);
        favorite.setVisibility(toHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Static undo of the mock. With a live activity it reuses that activity's client and map, and
     * finishes it. With none it connects a new client on the app context only to end mock mode,
     * and removes the test provider through a fresh LocationManager. Both branches clear the
     * notification.
     */
    public static void cancelMockLocation() {
        if (instance != null) {
            try {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
                    LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, false);
                mLocationManager.removeTestProvider(provider);
                // Inside the try, so the location service is restarted only when the provider
                // removal did not throw.
                AppUtil.startLocationService(instance);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } finally {
                // The map is static and may outlive the activity, so the marker is reset whenever
                // a map was ever set, and the activity then finishes.
                if (googleMap != null)
                    instance.resetMyLocation();
                removeNotificationIcon();
                instance.finish();
            }
        } else {
            try {
                // Replaces the static client field; this client registers no failure listener, so
                // when it cannot connect, mock mode is left as it was.
                mGoogleApiClient = new GoogleApiClient.Builder(MyApp.appContext)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {
                                Log.i(TAG, "onConnected: ");
                                try {
                                    LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, false);
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                                // This client was built only to end mock mode.
                                mGoogleApiClient.disconnect();
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                Log.i(TAG, "onConnectionSuspended: ");
                            }
                        })
                        .build();

                mGoogleApiClient.connect();

                LocationManager lm = ((LocationManager) MyApp.appContext.getSystemService(Context.LOCATION_SERVICE));
                System.out.println("lm" + lm + " {} " + provider);
                // The removal throws IllegalArgumentException when no such test provider exists,
                // and that is caught below.
                if (lm != null)
                    lm.removeTestProvider(provider);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } finally {
                removeNotificationIcon();
                if (instance != null)
                    instance.finish();
            }
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // AdView must follow the activity lifecycle: pause here, resume in onResume, destroy in
        // onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // One screen-view hit is sent on each resume, so a return from another activity counts
        // again.
        mTracker.setScreenName("Main Fake location screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Cancels any Picasso load still aimed at target, so it cannot post a notification after
        // the activity is destroyed.
        Picasso.with(MyApp.appContext).cancelRequest(target);
        // cancelMockLocation takes its no-activity branch from now on.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a loaded bitmap
     * reposts the notification, and failure or preparation only log.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Log.i(TAG, "onBitmapLoaded: ");
            showNotificationIcon(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Log.i(TAG, "onBitmapFailed: ");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.i(TAG, "onPrepareLoad: ");
        }
    };
}
