/*
 * Favourites requests: add a goods item or a store, list favourite goods or nearby favourite
 * stores by page, and check whether one store or item is already a favourite. Each method starts
 * from the session's base parameters, adds its fields, logs them with the endpoint as tag and
 * posts the encrypted map. Goods and stores share the create and list endpoints; the requests
 * differ in which id is filled or in the type value.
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

public class CollectApi {
    /**
     * Sends an empty store_id and a filled goods_id; collectStore does the reverse on the same
     * endpoint, so the filled field is what separates the two.
     */
    public void collectGoods(
            Context context,
            String goodsId,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> params = userSession.getBaseParams();
        params.put("store_id","");
        params.put("goods_id",goodsId);
        String url = "https://api.shop.example/api/collect/create";
        LogUtils.logWithTag(url,params.toString());
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    public void collectStore(
            Context context,
            String storeId,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = userSession.getBaseParams();
        params.put("store_id",storeId);
        params.put("goods_id","");
        String url = "https://api.shop.example/api/collect/create";
        LogUtils.logWithTag(url,params.toString());
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    /**
     * Sends type "2" on the same list endpoint where getCollectedGoodsList sends "1"; latitude and
     * the key spelled ongitude carry the caller's position strings.
     */
    public void getNearbyStoreList(
            Context context,
            String page,
            String latitude,
            String ongitude,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String,String> params = userSession.getBaseParams();
        params.put("type","2");
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page",page);
        params.put("latitude",latitude);
        params.put("ongitude",ongitude);
        String logUrl = "https://api.shop.example/api/collect/collect_list";
        LogUtils.logWithTag(logUrl,params.toString());

        String url = "https://api.shop.example/api/collect/collect_list";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    /**
     * Sends type "1" and both position keys as empty strings, so the body has the same keys as the
     * store list.
     */
    public void getCollectedGoodsList(
            Context context,
            String page,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = userSession.getBaseParams();
        params.put("type","1");
        params.put("total", AppConfig.Companion.getPageSize());
        params.put("page",page);
        params.put("latitude","");
        params.put("ongitude","");
        String logUrl = "https://api.shop.example/api/collect/collect_list";
        LogUtils.logWithTag(logUrl,params.toString());

        String url = "https://api.shop.example/api/collect/collect_list";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    /**
     * Asks about one store; the answer comes back unparsed through callback.
     */
    public void checkCollectedStore(
            Context context,
            String storeId,
            ResponseCallback callback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = userSession.getBaseParams();
        params.put("store_id",storeId);
        String logUrl = "https://api.shop.example/api/collect/check_store";
        LogUtils.logWithTag(logUrl,params.toString());

        String url = "https://api.shop.example/api/collect/check_store";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    /**
     * The same check for one goods item, but it uses Volley listeners instead of a
     * ResponseCallback.
     */
    public void checkCollectedGoods(
            Context context,
            String goodsId,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = userSession.getBaseParams();
        params.put("goods_id",goodsId);
        String logUrl = "https://api.shop.example/api/collect/check_goods";
        LogUtils.logWithTag(logUrl,params.toString());

        String url = "https://api.shop.example/api/collect/check_goods";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                listener,
                errorListener
        );
    }
}
