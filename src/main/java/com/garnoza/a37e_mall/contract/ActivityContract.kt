/*
 * Pairs a view that selects tabs and exposes its Context and AppCompatActivity with a presenter
 * that receives item clicks, permission results, resume and detach.
 */
package com.garnoza.a37e_mall.contract

import android.content.Context
import android.support.v7.app.AppCompatActivity
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

interface ActivityContract {
    interface ActivityPresenter : ActionCallback{

        fun detach()

        fun onItemClick(index: Int)

        fun onPermissionResult(requestCode: Int)

        fun onResume()
    }

    interface ActivityView : ResultCallback<ActivityPresenter> {

        fun selectTab(index: Int)

        fun getContext(): Context

        fun getAppCompatActivity(): AppCompatActivity
    }


}
