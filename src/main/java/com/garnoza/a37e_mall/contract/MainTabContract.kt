package com.garnoza.a37e_mall.contract

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback

/**
 * 自定义切换TabFragment契约接口
 */

interface MainTabContract {
    /**
     * Each fragment shown replaces the one before. Tab switches come in through the listener
     * passed to addOnTabSelectedListener.
     */
    interface MainTabView :  ResultCallback<MainTabContract.MainTabPresenter> {

        fun replaceFragment(fragment: Fragment)

        fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener)

        fun requestRootFocus()
    }

    interface MainTabPresenter : ActionCallback {
        fun onStart()

        fun onStop()
    }
}
