/*
 * Serves as the passive view of a buy/sell trading screen. A TransactionPresenter creates and
 * drives it through the ShoppingCartView methods. The presenter passes in list adapters, text
 * watchers, focus, tab and seek-bar listeners, and switches the screen between buy and sell modes
 * and between limit and market inputs. It reads typed amounts back as BigDecimal, along with the
 * pressed state of the +/- buttons and the focus state of the inputs. The presenter reference is
 * set through setPresenter and must exist before onStart calls presenter.onResume. onDestroy calls
 * presenter.onPause.
 */
package com.garnoza.a37e_mall.fragment

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar

import com.andview.refreshview.XRefreshView
import com.zalterel.binding.ViewBindings
import com.zalterel.utils.WidgetUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.bean2.TradeCenterBean
import com.garnoza.a37e_mall.bean2.TransactionListBean
import com.garnoza.a37e_mall.contract.ShoppingCartContract.ShoppingCartPresenter
import com.garnoza.a37e_mall.contract.ShoppingCartContract.ShoppingCartView
import com.garnoza.a37e_mall.event.RequestFocusEvent
import com.garnoza.a37e_mall.presenter.TransactionPresenter
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.RefreshViewHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import kotlinx.android.synthetic.main.fragment_currency_transaction_buy.*

import java.math.BigDecimal

// 交易fragment，含买入卖出
class CurrencyTransactionBuyFragment : Fragment(), ShoppingCartView {

    /**
     * Inflated only once and returned again on later onCreateView calls, so the same widgets and
     * their typed text are kept when the fragment's view is rebuilt.
     */
    private var rootView: View? = null
    /**
     * This is lateinit and is only assigned through setPresenter. onStart, onDestroy and every
     * click handler read it, so any of them running before setPresenter is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ShoppingCartPresenter
    /**
     * Ensures the presenter is built and the click listeners are bound once, even though onStart
     * runs each time the fragment becomes visible.
     */
    private var presenterCreated = false

    override val hostActivity: Activity
        get() = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_currency_transaction_buy, container, false)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        if (!presenterCreated) {
            presenterCreated = true
            // The new presenter is not stored here. It must call setPresenter during construction,
            // because the next line already reads the presenter field.
            TransactionPresenter(this)
            bindClickListeners()
        }
        // Runs on every start, including the first one, after the one-time setup above.
        presenter.onResume()
    }

    override fun setPresenter(presenter: ShoppingCartPresenter) {
        this.presenter = presenter
    }

    override fun setSaleList(layoutManager: RecyclerView.LayoutManager, adapter: CommonAdapter<TransactionListBean.TransactionListDataBean.ListBean>) {
        rcvSale.layoutManager = layoutManager
        rcvSale.adapter = adapter
    }

    override fun setBuyList(layoutManager: RecyclerView.LayoutManager, adapter: CommonAdapter<TransactionListBean.TransactionListDataBean.ListBean>) {
        rcvBuy.layoutManager = layoutManager
        rcvBuy.adapter = adapter
    }

    override fun setTransactionList(layoutManager: RecyclerView.LayoutManager, adapter: CommonAdapter<TradeCenterBean.TradeCenterDataBean.TradeListBean2>) {
        rcvCommissionList.layoutManager = layoutManager
        rcvCommissionList.adapter = adapter
    }

    override fun setupRefreshView() {
        RefreshViewHelper.configureRefresh(refreshView, false, false, true, false)
    }

    override fun setRefreshListener(listener: XRefreshView.XRefreshViewListener) {
        refreshView.setXRefreshViewListener(listener)
    }

    override fun hideLoading() {
        RefreshViewHelper.stopRefreshing(refreshView)
    }

    override fun addPriceTextWatcher(watcher: android.text.TextWatcher) {
        etPrice.addTextChangedListener(watcher)
    }

    override fun addAmountTextWatcher(watcher: android.text.TextWatcher) {
        etNum.addTextChangedListener(watcher)
    }

    override fun addTotalTextWatcher(watcher: android.text.TextWatcher) {
        etTotal.addTextChangedListener(watcher)
    }

    /**
     * Only a watcher previously passed to addTotalTextWatcher is detached, because TextView
     * removes watchers by instance.
     */
    override fun removeTotalTextWatcher(watcher: android.text.TextWatcher) {
        etTotal.removeTextChangedListener(watcher)
    }

    override fun focusPriceInput() {
        etPrice.requestFocus()
    }

    override fun focusNumInput() {
        etNum.requestFocus()
    }

    override fun focusTotalInput() {
        etTotal.requestFocus()
    }

    override fun setPriceFocusChangeListener(listener: View.OnFocusChangeListener) {
        etPrice.onFocusChangeListener = listener
    }

    override fun setNumFocusChangeListener(listener: View.OnFocusChangeListener) {
        etNum.onFocusChangeListener = listener
    }

    override fun setTotalFocusChangeListener(listener: View.OnFocusChangeListener) {
        etTotal.onFocusChangeListener = listener
    }

    /**
     * Reads the price field.
     */
    override fun getPrice(): BigDecimal = parseAmount(etPrice.text.toString())

    override fun setPriceText(price: String) {
        etPrice.setText(price)
    }

    /**
     * Reads the quantity field.
     */
    override fun getNum(): BigDecimal = parseAmount(etNum.text.toString())

    override fun setNumText(num: String) {
        etNum.setText(num)
    }

    /**
     * Reads the total field.
     */
    override fun getTotal(): BigDecimal = parseAmount(etTotal.text.toString())

    override fun setTotalText(total: String) {
        etTotal.setText(total)
    }

    /**
     * Converts field text to a BigDecimal. Empty text or a lone "." gives 0, and commas are
     * stripped, so "1,234.5" becomes 1234.5. Any other text that is not a number, such as "-",
     * makes the BigDecimal constructor throw NumberFormatException.
     */
    private fun parseAmount(s: String): BigDecimal {
        return when {
            s.isEmpty() -> BigDecimal(0)
            s == "." -> BigDecimal(0)
            s.contains(",") -> BigDecimal(s.replace(",", ""))
            else -> BigDecimal(s)
        }
    }

    override fun setPriceAcceptsDecimal(acceptsDecimal: Boolean) {
        applyInputType(etPrice, acceptsDecimal)
    }

    override fun setNumAcceptsDecimal(acceptsDecimal: Boolean) {
        applyInputType(etNum, acceptsDecimal)
    }

    override fun setTotalAcceptsDecimal(acceptsDecimal: Boolean) {
        applyInputType(etTotal, acceptsDecimal)
    }

    /**
     * When acceptsDecimal is true the keyboard allows digits plus a decimal point; when false it
     * allows digits only.
     */
    fun applyInputType(view: EditText, acceptsDecimal: Boolean) {
        if (acceptsDecimal) {
            view.inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            view.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun setPriceDecimalsValid(valid: Boolean) {
        applyLengthLimit(etPrice, valid)
    }

    override fun setNumDecimalsValid(valid: Boolean) {
        applyLengthLimit(etNum, valid)
    }

    override fun setTotalDecimalsValid(valid: Boolean) {
        applyLengthLimit(etTotal, valid)
    }

    /**
     * Replaces every filter on the field with a single length cap. When valid is false, the cap
     * equals the current length, so "12.345" is frozen at 6 characters and further typing is
     * rejected. When valid is true, the cap of 100 lets the user type again.
     */
    fun applyLengthLimit(view: EditText, valid: Boolean) {
        if (!valid) {
            view.filters = arrayOf<InputFilter>(android.text.InputFilter.LengthFilter(view.text.toString().length))
        } else {
            view.filters = arrayOf<InputFilter>(android.text.InputFilter.LengthFilter(100))
        }
    }

    override fun setTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(listener)
    }

    override fun setupViewState() {
        // While a finger is down on the seek bar, the scroll view is told not to intercept
        // touches, so a sideways drag moves the thumb instead of scrolling. ACTION_UP gives
        // interception back. Returning false leaves the event for the SeekBar's own handling.
        seekBar.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                scrollView.requestDisallowInterceptTouchEvent(false)
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
    }

    override fun setSeekProgress(progress: Int) {
        seekBar.progress = progress
    }

    override fun setSeekBarListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    override fun setSeekBarMax(max: Int) {
        seekBar.max = max
    }

    override fun setRateText(percent: String) {
        tvPercent.text = percent
    }

    override fun setCommissionText(text: String) {
        tvSeekAccount.text = text
    }

    /**
     * The margin is changed on the existing params, and reassigning them makes the label lay
     * itself out again at the new left offset.
     */
    override fun setPercentLeftMargin(leftMargin: Int) {
        val lp = tvPercent.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin = leftMargin
        tvPercent.layoutParams = lp
    }

    /**
     * This is 0 until the seek bar has been through a layout pass.
     */
    override fun getSeekBarWidth(): Int = seekBar.width

    /**
     * Both views change together, since the two expressions give the same visibility for every
     * value of visible.
     */
    override fun setPayTextVisible(visible: Boolean) {
        tvTotalSubmit.visibility = if (visible) View.VISIBLE else View.GONE
        tvTotalPromptSubmit.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    override fun setPayText(text: String) {
        tvTotalSubmit.text = text
    }

    override fun setAvailableAmount(amount: String) {
        tvEnableNum.text = amount
    }

    override fun setMarketPrice(price: String) {
        tvCurrentPrice.text = price
    }

    /**
     * The records list and the empty-list placeholder are always shown in opposite states.
     */
    override fun setRecordsVisible(visible: Boolean) {
        ViewBindings.setVisible(rcvCommissionList, visible)
        setNullListVisible(!visible)
    }

    fun setNullListVisible(visible: Boolean) {
        ViewBindings.setVisible(tvNullList, visible)
    }

    /**
     * The adapters must already have been set through setBuyList and setSaleList; if one is null,
     * the call throws a NullPointerException.
     */
    override fun notifyOrderBookChanged() {
        rcvBuy.adapter.notifyDataSetChanged()
        rcvSale.adapter.notifyDataSetChanged()
    }

    override fun notifyRecordsChanged() {
        rcvCommissionList.adapter.notifyDataSetChanged()
    }

    override fun showBuyMode() {
        val availableMoney = presenter.availableMoney
        tvEnableNum.text = availableMoney
        tabLayout.getTabAt(0)?.select()
        tvRecharge.visibility = View.VISIBLE
        tvRmb.visibility = View.VISIBLE
        ivCurrency.visibility = View.GONE

        val buyInputs = presenter.getBuyInputs()
        etPrice.setText(if (!buyInputs.price.isNullOrEmpty() && buyInputs.price.toDouble() != 0.0) buyInputs.price else "")
        etNum.setText(if (!buyInputs.num.isNullOrEmpty() && buyInputs.num.toDouble() != 0.0) buyInputs.num else "")
        etTotal.setText(if (!buyInputs.total.isNullOrEmpty() && buyInputs.total.toDouble() != 0.0) buyInputs.total else "")

        etPrice.hint = "买入价"
        etNum.hint = "买入量"
        etTotal.hint = "买入金额"

        tvSubmit.text = "立即买入"
        // The seek bar counts in hundredths of the available money: 12.34 gives a max of 1234.
        // toInt truncates, so 0.019 × 100 = 1.9 becomes 1.
        seekBar.max = (availableMoney.toDouble() * 100).toInt()
        // In buy mode the bar position follows the saved total, for example a total of 5.5 gives
        // progress 550.
        if (buyInputs.total.isNullOrEmpty()) {
            seekBar.progress = 0
        } else {
            seekBar.progress = (buyInputs.total.toDouble() * 100).toInt()
        }
        tvSeekAccount.text = "¥ $availableMoney"
        ivSeekCurrency.visibility = View.GONE
    }

    /**
     * Mirrors showBuyMode, but uses the available currency and the saved sell inputs. The recharge
     * link is hidden, and the currency icon replaces the money sign.
     */
    override fun showSaleMode() {
        tabLayout.getTabAt(0)?.select()
        val availableCurrency = presenter.availableCurrency
        tvEnableNum.text = availableCurrency
        tvRecharge.visibility = View.GONE
        tvRmb.visibility = View.INVISIBLE
        ivCurrency.visibility = View.VISIBLE

        val saleInputs = presenter.getSaleInputs()
        etPrice.setText(if (!saleInputs.price.isNullOrEmpty() && saleInputs.price.toDouble() != 0.0) saleInputs.price else "")
        val num = saleInputs.num
        etNum.setText(if (!num.isNullOrEmpty() && num.toDouble() != 0.0) num else "")
        val total = saleInputs.total
        etTotal.setText(if (!total.isNullOrEmpty() && saleInputs.total.toDouble() != 0.0) total else "")

        etPrice.hint = "卖出价"
        etNum.hint = "卖出量"
        etTotal.hint = "卖出金额"

        tvSubmit.text = "立即卖出"
        seekBar.max = (availableCurrency.toDouble() * 100).toInt()
        // In sell mode the bar position follows the saved quantity rather than the total: a
        // quantity of 3 gives progress 300 against a max of available currency × 100.
        if (num.isNullOrEmpty()) {
            seekBar.progress = 0
        } else {
            seekBar.progress = (num.toDouble() * 100).toInt()
        }
        // There is no currency prefix here, because ivSeekCurrency is made visible below to show
        // the currency instead.
        tvSeekAccount.text = "$availableCurrency"
        ivSeekCurrency.visibility = View.VISIBLE
    }

    /**
     * Limit order layout: the price and quantity rows are shown, and the total row is hidden and
     * disabled. Offsets are given in dp and multiplied by the screen density: 68 for the quantity
     * label and 136 for the seek bar. The presenter then recalculates the quantity from the total.
     */
    override fun showLimitInputs() {
        ViewBindings.forEachView(arrayOf<View>(tvPrice, ivPriceSub, etPrice, ivPriceAdd)) { view -> view.visibility = View.VISIBLE }
        ViewBindings.forEachView(arrayOf<View>(tvNum, ivNumSub, etNum, ivNumAdd)) { view -> view.visibility = View.VISIBLE }
        ViewBindings.forEachView(arrayOf<View>(tvTotal, ivTotalSub, etTotal, ivTotalAdd)) { view -> view.visibility = View.GONE }
        (tvNum.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (68 * WidgetUtils.getDensity()).toInt()
        val lp = seekBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = (136 * WidgetUtils.getDensity()).toInt()
        seekBar.layoutParams = lp
        etTotal.isEnabled = false
        presenter.fillNumFromTotal()
    }

    /**
     * Market order layout: the price row is always hidden, and the seek bar sits at 86 dp with the
     * total field re-enabled. The sell branch keeps the quantity row and lifts its label to 21 dp.
     */
    override fun showMarketInputs() {
        ViewBindings.forEachView(arrayOf<View>(tvPrice, ivPriceSub, etPrice, ivPriceAdd)) { view -> view.visibility = View.GONE }
        // In buy mode the amount is entered through the total row instead of the quantity row.
        if (presenter.getIsBuy()) {
            ViewBindings.forEachView(arrayOf<View>(tvNum, ivNumSub, etNum, ivNumAdd)) { view -> view.visibility = View.GONE }
            ViewBindings.forEachView(arrayOf<View>(tvTotal, ivTotalSub, etTotal, ivTotalAdd)) { view -> view.visibility = View.VISIBLE }
        } else {
            ViewBindings.forEachView(arrayOf<View>(tvNum, ivNumSub, etNum, ivNumAdd)) { view -> view.visibility = View.VISIBLE }
            (tvNum.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (21 * WidgetUtils.getDensity()).toInt()
        }
        val lp = seekBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = (86 * WidgetUtils.getDensity()).toInt()
        etTotal.isEnabled = true
        seekBar.layoutParams = lp
    }

    /**
     * Each +/- button steps once on a tap and starts the presenter's repeat routine on a long
     * press. The long-click handlers return true, so the press is consumed and no extra single
     * step fires on release. The presenter can read the button's state through the matching
     * isXxxPressed property.
     */
    fun bindClickListeners() {
        tvRecharge.setOnClickListener { presenter.openRecharge() }
        ivPriceAdd.setOnClickListener { presenter.increasePrice() }
        ivPriceAdd.setOnLongClickListener { presenter.repeatIncreasePrice(); true }
        ivPriceSub.setOnClickListener { presenter.decreasePrice() }
        ivPriceSub.setOnLongClickListener { presenter.repeatDecreasePrice(); true }
        ivNumAdd.setOnClickListener { presenter.increaseNum() }
        ivNumAdd.setOnLongClickListener { presenter.repeatIncreaseNum(); true }
        ivNumSub.setOnClickListener { presenter.decreaseNum() }
        ivNumSub.setOnLongClickListener { presenter.repeatDecreaseNum(); true }
        ivTotalAdd.setOnClickListener { presenter.increaseTotal() }
        ivTotalAdd.setOnLongClickListener { presenter.repeatIncreaseTotal(); true }
        ivTotalSub.setOnClickListener { presenter.decreaseTotal() }
        ivTotalSub.setOnLongClickListener { presenter.repeatDecreaseTotal(); true }
        // A tap on the refresh area posts a RequestFocusEvent on the event bus; its receivers are
        // outside this class.
        refreshView.setOnClickListener { EventBusUtils.post(RequestFocusEvent()) }
        // The trade itself is carried out entirely by the presenter, using the values it reads
        // back through getPrice, getNum and getTotal.
        tvSubmit.setOnClickListener { presenter.submitTrade() }
    }

    /**
     * The presenter is paused before the fragment finishes destroying. onResume runs on every
     * onStart, but onPause runs only here.
     */
    override fun onDestroy() {
        presenter.onPause()
        super.onDestroy()
    }

    /**
     * Each pressed flag is read live from its button whenever the presenter asks, so it reflects
     * the current touch state.
     */
    override val isPriceAddPressed: Boolean
        get() = ivPriceAdd.isPressed

    override val isPriceSubPressed: Boolean
        get() = ivPriceSub.isPressed

    override val isNumAddPressed: Boolean
        get() = ivNumAdd.isPressed

    override val isNumSubPressed: Boolean
        get() = ivNumSub.isPressed

    override val isTotalAddPressed: Boolean
        get() = ivTotalAdd.isPressed

    override val isTotalSubPressed: Boolean
        get() = ivTotalSub.isPressed

    /**
     * Each focus flag is read live from its input field at the moment it is queried.
     */
    override val isPriceFocused: Boolean
        get() = etPrice.hasFocus()

    override val isNumFocused: Boolean
        get() = etNum.hasFocus()

    override val isTotalFocused: Boolean
        get() = etTotal.hasFocus()

    /**
     * Only defers to the superclass; rootView is kept, so the next onCreateView returns the same
     * view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
