/*
 * Robolectric tests of the main screen's behaviour around a fake location. Start-up marks the
 * point last given to the IzakosProvider test provider. A map tap moves the single marker, saves
 * the point, applies the fake to both the test and fused providers, and posts an ongoing
 * notification with a Cancel action. Further tests cover the one-time rating prompt, the two
 * states of the setLocation button, zoom-out, the refused-mock dialog and the order in which back
 * acts.
 */
package com.evralin.fakelocation.main;

import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.GeocoderAnswers;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.fragments.SearchResultFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHost {
    private static final LatLng PARIS = new LatLng(48.8584, 2.2945);
    private static final LatLng ROME = new LatLng(41.8902, 12.4922);

    @Test
    public void startShowsTheScreenAndMarksThePointLastFaked() {
        // Start-up reads the last known location on IzakosProvider as the current fake, so the
        // marker and the description show Paris.
        shadowOf(locationManager()).setLastKnownLocation("IzakosProvider", fix("IzakosProvider", PARIS.latitude, PARIS.longitude));
        GeocoderAnswers.answer(PARIS.latitude, PARIS.longitude, "Eiffel Tower, Paris", "FR");
        MainActivity activity = startMain();

        assertTrue(activity.getApplication() instanceof MyApp);
        // Each of these views must be on screen once start-up ends.
        for (int id : new int[]{R.id.map, R.id.searchContainer, R.id.locationDesc, R.id.myLocation, R.id.history,
                R.id.favorite, R.id.schdule, R.id.setLocation, R.id.ad_view}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // The search box is filled by a SearchResultFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.searchContainer) instanceof SearchResultFragment);
        GoogleMap map = map(activity);
        assertEquals(1, map.getMarkers().size());
        assertEquals(PARIS.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals("Eiffel Tower, Paris", text(activity, R.id.locationDesc));
    }

    @Test
    public void aTapOnTheMapFakesTheLocationThere() {
        GeocoderAnswers.answer(PARIS.latitude, PARIS.longitude, "Eiffel Tower, Paris", "FR");
        MainActivity activity = startMain();
        GoogleMap map = map(activity);

        // Paris has a geocoder answer, so its name fills the description, with the flag icon.
        map.click(PARIS);
        settle();
        assertEquals("Eiffel Tower, Paris", text(activity, R.id.locationDesc));
        assertEquals(R.drawable.ic_flag, shadowOf(((TextView) activity.findViewById(R.id.locationDesc)).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals("Location saved", ShadowToast.getTextOfLatestToast());

        // Rome has no answer, so the description is empty and takes the plain location icon; the
        // one marker moves instead of a second being added.
        map.click(ROME);
        settle();
        assertEquals(1, map.getMarkers().size());
        assertEquals(ROME.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(ROME.longitude, camera.target.longitude, 1e-9);
        // The camera centres on the tapped point at zoom 8 or more.
        assertTrue(camera.zoom >= 8);
        assertEquals("", text(activity, R.id.locationDesc));
        assertEquals(R.drawable.ic_action_location_2, shadowOf(((TextView) activity.findViewById(R.id.locationDesc)).getCompoundDrawables()[0]).getCreatedFromResId());

        // Both taps are saved, newest first.
        assertEquals(2, MyApp.simpleStorage.getList().size());
        assertEquals(ROME.latitude, MyApp.simpleStorage.getList().get(0).getLatLng().latitude, 1e-9);
        // The fake reaches both the IzakosProvider test provider and the fused provider.
        assertEquals(ROME.latitude, locationManager().getLastKnownLocation("IzakosProvider").getLatitude(), 1e-9);
        Location fused = fusedLocation();
        assertEquals(ROME.longitude, fused.getLongitude(), 1e-9);

        Notification notification = notification();
        // The notification is ongoing, its text is the point's LatLng.toString, and its first
        // action is Cancel.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(ROME.toString(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Cancel", notification.actions[0].title.toString());
    }

    @Test
    public void theSixthSetAsksOnceForARating() {
        MainActivity activity = startMain();
        GoogleMap map = map(activity);
        // Five taps bring no dialog; the sixth brings the rating prompt, whose positive button
        // opens the store page for this package.
        for (int i = 0; i < 5; i++) {
            map.click(new LatLng(10 + i, 10));
            settle();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        map.click(PARIS);
        settle();
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Like it?", rate.getTitleView().getText().toString());
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evralin.fakelocation", store.getDataString());
        // isCountingStops is expected to be true once the user has chosen to rate.
        assertTrue(MyApp.simpleStorage.isCountingStops());

        // A seventh tap opens no new dialog, so the prompt is shown only once.
        map.click(ROME);
        settle();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void setLocationTurnsGreenThenTellsWhereTheFakeIs() {
        GeocoderAnswers.answer(PARIS.latitude, PARIS.longitude, "Eiffel Tower, Paris", "FR");
        MainActivity activity = startMain();
        map(activity).click(PARIS);
        settle();
        View setLocation = activity.findViewById(R.id.setLocation);
        // After a tap the button has its first colour; the first press changes it to the second
        // colour and shows no dialog.
        assertEquals(0x800000ff, ((GradientDrawable) setLocation.getBackground()).getColor().getDefaultColor());

        setLocation.performClick();
        settle();
        assertEquals(0x8000ff00, ((GradientDrawable) setLocation.getBackground()).getColor().getDefaultColor());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The dialog tells the place already on the screen, with no new look-up on the main thread.
        GeocoderAnswers.reset();
        // Only the second press opens the dialog, which names the place and leads to the developer
        // settings.
        setLocation.performClick();
        settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("You're now in Eiffel Tower, Paris", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        map(activity).click(ROME);
        settle();
        // A new tap puts the button back in its first colour.
        assertEquals(0x800000ff, ((GradientDrawable) setLocation.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void zoomOutShowsThePointAtZoomZero() {
        MainActivity activity = startMain();
        GoogleMap map = map(activity);
        CameraPosition start = map.getCameraPosition();
        activity.findViewById(R.id.zoomOut).performClick();
        // With no point yet, zoom-out leaves the very same camera position object.
        assertSame(start, map.getCameraPosition());

        map.click(ROME);
        settle();
        activity.findViewById(R.id.zoomOut).performClick();
        // After a tap, zoom-out centres the point at zoom 0, and the next tap zooms back to 8.
        assertEquals(0, map.getCameraPosition().zoom, 0);
        assertEquals(ROME.latitude, map.getCameraPosition().target.latitude, 1e-9);

        map.click(PARIS);
        settle();
        assertEquals(8, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void aRefusedMockSendsTheUserToTheDeveloperSettings() {
        // With mock locations refused, start-up shows the Mock location dialog. Once it is
        // dismissed, a tap opens a fresh one whose positive button leads to the developer
        // settings.
        allowMockLocation(false);
        MainActivity activity = startMain();
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mock location", refused.getTitleView().getText().toString());
        refused.dismiss();

        map(activity).click(PARIS);
        settle();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(refused, again);
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backClosesTheListThenAsksBeforeLeaving() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.history).performClick();
        // The first back closes the open list and leaves the screen running; the second asks
        // before leaving, and confirming finishes the screen.
        activity.onBackPressed();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.listLayout).getVisibility());
        assertTrue(activity.findViewById(R.id.history).isShown());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        settle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
