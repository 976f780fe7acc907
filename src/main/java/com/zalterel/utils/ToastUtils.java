package com.zalterel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a duration in milliseconds above two seconds shows a long one.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        showToast(context, message, 2000L);
    }

    public static void showToast(Context context, String message, long duration) {
        Toast.makeText(context, message, duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, long duration) {
        showToast(context, message, duration);
    }
}
