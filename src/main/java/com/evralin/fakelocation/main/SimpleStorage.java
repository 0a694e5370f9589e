/*
 * Keeps the recent-location history, the favorites, a counter and a stop flag, and stores them as
 * one Gson JSON string in private SharedPreferences. getInstance loads that string once, falls
 * back to a new object when nothing can be read, and links favorites back to history entries.
 * addLocation, updateFavorite, removeItemFromList and deleteAll each end by writing the whole
 * object with save. The counter and flag setters do not save, so their values are stored only with
 * the next such call. MyApp.appContext must be set before the first getInstance, which is also
 * what sets sharedPref for save.
 */
package com.evralin.fakelocation.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.evralin.fakelocation.util.Helper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SimpleStorage {

    private int counter;
    private boolean countingStops;
    public static SimpleStorage instance;
    public static final String CLASS_NAME = "SimpleStorage";
    /**
     * Static, so Gson leaves it out of the saved JSON; only the instance fields are stored.
     */
    private static SharedPreferences sharedPref;
    private ArrayList<LastLocations> lastLocationses;
    private ArrayList<LastLocations> favoriteLocations;
    public static SimpleStorage getInstance() {
        if (instance == null) {
            Gson gson = new Gson();
            sharedPref = MyApp.appContext.getSharedPreferences(CLASS_NAME, Context.MODE_PRIVATE);
            String json = sharedPref.getString("SimpleStorage", "");
            instance = gson.fromJson(json, SimpleStorage.class);
            // Covers both a first launch with nothing saved and saved text that parses to null.
            if (instance == null) {
                instance = new SimpleStorage();
            }
            // Gson reads the favorites apart from the history, so each one is pointed back at the
            // starred history entry whose saved JSON it shares, and the lists share objects again.
            ArrayList<LastLocations> favorites = instance.getFavList();
            // A favorite with no matching starred history entry, such as one that has left the
            // history, stays a separate copy.
            for (LastLocations entry : instance.getList())
                for (int i = 0; i < favorites.size(); i++)
                    if (entry.isFavorite && !instance.lastLocationses.contains(favorites.get(i))
                            && gson.toJson(favorites.get(i)).equals(gson.toJson(entry))) {
                        favorites.set(i, entry);
                        break;
                    }
        }

        return instance;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * Changes only the in-memory value.
     */
    public void updateCounter() {
        this.counter += 1;
    }

    public void initCounter() {
        this.counter = 0;
    }


    public void addLocation(LatLng latLng){
        if (lastLocationses == null){
            lastLocationses = new ArrayList<>();
        }
        // Newest first with a cap of 20: when a 21st entry is added, the oldest at index 20 is
        // dropped. A dropped entry that was starred stays in the favorites, so the adapter's
        // toggle looks it up with indexOf.
        lastLocationses.add(0,new LastLocations(latLng,false));
        if (lastLocationses.size() == 21){
            lastLocationses.remove(20);
        }
        save();
    }


    public void updateFavorite(boolean IsFavorite,int index){
        // index must be a valid history position, or get throws IndexOutOfBoundsException.
        LastLocations previous = lastLocationses.get(index);
        // A new object replaces the old one, so the entry's date is reset to the moment of
        // starring or unstarring.
        lastLocationses.set(index,new LastLocations(previous.latLng,IsFavorite));
        if (favoriteLocations==null){
            favoriteLocations = new ArrayList<>();

        }
        if (IsFavorite){
            // Favorites hold the same object as the history (getInstance links them again after a
            // restart). Removal can then find it by reference, since LastLocations does not
            // override equals. Favorites are also capped at 20; the dropped one is no longer
            // starred in the history either.
            favoriteLocations.add(0,lastLocationses.get(index));
            if (favoriteLocations.size() == 21){
                favoriteLocations.remove(20).isFavorite = false;
            }
        }else {
            // the favorite list holds the entry that was replaced above
            favoriteLocations.remove(previous);
        }
        save();
    }


    public void removeItemFromList(LastLocations lastLocations){
        if (favoriteLocations != null && favoriteLocations.contains(lastLocations)){
            favoriteLocations.remove(lastLocations);
        }
        // With nothing in the history yet the list is still null here, so this is only called for
        // entries taken from the lists.
        lastLocationses.remove(lastLocations);
        save();
    }


    public ArrayList<LastLocations> getList(){
        if (lastLocationses==null){
            lastLocationses = new ArrayList<>();
        }
        return lastLocationses;
    }
    public ArrayList<LastLocations> getFavList(){
        if (favoriteLocations==null){
            favoriteLocations = new ArrayList<>();
        }
        return favoriteLocations;
    }


    /**
     * description, icon and date are fixed when the entry is built and come back from the JSON
     * after that, not recomputed.
     */
    public class LastLocations {


        private String description;
        private int icon;
        private LatLng latLng;
        private String date;
        private boolean isFavorite = false;

        public LastLocations(LatLng latLng,boolean isFavorite) {
            this.latLng = latLng;
            Helper.Country country = Helper.setCountryDetails(latLng);
            this.description = country.getDescription();
            this.icon = country.getFlagRes();
            this.isFavorite = isFavorite;
            // "HH" is a 24-hour clock, e.g. 2:05 pm is shown as 14:05.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm yyyy-MM-dd");
            date = formatter.format(new Date());
        }

        public String getDescription() {
            return description;
        }

        public String getDate() {
            return date;
        }

        public int getIcon() {
            return icon;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

    }


    public void save() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        Log.i(CLASS_NAME, "save: " + json.toString());
        // commit() writes synchronously on the calling thread, so the data is stored when save
        // returns.
        sharedPref.edit().putString("SimpleStorage", json).commit();
    }

    @Override
    public String toString() {
        try {
            Gson gson = new Gson();
            // Any exception or error during serialization yields an empty string instead of
            // propagating.
            return gson.toJson(this).toString();
        } catch (Exception | Error e) {
            return "";
        }
    }


    public void cancelCounting() {
        // Like the counter, the flag is stored only by a later save.
        this.countingStops = true;
    }

    public boolean isCountingStops() {
        return countingStops;
    }

    /**
     * This clears the history and saves it. The favorites stay.
     */
    public void deleteAll() {
        // getList works even when the history was never created, and clearing keeps the same list
        // object, so an adapter holding it sees the empty list after a redraw.
        getList().clear();
        save();
    }
}
