/*
 * Requests for the manager version: the area list, the manager's customers and a paged seller
 * list. Two private builders put userid and token from UserSession.getInstance(context) into a new
 * map and log only its keys. They return the map that UiHelper.encryptParams(params, true) gives
 * back, and the public methods post it with VolleyUtils.postForm. getAreaList and getCustomInfo
 * share buildAreaParams, so they send the same fields to different endpoints.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

/**
 * 管理员版API
 */
public class ManagerApi {
    public ManagerApi() {
    }

    /** 获取区域列表 */
    public void getAreaList(Context context, ResponseCallback callback) {
        Map<String, String> params = buildAreaParams(context);
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/manager/area",
                params, callback);
    }

    private Map<String, String> buildAreaParams(Context context) {
        UserSession session = UserSession.getInstance(context);
        Map<String, String> params = new HashMap<>();
        // The user id is turned into text with String.valueOf because the map only holds strings.
        // getBaseParams is not used, so only these two session fields are sent.
        params.put("userid", String.valueOf(session.getUserId()));
        params.put("token", session.getToken());
        // only the keys are logged so the token stays out of the log
        LogUtils.logWithTag("getAreaInfo getCunstomInfo", params.keySet().toString());
        params = UiHelper.encryptParams(params, true);
        return params;
    }

    /** 获取我的客户信息 */
    public void getCustomInfo(Context context, ResponseCallback callback) {
        LogUtils.logWithTag("getCunstomInfo", "开始请求");
        Map<String, String> params = buildAreaParams(context);
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/manager/custom",
                params, callback);
    }

    /** 获取我的商家列表 */
    public void getSellerList(Context context, String page, ResponseCallback callback) {
        Map<String, String> params = buildSellerParams(context, page);
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/manager/seller_list",
                params, callback);
    }

    private Map<String, String> buildSellerParams(Context context, String page) {
        UserSession session = UserSession.getInstance(context);

        Map<String, String> params = new HashMap<>();
        params.put("token", session.getToken());
        params.put("userid", String.valueOf(session.getUserId()));
        // Adds paging to the area fields: total is the AppConfig page size and page is the
        // caller's string.
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page", page);
        // only the keys are logged so the token stays out of the log
        LogUtils.logWithTag("getAreaInfo", params.keySet().toString());
        params = UiHelper.encryptParams(params, true);
        return params;
    }
}
