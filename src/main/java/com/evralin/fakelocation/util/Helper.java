package com.evralin.fakelocation.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;

import com.evralin.fakelocation.R;
import com.evralin.fakelocation.main.MyApp;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class Helper {

    /**
     * Looks the point up with the platform Geocoder. It blocks, so callers run it off the main
     * thread where they can. No address, or a failed look-up, gives an empty description.
     */
    public static Country setCountryDetails(LatLng latLng) {
        try {
            List<Address> addresses = new Geocoder(MyApp.appContext).getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new Country(addresses.get(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Country(null);
    }

    /**
     * A filled rounded button background in the given ARGB colour.
     */
    public static Drawable bigButton(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(AppUtil.convertDpToPixel(24, MyApp.appContext));
        return drawable;
    }

    public static class Country {
        private String description = "";
        private int flagRes = R.drawable.ic_action_location_2;

        /**
         * The description is the address lines joined by ", ". The flag shows where the address
         * names a country.
         */
        private Country(Address address) {
            if (address == null)
                return;
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
            }
            description = lines.toString();
            if (address.getCountryCode() != null)
                flagRes = R.drawable.ic_flag;
        }

        public String getDescription() {
            return description;
        }

        public int getFlagRes() {
            return flagRes;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
