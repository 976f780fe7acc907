/*
 * Stand-in for the Kotlin Android Extensions views of layout fragment_mine (the synthetic plugin
 * does not exist for Kotlin 2.x): each property finds the view of the same id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_mine

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.garnoza.a37e_mall.R
import com.zalterel.widget.HeadZoomScrollView

/**
 * In this stub every property runs findViewById on each read, with no cache, and the !! throws
 * NullPointerException when the fragment has no view or the id is absent. The Kotlin Android
 * Extensions plugin caches each view it finds per fragment, and gives null rather than throwing in
 * both of those cases.
 */
val Fragment.ivAvatar: ImageView get() = view!!.findViewById<ImageView>(R.id.ivAvatar)!!
val Fragment.ivBackground: ImageView get() = view!!.findViewById<ImageView>(R.id.ivBackground)!!
val Fragment.ivLevel: ImageView get() = view!!.findViewById<ImageView>(R.id.ivLevel)!!
val Fragment.ivSetting: ImageView get() = view!!.findViewById<ImageView>(R.id.ivSetting)!!
val Fragment.layout_aftersales: View get() = view!!.findViewById<View>(R.id.layout_aftersales)!!
val Fragment.layout_collection_goods: View get() = view!!.findViewById<View>(R.id.layout_collection_goods)!!
val Fragment.layout_collection_shop: View get() = view!!.findViewById<View>(R.id.layout_collection_shop)!!
val Fragment.layout_msg: View get() = view!!.findViewById<View>(R.id.layout_msg)!!
val Fragment.layout_tongbao: View get() = view!!.findViewById<View>(R.id.layout_tongbao)!!
val Fragment.layout_unappraise: View get() = view!!.findViewById<View>(R.id.layout_unappraise)!!
val Fragment.layout_undiliver: View get() = view!!.findViewById<View>(R.id.layout_undiliver)!!
val Fragment.layout_unpay: View get() = view!!.findViewById<View>(R.id.layout_unpay)!!
val Fragment.layout_unreceive: View get() = view!!.findViewById<View>(R.id.layout_unreceive)!!
val Fragment.pbLevel: ProgressBar get() = view!!.findViewById<ProgressBar>(R.id.pbLevel)!!
val Fragment.scrollView: HeadZoomScrollView get() = view!!.findViewById<HeadZoomScrollView>(R.id.scrollView)!!
val Fragment.tv_authentication: TextView get() = view!!.findViewById<TextView>(R.id.tv_authentication)!!
val Fragment.tv_feedback: TextView get() = view!!.findViewById<TextView>(R.id.tv_feedback)!!
val Fragment.tv_help: TextView get() = view!!.findViewById<TextView>(R.id.tv_help)!!
val Fragment.tv_invite: TextView get() = view!!.findViewById<TextView>(R.id.tv_invite)!!
val Fragment.tv_minebalance: TextView get() = view!!.findViewById<TextView>(R.id.tv_minebalance)!!
val Fragment.tv_minefreinds: TextView get() = view!!.findViewById<TextView>(R.id.tv_minefreinds)!!
val Fragment.tv_order: TextView get() = view!!.findViewById<TextView>(R.id.tv_order)!!
val Fragment.tv_service_online: TextView get() = view!!.findViewById<TextView>(R.id.tv_service_online)!!
val Fragment.tv_tongbao: TextView get() = view!!.findViewById<TextView>(R.id.tv_tongbao)!!
val Fragment.tvAreaManager: TextView get() = view!!.findViewById<TextView>(R.id.tvAreaManager)!!
val Fragment.tvCreateShop: TextView get() = view!!.findViewById<TextView>(R.id.tvCreateShop)!!
val Fragment.tvCurrency: TextView get() = view!!.findViewById<TextView>(R.id.tvCurrency)!!
val Fragment.tvCurrencyScale: TextView get() = view!!.findViewById<TextView>(R.id.tvCurrencyScale)!!
val Fragment.tvCurrencyValue: TextView get() = view!!.findViewById<TextView>(R.id.tvCurrencyValue)!!
val Fragment.tvCustomManager: TextView get() = view!!.findViewById<TextView>(R.id.tvCustomManager)!!
val Fragment.tvFollowGoodsNum: TextView get() = view!!.findViewById<TextView>(R.id.tvFollowGoodsNum)!!
val Fragment.tvFollowStoreNum: TextView get() = view!!.findViewById<TextView>(R.id.tvFollowStoreNum)!!
val Fragment.tvLevel: TextView get() = view!!.findViewById<TextView>(R.id.tvLevel)!!
val Fragment.tvLevelName: TextView get() = view!!.findViewById<TextView>(R.id.tvLevelName)!!
val Fragment.tvMineShop: TextView get() = view!!.findViewById<TextView>(R.id.tvMineShop)!!
val Fragment.tvMsgNum: TextView get() = view!!.findViewById<TextView>(R.id.tvMsgNum)!!
val Fragment.tvNick: TextView get() = view!!.findViewById<TextView>(R.id.tvNick)!!
val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)!!
val Fragment.tvUnappraiseNum: TextView get() = view!!.findViewById<TextView>(R.id.tvUnappraiseNum)!!
val Fragment.tvUndiliverNum: TextView get() = view!!.findViewById<TextView>(R.id.tvUndiliverNum)!!
val Fragment.tvUnlogin: TextView get() = view!!.findViewById<TextView>(R.id.tvUnlogin)!!
val Fragment.tvUnpayNum: TextView get() = view!!.findViewById<TextView>(R.id.tvUnpayNum)!!
val Fragment.tvUnreceiveNum: TextView get() = view!!.findViewById<TextView>(R.id.tvUnreceiveNum)!!
val Fragment.vMineShopLine: View get() = view!!.findViewById<View>(R.id.vMineShopLine)!!
val Fragment.vStatusbarBg: View get() = view!!.findViewById<View>(R.id.vStatusbarBg)!!
val Fragment.vToolbarBg: View get() = view!!.findViewById<View>(R.id.vToolbarBg)!!
