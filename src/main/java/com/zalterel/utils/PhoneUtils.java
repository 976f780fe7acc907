package com.zalterel.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks: a mainland mobile number is 11 digits starting with 1 and a digit 3-9.
 */
public class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }
}
