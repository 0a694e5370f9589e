package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptorFactory, which is not to be had here: the default
 * marker in a hue, in degrees of the colour wheel. No map is drawn, so the hue is not kept.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0;
    public static final float HUE_ORANGE = 30;
    public static final float HUE_YELLOW = 60;
    public static final float HUE_GREEN = 120;
    public static final float HUE_CYAN = 180;
    public static final float HUE_AZURE = 210;
    public static final float HUE_BLUE = 240;
    public static final float HUE_VIOLET = 270;
    public static final float HUE_MAGENTA = 300;
    public static final float HUE_ROSE = 330;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
