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
     * inputText is read-only and is changed through setInputText. getInputView may return null, so
     * callers must check it before use.
     */
    interface InputView : ResultCallback<InputContract.InputPresenter> {
        /**
         * 获取 Activity
         */
        fun getActivity(): Activity

        /**
         * 获取输入文本
         */
        val inputText: String

        /**
         * 设置输入框
         */
        fun setInputText(text: String)

        /**
         * 获取输入框
         */
        fun getInputView(): View?

        /**
         * 获取提示文本
         */
        fun getHintText(): String

        /**
         * 设置提示文本
         */
        fun setInputHint(hint: String)

        /**
         * 设置占位符
         */
        fun setPlaceholder(placeholder: String)

        /**
         * 设置图标
         */
        fun setIcon(icon: Drawable?)

        /**
         * 添加输入框文本变化监听器
         */
        fun addTextWatcher(watcher: TextWatcher)

        /**
         * 移除输入框文本变化监听器
         */
        fun removeTextWatcher(watcher: TextWatcher)

        /**
         * 获取上下文
         */
        fun getContext(): Context

        /**
         * 显示提示
         */
        fun showTip(msg: String)
    }

    /**
     * Only onFocusChanged receives a View. The other callbacks take no arguments and read their
     * state back from the view.
     */
    interface InputPresenter : ActionCallback {
        /**
         * 输入框获得焦点监听
         */
        fun onFocusChanged(view: View)

        /**
         * 完成输入
         */
        fun onDone()

        /**
         * 输入框文本改变监听
         */
        fun onTextChanged()

        /**
         * 清空输入
         */
        fun onClear()
    }
}
