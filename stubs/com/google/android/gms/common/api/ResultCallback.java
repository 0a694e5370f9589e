package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' ResultCallback, which is not to be had here.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
