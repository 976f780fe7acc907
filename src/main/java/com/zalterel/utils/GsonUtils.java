package com.zalterel.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for parsing responses into beans and writing them back as JSON.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static void logJson(Object src) {
        LogUtils.logMessage(toJson(src));
    }
}
