/*
 * Pairs a web-page view contract with its presenter. The view exposes its WebView, settings and
 * host Activity, accepts a title and a URL, and receives the presenter through setPresenter; the
 * presenter adds nothing beyond start().
 */
package com.garnoza.a37e_mall.constant

import android.app.Activity
import android.webkit.WebSettings
import android.webkit.WebView

import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

class WebContract {
    interface WebContractView : ResultCallback<WebContractPresenter> {
        val settings: WebSettings

        fun setTitle(title: String)

        val webView: WebView

        val activity: Activity
        fun loadUrl(url: String)
    }

    interface WebContractPresenter : ActionCallback {


    }
}
