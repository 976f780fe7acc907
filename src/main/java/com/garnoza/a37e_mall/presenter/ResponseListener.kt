/*
 * Adapts a Kotlin lambda to Volley's Response.Listener, passing each response, even null, straight
 * to the callback.
 */
package com.garnoza.a37e_mall.presenter

import com.android.volley.Response

/**
 * 包装Response的实现
 */
internal class ResponseListener(private val callback: (response: Any?) -> Unit) : Response.Listener<Any> {

    /** 包装Response的回调
     * @param response Any?
     */
    override fun onResponse(response: Any?) {
        callback(response)
    }
}
