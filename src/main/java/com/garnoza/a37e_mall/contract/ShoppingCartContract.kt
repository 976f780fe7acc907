package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import com.andview.refreshview.XRefreshView
import com.garnoza.a37e_mall.base.ActionCallback
import com.garnoza.a37e_mall.base.ResultCallback
import com.garnoza.a37e_mall.bean2.TradeCenterBean
import com.garnoza.a37e_mall.bean2.TransactionListBean
import com.garnoza.a37e_mall.presenter.TransactionPresenter
import com.zhy.adapter.recyclerview.CommonAdapter
import java.math.BigDecimal

/**
 * 商城->购物车契约接口
 */

interface ShoppingCartContract {
    /**
     * The view exposes list, price and selection state as read-only properties that the presenter
     * queries.
     */
    interface ShoppingCartView :  ResultCallback<ShoppingCartContract.ShoppingCartPresenter> {

        fun showTip(msg : String)

        fun showEmpty()

        fun setNumFocusChangeListener(listener: View.OnFocusChangeListener)

        fun setPriceFocusChangeListener(listener: View.OnFocusChangeListener)

        fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener)

        fun showToast(msg : String)

        fun setTotalPriceText(priceText: String)

        fun setCheckedPosition(selectedIndex: Int)

        /**
         * The current tab is changed here. The selectedTabIndex property only reads it.
         */
        fun setTabIndex(index: Int)

        val selectedTabIndex: Int

        fun setPayText(text: String)

        /**
         * This is writable so the presenter can switch the cart between edit and normal mode.
         */
        var isEditing: Boolean

        fun addPriceWatcher(watcher: TextWatcher)

        /**
         * The trade, sell and buy lists each get their own adapter and layout manager.
         */
        fun setTradeAdapter(layoutManager: RecyclerView.LayoutManager,
                adapter: CommonAdapter<TradeCenterBean.TradeCenterDataBean.TradeListBean2>)

        /**
         * A TextWatcher also fires on text set from code, so removing it first lets the caller set
         * the number without triggering it.
         */
        fun removeNumWatcher(watcher: TextWatcher)

        fun setItemCount(count: Int)

        fun setRefreshListener(listener: XRefreshView.c)

        var isRefreshing: Boolean

        var isLoadingMore: Boolean

        val isCheckedEmpty: Boolean

        /**
         * Money values are BigDecimal so that totals, pay price and freight avoid binary
         * floating-point rounding.
         */
        val totalPrice: BigDecimal

        val payPrice: BigDecimal

        val freight: BigDecimal

        fun setSellAdapter(layoutManager: RecyclerView.LayoutManager,
                adapter: CommonAdapter<TransactionListBean.TransactionListDataBean.ListBean>)

        fun setBuyAdapter(layoutManager: RecyclerView.LayoutManager,
                adapter: CommonAdapter<TransactionListBean.TransactionListDataBean.ListBean>)

        fun hideRefresh()

        fun setChecked(isChecked: Boolean)

        val isAllChecked : Boolean

        /**
         * The view and the presenter both declare onRefresh. They are separate methods with no
         * shared implementation here.
         */
        fun onRefresh()

        fun resetList()


        fun showNum(numText: String)

        fun inputNum()

        fun setFreightText(freightText: String)

        fun stopLoadMore()

        fun onAdd()

        fun onReduce()

        fun clearSelection()

        val isAllSelected: Boolean

        fun addNumWatcher(watcher: TextWatcher)

        fun setTotalFocusChangeListener(listener: View.OnFocusChangeListener)

        fun showTotal(total: String)

        fun addTotalWatcher(watcher: TextWatcher)

        fun setFooterVisible(visible : Boolean)

        fun setEditVisible(visible: Boolean)

        fun setDeleteVisible(visible: Boolean)

        fun setSeekBarEnabled(enabled: Boolean)

        val isEmptyCart : Boolean

        fun showDeleteDialog()

        fun resetSelection()

        fun setTabSelectedListener(listener: TabLayout.OnTabSelectedListener)

        val isDeleteMode : Boolean

        val isNetworkError : Boolean

        fun finishEdit()

        fun setRefreshText(text: String)

        fun getContext(): Context

        val activity2: Activity
    }

    interface ShoppingCartPresenter : ActionCallback {
        fun onSelectAllChanged()

        fun onNetworkRetry()

        fun onItemChildViewClick()

        fun onCountChanged()

        fun onInputCountClick()

        fun onEditOk()

        fun onAddCount()

        fun onReduceCount()

        fun onEditOrDelectClick()

        fun onDeleteClick()

        fun onCheckoutClick()

        fun onRefreshTotal()

        fun onLoadMore()

        fun onRefresh()

        fun onConfirmDeleteClick()

        fun onCancelEditClick()

        /**
         * Both summaries are nullable, so callers must handle null.
         */
        val shopModel: TransactionPresenter.TradeSummary?

        val goodsModel: TransactionPresenter.TradeSummary?

        val totalText: String

        /**
         * cartIds is a single String, not a list.
         */
        val cartIds: String

        val isAllSelected : Boolean

        fun onSelectItemClick()
    }
}
