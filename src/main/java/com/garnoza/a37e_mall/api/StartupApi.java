/*
 * Asks the server for the startup screen for a given location, sending the session's base params
 * plus that location.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.VolleyUtils;

/** 启动屏管理api */
public class StartupApi {
    private static StartupApi instance = null;

    public static StartupApi getInstance() {
        if (instance == null) {
            instance = new StartupApi();
        }
        return instance;
    }

    private StartupApi() {
    }

    /** 按 location 获取启动屏 */
    public void getStartupPage(Context context, String location,
                               Listener<String> listener,
                               ErrorListener errorListener) {

        // The map is not passed through UiHelper.encryptParams. It is logged with the endpoint URL
        // as its tag and posted as is, and the result is split between the success listener and
        // the error listener.
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        params.put("location", location);
        LogUtils.logWithTag("https://api.shop.example/api/Adver/startup_page", params.toString());
        VolleyUtils.postForm(context, "https://api.shop.example/api/Adver/startup_page",
                params, listener, errorListener);
    }
}
