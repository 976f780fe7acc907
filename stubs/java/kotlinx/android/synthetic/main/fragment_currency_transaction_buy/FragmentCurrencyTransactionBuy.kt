/*
 * Stand-in for the Kotlin Android Extensions views of layout fragment_currency_transaction_buy (the synthetic plugin
 * does not exist for Kotlin 2.x): each property finds the view of the same id in the fragment's view.
 */
package kotlinx.android.synthetic.main.fragment_currency_transaction_buy

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.garnoza.a37e_mall.R

/**
 * In this stub every property runs findViewById on each read, with no cache, and the !! throws
 * NullPointerException when the fragment has no view or the id is absent. The Kotlin Android
 * Extensions plugin caches each view it finds per fragment, and gives null rather than throwing in
 * both of those cases.
 */
val Fragment.etNum: EditText get() = view!!.findViewById<EditText>(R.id.etNum)!!
val Fragment.etPrice: EditText get() = view!!.findViewById<EditText>(R.id.etPrice)!!
val Fragment.etTotal: EditText get() = view!!.findViewById<EditText>(R.id.etTotal)!!
val Fragment.ivCurrency: ImageView get() = view!!.findViewById<ImageView>(R.id.ivCurrency)!!
val Fragment.ivNumAdd: ImageView get() = view!!.findViewById<ImageView>(R.id.ivNumAdd)!!
val Fragment.ivNumSub: ImageView get() = view!!.findViewById<ImageView>(R.id.ivNumSub)!!
val Fragment.ivPriceAdd: ImageView get() = view!!.findViewById<ImageView>(R.id.ivPriceAdd)!!
val Fragment.ivPriceSub: ImageView get() = view!!.findViewById<ImageView>(R.id.ivPriceSub)!!
val Fragment.ivSeekCurrency: ImageView get() = view!!.findViewById<ImageView>(R.id.ivSeekCurrency)!!
val Fragment.ivTotalAdd: ImageView get() = view!!.findViewById<ImageView>(R.id.ivTotalAdd)!!
val Fragment.ivTotalSub: ImageView get() = view!!.findViewById<ImageView>(R.id.ivTotalSub)!!
val Fragment.rcvBuy: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rcvBuy)!!
val Fragment.rcvCommissionList: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rcvCommissionList)!!
val Fragment.rcvSale: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rcvSale)!!
val Fragment.refreshView: XRefreshView get() = view!!.findViewById<XRefreshView>(R.id.refreshView)!!
val Fragment.scrollView: ScrollView get() = view!!.findViewById<ScrollView>(R.id.scrollView)!!
val Fragment.seekBar: SeekBar get() = view!!.findViewById<SeekBar>(R.id.seekBar)!!
val Fragment.tabLayout: TabLayout get() = view!!.findViewById<TabLayout>(R.id.tabLayout)!!
val Fragment.tvCurrentPrice: TextView get() = view!!.findViewById<TextView>(R.id.tvCurrentPrice)!!
val Fragment.tvEnableNum: TextView get() = view!!.findViewById<TextView>(R.id.tvEnableNum)!!
val Fragment.tvNullList: TextView get() = view!!.findViewById<TextView>(R.id.tvNullList)!!
val Fragment.tvNum: TextView get() = view!!.findViewById<TextView>(R.id.tvNum)!!
val Fragment.tvPercent: TextView get() = view!!.findViewById<TextView>(R.id.tvPercent)!!
val Fragment.tvPrice: TextView get() = view!!.findViewById<TextView>(R.id.tvPrice)!!
val Fragment.tvRecharge: TextView get() = view!!.findViewById<TextView>(R.id.tvRecharge)!!
val Fragment.tvRmb: TextView get() = view!!.findViewById<TextView>(R.id.tvRmb)!!
val Fragment.tvSeekAccount: TextView get() = view!!.findViewById<TextView>(R.id.tvSeekAccount)!!
val Fragment.tvSubmit: TextView get() = view!!.findViewById<TextView>(R.id.tvSubmit)!!
val Fragment.tvTotal: TextView get() = view!!.findViewById<TextView>(R.id.tvTotal)!!
val Fragment.tvTotalPromptSubmit: TextView get() = view!!.findViewById<TextView>(R.id.tvTotalPromptSubmit)!!
val Fragment.tvTotalSubmit: TextView get() = view!!.findViewById<TextView>(R.id.tvTotalSubmit)!!
