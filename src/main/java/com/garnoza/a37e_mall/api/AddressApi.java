package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

/**
 * Address requests. The session is looked up once per instance and then reused.
 */
public class AddressApi {
    private UserSession addressSession;

    public void removeAddress(
            Context context,
            String addressId,
            ResponseCallback callback
    ){
        // Every public method fills addressSession first, because buildAddressParams reads it
        // without checking.
        if(addressSession == null){
            addressSession = UserSession.getInstance(context);
        }
        HashMap<String,String> params =
                buildAddressParams(addressId);
        String url = "https://api.shop.example/api/address/remove";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    public void getAddressList(
            Context context,
            ResponseCallback callback
    ){
        if(addressSession == null){
            addressSession = UserSession.getInstance(context);
        }
        // The list request sends only the session's base params.
        HashMap<String,String> params =
                addressSession.getBaseParams();
        String url = "https://api.shop.example/api/address/address_list";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    public void setDefaultAddress(
            Context context,
            String addressId,
            ResponseCallback callback
    ){
        if(addressSession == null){
            addressSession = UserSession.getInstance(context);
        }
        HashMap<String,String> params = buildAddressParams(addressId);
        String url = "https://api.shop.example/api/address/acquiesce";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }

    /**
     * Precondition: addressSession is already set. Returns the base params plus address_id, logged
     * before encryption.
     */
    private HashMap<String,String> buildAddressParams(
            String addressId
    ){
        HashMap<String,String> params =
                addressSession.getBaseParams();
        params.put("address_id",addressId);
        LogUtils.logWithTag("initAddressMap",
                params.toString());
        return params;
    }
}
