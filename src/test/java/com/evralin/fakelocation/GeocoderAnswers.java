package com.evralin.fakelocation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The platform Geocoder's answers for the tests, which Robolectric's own Geocoder sets on one
 * instance only: the addresses given to answer(), each for its point (to 0.01 degrees), until
 * reset().
 */
@Implements(Geocoder.class)
public class GeocoderAnswers {
    private static final List<Address> addresses = new ArrayList<>();

    public static void answer(double latitude, double longitude, String line, String countryCode) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        address.setCountryCode(countryCode);
        addresses.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address address : addresses) {
            if (Math.abs(address.getLatitude() - latitude) < 0.01 && Math.abs(address.getLongitude() - longitude) < 0.01) {
                found.add(address);
            }
        }
        return found;
    }

    public static void reset() {
        addresses.clear();
    }
}
