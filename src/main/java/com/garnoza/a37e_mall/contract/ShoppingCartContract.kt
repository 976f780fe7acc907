/*
 * Declares the view and presenter of a trading page with buy and sell sides. The view hosts the
 * sale and buy order-book lists and a records list, each set up with a layout manager and a
 * CommonAdapter, plus a pull-to-refresh view and a seek bar. It also has three inputs, price,
 * amount and total. Each input gets a focus listener, a text watcher, a BigDecimal getter, a text
 * setter, decimal-acceptance and decimal-validity flags, and held-button and focus state. The
 * presenter switches between buy and sell, holds an isAuto flag, and steps each input up or down
 * either once or repeatedly.
 */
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
 * 通宝交易（买入/卖出）契约接口
 */

interface ShoppingCartContract {
    /**
     * The trading page: order book lists, my records, the price / amount / total inputs and the
     * seek bar. The boolean properties report live widget state (a +/- button held, an input focused).
     */
    interface ShoppingCartView :  ResultCallback<ShoppingCartContract.ShoppingCartPresenter> {

        fun setNumFocusChangeListener(listener: View.OnFocusChangeListener)

        fun setPriceFocusChangeListener(listener: View.OnFocusChangeListener)

        fun setTotalFocusChangeListener(listener: View.OnFocusChangeListener)

        fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener)

        /**
         * The sale and buy order-book lists share the ListBean row type, while the records list
         * set through setTransactionList uses TradeListBean2.
         */
        fun setSaleList(layoutManager: RecyclerView.LayoutManager,
                adapter: CommonAdapter<TransactionListBean.TransactionListDataBean.ListBean>)

        fun setBuyList(layoutManager: RecyclerView.LayoutManager,
                adapter: CommonAdapter<TransactionListBean.TransactionListDataBean.ListBean>)

        fun setTransactionList(layoutManager: RecyclerView.LayoutManager,
                adapter: CommonAdapter<TradeCenterBean.TradeCenterDataBean.TradeListBean2>)

        fun setupRefreshView()

        fun setRefreshListener(listener: XRefreshView.XRefreshViewListener)

        /** Stops the refresh animation. */
        fun hideLoading()

        /** The order book changed. */
        fun notifyOrderBookChanged()

        /** My records changed. */
        fun notifyRecordsChanged()

        fun addPriceTextWatcher(watcher: TextWatcher)

        fun addAmountTextWatcher(watcher: TextWatcher)

        fun addTotalTextWatcher(watcher: TextWatcher)

        /**
         * Only the total input's watcher can be removed, so a caller can detach it around
         * setTotalText and keep that write from running the watcher.
         */
        fun removeTotalTextWatcher(watcher: TextWatcher)

        /** Focuses the input before a +/- step, so its watcher runs. */
        fun focusPriceInput()

        fun focusNumInput()

        fun focusTotalInput()

        /**
         * Money values are BigDecimal so that price x amount avoids binary floating-point rounding.
         */
        fun getPrice(): BigDecimal

        fun getNum(): BigDecimal

        fun getTotal(): BigDecimal

        fun setPriceText(price: String)

        fun setNumText(num: String)

        fun setTotalText(total: String)

        /**
         * Decimal acceptance is set separately for each input, so price, amount and total can
         * differ.
         */
        fun setPriceAcceptsDecimal(acceptsDecimal: Boolean)

        fun setNumAcceptsDecimal(acceptsDecimal: Boolean)

        fun setTotalAcceptsDecimal(acceptsDecimal: Boolean)

        /** false when the input has more decimals than allowed. */
        fun setPriceDecimalsValid(valid: Boolean)

        fun setNumDecimalsValid(valid: Boolean)

        fun setTotalDecimalsValid(valid: Boolean)

        fun setTabSelectedListener(listener: TabLayout.OnTabSelectedListener)

        fun setupViewState()

        fun setSeekProgress(progress: Int)

        fun setSeekBarMax(max: Int)

        fun setRateText(percent: String)

        fun setCommissionText(text: String)

        fun setPercentLeftMargin(leftMargin: Int)

        /**
         * The bar's pixel width is what a caller needs to turn progress into a left margin for
         * setPercentLeftMargin; for example, 25 of max 100 on a 600 px bar gives 150.
         */
        fun getSeekBarWidth(): Int

        fun setPayTextVisible(visible: Boolean)

        fun setPayText(text: String)

        fun setAvailableAmount(amount: String)

        fun setMarketPrice(price: String)

        fun setRecordsVisible(visible: Boolean)

        fun showBuyMode()

        fun showSaleMode()

        /** Limit-price inputs. */
        fun showLimitInputs()

        /** Market-price inputs. */
        fun showMarketInputs()

        /**
         * There is one held flag for each +/- button, six in all, and one focus flag for each
         * input, three in all.
         */
        val isPriceAddPressed: Boolean

        val isPriceSubPressed: Boolean

        val isNumAddPressed: Boolean

        val isNumSubPressed: Boolean

        val isTotalAddPressed: Boolean

        val isTotalSubPressed: Boolean

        val isPriceFocused: Boolean

        val isNumFocused: Boolean

        val isTotalFocused: Boolean

        fun getContext(): Context

        val hostActivity: Activity
    }

    /**
     * getBuyInputs and getSaleInputs return TransactionPresenter.DataBean, so this contract
     * depends on that concrete presenter's nested type.
     */
    interface ShoppingCartPresenter : ActionCallback {
        fun setupSaleList()

        fun setupBuyList()

        fun setupSeekbar()

        fun fetchRecords()

        fun fetchSummary()

        fun submitTrade()

        fun onResume()

        fun onPause()

        fun setupEventBus()

        fun openRecharge()

        /**
         * The inputs kept for each side while the other side is shown.
         */
        fun getBuyInputs(): TransactionPresenter.DataBean

        fun getSaleInputs(): TransactionPresenter.DataBean

        /** Money available to buy with. */
        val availableMoney: String

        /** 通宝 available to sell. */
        val availableCurrency: String

        fun getIsBuy(): Boolean

        fun setBuyMode(buy: Boolean)

        /**
         * The presenter also exposes total and amount as BigDecimal, alongside the view's getters.
         */
        fun getTotal(): BigDecimal

        fun getNum(): BigDecimal

        fun getIsAuto(): Boolean

        fun setIsAuto(auto: Boolean)

        fun increasePrice()

        fun decreasePrice()

        fun increaseNum()

        fun decreaseNum()

        fun increaseTotal()

        fun decreaseTotal()

        fun repeatIncreasePrice()

        fun repeatDecreasePrice()

        fun repeatIncreaseNum()

        fun repeatDecreaseNum()

        fun repeatIncreaseTotal()

        fun repeatDecreaseTotal()

        fun fillNumFromTotal()
    }
}
