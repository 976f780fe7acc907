package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.android.volley.Response;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.constant.AppConfig;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 订单相关 API（单例）
 */
public class OrderApi {

    /**
     * Shared instance, created lazily by getInstance and returned unchanged afterwards.
     */
    public static OrderApi instance;

    private OrderApi() {
    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    /**
     * 获取订单列表
     * @param context 上下文，用于获取用户会话
     * @param status 订单状态
     * @param page 页码
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void getOrderList(Context context, String status, String page,
                             Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/order/order_list";
        // The map comes back already encrypted from buildOrderListParams, so it is posted as is.
        Map<String, String> params = buildOrderListParams(context, status, page);
        VolleyUtils.postForm(context, url, params, okRes, err);
    }

    /**
     * Builds the order-list form from the session's user id and token, the status, the page and
     * the configured page size. It returns the output of UiHelper.encryptParams, not the plain
     * map.
     */
    private Map<String, String> buildOrderListParams(Context context, String status, String page) {
        //userid
        //token
        //type
        //page
        //total
        UserSession session = UserSession.getInstance(context);
        Map<String, String> params = new HashMap<>();
        // The numeric user id is sent as its decimal text, e.g. 1024 becomes "1024".
        params.put("userid", String.valueOf(session.getUserId()));
        params.put("token", session.getToken());
        // The status travels under the key "type". The seller list sends it under "status"
        // instead.
        params.put("type", status);
        params.put("page", page);
        // The page size is not a parameter here; it always comes from AppConfig, so every list
        // call uses the same size.
        params.put("total", AppConfig.Companion.getPageSize());
        // Only the key names are logged, not the values.
        LogUtils.logWithTag("getOrderList", params.keySet().toString());
        return UiHelper.encryptParams(params, true);
    }

    /**
     * 支付订单
     */
    public void payOrder(Context context, String seller_id, String type, String payword,
                         String tran_amt, String drop_out, String shopName,
                         Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/order/pay";
        // This endpoint takes the user id as "member_id", while the order list sends it as
        // "userid".
        Map<String, String> originalParams = new HashMap<>();
        UserSession subSession= UserSession.getInstance(context);
        originalParams.put("member_id",String.valueOf(subSession.getUserId()));
        originalParams.put("token",subSession.getToken());
        originalParams.put("seller_id", seller_id);
        originalParams.put("type", type);
        originalParams.put("payword", payword);
        originalParams.put("tran_amt", tran_amt);
        originalParams.put("drop_out", drop_out);
        originalParams.put("shopname", shopName);
        // These three fields are fixed: "sort" is always "app", and "openid" and "is_weixin" are
        // always empty strings.
        originalParams.put("sort", "app");
        originalParams.put("openid", "");
        originalParams.put("is_weixin", "");

        VolleyUtils.postForm(context, url, UiHelper.encryptParams(originalParams, true), okRes, err);
    }

    /**
     * 创建订单，cart_id 为购物车ID，goods_num 为购买该商品的数量
     * @param goodsInfoId 商品规格 ID
     * @param storeId     商店 ID
     * @param message     留言
     * @param addressId   收货地址 ID
     * @param cartId      购物车 ID
     * @param goodsNum    商品数量
     */
    public void createOrder(Context context, JSONArray goodsInfoId, String storeId, String message,
                            String addressId, JSONArray cartId, JSONArray goodsNum,
                            ResponseCallback callback) {
        // The three arrays are sent as their compact JSON text. For example, a goods_num array
        // holding 2 and 1 becomes "[2,1]". A null array throws NullPointerException before any
        // request is made.
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("goods_info_id", goodsInfoId.toString());
        params.put("cart_id", cartId.toString());
        params.put("goods_num", goodsNum.toString());
        params.put("store_id", storeId);
        params.put("message", message);
        params.put("address_id", addressId);
        // An invoice is always requested as "1"; callers cannot change it.
        params.put("invoice", "1");
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/create", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 获取订单详情
     * @param context 上下文
     * @param orderId 订单ID
     * @param callback 回调
     */
    public void getOrderInfo(Context context, String orderId, ResponseCallback callback) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", orderId);
        // This log prints the whole map, values included.
        LogUtils.logWithTag("OrderModel info", params.toString());
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/info", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 确认支付
     * @param context 上下文
     * @param orderId 订单ID
     * @param totalAmount 总金额
     * @param paymentType 支付类型
     * @param paymentPassword 支付密码
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void submitPayment(Context context, String orderId, String totalAmount, String paymentType, String paymentPassword, Response.Listener<String> okRes, Response.ErrorListener err) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", orderId);
        // The amount is passed through exactly as the caller formatted it; no parsing or rounding
        // happens here.
        params.put("total", totalAmount);
        params.put("payment", paymentType);
        params.put("payword", paymentPassword);
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/payment", UiHelper.encryptParams(params, true), okRes, err);
    }

    /**
     * 删除订单
     * @param context 上下文
     * @param order_id 订单ID
     * @param callback 回调
     */
    public void removeOrder(Context context, String order_id, ResponseCallback callback) {
        // This sends the same request as removeOrderWithCallback and differs only in the callback
        // style.
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", order_id);
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/remove", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 删除订单（带成功和失败回调）
     * @param context 上下文
     * @param order_id 订单ID
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void removeOrderWithCallback(Context context, String order_id, Response.Listener<String> okRes, Response.ErrorListener err) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", order_id);
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/remove", UiHelper.encryptParams(params, true), okRes, err);
    }

    /**
     * 确认收货
     * @param context 上下文
     * @param orderId 订单ID
     * @param paymentPassword 支付密码
     * @param callback 回调
     */
    public void confirmOrder(Context context, String orderId, String paymentPassword, ResponseCallback callback) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", orderId);
        // Confirming receipt also sends the payment password.
        params.put("payword", paymentPassword);
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/confirm", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 查询资金
     * @param context 上下文
     * @param callback 回调
     */
    public void getMyFund(Context context, ResponseCallback callback) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        VolleyUtils.postForm(context, "https://api.mall.example/api/currency/my_fund", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 获取冻结资金列表
     * @param context 上下文
     * @param page 页码
     * @param callback 回调
     */
    public void getFundCongeal(Context context, String page, ResponseCallback callback) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        // Paged like the order list: the page comes from the caller and the page size from
        // AppConfig.
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page", page);
        VolleyUtils.postForm(context, "https://api.mall.example/api/currency/fund_congeal", UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 申请售后
     * @param context 上下文
     * @param order_id 订单ID
     * @param reason 原因
     * @param amount 金额
     * @param remark 备注
     * @param images 凭证图片
     * @param type 售后类型（提交时固定为 2）
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void applyService(Context context, String order_id, String reason,
                             String amount, String remark, JSONArray images,
                             String type,
                             Response.Listener<String> okRes, Response.ErrorListener err) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", order_id);
        params.put("reason", reason);
        params.put("amount", amount);
        params.put("remark", remark);
        // "status" is always "1", and "type" is always "2" whatever the type argument holds, as
        // the doc above notes.
        params.put("status", "1");
        // A null images array throws NullPointerException here, before the request is posted.
        params.put("images", images.toString());
        params.put("type", "2");
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/service_apply", UiHelper.encryptParams(params, true), okRes, err);
    }

    /**
     * 获取售后详情
     * @param context 上下文
     * @param order_id 订单ID
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void getServiceInfo(Context context, String order_id, Response.Listener<String> okRes, Response.ErrorListener err) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", order_id);
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/service_info", UiHelper.encryptParams(params, true), okRes, err);
    }

    /**
     * 取消售后
     * @param context 上下文
     * @param order_id 订单ID
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void cancelService(Context context, String order_id, Response.Listener<String> okRes, Response.ErrorListener err) {
        Map<String, String> params = UserSession.getInstance(context).getBaseParams();
        params.put("order_id", order_id);
        VolleyUtils.postForm(context, "https://api.mall.example/api/order/service_cancel", UiHelper.encryptParams(params, true), okRes, err);
    }
}
