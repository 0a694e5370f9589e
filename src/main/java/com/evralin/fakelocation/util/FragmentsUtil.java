package com.evralin.fakelocation.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentsUtil {

    /**
     * Puts the fragment in the container, in place of any fragment there, and commits.
     */
    public static void openFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }
}
