package com.zalterel.utils;

import android.util.Log;

import com.android.volley.VolleyError;

/**
 * 日志工具类: every message goes to logcat at debug level, under the given tag or the library's own.
 */
public class LogUtils {
    private static final String TAG = "zalterel";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void logMessage(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logResponse(Object response) {
        Log.d(TAG + ".response", String.valueOf(response));
    }

    public static void logWithTag(String tag, Object message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void logVolleyError(VolleyError error) {
        if (error == null) {
            return;
        }
        // A network error carries the status code when the server answered at all.
        String status = error.networkResponse == null ? "" : " status " + error.networkResponse.statusCode;
        Log.e(TAG + ".volley", error.getClass().getSimpleName() + status + ": " + error.getMessage());
    }
}
