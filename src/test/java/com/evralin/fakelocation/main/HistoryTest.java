/*
 * Robolectric tests of the history and favorites lists on the main screen. Each map tap saves its
 * point to SimpleStorage, newest first, and each list row can star, delete or reopen its point.
 * The favorites list shows the starred points, and its star and delete act on the matching history
 * entry rather than on the same position. The helpers build a history by tapping and star chosen
 * rows. Storage is then rebuilt to check that stars and deletions outlive a restart.
 */
package com.evralin.fakelocation.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evralin.fakelocation.AppHost;
import com.evralin.fakelocation.GeocoderAnswers;
import com.evralin.fakelocation.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppHost {
    private static final LatLng A = new LatLng(48.8584, 2.2945);
    private static final LatLng B = new LatLng(41.8902, 12.4922);
    private static final LatLng C = new LatLng(52.5163, 13.3777);

    @Test
    public void theHistoryListsTheSavedPointsAndActsOnEachRow() {
        // Only C gets a geocoder answer, so only its label starts with a place name.
        GeocoderAnswers.answer(C.latitude, C.longitude, "Pariser Platz, Berlin", "DE");
        MainActivity activity = startWithPoints();

        activity.findViewById(R.id.history).performClick();
        settle();
        assertEquals("History", text(activity, R.id.headerText));
        assertTrue(activity.findViewById(R.id.listLayout).isShown());
        assertFalse(activity.findViewById(R.id.myLocation).isShown());
        assertEquals(3, list(activity).getAdapter().getItemCount());
        TextView first = (TextView) row(activity, 0).findViewById(R.id.location);
        // The name is followed by the point rounded to two decimals: 52.5163 shows as 52.52 and
        // 13.3777 as 13.38.
        assertEquals("Pariser Platz, Berlin(52.52:13.38)", first.getText().toString());
        assertEquals(R.drawable.ic_flag, shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
        // The date reads as two-digit hour and minute, then a four-digit year, month and day.
        assertTrue(((TextView) row(activity, 0).findViewById(R.id.date)).getText().toString().matches("\\d\\d:\\d\\d \\d{4}-\\d\\d-\\d\\d"));

        // Row 1 is B, so its star sets the flag on history entry 1; deleting it then leaves two
        // rows and no favorites.
        row(activity, 1).findViewById(R.id.favoriteButton).performClick();
        settle();
        assertTrue(MyApp.simpleStorage.getList().get(1).isFavorite());
        row(activity, 1).findViewById(R.id.cancel).performClick();
        settle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals(0, MyApp.simpleStorage.getFavList().size());

        // Row 1 is now A; opening it closes the list, moves the marker and saves A again, taking
        // storage from two entries to three.
        row(activity, 1).findViewById(R.id.location).performClick();
        settle();
        assertFalse(activity.findViewById(R.id.listLayout).isShown());
        assertEquals(A.latitude, map(activity).getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(3, MyApp.simpleStorage.getList().size());

        activity.findViewById(R.id.history).performClick();
        // Delete-all empties the list and hides itself as INVISIBLE, not GONE.
        activity.findViewById(R.id.deleteAll).performClick();
        settle();
        assertEquals(0, list(activity).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.deleteAll).getVisibility());
        // saveButton closes the list and brings the main controls back; an empty history then
        // shows the emptyList view.
        activity.findViewById(R.id.saveButton).performClick();
        assertFalse(activity.findViewById(R.id.listLayout).isShown());
        assertTrue(activity.findViewById(R.id.myLocation).isShown());
        activity.findViewById(R.id.history).performClick();
        assertTrue(activity.findViewById(R.id.emptyList).isShown());
    }

    @Test
    public void theFavoritesListShowsTheStarredPointsAndItsStarActsOnItsOwnRow() {
        // Rows 0 and 2 of C, B, A are starred, so C and A are the favorites.
        MainActivity activity = startWithFavorites(0, 2);

        activity.findViewById(R.id.favorite).performClick();
        settle();
        assertEquals("Favorites", text(activity, R.id.headerText));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Row 0 is A, which had no geocoder answer, so its label is only the rounded coordinates.
        assertEquals("(48.86:2.29)", ((TextView) row(activity, 0).findViewById(R.id.location)).getText().toString());

        // The star on favorites row 0 clears A's flag at history index 2 and leaves C at index 0,
        // so it acts on its own point and not on the same history position.
        row(activity, 0).findViewById(R.id.favoriteButton).performClick();
        List<SimpleStorage.LastLocations> history = MyApp.simpleStorage.getList();
        assertFalse(history.get(2).isFavorite());
        assertTrue(history.get(0).isFavorite());
        assertEquals(1, MyApp.simpleStorage.getFavList().size());
        assertEquals(C.latitude, MyApp.simpleStorage.getFavList().get(0).getLatLng().latitude, 1e-9);
        // Storage is checked before settling, so it is expected to change at the click itself; the
        // row count is checked only after settling.
        settle();
        assertEquals(1, list(activity).getChildCount());

        // Deleting the last favorite removes C from the history too, which the list fetched above
        // now shows at size 2.
        row(activity, 0).findViewById(R.id.cancel).performClick();
        settle();
        assertTrue(activity.findViewById(R.id.emptyList).isShown());
        assertEquals(2, history.size());
    }

    @Test
    public void afterARestartTheStarAndTheXActOnBothListsAndDeleteAllLasts() {
        startWithFavorites(0, 2);
        // Stars set before the restart must still point at the right history rows after the
        // reload.
        MainActivity activity = restart();
        activity.findViewById(R.id.favorite).performClick();
        settle();
        row(activity, 0).findViewById(R.id.favoriteButton).performClick();
        settle();
        assertEquals(1, MyApp.simpleStorage.getFavList().size());
        assertFalse(MyApp.simpleStorage.getList().get(2).isFavorite());
        activity.findViewById(R.id.saveButton).performClick();
        activity.findViewById(R.id.history).performClick();
        settle();
        // History row 0 is C, the one favorite left, so deleting it empties favorites.
        row(activity, 0).findViewById(R.id.cancel).performClick();
        assertTrue(MyApp.simpleStorage.getFavList().isEmpty());

        // The restart checks that delete-all is kept in storage and not only on screen.
        activity.findViewById(R.id.deleteAll).performClick();
        restart();
        assertTrue(MyApp.simpleStorage.getList().isEmpty());
    }

    @Test
    public void unstarringAFavoriteThatHasLeftTheHistoryDropsIt() {
        // Only C is starred; clearing the history leaves it in favorites, and unstarring it there
        // drops it entirely.
        MainActivity activity = startWithFavorites(0);
        activity.findViewById(R.id.history).performClick();
        activity.findViewById(R.id.deleteAll).performClick();
        activity.findViewById(R.id.saveButton).performClick();

        activity.findViewById(R.id.favorite).performClick();
        settle();
        row(activity, 0).findViewById(R.id.favoriteButton).performClick();
        settle();
        assertTrue(MyApp.simpleStorage.getFavList().isEmpty());
        assertEquals(0, list(activity).getChildCount());
    }

    @Test
    public void theHistoryKeepsTheTwentyNewestPoints() {
        startMain();
        // Points 0 to 20 make 21 entries; the oldest, 0, is dropped, leaving 20 at index 0 down to
        // 1 at index 19.
        for (int i = 0; i <= 20; i++) {
            MyApp.simpleStorage.addLocation(new LatLng(i, i));
        }
        assertEquals(20, MyApp.simpleStorage.getList().size());
        assertEquals(20, MyApp.simpleStorage.getList().get(0).getLatLng().latitude, 0);
        assertEquals(1, MyApp.simpleStorage.getList().get(19).getLatLng().latitude, 0);
    }

    /**
     * The main screen after taps on A, B and C, so the history is C, B, A.
     */
    private static MainActivity startWithPoints() {
        MainActivity activity = startMain();
        GoogleMap map = map(activity);
        for (LatLng point : new LatLng[]{A, B, C}) {
            map.click(point);
            settle();
        }
        return activity;
    }

    /**
     * The main screen after taps on A, B and C, with the history's rows at these positions starred
     * and the list closed again.
     */
    private static MainActivity startWithFavorites(int... positions) {
        MainActivity activity = startWithPoints();
        activity.findViewById(R.id.history).performClick();
        settle();
        for (int position : positions) {
            row(activity, position).findViewById(R.id.favoriteButton).performClick();
            settle();
        }
        activity.findViewById(R.id.saveButton).performClick();
        return activity;
    }

    /**
     * The app started again, its lists read back from their JSON as MyApp.onCreate reads them.
     */
    private static MainActivity restart() {
        // The held instance is cleared before getInstance is called, and MyApp.simpleStorage is
        // reassigned since the tests read storage through that field.
        SimpleStorage.instance = null;
        MyApp.simpleStorage = SimpleStorage.getInstance();
        return startMain();
    }

    /**
     * The same RecyclerView shows whichever list, history or favorites, is open.
     */
    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.lastLocation);
    }

    private static View row(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // lookup right after a change, without settling, would throw here.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }
}
