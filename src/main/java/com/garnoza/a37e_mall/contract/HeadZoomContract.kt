package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import com.zalterel.widget.HeadZoomScrollView
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface HeadZoomContract {
    /**
     * Most text areas come with a setter and a matching hide method.
     */
    interface HeadZoomView :  ResultCallback<HeadZoomContract.HeadZoomPresenter> {

        fun getActivity(): Activity

        fun getContext(): Context

        fun startRefresh()

        fun stopRefresh()

        fun enableScroll()  //设置可滚动

        fun disableScroll()  //设置不可滚动

        fun showLoading()

        fun hideLoading()

        fun showEmpty()

        fun hideEmpty()

        /**
         * 显示网络异常
         */
        fun showNetworkError()

        /**
         * 隐藏网络异常
         */
        fun hideNetworkError()

        /**
         * 显示重试按钮
         */
        fun showRetry()

        /**
         * 隐藏重试按钮
         */
        fun hideRetry()

        fun setBannerText(text: String)

        fun hideBanner()

        fun setDescText(text: String)

        fun hideDesc()

        fun setInfoText(text: String)

        fun hideInfo()

        fun setTagText(text: String)

        fun hideTag()

        fun setNoticeText(text: String)

        fun hideNotice()

        fun setBadgeText(text: String)

        fun hideBadge()

        fun setHintText(text: String)

        fun hideHint()

        fun setLabelText(text: String)

        fun hideLabel()

        fun setFooterText(text: String)

        fun hideFooter()

        fun setHeaderText(text: String)

        fun hideHeader()

        fun setContentText(text: String)

        /**
         * 获取滚动高度
         */
        fun getScrollY(): Int

        fun setSummaryText(text: String)

        fun hideSummary()

        /**
         * This takes the HeadZoomScrollView listener type, which ties implementations to that
         * widget.
         */
        fun setOnScrollListener(listener: HeadZoomScrollView.a)

        /**
         * 设置标题透明度
         */
        fun setHeaderAlpha(headerAlpha: Float)

        fun setTitleText(text: String)

        fun setSubtitleText(text: String)

        fun hideContent()
    }

    /**
     * The presenter mirrors the host's lifecycle through onCreate, onResume, onPause and
     * onDestroy. The host has to call these methods itself.
     */
    interface HeadZoomPresenter : ActionCallback{

        fun onCreate()

        fun onPause()

        fun onDestroy()

        fun onResume()

        fun onRefresh()

        /**
         * 是否滚动到顶部
         */
        fun isScrolledToTop(): Boolean

        /**
         * This callback takes no arguments, so the presenter must read the position back, for
         * example through getScrollY on the view.
         */
        fun onScrollChanged()
    }
}
