/*
 * Hosts a WebView page whose start URL comes from a StartBean in the launching intent's "data"
 * extra. start reads that URL, installs a client that copies page titles to the view, enables
 * JavaScript, exposes this presenter as "JSInterface", and loads the page. Every navigation goes
 * through UrlOverrideClient. App-launch links become intents, the scan link opens the scanner, and
 * other links load in the same WebView. A "web-other" link also schedules a reset three seconds
 * later; an app-launch link cancels that reset.
 */
package com.garnoza.a37e_mall.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalterel.utils.LogUtils
import com.zalterel.utils.scan.ScanHelper
import com.garnoza.a37e_mall.constant.WebContract

class WebViewPresenter(mView: WebContract.WebContractView) : WebContract.WebContractPresenter {

    override fun start() {
        readIntentUrl()
        setupChromeClient()
        setupWebView()
        view.loadUrl(url)
    }

    var url: String = ""

    /**
     * Declared before the init block, so the view has this presenter before start() runs.
     */
    val view = mView.apply { setPresenter(this@WebViewPresenter) }
    /**
     * Posts the reset runnable on the looper of the thread that builds the presenter.
     */
    private val handler = Handler()
    // Drops the URL override and reloads the start page
    private val hideUrlRunnable = Runnable { view.webView.apply {
        // A plain client takes UrlOverrideClient out of the path, so later links no longer get
        // app-launch or scan handling.
        webViewClient = WebViewClient()
        loadUrl(this@WebViewPresenter.url)
    } }

    init { start() }

    fun readIntentUrl() {
        // The "data" extra must be a StartBean, otherwise the cast throws.
        url = (view.activity.intent.getParcelableExtra("data") as StartBean).run {
            url.also {
                LogUtils.logMessage(it)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        view.settings.apply {
            javaScriptEnabled = true
            blockNetworkImage = false
            // Mixed content mode is set only above Lollipop.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }


        view.webView.apply {
            webViewClient = UrlOverrideClient()
            addJavascriptInterface(this@WebViewPresenter, "JSInterface")
        }
    }


    fun setupChromeClient() {
        view.webView.webChromeClient = ChromeTitleClient()
    }

    inner class UrlOverrideClient : WebViewClient() {

        /**
         * Inside this method, view is the WebView parameter, and the presenter's view is reached
         * through this@WebViewPresenter. The method always returns true, so plain links are loaded
         * explicitly with loadUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (interceptUrl(url)) {
                try {
                    // Adding the browsable category and clearing the component makes the intent
                    // resolve through intent filters. Any exception, such as a bad URI or no
                    // matching activity, is swallowed and the page stays as it is.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    this@WebViewPresenter.view.activity.startActivity(intent)
                } catch (e: Exception) { }
            } else if (url.contains("weixin://scanQRCode")) {
                ScanHelper.launchScan(this@WebViewPresenter.view.activity)
            } else {
                view.loadUrl(url)
            }
            return true
        }
    }

    /**
     * Has side effects on the timer. An app-launch link cancels a pending reset and returns true.
     * A "web-other" link schedules the reset and returns false, so that link still loads.
     */
    private fun interceptUrl(url: String): Boolean {
        return when {
            url.contains("platformapi/startapp") -> {
                handler.removeCallbacks(hideUrlRunnable)
                true
            }
            url.contains("web-other") -> {
                handler.postDelayed(hideUrlRunnable, 3000)
                false
            }
            else -> false
        }
    }

    /**
     * Page script can call this as JSInterface.toGoodsDetails(id) to open the goods detail screen.
     */
    @JavascriptInterface
    fun toGoodsDetails(goodsId: String){
        GoodsDetailsPresenter.start(view.activity, goodsId)
    }

    inner class ChromeTitleClient : WebChromeClient() {

        override fun onReceivedTitle(webView: WebView?, title: String?) {
            title?.let { view.setTitle(it) }
        }
    }

    data class StartBean(val url: String) : Parcelable {
        /**
         * The parcel holds a single string, the url, and reading it back requires that string to
         * be non-null.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StartBean> {
            override fun createFromParcel(parcel: Parcel): StartBean {
                return StartBean(parcel)
            }

            override fun newArray(size: Int): Array<StartBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
