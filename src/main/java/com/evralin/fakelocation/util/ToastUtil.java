/*
 * Shows a toast from the application context, so callers need no activity; isLong picks the long
 * duration.
 */
package com.evralin.fakelocation.util;

import android.widget.Toast;

import com.evralin.fakelocation.main.MyApp;

public class ToastUtil {

    public static void toster(String text, boolean isLong) {
        Toast.makeText(MyApp.appContext, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
