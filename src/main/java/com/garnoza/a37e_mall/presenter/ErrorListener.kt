/*
 * Adapts a Kotlin lambda to Volley's Response.ErrorListener, so each VolleyError reported to
 * onErrorResponse goes straight to the callback.
 */
package com.garnoza.a37e_mall.presenter

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * 包装Response.ErrorListener
 */
internal class ErrorListener(private val callback: (invoke: VolleyError) -> Unit) : Response.ErrorListener {
    /** 包装ErrorListener的错误回调
     * @param error VolleyError
     */
    override fun onErrorResponse(error: VolleyError) {
        callback(error)
    }
}
