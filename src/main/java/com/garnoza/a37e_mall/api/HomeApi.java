/*
 * Loads the home screen data and pages through one advert's items. Both calls post through
 * VolleyUtils.postForm with no session fields and no UiHelper.encryptParams step.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;

/**
 * 首页相关的api
 */
public class HomeApi {
    public HomeApi() {
    }

    public void getHome(Context context, ResponseCallback callback) {
        // An empty map is posted, and the reply goes to the ResponseCallback as it arrives.
        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/home/home",
                new HashMap<String, String>(),
                callback);
    }

    public void getAdverList(Context context, String adverId, String page,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("adver_id", adverId);
        params.put("page", page);
        // page and total (the AppConfig page size) page the adver_id list, and the map is logged
        // and posted as built.
        params.put("total", AppConfig.Companion.getPageSize());

        LogUtils.logWithTag("getAdverList", params.toString());

        VolleyUtils.postForm(
                context,
                "https://api.shop.example/api/home/adver",
                params, listener, errorListener);
    }
}
