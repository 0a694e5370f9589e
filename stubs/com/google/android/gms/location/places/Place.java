package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' Place, which is not to be had here: one place of the Places
 * server's replacement (GeoDataApi).
 */
public class Place {
    final String id;
    final String name;
    final String address;
    private final LatLng latLng;

    Place(String id, String name, String address, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = new LatLng(latitude, longitude);
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
