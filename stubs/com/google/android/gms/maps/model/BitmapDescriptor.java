package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor, which is not to be had here: a marker's image. No
 * map is drawn, so it holds nothing.
 */
public final class BitmapDescriptor {
}
