/*
 * Pairs a view that loads an image by URL through a Universal Image Loader ImageLoadingListener,
 * shows countdown text and runs animations with a presenter that handles taps on the image.
 */
package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import android.view.animation.Animation
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface ImageLoadContract {
    interface ImageLoadView : ResultCallback<ImageLoadPresenter> {

        fun getContext(): Context

        fun getActivity(): Activity

        fun loadImage(url: String, listener: com.nostra13.universalimageloader.core.listener.ImageLoadingListener)

        fun showCountdown(text: String)

        fun startAnimation(animation: Animation)
    }


    interface ImageLoadPresenter : ActionCallback{

        fun onImageClick()
    }
}
