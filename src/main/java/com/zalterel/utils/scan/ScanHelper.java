/*
 * Starts ScanActivity from the given activity with an explicit intent that carries no extras and
 * asks for no result.
 */
package com.zalterel.utils.scan;

import android.app.Activity;
import android.content.Intent;

import com.garnoza.a37e_mall.activity.ScanActivity;

/**
 * Opens the QR-code scanner screen.
 */
public class ScanHelper {

    public static void launchScan(Activity activity) {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }
}
