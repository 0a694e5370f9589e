package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback, which is not to be had here.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
