/*
 * Fetches the settings home data by posting the current session's base parameters to a fixed
 * endpoint, through one lazily created shared instance.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.android.volley.Response;
import com.zalterel.utils.VolleyUtils;

import java.util.Map;

/**
 * 设置数据 API（单例）
 */
public class SettingApi {

    private static SettingApi instance;

    private SettingApi() {
    }

    /**
     * Creates the instance on first call and returns that same object afterwards.
     */
    public static SettingApi getInstance() {
        if (instance == null) {
            instance = new SettingApi();
        }
        return instance;
    }

    /**
     * 获取设置首页数据
     *
     * @param context 上下文
     * @param okRes   成功回调
     * @param err     失败回调
     */
    public void getSettingIndex(Context context,
                                Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/setting/index";
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        // No keys are added, so the base map is posted as returned.
        VolleyUtils.postForm(context, url, params, okRes, err);
    }
}
