/*
 * Sends address book requests: list, create, update, remove and set-default. Remove and
 * set-default look up UserSession once, cache it in addressSession, and let buildAddressParams add
 * address_id to its base parameters; list reads the same cached session. Update fetches its own
 * session on every call and posts through the application context. Create posts a map the caller
 * has built.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

public class AddressApi {
    /**
     * Filled by the first remove, list or set-default call and kept afterwards, so the Context of
     * a later call is not used for the lookup.
     */
    private UserSession addressSession;

    public void removeAddress(
            Context context,
            String addressId,
            ResponseCallback callback
    ){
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

    /**
     * Sends only the session's base parameters, with no page or filter fields.
     */
    public void getAddressList(
            Context context,
            ResponseCallback callback
    ){
        if(addressSession == null){
            addressSession = UserSession.getInstance(context);
        }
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

    /**
     * Marks the address as the default through the acquiesce endpoint, with the same body as
     * removeAddress.
     */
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
     * Adds address_id and six address fields to the base parameters; status goes as the caller's
     * string and is not checked here.
     */
    public void updateAddress(Context context, String id, String truename, String cellphone,
                              String street, String address, String location, String status,
                              ResponseCallback callback) {
        UserSession session = UserSession.getInstance(context);
        Map<String, String> params = session.getBaseParams();
        params.put("address_id", id);
        params.put("truename", truename);
        params.put("cellphone", cellphone);
        params.put("street", street);
        params.put("address", address);
        params.put("location", location);
        params.put("status", status);

        params = UiHelper.encryptParams(params, true);
        VolleyUtils.postForm(context.getApplicationContext(), "https://api.shop.example/api/address/update", params,
                callback);
    }

    /** 新建收货地址 */
    public void createAddress(Context context, HashMap<String, String> params,
                              ResponseCallback callback) {
        // No session fields are added here; the map is encrypted and posted as the caller built
        // it.
        VolleyUtils.postForm(context, "https://api.shop.example/api/address/create",
                UiHelper.encryptParams(params, true), callback);
    }

    /**
     * Needs addressSession to be set first, which each caller does; it returns the map unencrypted
     * so the caller encrypts it once before posting.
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
