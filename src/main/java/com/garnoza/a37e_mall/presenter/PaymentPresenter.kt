/*
 * Runs the payment flow for a web page view. showPaymentChoice stores the order data and opens a
 * picker for the payment method. submitPay turns the chosen method into a request event that
 * carries this presenter, and the outcome comes back through onPayResponse or onPayError. The
 * WebView is set up at construction, so it can load the returned QR code address and pass
 * app-launch URLs to other apps. One Handler runs both the delayed jump dialog and the delayed QR
 * reload, while payType and qrCodeUrl carry state from one call to the next.
 */
package com.garnoza.a37e_mall.presenter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.android.volley.VolleyError
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.LogUtils
import com.garnoza.a37e_mall.activity.WebViewActivity
import com.garnoza.a37e_mall.api.PushSender
import com.garnoza.a37e_mall.bean.OrderPaymentBean
import com.garnoza.a37e_mall.constant.alipayChannel
import com.garnoza.a37e_mall.constant.wxpayChannel
import com.garnoza.a37e_mall.contract.WebPageContract
import com.garnoza.a37e_mall.event.OnCheckTypeEvent
import com.garnoza.a37e_mall.event.OnOpenPayPageEvent
import com.garnoza.a37e_mall.event.OnPayFailedEvent
import com.garnoza.a37e_mall.event.OnPayRedirectEvent
import com.garnoza.a37e_mall.event.OnPaySuccessEvent
import com.garnoza.a37e_mall.event.OnRequestPayEvent
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.NetworkErrorHandler
import com.garnoza.a37e_mall.util.PaymentPopupFactory
import com.garnoza.a37e_mall.util.UiHelper
import com.garnoza.a37e_mall.widget.GridPassword
import com.garnoza.a37e_mall.widget.popup.ToPaymentPopup

class PaymentPresenter(val mView: WebPageContract.WebPageView) : WebPageContract.WebPagePresenter {


    private var orderId = ""
    private lateinit var mPrice: String
    private var needCheck = false
    /**
     * payType starts as alipayChannel and each submitPay overwrites it. onPayResponse branches on
     * it, so a response is read against whichever method was submitted last.
     */
    private var payType: String = alipayChannel
    /**
     * onPayResponse sets this from a successful alipay-channel response, and redirectRunnable
     * reads it later to reload the same page.
     */
    private var qrCodeUrl = ""
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so both
     * runnables run on that thread.
     */
    private val handler = Handler()
    private val dialogRunnable = DialogShowRunnable()
    /**
     * A plain WebViewClient is swapped in before the reload, so later navigations no longer pass
     * through checkRedirect.
     */
    private val redirectRunnable = Runnable {
        mView.webView.webViewClient = WebViewClient()
        mView.webView.loadUrl(qrCodeUrl)
    }

    private var loadingDialog: Dialog? = null
    private lateinit var mBottomView: View

    /**
     * Running start here means the redirect-aware client is already installed before any response
     * loads a QR address.
     */
    init {
        start()
    }

    override fun start() {
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        val webView = mView.webView
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Matching URLs are parsed as intent URIs and handed to another app. The BROWSABLE
                // category and null component keep the intent from naming a specific activity. A
                // parse or launch failure closes the jump dialog, tells the user and leaves the page.
                if (checkRedirect(url)) {
                    try {
                        EventBusUtils.post(OnPayRedirectEvent())
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        this@PaymentPresenter.mView.activity.startActivity(intent)
                    } catch (e: Exception) {
                        handler.removeCallbacks(dialogRunnable)
                        loadingDialog?.cancel()
                        Toast.makeText(mView.activity, "无法打开支付宝，请确认已安装", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    view.loadUrl(url)
                }

                return true
            }
        }
    }

    // 返回true时交给外部应用打开；进入中转页时延时加载二维码地址
    private fun checkRedirect(url: String): Boolean {
        // An app-launch URL means the jump has happened, so a QR reload still pending from an
        // earlier intermediate page is cancelled.
        return if (url.contains("platformapi/startapp")) {
            handler.removeCallbacks(redirectRunnable)
            true
        } else if (url.contains("web-other")) {
            // The intermediate page still loads, since this returns false. If no app-launch URL
            // follows within 3000 ms, redirectRunnable reloads the QR address.
            handler.postDelayed(redirectRunnable, 3000)
            false
        } else {
            false
        }
    }

    /**
     * Stores the order state that submitPay and onPayResponse read later. mPrice and mBottomView
     * are lateinit, so submitPay before this call throws UninitializedPropertyAccessException.
     */
    override fun showPaymentChoice(bottomView: View, orderId: String, price: String, isCurrency: Boolean, needCheck: Boolean) {
        this.mBottomView = bottomView
        this.mPrice = price
        this.needCheck = needCheck
        this.orderId = orderId
        PaymentPopupFactory.showSelectPaymentPopup(mView.activity, bottomView, price, true, needCheck, object : ToPaymentPopup.PaymentListener {
            override fun onPaymentSelected(payType: String) {
                submitPay(payType)
            }
        })
    }

    fun submitPay(checkType: String) {
        payType = checkType
        EventBusUtils.post(OnCheckTypeEvent(checkType))
        when (checkType) {
            "alipay" -> {
                loadingDialog?.cancel()
                // Any earlier dialog is cancelled first. The jump dialog then appears only if 1000
                // ms pass before onPayResponse or onPayError removes the pending runnable.
                handler.postDelayed(dialogRunnable, 1000)
                EventBusUtils.post(OnRequestPayEvent(orderId, mPrice, payType, "", this))
            }
            "app_wxpay" -> {
                EventBusUtils.post(OnRequestPayEvent(orderId, mPrice, payType, "", this))
            }
            else -> {
                // Every other method needs a password. The request is posted only once the grid
                // input is complete, and it carries the entered password.
                PaymentPopupFactory.showPasswordPopup(mView.activity, mBottomView, object : GridPassword.OnInputCompleteListener {
                    override fun onInputComplete(psw: String) {
                        EventBusUtils.post(OnRequestPayEvent(orderId, mPrice, payType, psw, this@PaymentPresenter))
                    }
                }, null)
            }
        }
    }

    override fun onPayResponse(response: String) {
        LogUtils.logMessage(response)
        val jsonObj = GsonUtils.fromJson(response, OrderPaymentBean::class.java)
        // A body that Gson cannot map gives null, which is reported as a generic failure.
        if (jsonObj == null) {
            handler.removeCallbacks(dialogRunnable)
            loadingDialog?.cancel()
            EventBusUtils.post(OnPayFailedEvent("\u652f\u4ed8\u5931\u8d25"))
        } else if (jsonObj.code != 1) {
            handler.removeCallbacks(dialogRunnable)
            loadingDialog?.cancel()
            UiHelper.showInputDialog(mView.activity, jsonObj.msg)
            EventBusUtils.post(OnPayFailedEvent(jsonObj.msg))
        } else if (alipayChannel == payType) {
            // The address is kept for redirectRunnable. Redirects away from this page go through
            // checkRedirect.
            qrCodeUrl = jsonObj.qrcode
            mView.webView.loadUrl(qrCodeUrl)
        } else {
            EventBusUtils.post(OnPayRedirectEvent())
            if (wxpayChannel == payType) {
                EventBusUtils.post(OnOpenPayPageEvent())
                // The code page is built from data.url and opened in WebViewActivity.
                val url = "https://shop.example//api/order/code?code=${jsonObj.data.url}"
                val intent = Intent(mView.activity, WebViewActivity::class.java)
                intent.putExtra("data", WebViewPresenter.StartBean(url))
                mView.activity.startActivity(intent)
            } else {
                // needCheck comes from showPaymentChoice. The order id is pushed before success is
                // posted, and the push reply is only logged by onResponse.
                if (needCheck)
                    PushSender.sendPushToOrder(mView.activity, jsonObj.data.order_id, FunctionResponseListener(::onResponse), null)
                EventBusUtils.post(OnPaySuccessEvent(jsonObj.msg, payType, mPrice))
            }
        }
    }

    fun onResponse(response: String) {
        LogUtils.logMessage(response)
    }

    override fun onPayError(error: VolleyError) {
        // Removing the runnable stops a jump dialog that has not appeared yet, and cancel closes
        // one that is already showing.
        handler.removeCallbacks(dialogRunnable)
        loadingDialog?.cancel()
        NetworkErrorHandler.showNetworkError(mView.activity, error)
        EventBusUtils.post(OnPayFailedEvent("\u5f53\u524d\u7f51\u8def\u73af\u5883\u8f83\u5dee,\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01"))
    }

    // 延时显示跳转支付的提示对话框
    inner class DialogShowRunnable : Runnable {
        override fun run() {
            // The dialog is created on the first run and then reused, so repeated cancel and show
            // cycles work on one instance.
            if (loadingDialog == null) {
                loadingDialog = UiHelper.showInputDialog(mView.activity, "\u6b63\u5728\u8df3\u8f6c\u652f\u4ed8\u5b9d\u5145\u503c")
            } else {
                loadingDialog?.show()
            }
        }
    }

}
