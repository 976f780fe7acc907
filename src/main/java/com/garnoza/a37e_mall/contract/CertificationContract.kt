package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

/**
 * This contract covers identity verification. The view holds the ID photos, name, ID number and
 * phone, and the presenter handles photo capture, image picking and submit.
 */
interface CertificationContract {
    /**
     * The getters return non-null String, so a missing image path or an empty field reads as an
     * empty string rather than null.
     */
    interface CertificationView : ResultCallback<CertificationContract.CertificationPresenter> {
        /**
         * 获取 Activity
         */
        val activity: Activity

        /**
         * 获取请求码
         */
        fun getRequestCode(): Int

        /**
         * 获取图片类型
         */
        fun getImageType(): Int

        /**
         * 获取身份证正面图片的本地路径
         */
        fun getIdCardFront(): String

        /**
         * 获取身份证反面图片的本地路径
         */
        fun getIdCardBack(): String

        /**
         * 设置图标图片地址
         */
        fun setShopIcon(imageUrl: String)

        /**
         * 设置名称
         */
        fun setShopName(name: String)

        /**
         * 获取真实姓名
         */
        fun getRealName(): String

        /**
         * 设置客户经理
         */
        fun setCustomManager(name: String)

        /**
         * 获取身份证号
         */
        fun getIdCardNo(): String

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
         * 获取手机号
         */
        fun getPhone(): String

        /**
         * 设置行业
         */
        fun setTrade(trade: String)

        /**
         * 设置状态
         */
        fun setStatus(status: Int)

        /**
         * 设置可用
         */
        fun setEnabled(enabled: Boolean)

        /**
         * 显示提示
         */
        fun showTip(msg: String)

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
         * 从手机相册选择
         */
        fun onPickImage()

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
