/*
 * Posts the push-send request for one order: the session's base params plus order_id are encrypted
 * by UiHelper and sent as a form through VolleyUtils, with the result going to the caller's
 * listeners.
 */
package com.garnoza.a37e_mall.api

import android.content.Context
import com.android.volley.Response
import com.zalterel.utils.VolleyUtils
import com.garnoza.a37e_mall.util.UiHelper

object PushSender {

    fun sendPushToOrder(
        context: Context,
        orderId: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener?
    ) {
        val params = UserSession.getInstanceNoContext().baseParams
        params["order_id"] = orderId

        VolleyUtils.postForm(
            context,
            "https://api.mall.example/api/jgpush/push_send",
            UiHelper.encryptParams(params, true),
            listener,
            errorListener
        )
    }
}
