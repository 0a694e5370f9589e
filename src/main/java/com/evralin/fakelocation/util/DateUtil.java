/*
 * Gives the current time either as epoch milliseconds or as text in the caller's SimpleDateFormat
 * pattern, using the default locale and time zone.
 */
package com.evralin.fakelocation.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurrentDateAsString(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static long getCurrentDateInMilli() {
        return System.currentTimeMillis();
    }
}
