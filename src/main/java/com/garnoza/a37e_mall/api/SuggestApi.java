/*
 * Sends user feedback: the session's base parameters, read through getInstanceNoContext, plus the
 * text as content, its type and a contact number as cellphone, logged and then posted encrypted.
 */
package com.garnoza.a37e_mall.api;

import android.content.Context;

import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.VolleyUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.HashMap;

public class SuggestApi {
    public void createSuggest(
            Context context,
            String feedback,
            String type,
            String mobile,
            ResponseCallback callback
    ){
        HashMap<String,String> params =
                UserSession.getInstanceNoContext().getBaseParams();
        // The Java parameter mobile is sent under the key cellphone.
        params.put("content",feedback);
        params.put("type",type);
        params.put("cellphone",mobile);
        LogUtils.logWithTag("SuggestModel initCreateMap",params.toString());
        String url = "https://api.shop.example/api/suggest/create";
        VolleyUtils.postForm(
                context,
                url,
                UiHelper.encryptParams(params,true),
                callback
        );
    }
}
