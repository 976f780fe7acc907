// Stand-in for the JPush SDK's internal helper cn.jpush.android.d.a (not served): the external-storage check c.java calls.
package cn.jpush.android.d;

import android.os.Environment;

public final class a {
    /** True when external storage is mounted for reading and writing. */
    public static boolean a() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
