package com.evralin.fakelocation.google_places_api;

import com.evralin.fakelocation.location.Coordinates;
import com.google.android.gms.location.places.Place;

/**
 * A looked-up place, copied out of its buffer before the buffer is released.
 */
public class PicPlaceResult {
	private Coordinates placeCoordinates;
	private String placeAddress;

	public PicPlaceResult(Place place) {
		placeCoordinates = new Coordinates(place.getLatLng());
		placeAddress = place.getAddress().toString();
	}

	public Coordinates getPlaceCoordinates() {
		return placeCoordinates;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}
}
