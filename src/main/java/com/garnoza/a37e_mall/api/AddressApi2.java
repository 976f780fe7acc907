package com.garnoza.a37e_mall.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

public class AddressApi2 {
    public AddressApi2() {}

    public void updateAddress(Context context, String id, String truename, String cellphone,
                              String street, String address, String location, String status,
                              ResponseCallback callback) {
        // Uses the context-taking session accessor, where most other APIs here use
        // getInstanceNoContext.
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
        // The caller must supply the full map, including any session fields. Nothing is added here
        // before encryption.
        VolleyUtils.postForm(context, "https://api.shop.example/api/address/create",
                UiHelper.encryptParams(params, true), callback);
    }
}
