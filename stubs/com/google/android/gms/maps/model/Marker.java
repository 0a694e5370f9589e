package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker, which is not to be had here: a marker that GoogleMap keeps.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
