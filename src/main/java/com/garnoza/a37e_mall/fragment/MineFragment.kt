/*
 * Renders the account page, pushing presenter-supplied data into its views and routing taps to
 * other screens or back to the presenter. onCreateView inflates the layout once and builds a
 * MinePresenter with this fragment. The presenter is reached only through mPresneter, which
 * setPresenter assigns. onStart needs that assignment already made, registers every click listener
 * on the first start only, and then calls the presenter's onStart. After that, the presenter
 * drives the UI through the HeadZoomView methods: header fading, login state, counters, order
 * badges and which shop or manager entries show. Each tap lands in onClick, which opens help
 * directly and sends everything else to login unless isLoggedIn returns true.
 */
package com.garnoza.a37e_mall.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalterel.binding.ViewBindings
import com.zalterel.utils.ImageLoaderUtils
import com.zalterel.utils.LogUtils
import com.zalterel.widget.HeadZoomScrollView
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.AreaManagerActivity
import com.garnoza.a37e_mall.activity.CollectionActivity
import com.garnoza.a37e_mall.activity.CustomManagerActivity
import com.garnoza.a37e_mall.activity.HelpActivity
import com.garnoza.a37e_mall.activity.InviteActivity
import com.garnoza.a37e_mall.activity.LoginActivity
import com.garnoza.a37e_mall.activity.MessageActivity
import com.garnoza.a37e_mall.activity.MineCurrencyActivity
import com.garnoza.a37e_mall.activity.MineFriendsActivity
import com.garnoza.a37e_mall.activity.MineOrderActivity
import com.garnoza.a37e_mall.activity.RefundListActivity
import com.garnoza.a37e_mall.activity.ServiceActivity
import com.garnoza.a37e_mall.activity.SettingActivity
import com.garnoza.a37e_mall.activity.SuggestActivity
import com.garnoza.a37e_mall.contract.HeadZoomContract
import com.garnoza.a37e_mall.presenter.MinePresenter

import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的fragment
 */

class MineFragment : Fragment(), View.OnClickListener, HeadZoomContract.HeadZoomView {

    // Cached so that later onCreateView calls return the same view, and a MinePresenter is built
    // only once per fragment instance.
    private var rootView: View? = null
    // Lateinit, so reading it before setPresenter has run throws
    // UninitializedPropertyAccessException. onStart and onClick both read it.
    private lateinit var mPresneter: HeadZoomContract.HeadZoomPresenter
    // onStart runs every time the fragment becomes visible. This flag keeps listener registration
    // to the first start of this instance.
    private var mInitialized = false

    // Gives the presenter the host activity. Fragment.getActivity returns null while the fragment
    // is not attached.
    override fun getHostActivity(): Activity? {

        return activity

    }

    // The layout is inflated without attaching it to the container, since the fragment manager
    // adds the returned view itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false)
            MinePresenter(this)
        }
        return rootView
    }

    // Listeners are registered before the presenter's onStart, and super.onStart runs last.
    override fun onStart() {
        if (!mInitialized) {
            mInitialized = true
            initClickListeners()
        }
        mPresneter.onStart()
        super.onStart()
    }

    // Every control uses this fragment as its listener, so all taps are resolved by id in onClick.
    private fun initClickListeners() {
        //消息
        layout_msg.setOnClickListener(this)
        //通宝
        tv_tongbao.setOnClickListener(this)
        //我的店铺
        tvMineShop.setOnClickListener(this)
        //收藏的店铺
        layout_collection_shop.setOnClickListener(this)
        //收藏的商品
        layout_collection_goods.setOnClickListener(this)
        //认证
        tv_authentication.setOnClickListener(this)
        //余额
        tv_minebalance.setOnClickListener(this)
        //好友
        tv_minefreinds.setOnClickListener(this)
        //反馈
        tv_feedback.setOnClickListener(this)
        //推广
        tv_invite.setOnClickListener(this)
        //待付款
        layout_unpay.setOnClickListener(this)
        //待发货
        layout_undiliver.setOnClickListener(this)
        //待收货
        layout_unreceive.setOnClickListener(this)
        //待评价
        layout_unappraise.setOnClickListener(this)
        //退款
        layout_aftersales.setOnClickListener(this)
        //背景图
        ivBackground.setOnClickListener(this)
        //全部订单
        tv_order.setOnClickListener(this)
        //通宝
        layout_tongbao.setOnClickListener(this)
        //帮助
        tv_help.setOnClickListener(this)
        //区域商管理
        tvAreaManager.setOnClickListener(this)
        //客服管理
        tvCustomManager.setOnClickListener(this)
        //头像
        ivAvatar.setOnClickListener(this)
        //昵称
        tvNick.setOnClickListener(this)
        //设置
        ivSetting.setOnClickListener(this)
        // tv_invite was already registered above. Setting the same listener again only replaces it
        // with itself.
        tv_invite.setOnClickListener(this)
        // This view and the next are handled in onClick like the others, including the login
        // check.
        tvCreateShop.setOnClickListener(this) //申请开店
        tv_service_online.setOnClickListener(this)
    }

    // The scroll view reports its scroll changes to the listener the presenter provides, which can
    // then fade the header.
    override fun setOnScrollListener(listener: HeadZoomScrollView.OnScrollListener) {
        scrollView.setOnScrollListener(listener)
    }

    // The header's height is the background image's measured height. View.getHeight returns 0
    // until the view has been laid out.
    override fun getHeaderHeight(): Int {
        return ivBackground.height
    }

    // The toolbar and status bar backgrounds get the same alpha so they fade together: 0 is fully
    // transparent and 1 fully opaque.
    override fun setHeaderAlpha(alpha: Float) {
        vToolbarBg.alpha = alpha
        vStatusbarBg.alpha = alpha
    }

    // The presenter swaps between this dark icon and the default one in showSettingIcon.
    override fun showBlackSettingIcon() {
        ivSetting.setImageResource(R.drawable.mine_setting_black)
    }

    override fun showSettingIcon() {
        ivSetting.setImageResource(R.drawable.mine_setting)
    }

    // Toggled together with the header fade by the presenter. GONE also removes the title from
    // layout.
    override fun showTitle() {
        tvTitle.visibility = View.VISIBLE
    }

    override fun hideTitle() {
        tvTitle.visibility = View.GONE
    }

    // Chooses the background image by login state. setDefaultBackground restores the other one.
    override fun setLoginBackground() {
        ivBackground.setImageResource(R.drawable.mine_bg_login)
    }

    override fun setDefaultBackground() {
        ivBackground.setImageResource(R.drawable.mine_bg)
    }

    override fun setDefaultAvatar() {
        ivAvatar.setImageResource(R.drawable.mine_avatar_default)
    }

    // Loads the avatar from the given string through ImageLoaderUtils into ivAvatar.
    // setDefaultAvatar sets the local placeholder instead.
    override fun loadAvatar(avatar: String) {
        ImageLoaderUtils.displayImage(avatar, ivAvatar)
    }

    // The exact mirror of showUnloginUi: it hides the prompt and shows the level, progress, nick
    // and level-name views.
    override fun showLoginUi() {
        tvUnlogin.visibility = View.GONE
        ViewBindings.forEachView(arrayOf<View>(ivLevel, pbLevel, tvNick, tvLevel, tvLevelName)) { it.visibility = View.VISIBLE }
    }

    override fun setNick(nick: String) {
        tvNick.text = nick
    }

    override fun setLevel(level: String) {
        tvLevel.text = level
    }

    override fun setLevelName(levelName: String) {
        tvLevelName.text = levelName
    }

    // The counters arrive as ready-made strings, so any formatting is done by the caller.
    override fun setFollowGoodsNum(number: String) {
        tvFollowGoodsNum.text = number
    }

    override fun setFollowStoreNum(number: String) {
        tvFollowStoreNum.text = number
    }

    override fun setMsgNum(number: String) {
        tvMsgNum.text = number
    }

    // Visibility and text are set by separate calls. A badge can be hidden while still holding its
    // last number.
    override fun showUnpayBadge() {
        tvUnpayNum.visibility = View.VISIBLE
    }

    override fun setUnpayNum(number: String) {
        tvUnpayNum.text = number
    }

    override fun hideUnpayBadge() {
        tvUnpayNum.visibility = View.GONE
    }

    // The undeliver, unreceive and unappraise badge methods below follow the same show, set and
    // hide pattern as the unpay badge.
    override fun showUndeliverBadge() {
        tvUndiliverNum.visibility = View.VISIBLE
    }

    override fun setUndeliverNum(number: String) {
        tvUndiliverNum.text = number
    }

    override fun hideUndeliverBadge() {
        tvUndiliverNum.visibility = View.GONE
    }

    override fun showUnreceiveBadge() {
        tvUnreceiveNum.visibility = View.VISIBLE
    }

    override fun setUnreceiveNum(number: String) {
        tvUnreceiveNum.text = number
    }

    override fun hideUnreceiveBadge() {
        tvUnreceiveNum.visibility = View.GONE
    }

    override fun showUnappraiseBadge() {
        tvUnappraiseNum.visibility = View.VISIBLE
    }

    override fun setUnappraiseNum(number: String) {
        tvUnappraiseNum.text = number
    }

    override fun hideUnappraiseBadge() {
        tvUnappraiseNum.visibility = View.GONE
    }

    // The three currency fields are filled independently from strings the presenter passes in.
    override fun setCurrency(number: String) {
        tvCurrency.text = number
    }

    override fun setCurrencyScale(number: String) {
        tvCurrencyScale.text = number
    }

    override fun setCurrencyValue(number: String) {
        tvCurrencyValue.text = number
    }

    // The manager entries have three states: only custom manager, only area manager, or neither.
    // No method shows both.
    override fun showCustomManagerOnly() {
        tvCustomManager.visibility = View.VISIBLE
        tvAreaManager.visibility = View.GONE
    }

    override fun showAreaManagerOnly() {
        tvAreaManager.visibility = View.VISIBLE
        tvCustomManager.visibility = View.GONE
    }

    override fun hideManagers() {
        tvAreaManager.visibility = View.GONE
        tvCustomManager.visibility = View.GONE
    }

    // Visibility of the apply-to-open-shop entry.
    override fun hideCreateShop() {
        tvCreateShop.visibility = View.GONE
    }

    override fun showCreateShop() {
        tvCreateShop.visibility = View.VISIBLE
    }

    // The divider below the shop entry is hidden and shown with it so no stray line stays behind.
    override fun hideMineShop() {
        tvMineShop.visibility = View.GONE
        vMineShopLine.visibility = View.GONE
    }

    override fun showMineShop() {
        tvMineShop.visibility = View.VISIBLE
        vMineShopLine.visibility = View.VISIBLE
    }

    // Puts back the logged-out prompt and hides the profile views that showLoginUi reveals.
    override fun showUnloginUi() {
        tvUnlogin.visibility = View.VISIBLE
        ViewBindings.forEachView(arrayOf<View>(ivLevel, pbLevel, tvNick, tvLevel, tvLevelName)) { it.visibility = View.GONE }
    }

    override fun onClick(v: View) {
        //如果是帮助，则可以跳转至下一个activity
        if (R.id.tv_help==v.id)
        {
            // Help is reachable whatever isLoggedIn returns.
            startActivity(Intent(activity,HelpActivity::class.java))
        }else{
            // Every other target opens LoginActivity whenever isLoggedIn returns false; the
            // switch below runs only when it returns true.
            if (!mPresneter.isLoggedIn()){
                // Logged-out taps are logged and then start LoginActivity through the host
                // activity.
                LogUtils.log("login out")
                activity.startActivity(Intent(activity,
                        LoginActivity::class.java))
            }else{
                // Built on every logged-in click but used only by the order cases. Each of those
                // adds its own tab, or no tab for the full order list.
                val intent = Intent(activity, MineOrderActivity::class.java)
                // For example, tapping layout_unappraise while logged in opens MineOrderActivity
                // with tab 4, while tv_order opens it with no tab extra.
                when (v.id) {
                //消息
                    R.id.layout_msg -> startActivity(Intent(activity, MessageActivity::class.java))
                //通宝
                    R.id.tv_tongbao, R.id.layout_tongbao -> startActivity(Intent(activity, MineCurrencyActivity::class.java))
                //我的店铺
                    R.id.tvMineShop -> mPresneter.onMineShopClick()
                //收藏的店铺
                    R.id.layout_collection_shop -> {
                        // The shop collection passes type 1. The goods collection below opens
                        // CollectionActivity with no type extra.
                        startActivity(Intent(activity, CollectionActivity::class.java).apply {
                            putExtra("type", 1)
                        })
                    }
                //收藏的商品
                    R.id.layout_collection_goods -> startActivity(Intent(activity, CollectionActivity::class.java))
                //认证
                    R.id.tv_authentication -> mPresneter.onAuthClick()
                //余额
                    R.id.tv_minebalance -> mPresneter.onBalanceClick()
                //好友
                    R.id.tv_minefreinds -> startActivity(Intent(activity, MineFriendsActivity::class.java))
                //反馈
                    R.id.tv_feedback -> startActivity(Intent(activity, SuggestActivity::class.java))
                //推广
                    R.id.tv_invite -> startActivity(Intent(activity, InviteActivity::class.java))
                //待付款
                    R.id.layout_unpay -> startActivity(intent.apply {
                        // The order tabs map 1 to unpaid, 2 to undelivered, 3 to unreceived and 4
                        // to unappraised, following the ids they are attached to.
                        putExtra("tab", 1)
                    })
                //待发货
                    R.id.layout_undiliver -> startActivity(intent.apply {
                        putExtra("tab", 2)
                    })
                //待收货
                    R.id.layout_unreceive -> startActivity(intent.apply {
                        putExtra("tab", 3)
                    })
                //待评价
                    R.id.layout_unappraise -> startActivity(intent.apply {
                        putExtra("tab", 4)
                    })
                //退款
                    R.id.layout_aftersales -> startActivity(Intent(activity, RefundListActivity::class.java))
                //全部订单
                    R.id.tv_order -> startActivity(intent)
                //区域商管理
                    R.id.tvAreaManager -> startActivity(Intent(activity, AreaManagerActivity::class.java))
                //客服管理
                    R.id.tvCustomManager -> startActivity(Intent(activity, CustomManagerActivity::class.java))
                //头像、背景图、昵称
                    R.id.ivAvatar, R.id.ivBackground, R.id.tvNick-> mPresneter.onAvatarClick()
                //设置
                    R.id.ivSetting -> startActivity(Intent(activity, SettingActivity::class.java))
                //申请开店
                    R.id.tvCreateShop -> mPresneter.onShopClick()
                    // Opens the online service screen. Ids not matched here fall through to the
                    // empty else branch and do nothing.
                    R.id.tv_service_online -> startActivity(Intent(activity, ServiceActivity::class.java))
                    else -> {

                    }
                }
            }
        }
    }

    // The only place mPresneter is assigned. Later calls replace the presenter used by onStart and
    // onClick.
    override fun setPresenter(presenter: HeadZoomContract.HeadZoomPresenter) {
        mPresneter = presenter
    }

    // Only calls super. rootView stays cached, so a later onCreateView reuses the same view and
    // does not build another presenter.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
