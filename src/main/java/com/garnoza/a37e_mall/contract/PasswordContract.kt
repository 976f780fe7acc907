package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface PasswordContract {
    /**
     * The account and password getters are non-null, so an empty box reads as an empty string.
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
         * 绑定点击监听器
         */
        fun bindClickListeners()

        /**
         * 获取密码
         */
        val password: String

        /**
         * 显示正在登陆
         */
        fun showLoggingIn()

        /**
         * 获取账号
         */
        val account: String

        /**
         * 设置账号
         */
        fun setAccount(account: String)

        /**
         * 刷新历史记录
         */
        fun refreshHistory()

        /**
         * 切换历史记录的显示
         */
        fun toggleHistory()

        /**
         * 隐藏历史记录
         */
        fun hideHistory()

        /**
         * 恢复登陆按钮
         */
        fun showLoginButton()

        /**
         * 显示标题
         */
        fun showTitle(title: String)
    }

    /**
     * The presenter is also a View.OnClickListener, so it can be set directly as the click
     * listener on the view's widgets.
     */
    interface PasswordPresenter : View.OnClickListener, ActionCallback {
        /**
         * 已登录时关闭页面
         */
        fun finishIfLoggedIn()
    }
}
