package com.zalterel.utils

import android.view.View

/**
 * 描述：点击事件工具类
 *
 * 功能：
 * - 统一处理 OnClickListener 设置
 *
 */
object ClickUtils {

    /**
     * 为多个视图设置相同的点击监听器
     *
     * @param listener 点击监听器
     * @param views 需要设置监听器的视图列表
     */
    fun setClickListeners(listener: View.OnClickListener, vararg views: View) {
        // Every view shares the one listener instance; no views means nothing is set.
        for (view in views) {
            view.setOnClickListener(listener)
        }
    }
}
