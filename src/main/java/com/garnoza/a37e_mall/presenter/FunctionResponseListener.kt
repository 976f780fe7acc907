package com.garnoza.a37e_mall.presenter

/**
 * Casts each response to String; any other type throws ClassCastException.
 */
internal class FunctionResponseListener(private val callback: (String) -> Unit) : com.android.volley.i.b<Any> {
    override fun a(response: Any) {
        callback(response as String)
    }
}
