// Stand-in for the Baidu Map SDK initializer (not served): only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context;
    }
}
