/*
 * Checks place search from typing a query to picking a result. On the main screen a pick moves the
 * map's single marker and empties the list; on the schedule screen it fills the location fields. A
 * place summary also loads its details by id. Each query waits on its result count through
 * search().
 */
package com.evralin.fakelocation.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.R;
import com.evralin.fakelocation.google_places_api.GooglePlacesParser;
import com.evralin.fakelocation.google_places_api.PicPlaceResult;
import com.evralin.fakelocation.google_places_api.PlaceSummery;
import com.evralin.fakelocation.main.AlarmActivity;
import com.evralin.fakelocation.main.MainActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppHost {

    @Test
    public void aPickedPlaceIsFakedOnTheMainScreen() throws Exception {
        MainActivity activity = startMain();
        GoogleMap map = map(activity);

        // Waits for exactly two results; row 1 is built from the adapter to read its title and
        // address.
        ListView list = search(activity, "TOWER", 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Tokyo Tower", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("4 Chome-2-8 Shibakoen, Minato City, Tokyo 105-0011, Japan", ((TextView) row.findViewById(R.id.txtSubTitle)).getText().toString());
        list.performItemClick(row, 1, 1);
        settle();
        // The picked place becomes the first marker, at its latitude.
        assertEquals(35.6586, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(0, list.getAdapter().getCount());

        list = search(activity, "australia", 2);
        // A null view still picks by position, here the first result.
        list.performItemClick(null, 0, 0);
        settle();
        assertEquals(151.2153, map.getMarkers().get(0).getPosition().longitude, 1e-9);
        // The second pick leaves one marker, so picking replaces the marker rather than adding
        // one.
        assertEquals(1, map.getMarkers().size());

        list = search(activity, "colosseum", 1);
        // Cancel empties both the field and the list.
        activity.findViewById(R.id.btnCancelSearch).performClick();
        assertEquals("", text(activity, R.id.etSearch));
        assertEquals(0, list.getAdapter().getCount());

        // A query that matches nothing waits for an empty list.
        search(activity, "nowhere at all", 0);

        activity.findViewById(R.id.btnBack).performClick();
        assertEquals("onMyLocationClick()", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedPlaceIsTheScheduleScreensLocation() throws Exception {
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        settle();
        ListView list = search(activity, "colosseum", 1);
        list.performItemClick(null, 0, 0);
        settle();
        // The schedule screen keeps the picked coordinates as strings with four decimals.
        assertEquals("41.8902", activity.Lat);
        assertEquals("12.4922", activity.Lng);
        // A pick also hides the search panel and writes the address into the location field.
        assertEquals(View.GONE, activity.findViewById(R.id.searchLayout).getVisibility());
        assertEquals("Piazza del Colosseo, 1, 00184 Rome, Italy", text(activity, R.id.edit_location));
    }

    @Test
    public void aPlaceIsLookedUpByItsIdAndAnUnknownIdReachesNoListener() {
        startMain();
        final List<PicPlaceResult> found = new ArrayList<>();
        GooglePlacesParser.OnPlaceParsedListener listener = new GooglePlacesParser.OnPlaceParsedListener() {
            @Override
            public void onParse(boolean success, PicPlaceResult result) {
                found.add(result);
            }
        };
        // An unknown id never reaches the listener, not even with success set to false.
        new PlaceSummery("no-such-place", "", "Nowhere").loadLongDesc(listener);
        settle();
        assertTrue(found.isEmpty());

        new PlaceSummery("big-ben", "Westminster, London SW1A 0AA, United Kingdom", "Big Ben").loadLongDesc(listener);
        settle();
        assertEquals("Westminster, London SW1A 0AA, United Kingdom", found.get(0).getPlaceAddress());
        // The coordinates carry the longitude in the lon field.
        assertEquals(-0.1246, found.get(0).getPlaceCoordinates().lon, 1e-9);
    }
}
