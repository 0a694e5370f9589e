/*
 * Stateless static helpers for screens: each acts only on the view or context passed in and keeps
 * nothing between calls.
 */
package com.evralin.fakelocation.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evralin.fakelocation.location.LocationService;

public class AppUtil {

    /**
     * Sets the app's typeface, a system family, on every TextView in the view's tree.
     */
    public static void setTextFonts(Context context, View view) {
        // Buttons and EditTexts are TextViews, so this branch catches them; other leaf views are
        // left as they are.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.SANS_SERIF);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The recursion reaches every depth of nested groups.
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextFonts(context, group.getChildAt(i));
            }
        }
    }

    public static void hideKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token names the window whose keyboard is hidden; flag 0 asks for no
        // special behaviour.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * E.g. 7dp is 7 pixels at mdpi (160 dpi) and 14 at xhdpi (320 dpi).
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    /**
     * Starting a service that is already running only delivers another start to it; one
     * stopService ends it however many starts came before.
     */
    public static void startLocationService(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    public static void stopLocationService(Context context) {
        context.stopService(new Intent(context, LocationService.class));
    }
}
