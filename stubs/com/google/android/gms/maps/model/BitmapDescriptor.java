package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor, which is not to be had here: a marker's image, here
 * only the hue of the default marker, since no map is drawn.
 */
public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
