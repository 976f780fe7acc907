// Stand-in for lib_zxing's init (ZXingLibrary.initDisplayOpinion, called by the name b.a; not served): only records the context.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class b {
    private static Context appContext;

    public static void a(Context context) {
        appContext = context.getApplicationContext();
    }
}
