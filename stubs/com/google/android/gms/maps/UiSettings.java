package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings, which is not to be had here. No map is drawn, so there are
 * no zoom controls to show or hide.
 */
public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
