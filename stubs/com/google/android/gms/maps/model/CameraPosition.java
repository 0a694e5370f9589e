package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition, which is not to be had here: where the camera looks
 * and at what zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
