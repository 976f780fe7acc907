/*
 * Builds and posts form requests for stores: trade categories, creating and updating a store,
 * store info, auditing, a paged store list, a street lookup and a check of owner details. Most
 * public methods hand their fields to a private builder that fills a HashMap, usually beginning
 * with the session user id and token from UserSession.getInstance(context). The builder returns
 * the map after UiHelper.encryptParams with true, and the caller passes that result straight to
 * VolleyUtils.postForm. The store list and street requests carry no session fields. The class is
 * created with new, not through a singleton, and holds no per-call state.
 */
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

/**
 * StoreApi - 卖家店铺相关 API
 */
public class StoreApi {

    /**
     * Public static ints numbered 1 to 4 and not declared final; auditStore takes its status as a
     * plain int and does not compare it against these values.
     */
    public static int AUDIT_CUSTOM_ALLOW = 1;
    public static int AUDIT_AREA_ALLOW = 2;
    public static int AUDIT_CUSTOM_REFUSE = 3;
    public static int AUDIT_AREA_REFUSE = 4;

    /**
     * 获取行业类目
     * @param context 上下文
     * @param callback 回调
     */
    public void getTradeList(Context context, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/trade_list";
        // The builder has already applied encryptParams, so the map is posted unchanged.
        HashMap<String, String> params = buildTradeListParams(context);
        VolleyUtils.postForm(context, url, params, callback);
    }

    /**
     * Puts only userid and token from the session into the map, so the trade list request carries
     * nothing besides identity.
     */
    private HashMap<String, String> buildTradeListParams(Context context) {
        UserSession mSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(mSession.getUserId()));
        params.put("token", mSession.getToken());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 创建店铺
     * @param context 上下文
     * @param shopOwner 店主姓名
     * @param shopName 店铺名称
     * @param contactPhone 联系电话
     * @param tradeId 行业类目ID
     * @param addressShort 短地址
     * @param addressLong 长地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param remark 备注
     * @param inviteCode 邀请码
     * @param storePhoto 店铺照片
     * @param licenseImages 营业执照
     * @param leaseImages 租赁合同
     * @param callback 回调
     */
    public void createStore(Context context, String shopOwner, String shopName,
                            String contactPhone, String tradeId, String addressShort,
                            String addressLong, String latitude, String longitude,
                            String remark, String inviteCode, String storePhoto,
                            String licenseImages, String leaseImages, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/create";
        // Every field goes through buildCreateStoreParams, which already applies encryptParams, so
        // postForm gets the final map.
        Map<String, String> params = buildCreateStoreParams(context, shopOwner, shopName,
                contactPhone, tradeId, addressShort, addressLong, latitude, longitude, remark,
                inviteCode, storePhoto, licenseImages, leaseImages);
        VolleyUtils.postForm(context, url, params, callback);
    }

    private Map<String, String> buildCreateStoreParams(Context context, String shopOwner,
                                                       String shopName, String contactPhone,
                                                       String tradeId, String addressShort,
                                                       String addressLong, String latitude,
                                                       String longitude, String remark,
                                                       String inviteCode, String storePhoto,
                                                       String licenseImages, String leaseImages) {
        UserSession mSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(mSession.getUserId()));
        // The token is wrapped in String.valueOf here, while the other builders put it in
        // directly.
        params.put("token", String.valueOf(mSession.getToken()));
        // Parameter names differ from the form keys: shopOwner is sent as "amaldar", inviteCode as
        // "payment_code" and longitude as "ongitude". Keep these key strings when renaming
        // parameters.
        params.put("amaldar", shopOwner);// 店主姓名
        params.put("shopname", shopName);//店铺名称
        params.put("cellphone", contactPhone);//联系电话
        params.put("trade", tradeId);//类别名称
        params.put("location", addressShort);//地址简称
        params.put("address", addressLong);//详细地址
        params.put("latitude", latitude);//纬度
        params.put("ongitude", longitude);//经度
        params.put("remark", remark);//地址备注
        // storePhoto, licenseImages and leaseImages are expected as already-serialized JSON
        // strings; this builder passes them through without converting or checking them.
        params.put("photo", storePhoto);//店铺照片json
        params.put("images", licenseImages);//营业执照json
        params.put("contract", leaseImages);//租赁合同json
        params.put("payment_code", inviteCode);//邀请码
        // Only the key set is logged, not the values.
        LogUtils.logWithTag("initCreateStoreMap", params.keySet().toString());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 获取店铺信息
     * @param context 上下文
     * @param storeId 店铺ID
     * @param callback 回调
     */
    public void getStoreInfo(Context context, String storeId, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/store_info";
        // The store id and session identity are built and encrypted in buildStoreInfoParams before
        // posting.
        Map<String, String> params = buildStoreInfoParams(context, storeId);
        VolleyUtils.postForm(context, url, params, callback);
    }

    private Map<String, String> buildStoreInfoParams(Context context, String store_id) {

        UserSession mSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(mSession.getUserId()));
        params.put("token", mSession.getToken());
        // store_id is a String, so String.valueOf uses its Object overload; non-null text passes
        // through unchanged, and a null id is sent as the text "null" rather than as a null map
        // value.
        params.put("store_id", String.valueOf(store_id));
        LogUtils.logWithTag("initStoreInfoMap", params.keySet().toString());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 店铺审核
     * @param context 上下文
     * @param storeId 店铺ID
     * @param status 审核状态
     * @param callback 回调
     */
    public void auditStore(Context context, int storeId, int status, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/store_auditing";
        // Both int arguments are converted to text in the builder before encryption.
        Map<String, String> params = buildAuditStoreParams(context, storeId, status);
        VolleyUtils.postForm(context, url, params, callback);
    }

    private Map<String, String> buildAuditStoreParams(Context context, int storeId, int status) {
        UserSession mSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(mSession.getUserId()));//auth验证
        params.put("token", mSession.getToken());//auth验证
        params.put("store_id", String.valueOf(storeId));//店铺id
        // storeId and status arrive as ints and become text through String.valueOf. For example,
        // storeId 12 and status 2 are sent as "12" and "2".
        params.put("status", String.valueOf(status));//审核状态
        LogUtils.logWithTag("initStoreAudiTingMap", params.keySet().toString());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 修改店铺信息
     * @param context 上下文
     * @param storeId 店铺ID
     * @param shopName 店铺名称
     * @param caller 联系电话
     * @param tradeId 行业类目ID
     * @param address 详细地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param addr 简短地址
     * @param remark 备注
     * @param storePhoto 店铺照片
     * @param callback 回调
     */
    public void updateStore(Context context, String storeId, String shopName, String caller,
                            String tradeId, String address, String latitude, String longitude,
                            String addr, String remark, String storePhoto, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/update";
        // The update carries no owner name, invite code, license or lease fields. addr is sent as
        // "location" and address as "address".
        Map<String, String> params = buildUpdateStoreParams(context, storeId, shopName, caller,
                tradeId, address, latitude, longitude, addr, remark, storePhoto);
        VolleyUtils.postForm(context, url, params, callback);
    }

    private Map<String, String> buildUpdateStoreParams(Context context, String storeId,
                                                       String shopName, String caller,
                                                       String tradeId, String address,
                                                       String latitude, String longitude,
                                                       String addr, String remark, String storePhoto) {
        UserSession mSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(mSession.getUserId()));//auth验证
        params.put("token", mSession.getToken());//auth验证
        params.put("store_id", storeId);
        params.put("shopname", shopName);//店铺名
        params.put("cellphone", caller);//联系电话
        params.put("trade", tradeId);//类别名称
        params.put("address", address);//详细地址
        params.put("latitude", latitude);//纬度
        // Longitude uses the same "ongitude" key as createStore and the store list.
        params.put("ongitude", longitude);//经度
        params.put("location", addr);//简称地址
        params.put("remark", remark);//地址备注
        params.put("photo", storePhoto);//店铺照片json
        LogUtils.logWithTag("initUpdateMap", params.keySet().toString());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 获取店铺列表
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param tradeId 行业类目ID
     * @param addr 地址
     * @param curPage 当前页码
     * @param keyword 搜索关键词
     * @param callback 回调
     */
    public void getStoreList(Context context, String latitude, String longitude, String tradeId,
                             String addr, String curPage, String keyword, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/store_list";
        // No session fields are sent; the request holds only coordinates, trade, location, page,
        // keyword and the configured page size.
        Map<String, String> params = buildStoreListParams(latitude, longitude, tradeId, addr, curPage, keyword);
        VolleyUtils.postForm(context, url, params, callback);
    }

    /**
     * 获取店铺列表（带回调）
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param okRes 成功回调
     * @param err 失败回调
     */
    public void getStoreListAsync(Context context, String latitude, String longitude,
                                  Response.Listener<String> okRes, Response.ErrorListener err) {
        String url = "https://api.mall.example/api/store/store_list";
        // Empty strings fill trade, location, page and keyword, so all four keys are sent blank
        // and only the coordinates and page size carry values.
        Map<String, String> params = buildStoreListParams(latitude, longitude, "", "", "", "");
        VolleyUtils.postForm(context, url, params, okRes, err);
    }

    private Map<String, String> buildStoreListParams(String latitude, String longitude,
                                                     String trade, String location,
                                                     String page, String keyword) {
        //latitude纬度
        //ongitude经度
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        // total comes from AppConfig's page size, so the caller sets only the page number and
        // never the page length.
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("latitude", latitude);
        params.put("ongitude", longitude);
        params.put("trade", trade);
        params.put("location", location);
        params.put("keyword", keyword);
        // Unlike the other builders, this one logs the whole map, values included.
        LogUtils.logWithTag("initStoreListMap", params.toString());

        return UiHelper.encryptParams(params, true);
    }

    /**
     * 获取街道列表
     * @param context 上下文
     * @param location 位置
     * @param callback 回调
     */
    public void getStreet(Context context, String location, ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/get_street";
        // Only location is sent, with no user id or token, and nothing is logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("location", location);
        VolleyUtils.postForm(context, url, UiHelper.encryptParams(params, true), callback);
    }

    /**
     * 检查店铺信息
     * @param context 上下文
     * @param amaldar 店主姓名
     * @param cellphone 手机号
     * @param paymentCode 邀请码
     * @param callback 回调
     */
    public void checkStoreInfo(Context context, String amaldar, String cellphone, String paymentCode,ResponseCallback callback) {
        String url = "https://api.mall.example/api/store/chack_store_info";
        // The map is built inline instead of through a helper. It sends the owner name, phone and
        // invite code with the same userid and token pair that the builders use.
        UserSession mSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("amaldar", amaldar);
        params.put("cellphone", cellphone);
        params.put("payment_code", paymentCode);
        params.put("userid", String.valueOf(mSession.getUserId()));
        params.put("token", mSession.getToken());
        LogUtils.logWithTag("checkStoreInfo", params.keySet().toString());
        // Encrypted the same way as every other store request, and the result goes to the callback
        // form of postForm.
        VolleyUtils.postForm(context, url, UiHelper.encryptParams(params, true), callback);
    }
}
