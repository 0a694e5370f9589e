/*
 * Holds one latitude/longitude pair as public doubles and converts it from and to Android
 * Location, Maps LatLng, "lat,lon" text and JSON arrays or objects. Most parsing constructors fall
 * back to 0,0 on bad input, and isValid treats any zero component as unset. getCoordinatesAsString
 * produces the same comma form that the single-String constructor reads back. equals and hashCode
 * both compare the raw bit patterns of the two values.
 */
package com.evralin.fakelocation.location;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coordinates implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * These are the keys read by the JSONObject constructor; a missing or non-numeric key gives 0.
     */
    private final String LAT = "Lat";
    private final String LON = "Lng";

    public double lat;
    public double lon;

    public Coordinates() {
        lat = 0;
        lon = 0;
    }

    public Coordinates(double latitude, double longitude) {
        super();
        this.lat = latitude;
        this.lon = longitude;
    }

    public Coordinates(Location location) {
        super();
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
    }

    public Coordinates(LatLng latLng) {
        super();
        this.lat = latLng.latitude;
        this.lon = latLng.longitude;
    }

    /**
     * Any failure, such as null input, no comma or a non-number, leaves 0,0; "1.5,2.5" gives lat
     * 1.5 and lon 2.5.
     */
    public Coordinates(String coordinatesString) {
        try {
            String[] coordi = coordinatesString.split(",");
            this.lat = Double.parseDouble(coordi[0]);
            this.lon = Double.parseDouble(coordi[1]);
        } catch (Exception e) {
            lat = 0;
            lon = 0;
        }
    }

    /**
     * Unlike the single-string form, a bad or null value here throws from parseDouble.
     */
    public Coordinates(String latitude, String longitude) {
        super();
        this.lat = Double.parseDouble(latitude);
        this.lon = Double.parseDouble(longitude);
    }

    public Coordinates(JSONArray toParse) {
        super();
        // One element gives that latitude with longitude 0; an empty array gives 0,0.
        if (toParse.length() >= 1) {
            this.lat = toParse.optDouble(0, 0);
            this.lon = toParse.optDouble(1, 0);
        } else {
            this.lat = 0;
            this.lon = 0;
        }
    }

    public Coordinates(JSONObject toParse) {
        super();
        this.lat = toParse.optDouble(LAT, 0);
        this.lon = toParse.optDouble(LON, 0);
    }

    public String getLatAsString() {
        // -0.0 == 0 is also true for 0.0, so either zero is stored back as 0.0 and printed "0.0";
        // this rewrites the field, and equals and hashCode read its bits.
        if (lat == -0.0)
            lat = 0;
        return String.valueOf(lat);
    }

    public String getLonAsString() {
        if (lon == -0.0)
            lon = 0;
        return String.valueOf(lon);
    }

    public String getCoordinatesAsString() {
        return getLatAsString() + "," + getLonAsString();
    }

    public LatLng toLatLag() {
        return new LatLng(lat, lon);
    }

    @Override
    public String toString() {
        return "Coordinates [lat=" + lat + ", lon=" + lon + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(lat);
        // Folds the 64-bit pattern into 32 bits by XOR of its halves; for 0,0 both terms are 0 and
        // the result is 31*31 = 961.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lon);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Coordinates other = (Coordinates) obj;
        if (Double.doubleToLongBits(lat) != Double.doubleToLongBits(other.lat))
            return false;
        if (Double.doubleToLongBits(lon) != Double.doubleToLongBits(other.lon))
            return false;
        return true;
    }

    public boolean isValid(){
        // A point on the equator or the prime meridian also counts as invalid.
        return (lat != 0 && lon != 0);
    }

}
