package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.View
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface InputContract {
    /**
     * The input text is read-only here and is changed through setPrice. getRootLayout may return null, so
     * callers must check it before use.
     */
    interface InputView : ResultCallback<InputContract.InputPresenter> {
        /**
         * 获取 Activity
         */
        val activity: Activity

        /**
         * 获取输入文本
         */
        fun getInputText(): String

        /**
         * 设置输入框
         */
        fun setPrice(price: String)

        /**
         * 获取根布局（支付弹窗在其上打开）
         */
        fun getRootLayout(): View?

        /**
         * 获取 unsend 输入框的文本
         */
        fun getUnsendText(): String

        /**
         * 设置 unsend 输入框的文本
         */
        fun setUnsendText(unsend: String)

        /**
         * 设置 tv_currency 的文本（付款金额减去 unsend 金额）
         */
        fun setCurrency(currency: String)

        /**
         * 设置提交按钮的背景
         */
        fun setSubmitBackground(drawable: Drawable)

        /**
         * 给价格输入框添加文本变化监听器
         */
        fun addPriceTextWatcher(watcher: TextWatcher)

        /**
         * 给 unsend 输入框添加文本变化监听器
         */
        fun addUnsendTextWatcher(watcher: TextWatcher)

        /**
         * 获取上下文
         */
        fun getInputContext(): Context

        /**
         * 显示提示
         */
        fun showTitle(title: String)
    }

    /**
     * Only onViewClick receives a View (the clicked one). The other callbacks take no arguments
     * and read their state back from the view.
     */
    interface InputPresenter : ActionCallback {
        /**
         * 点击页面上的按钮
         */
        fun onViewClick(view: View)

        /**
         * 回到本页时（支付宝支付后）打开订单
         */
        fun openOrders()

        /**
         * 页面销毁时解除
         */
        fun detach()

        /**
         * 页面显示时：未登录则打开登录页，否则加载商家信息
         */
        fun onResume()
    }
}
