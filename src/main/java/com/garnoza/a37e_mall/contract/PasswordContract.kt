package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface PasswordContract {
    /**
     * The password getters are non-null, so an empty box reads as an empty string. setPassword
     * alone accepts null.
     */
    interface PasswordView :  ResultCallback<PasswordContract.PasswordPresenter> {
        /**
         * 获取上下文
         */
        val context: Context

        /**
         * 获取 Activity
         */
        val activity: Activity

        /**
         * 设置密码输入框事件监听器
         */
        fun setOnPasswordActionListener(listener: TextView.OnEditorActionListener)

        /**
         * 显示加载提示
         */
        fun showLoading()

        /**
         * 获取确认密码
         */
        val confirmPassword: String

        /**
         * 显示错误
         */
        fun showError()

        /**
         * 获取支付密码
         */
        val password: String

        /**
         * 设置支付密码
         */
        fun setPassword(password: String)

        /**
         * 显示键盘
         */
        fun showKeyboard()

        /**
         * 隐藏键盘
         */
        fun hideKeyboard()

        /**
         * 清空密码输入框
         */
        fun clearPassword()

        /**
         * 完成当前页面
         */
        fun finishPage()

        /**
         * 显示提示
         */
        fun showTip(msg: String)
    }

    /**
     * The presenter is also a View.OnClickListener, so it can be set directly as the click
     * listener on the view's widgets.
     */
    interface PasswordPresenter : View.OnClickListener, ActionCallback {
        /**
         * 点击确认按钮
         */
        fun onConfirmClick()
    }
}
