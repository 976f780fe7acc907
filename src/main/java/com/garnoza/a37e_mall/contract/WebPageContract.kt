package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.android.volley.VolleyError
import com.garnoza.a37e_mall.base.ActionCallback

interface WebPageContract {
    /**
     * Unlike the other views, this one does not extend ResultCallback.
     */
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
     * onLoadError takes a VolleyError, which ties implementations to Volley. noticeFlag and
     * jumpFlag are passed along with the share title and description.
     */
    interface WebPagePresenter : ActionCallback {
        /**
         * 分享内容加载完成时回调
         */
        fun onShareLoaded(view: View, title: String, desc: String, noticeFlag: Boolean, jumpFlag: Boolean)

        /**
         * 页面加载失败时
         */
        fun onLoadError(error: VolleyError)

        /**
         * 页面加载完成时
         */
        fun onPageLoaded(url: String)
    }
}
