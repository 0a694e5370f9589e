package com.evralin.fakelocation.util;

import android.content.pm.PackageManager;

import com.evralin.fakelocation.main.MyApp;

public class DeviceUtil {

    /**
     * The app's version name, from its manifest; "" when the package cannot be read.
     */
    public static String getDeviceVersion() {
        try {
            return MyApp.appContext.getPackageManager().getPackageInfo(MyApp.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
