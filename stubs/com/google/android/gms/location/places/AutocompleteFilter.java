package com.google.android.gms.location.places;

import java.util.Collection;

/**
 * Stand-in for Google Play services' AutocompleteFilter, which is not to be had here. The places
 * of the server's replacement have no types, so the stand-in filters nothing.
 */
public class AutocompleteFilter {
    public static AutocompleteFilter create(Collection<Integer> placeTypes) {
        return new AutocompleteFilter();
    }
}
