/*
 * Checks that Coordinates reads a pair from text, JSON arrays and JSON objects, falls back to zero
 * for any part it cannot read, and how it judges validity and formats or bounds its values.
 */
package com.evralin.fakelocation.location;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CoordinatesTest {

    @Test
    public void coordinatesParseTextAndJsonAndFallBackToZero() throws Exception {
        // Only the first two comma-separated parts count; the trailing 9 is ignored.
        assertEquals(new Coordinates(32.1, 34.8), new Coordinates("32.1,34.8,9"));
        assertEquals(new Coordinates(0, 0), new Coordinates("32.1"));
        assertEquals(new Coordinates(0, 0), new Coordinates((String) null));
        assertEquals(new Coordinates(5, 0), new Coordinates(new JSONArray("[5]")));
        assertEquals(new Coordinates(1.5, 0), new Coordinates(new JSONObject("{\"Lat\":1.5,\"Lng\":\"x\"}")));
        assertFalse(new Coordinates(0, 34.8).isValid());
        assertTrue(new Coordinates(32.1, 34.8).isValid());
    }

    @Test
    public void coordinatesFormatWithoutNegativeZero() {
        assertEquals("0.0,-12.5", new Coordinates(-0.0, -12.5).getCoordinatesAsString());
        // Longitude 180 comes back as -180, and latitude 95 is capped at 90.
        assertEquals(-180, new Coordinates(10, 180).toLatLag().longitude, 0);
        assertEquals(90, new Coordinates(95, 0).toLatLag().latitude, 0);
    }
}
