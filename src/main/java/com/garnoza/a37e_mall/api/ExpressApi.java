/*
 * Fetches the courier company list by posting the session's base params, run through
 * UiHelper.encryptParams(params, true), and splits the reply between a Volley success listener and
 * an error listener.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.Map;

import com.android.volley.Response;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

/**
 * 物流 api
 */
public class ExpressApi {
    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static ExpressApi instance = null;

    private ExpressApi() {
    }

    public static ExpressApi getInstance() {
        if (instance == null) {
            instance = new ExpressApi();
        }
        return instance;
    }

    /** 获取快递公司列表 */
    public void getCompanyList(Context context, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        UserSession session = UserSession.getInstanceNoContext();
        Map<String, String> params = session.getBaseParams();
        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context, "https://api.shop.example/api/express/company_list", params,
                listener, errorListener);
    }
}
