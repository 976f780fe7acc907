// Stand-in for the JPush SDK's internal logger cn.jpush.android.d.e (not served): the methods c.java calls, logging via android.util.Log.
package cn.jpush.android.d;

import android.util.Log;

public final class e {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void h(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
