package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions, which is not to be had here: where a marker goes.
 */
public final class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * No map is drawn, so the image is not kept.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
