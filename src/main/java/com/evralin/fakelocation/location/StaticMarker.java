/*
 * Plain data holder for one map marker: a position, a label, and a color and size given as text,
 * with the accepted color and size words as string constants.
 */
package com.evralin.fakelocation.location;

public class StaticMarker {
    // Colors
    public final static String ORANGE = "orange";
    public final static String BROWN = "brown";
    public final static String GRAY = "gray";
    public final static String WHITE = "white";
    public final static String BLUE = "blue";
    public final static String GREEN = "green";
    public final static String PURPLE = "purple";
    public final static String RED = "red";
    public final static String BLACK = "black";
    public final static String YELLOW = "yellow";
    // Sizes
    public final static String SMALL = "small";
    public final static String MID = "mid";
    public final static String BIG = "big";

    // Location
    public double lat = 0;
    public double lon = 0;

    /**
     * All three default to null, and nothing here checks color or size against the constants
     * above.
     */
    public String lable = null;
    public String color = null;
    public String size = null;

    public StaticMarker() {
    }

    public StaticMarker(double lat, double lon, String lable, String color, String size) {
        super();
        this.lat = lat;
        this.lon = lon;
        this.lable = lable;
        this.color = color;
        this.size = size;
    }
}
