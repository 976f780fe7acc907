/*
 * Builds form requests for a seller's order list, order detail, shipping, after-sale reply and
 * refusal, and posts each one through VolleyUtils.postForm to a fixed endpoint with the caller's
 * success and error listeners. Every method starts from the map returned by
 * UserSession.getInstanceNoContext().getBaseParams(), adds its own keys, logs the full map under
 * the request URL and then posts it. The passed Context is used only by postForm, never for the
 * session lookup. One lazily created instance is shared through getInstance, and the class keeps
 * no other state.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.android.volley.Response;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.Map;

/**
 * 卖家订单相关 API（单例）
 */
public class SellerOrderApi {

    /**
     * Holds the shared instance; it stays null until the first getInstance call.
     */
    private static SellerOrderApi instance;

    private SellerOrderApi() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SellerOrderApi getInstance() {
        if (instance == null) {
            instance = new SellerOrderApi();
        }
        return instance;
    }

    /**
     * 获取卖家订单列表
     */
    public void getSellerOrderList(Context context, String status, String page,
                                   Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/seller/order_list";
        // The session comes from the no-context lookup, so the Context argument does not affect
        // which user id or token is sent.
        Map<String, String> params = UserSession.getInstanceNoContext().getBaseParams();
        params.put("status", status);
        params.put("page", page);
        // total is the configured page size from AppConfig rather than a caller value, so the
        // caller chooses only the status filter and page number.
        params.put("total", AppConfig.Companion.getPageSize());
        LogUtils.logWithTag(url, params.toString());
        // The map passes through UiHelper.encryptParams with true before posting, and the response
        // goes to okRes or err.
        VolleyUtils.postForm(context, url, UiHelper.encryptParams(params, true), okRes, err);
    }

    /**
     * 卖家订单详情
     *
     * @param orderId 订单ID
     * @param okRes   回调
     * @param err     回调
     */
    public void getSellerOrderInfo(Context context, String orderId, Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/seller/order_info";
        Map<String, String> params = UserSession.getInstanceNoContext().getBaseParams();
        params.put("order_id", orderId);
        LogUtils.logWithTag(url, params.toString());
        VolleyUtils.postForm(context, url, UiHelper.encryptParams(params, true), okRes, err);
    }

    /**
     * 卖家发货
     *
     * @param orderId   订单ID
     * @param expressId 快递ID
     * @param number    快递单号
     * @param okRes     回调
     * @param err       回调
     */
    public void deliverOrder(Context context, String orderId, String expressId, String number, Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/seller/deliver";
        Map<String, String> params = UserSession.getInstanceNoContext().getBaseParams();
        params.put("order_id", orderId);
        // Courier id and tracking number are added as given, with no checks, so an empty number is
        // sent as an empty field.
        params.put("express_id", expressId);
        params.put("number", number);
        LogUtils.logWithTag(url, params.toString());
        VolleyUtils.postForm(context, url, UiHelper.encryptParams(params, true), okRes, err);
    }
    /**
     * 卖家处理售后
     *
     * @param orderId 订单ID
     * @param reply   回复
     * @param okRes   回调
     * @param err     回调
     */
    public void replyService(Context context, String orderId, String reply, Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/seller/service";
        Map<String, String> params = UserSession.getInstanceNoContext().getBaseParams();
        params.put("order_id", orderId);
        // The reply text goes under the key "replay", while refuseOrder uses "reply"; keep each
        // key exactly as written when changing either method.
        params.put("replay", reply);
        LogUtils.logWithTag(url, params.toString());
        VolleyUtils.postForm(context, url, params, okRes, err);
    }
    /**
     * 卖家拒绝
     *
     * @param orderId 订单ID
     * @param reply   回复
     * @param okRes   回调
     * @param err     回调
     */
    public void refuseOrder(Context context, String orderId, String reply, Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/seller/refuse";
        Map<String, String> params = UserSession.getInstanceNoContext().getBaseParams();
        params.put("order_id", orderId);
        // Same base map and order id as replyService, plus the reply text under "reply".
        params.put("reply", reply);
        LogUtils.logWithTag(url, params.toString());
        VolleyUtils.postForm(context, url, params, okRes, err);
    }
}
