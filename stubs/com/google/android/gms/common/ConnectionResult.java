package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, which is not to be had here: the outcome
 * of a failed connection. The stand-in client never fails to connect.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
