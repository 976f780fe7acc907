package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import android.view.View
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

/**
 * Pairs the bank card view with its presenter. The view holds the entered card number and bank
 * name, and the presenter reacts to user actions.
 */
interface BankCardContract {
    /**
     * The getters return non-null String, so an empty field reads as an empty string, never as
     * null.
     */
    interface BankCardView :  ResultCallback<BankCardContract.BankCardPresenter> {
        /**
         * 获取 Activity
         */
        fun getActivity(): Activity

        /**
         * 获取上下文
         */
        fun getContext(): Context

        /**
         * 显示标题
         */
        fun showTitle(title: String)

        /**
         * 获取银行卡号
         */
        fun getCardNo(): String

        /**
         * 获取详细支行
         */
        fun getBranchName(): String

        /**
         * 设置开户行
         */
        fun setBankName(text: String)

        /**
         * 设置银行卡号的 EditText 选中监听器
         */
        fun setBankCardEditListener(listener: View.OnFocusChangeListener)

        /**
         * 设置所选开户银行的提示
         */
        fun setBankPrompt(text: String)

        /**
         * 显示持卡人
         */
        fun showTrueName(trueName: String)

        /**
         * 清空开户网点的提示（请选择省市区）
         */
        fun clearRegionPrompt()
    }

    /**
     * The presenter only receives user actions. Results go back through view setters such as
     * setBankName and setBankPrompt.
     */
    interface BankCardPresenter : ActionCallback {
        /**
         * 点击开户网点时
         */
        fun onRegionClick()

        /**
         * 点击开户银行时
         */
        fun onBankClick()

        /**
         * 页面关闭时
         */
        fun detach()

        /**
         * 点击提交
         */
        fun onSubmitClick()
    }
}
