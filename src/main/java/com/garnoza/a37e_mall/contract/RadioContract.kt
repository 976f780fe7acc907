/*
 * Pairs a view that shows a title, takes a RadioGroup checked-change listener and checks a button
 * by index with a presenter that adds nothing beyond ActionCallback.
 */
package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.widget.RadioGroup
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface RadioContract {
    interface RadioView : ResultCallback<RadioContract.RadioPresenter> {
        /**
         * 获取 Activity
         */
        fun getActivity(): Activity

        /**
         * 显示标题
         */
        fun showTitle(title: String)

        /**
         * 设置监听器
         */
        fun setOnRadioChangedListener(listener: RadioGroup.OnCheckedChangeListener)

        /**
         * 选中单选按钮
         */
        fun checkItem(index: Int)
    }

    interface RadioPresenter : ActionCallback {
    }
}
