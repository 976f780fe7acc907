package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

/**
 * This contract covers the micro-shop application. The view holds the customer manager, shop name,
 * phone, trade, icon and intro, and the presenter handles the icon's photo, the trade picker and
 * submit.
 */
interface CertificationContract {
    /**
     * The getters return non-null String, so an empty field reads as an empty string rather than
     * null.
     */
    interface CertificationView : ResultCallback<CertificationContract.CertificationPresenter> {
        /**
         * 获取 Activity
         */
        val activity: Activity

        /**
         * 获取图标宽度
         */
        fun getIconWidth(): Int

        /**
         * 获取图标高度
         */
        fun getIconHeight(): Int

        /**
         * 获取简介
         */
        fun getShopIntro(): String

        /**
         * 获取名称
         */
        fun getShopName(): String

        /**
         * 设置图标图片地址
         */
        fun setShopIcon(imageUrl: String)

        /**
         * 设置名称
         */
        fun setShopName(name: String)

        /**
         * 获取客户经理
         */
        fun getCustomManager(): String

        /**
         * 设置客户经理
         */
        fun setCustomManager(name: String)

        /**
         * 获取联系电话
         */
        fun getPhone(): String

        /**
         * 设置联系电话
         */
        fun setPhone(phone: String)

        /**
         * 设置简介
         */
        fun setShopIntro(intro: String)

        /**
         * 设置图片
         */
        fun showImage(bitmap: Bitmap)

        /**
         * 获取行业
         */
        fun getTrade(): String

        /**
         * 设置行业
         */
        fun setTrade(trade: String)

        /**
         * 设置上传进度
         */
        fun setUploadProgress(progress: Int)

        /**
         * 显示或隐藏行业选择
         */
        fun setTradeSelectVisible(visible: Boolean)

        /**
         * 显示标题
         */
        fun showTitle(title: String)

        /**
         * 显示或隐藏上传进度
         */
        fun setProgressVisible(visible: Boolean)
    }

    /**
     * The Intent in onActivityResult is nullable because the camera or picker can return without
     * data, for example when the user cancels. Implementations must handle null before reading the
     * image.
     */
    interface CertificationPresenter : ActionCallback {
        /**
         * 拍照
         */
        fun onTakePhoto()

        /**
         * 选择行业
         */
        fun onSelectTrade()

        /**
         * 点击提交
         */
        fun onSubmit()

        /**
         * 图片返回
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
