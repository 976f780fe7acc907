package com.zalterel.binding

import android.view.View
import android.widget.ImageView
import com.zalterel.utils.ImageLoaderUtils

/**
 * 描述：视图绑定工具类
 *
 * 功能：
 * - 提供可复用的视图绑定方法
 * - 统一处理 View 的显示/隐藏、图片加载等操作
 *
 */
object ViewBindings {

    /**
     * 对指定的多个视图应用函数
     *
     * @param views 需要处理的视图列表
     * @param action 应用于每个视图的操作
     */
    inline fun forEachView(
        views: Array<View>,
        action: (View) -> Unit
    ) = views.forEach(action)

    /**
     * 设置视图的显示/隐藏状态
     *
     * @param view 需要设置的视图
     * @param visible 是否显示
     */
    fun setVisible(view: View, visible: Boolean) = view.applyVisibility(visible)

    /**
     * 应用可见性状态到视图
     */
    fun View.applyVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 加载图片到 ImageView
     *
     * @param iv 目标图片视图
     * @param imageUrl 图片URL
     */
    fun loadImage(iv: ImageView, imageUrl: String) = iv.displayImage(imageUrl)

    /**
     * 显示图片
     */
    fun ImageView.displayImage(imageUrl: String) {
        // The shared loader takes the URL first and the target view second.
        ImageLoaderUtils.displayImage(imageUrl, this)
    }
}
