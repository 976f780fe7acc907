/*
 * Pairs a view that exposes its WebView and Activity with a payment presenter. WebPageView does
 * not extend ResultCallback, unlike the other views here. The presenter shows the payment choice
 * for an order and receives the pay request's response string or its error.
 */
package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.android.volley.VolleyError
import com.garnoza.a37e_mall.base.ActionCallback

interface WebPageContract {
    interface WebPageView {
        /**
         * 获取 WebView
         */
        val webView: WebView

        /**
         * 获取 Activity
         */
        val activity: Activity
    }

    /**
     * onPayError takes a VolleyError, which ties implementations to Volley.
     */
    interface WebPagePresenter : ActionCallback {
        /**
         * 记下订单并弹出支付方式选择
         */
        fun showPaymentChoice(bottomView: View, orderId: String, price: String, isCurrency: Boolean, needCheck: Boolean)

        /**
         * 支付请求失败时
         */
        fun onPayError(error: VolleyError)

        /**
         * 支付请求返回时
         */
        fun onPayResponse(response: String)
    }
}
