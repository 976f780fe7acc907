package com.garnoza.a37e_mall.presenter

/**
 * Hands each String response to the callback.
 */
internal class FunctionResponseListener(private val callback: (String) -> Unit) : com.android.volley.Response.Listener<String> {
    override fun onResponse(response: String) {
        callback(response)
    }
}
