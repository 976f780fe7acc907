/*
 * Cart requests through one shared instance: add an item, list a page, remove several items, and
 * change quantities. Each method starts from UserSession (base parameters, or userid and token for
 * the list), adds its own fields, logs them and posts the encrypted map. addToCart and
 * modifyCartNum hand Volley's Listener and ErrorListener to the caller; the other two use a
 * ResponseCallback.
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

import org.json.JSONArray;

public class CartApi {
    private static CartApi instance;

    private CartApi(){

    }

    public static CartApi getInstance(){
        if(instance == null){
            instance = new CartApi();
        }
        return instance;
    }

    /**
     * Adds goodsCount units of the item given by goodsInfoId; both go as the strings passed in.
     */
    public void addToCart(
            Context context,
            String goodsInfoId,
            String goodsCount,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        UserSession session = UserSession.getInstance(context);
        HashMap<String, String> params = session.getBaseParams();
        params.put("goods_info_id",goodsInfoId);
        params.put("num",goodsCount);
        String logUrl = "https://api.shop.example/api/cart/create";
        LogUtils.logWithTag(logUrl,params.toString());
        String url = "https://api.shop.example/api/cart/create";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                listener,
                errorListener
        );
    }

    public void getCartList(
            Context context,
            String page,
            ResponseCallback responseCallback
    ){
        // The user id is turned into a string with String.valueOf, and total is the configured
        // page size, so page chooses which block of that size comes back.
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(userSession.getUserId()));
        params.put("token",userSession.getToken());
        params.put("page",page);
        params.put("total",AppConfig.Companion.getPageSize());
        LogUtils.logWithTag("createCart",params.toString());
        String url = "https://api.shop.example/api/cart/cart_list";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                responseCallback
        );
    }

    /**
     * cartIds is sent as one string; how several ids are joined is up to the caller.
     */
    public void batchRemoveCart(
            Context context,
            String cartIds,
            ResponseCallback responseCallback
    ){
        UserSession userSession = UserSession.getInstance(context);
        HashMap<String, String> params = userSession.getBaseParams();
        params.put("cart_id",cartIds);
        LogUtils.logWithTag("createCart",params.toString());
        String url = "https://api.shop.example/api/cart/batch_remove";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                responseCallback
        );
    }

    /**
     * Both arrays are sent as their JSON text, keeping their order: cart ids [12,15] become
     * "[12,15]" and counts [1,3] become "[1,3]".
     */
    public void modifyCartNum(
            Context context,
            JSONArray cartIds,
            JSONArray goodsCounts,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        UserSession session = UserSession.getInstance(context);
        HashMap<String, String> params = session.getBaseParams();
        params.put("cart_id",cartIds.toString());
        params.put("num",goodsCounts.toString());
        LogUtils.logWithTag("modifyNum",params.toString());
        String url = "https://api.shop.example/api/cart/modify_num";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                listener,
                errorListener
        );
    }
}
