/*
 * Reads the SIM's subscriber id through TelephonyManager and derives a carrier name from its
 * prefix. The id is fetched once READ_PHONE_STATE is granted and cached in subscriberId; both
 * getters share that cache, so calling either one fills it for the other. Without the permission
 * each getter asks for it with request code 1 and returns an empty string at once, so the caller
 * must call again after the user grants it.
 */
package com.garnoza.a37e_mall.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneInfo {
    private TelephonyManager telephonyManager;
    /**
     * Null or empty means not fetched yet, and each getter call then retries the lookup.
     */
    private String subscriberId = null;

    /**
     * 0.获取手机的相关信息
     */
    public PhoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 1.获取运营商信息
     */
    String getCarrierName(final Activity activity) {
        String carrierName = null;

        if (TextUtils.isEmpty(subscriberId)) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return "";
            }

            subscriberId = telephonyManager.getSubscriberId();
        }

        // An id beginning 46002 gives the first label, one beginning 46001 the second. A non-null
        // id matching none of the four prefixes leaves carrierName null, so callers can receive
        // null.
        if (subscriberId == null) {
            carrierName = "";
        } else if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
            carrierName = "中国移动";
        } else if (subscriberId.startsWith("46001")) {
            carrierName = "中国联通";
        } else if (subscriberId.startsWith("46003")) {
            carrierName = "中国电信";
        }

        return carrierName;
    }

    String getSubscriberId(final Activity activity) {
        if (TextUtils.isEmpty(subscriberId)) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return "";
            }
            subscriberId = telephonyManager.getSubscriberId();
        }
        return subscriberId;
    }
}
