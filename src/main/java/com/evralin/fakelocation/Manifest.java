/*
 * Holds, as a nested constant, the name of one permission string.
 */
package com.evralin.fakelocation;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.evralin.positiveapps.gcm.permission.C2D_MESSAGE";
    }
}
