package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places server, which is not to be had here: it searches the small list of real
 * places below. A prediction is a place whose name or address holds the typed text, case aside
 * (the bounds only bias the real server's order, and are not used); a place id gives that place,
 * and an unknown id a status that is not a success.
 */
public class GeoDataApi {
    private static final int NOT_FOUND = 1;

    private static final Place[] PLACES = {
            new Place("eiffel-tower", "Eiffel Tower", "Champ de Mars, 5 Avenue Anatole France, 75007 Paris, France", 48.8584, 2.2945),
            new Place("big-ben", "Big Ben", "Westminster, London SW1A 0AA, United Kingdom", 51.5007, -0.1246),
            new Place("colosseum", "Colosseum", "Piazza del Colosseo, 1, 00184 Rome, Italy", 41.8902, 12.4922),
            new Place("brandenburg-gate", "Brandenburg Gate", "Pariser Platz, 10117 Berlin, Germany", 52.5163, 13.3777),
            new Place("statue-of-liberty", "Statue of Liberty", "Liberty Island, New York, NY 10004, USA", 40.6892, -74.0445),
            new Place("golden-gate-bridge", "Golden Gate Bridge", "Golden Gate Bridge, San Francisco, CA, USA", 37.8199, -122.4783),
            new Place("sydney-opera-house", "Sydney Opera House", "Bennelong Point, Sydney NSW 2000, Australia", -33.8568, 151.2153),
            new Place("bondi-beach", "Bondi Beach", "Bondi Beach NSW 2026, Australia", -33.8908, 151.2743),
            new Place("tokyo-tower", "Tokyo Tower", "4 Chome-2-8 Shibakoen, Minato City, Tokyo 105-0011, Japan", 35.6586, 139.7454),
            new Place("western-wall", "Western Wall", "Old City, Jerusalem, Israel", 31.7767, 35.2345),
            new Place("christ-the-redeemer", "Christ the Redeemer", "Parque Nacional da Tijuca, Rio de Janeiro, Brazil", -22.9519, -43.2105),
            new Place("taj-mahal", "Taj Mahal", "Dharmapuri, Agra, Uttar Pradesh 282001, India", 27.1751, 78.0421),
    };

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
            LatLngBounds bounds, AutocompleteFilter filter) {
        String text = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.name.toLowerCase(Locale.ROOT).contains(text) || place.address.toLowerCase(Locale.ROOT).contains(text)) {
                predictions.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(new Status(0, null), predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String placeId : placeIds) {
            for (Place place : PLACES) {
                if (place.id.equals(placeId)) {
                    found.add(place);
                }
            }
        }
        Status status = found.size() == placeIds.length ? new Status(0, null) : new Status(NOT_FOUND, "NOT_FOUND");
        return new PendingResult<>(new PlaceBuffer(status, found));
    }
}
