/*
 * Declares the view and presenter of a member page with a zooming header. The view takes a
 * HeadZoomScrollView scroll listener, reports its header height and accepts a header alpha. It
 * switches the title and the setting icon between two looks. The rest of its calls set the
 * logged-in or logged-out state, the avatar, figures passed as strings, four order badges and the
 * shop and manager entries. HeadZoomPresenter does not extend ActionCallback, so it has only the
 * members listed here.
 */
package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import com.zalterel.widget.HeadZoomScrollView
import com.garnoza.a37e_mall.base.ResultCallback

interface HeadZoomContract {
    /**
     * The Mine tab: a zooming header over the member's figures, order badges and entries.
     */
    interface HeadZoomView :  ResultCallback<HeadZoomContract.HeadZoomPresenter> {

        /**
         * Nullable, unlike getContext, so a caller must check the host Activity before using it.
         */
        fun getHostActivity(): Activity?

        fun getContext(): Context

        /**
         * 获取头部背景图高度
         */
        fun getHeaderHeight(): Int

        fun setOnScrollListener(listener: HeadZoomScrollView.OnScrollListener)

        /**
         * 设置标题透明度
         */
        fun setHeaderAlpha(alpha: Float)

        fun showBlackSettingIcon()

        fun showSettingIcon()

        fun showTitle()

        fun hideTitle()

        fun setLoginBackground()

        fun setDefaultBackground()

        fun setDefaultAvatar()

        fun loadAvatar(avatar: String)

        fun showLoginUi()

        fun showUnloginUi()

        fun setNick(nick: String)

        fun setLevel(level: String)

        fun setLevelName(levelName: String)

        fun setFollowGoodsNum(number: String)

        fun setFollowStoreNum(number: String)

        fun setMsgNum(number: String)

        /**
         * Each of the four order badges has its own show, set-count and hide calls, twelve in all.
         */
        fun showUnpayBadge()

        fun setUnpayNum(number: String)

        fun hideUnpayBadge()

        fun showUndeliverBadge()

        fun setUndeliverNum(number: String)

        fun hideUndeliverBadge()

        fun showUnreceiveBadge()

        fun setUnreceiveNum(number: String)

        fun hideUnreceiveBadge()

        fun showUnappraiseBadge()

        fun setUnappraiseNum(number: String)

        fun hideUnappraiseBadge()

        fun setCurrency(number: String)

        fun setCurrencyScale(number: String)

        fun setCurrencyValue(number: String)

        /**
         * The manager entries can show only the custom manager, only the area manager, or neither;
         * no call here shows both.
         */
        fun showCustomManagerOnly()

        fun showAreaManagerOnly()

        fun hideManagers()

        fun hideCreateShop()

        fun showCreateShop()

        fun hideMineShop()

        fun showMineShop()
    }

    /**
     * The host calls onStart each time the tab is shown; the click handlers open the
     * screens behind the tab's entries.
     */
    interface HeadZoomPresenter {

        fun init()

        fun onStart()

        fun onAuthClick()

        fun onAvatarClick()

        /**
         * 是否已登录
         */
        fun isLoggedIn(): Boolean

        fun onBalanceClick()

        fun onShopClick()

        fun onMineShopClick()
    }
}
