package com.zalterel.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 描述：SharedPreferences 辅助类
 *
 * 功能：
 * - 提供获取 SharedPreferences 的通用方法
 *
 */
object PreferencesHelper {

    /**
     * 获取指定文件名的 SharedPreferences
     *
     * @param context 上下文
     * @param name SharedPreferences 文件名
     * @return SharedPreferences 实例
     */
    fun getPreferences(context: Context, name: String): SharedPreferences = 
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
