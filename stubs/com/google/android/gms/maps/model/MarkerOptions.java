package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions, which is not to be had here: where a marker goes and
 * its image.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
