package com.garnoza.a37e_mall.contract

import android.webkit.WebView

/**
 * 付款给商家：输入页同时是支付网页（支付宝 H5）的宿主。
 */
interface PayContract {
    /**
     * The payment popups open over mRootView; the Alipay page loads in mWebView.
     */
    interface View : InputContract.InputView, WebPageContract.WebPageView {
        val mWebView: WebView

        val mRootView: android.view.View?

        override val webView: WebView
            get() = mWebView

        override fun getRootLayout(): android.view.View? = mRootView
    }
}
