package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, which is not to be had here: a hit is logged with the
 * current screen's name and sent nowhere.
 */
public final class Tracker {
    private static final String TAG = "Tracker";
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit + " on screen " + screenName + ", sent nowhere");
    }
}
