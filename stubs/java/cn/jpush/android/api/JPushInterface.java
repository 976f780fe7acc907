// Stand-in for the JPush SDK's JPushInterface (not served): gives a registration id made at init and delivers no pushes.
package cn.jpush.android.api;

import android.content.Context;

import java.security.SecureRandom;

public class JPushInterface {
    private static boolean debugMode;
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format("%02x", b));
            }
            registrationId = id.toString();
        }
    }

    /** Empty until init has run, like a device not yet registered. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
