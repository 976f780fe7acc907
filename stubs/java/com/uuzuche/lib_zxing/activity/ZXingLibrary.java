// Stand-in for lib_zxing's init (ZXingLibrary.initDisplayOpinion; not served): only records the context.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    private static Context appContext;

    public static void initDisplayOpinion(Context context) {
        appContext = context.getApplicationContext();
    }
}
