package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Stand-in for Google Play services' AutocompletePrediction, which is not to be had here: one
 * place that matched the typed text, with its name as the primary text and its address as the
 * secondary one. The stand-in marks no matched part, so the style is not used.
 */
public class AutocompletePrediction {
    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.id;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return place.name;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return place.address;
    }
}
