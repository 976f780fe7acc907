package com.zalterel.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions.
 */
public class FragmentUtils {

    /** Shows fragment in the container, in place of whatever it held, also while the activity is stopped. */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
