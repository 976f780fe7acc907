/*
 * Runs the trading screen. It shows a five-row sell book, a five-row buy book and the user's own
 * orders, links the price, quantity and total inputs to a seek bar, and submits limit or market
 * buy and sell orders. Data flows from TradeRepository responses into saleList, buyList and
 * recordsList, which the adapters render after the view is notified. A Handler re-polls the order
 * book every recordsDelay while the screen is resumed. EventBus events switch between buy and sell
 * mode and start or stop polling. The shared flags isBuy and isAuto decide which request
 * submitTrade sends, and rate sets the seek bar's scale.
 */
package com.garnoza.a37e_mall.presenter

import android.content.Intent
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.zalterel.utils.DecimalUtils
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.NetworkUtils
import com.zalterel.utils.PreferencesHelper
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.CommissionDetailsActivity
import com.garnoza.a37e_mall.activity.RechargeActivity
import com.garnoza.a37e_mall.constant.PrefKeys
import com.garnoza.a37e_mall.contract.ShoppingCartContract
import com.garnoza.a37e_mall.event.BuyModeEvent
import com.garnoza.a37e_mall.event.OrderIdEvent
import com.garnoza.a37e_mall.event.SaleModeEvent
import com.garnoza.a37e_mall.event.StartEvent
import com.garnoza.a37e_mall.event.StopEvent
import com.garnoza.a37e_mall.event.TradeSuccessEvent
import com.garnoza.a37e_mall.network.TradeRepository
import com.garnoza.a37e_mall.network.UserRepository
import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.bean2.TradeCenterBean
import com.garnoza.a37e_mall.bean2.TradeCenterBean.TradeCenterDataBean.TradeListBean2
import com.garnoza.a37e_mall.bean2.TransactionListBean
import com.garnoza.a37e_mall.bean2.TransactionListBean.TransactionListDataBean.ListBean
import com.garnoza.a37e_mall.tab.EmptyTabSelectedListener
import com.garnoza.a37e_mall.tab.SimpleTextWatcher
import com.garnoza.a37e_mall.util.DialogManager
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.UiHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode
import java.sql.Date
import java.text.SimpleDateFormat

/**
 * Presenter bound to a ShoppingCartView. It registers itself with the view and runs start() during
 * construction, so the view must already answer every call start makes.
 */
class TransactionPresenter(val mView: ShoppingCartContract.ShoppingCartView) : ShoppingCartContract.ShoppingCartPresenter {
    /**
     * Only recordsSubscription, priceSubscription and orderSubscription are disposed in
     * onStopEvent; the other subscription fields are only assigned.
     */
    private var recordsSubscription: Disposable? = null
    private var priceSubscription: Disposable? = null
    private var totalSubscription: Disposable? = null
    private var priceNumSubscription: Disposable? = null
    private var numSubscription: Disposable? = null
    private var orderSubscription: Disposable? = null
    private val amountWatcher = AmountWatcher()
    /**
     * This instance is attached to the total field only while the seek bar is being dragged, and
     * detached when the drag stops.
     */
    private val totalWatcher = TotalWatcher()
    /**
     * Step applied by the price and quantity plus/minus buttons.
     */
    private val priceStep = BigDecimal(0.01)
    /**
     * Step applied by the total plus/minus buttons, one whole unit per press.
     */
    private val one = BigDecimal(1)
    /**
     * Runs the polling runnable and the press-and-hold repeat runnables;
     * handler.removeCallbacks(recordsRunnable) is how polling stops.
     */
    private val handler = Handler()
    /**
     * Backs the sell-book adapter and is kept at five rows or more by padding with "--" rows;
     * buyList works the same way for the buy book.
     */
    private val saleList = ArrayList<ListBean>()
    private val buyList = ArrayList<ListBean>()
    /**
     * Backs the user's order list; it is refilled only by fetchSummary.
     */
    private val recordsList = ArrayList<TradeListBean2>()
    /**
     * Formats order creation times for the records list.
     */
    private var timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var redColor = 0
    private var greenColor = 0
    /**
     * Set from memberInfo by fetchSummary. It is shown as available money in buy mode and drives
     * the seek bar maximum and percentage.
     */
    var rate = "0.00"
    /**
     * Set from memberInfo by fetchSummary and shown as the available amount in sell mode.
     */
    var commission = "0.00"
    /**
     * Snapshot of the buy side's inputs, filled when the UI switches from buy to sell; saleInputs
     * is filled on the opposite switch.
     */
    private val buyInputs = DataBean("", "", "")
    private val saleInputs = DataBean("", "", "")
    /**
     * True for buy mode, false for sell mode; combined with isAuto it selects one of the four
     * order requests.
     */
    private var isBuy = true
    /**
     * True on the limit tab (price and quantity), false on the market tab.
     */
    private var isAuto = true
    /**
     * Polling interval in milliseconds, 10000 by default; fetchFrequency may change it to 5000.
     */
    private var recordsDelay: Long = (1000 * 10).toLong()
    /**
     * Fetches the order book and then re-posts itself, so once posted it keeps running every
     * recordsDelay until removeCallbacks is called.
     */
    private val recordsRunnable: Runnable = object : Runnable {
        override fun run() {
            fetchRecords()
            handler.postDelayed(this, recordsDelay)
        }
    }

    init {
        // The view gets its presenter reference before start() runs, because start calls back into
        // the view many times.
        mView.setPresenter(this)
        start()
    }

    override fun start() {
        // Colors are read first so that rows the adapters bind later use the red and green values
        // rather than 0.
        redColor = mView.getContext().resources.getColor(R.color.red)
        greenColor = mView.getContext().resources.getColor(R.color.green)
        // Placeholder rows are added before setupLists so the book adapters show five "--" rows
        // each until the first fetch arrives.
        setup()
        fetchFrequency()
        initRefreshView()
        setupAmountWatcher()
        setupTotalWatcher()
        setupLists()
        initUi()
        setupPriceWatcher()
        setupTabs()
        setupSeekbar() //进度条设置
    }

    private fun setup() {
        val listBean = ListBean("--", "--")
        // Five iterations give five placeholder rows per side, the same count fetchRecords pads
        // back up to.
        for (i in 0..4) {
            saleList.add(listBean)
            buyList.add(listBean)
        }
    }

    /**
     * Preference 0 means 10 s, 1 means 5 s, and 2 means 5 s on Wi-Fi and 10 s otherwise. Any other
     * value keeps the current delay. The setting is read only in start.
     */
    private fun fetchFrequency() {
        val pref = PreferencesHelper.getPreferences(mView.getContext(), PrefKeys.FrequencyKeys.prefName)
        when (pref.getInt(PrefKeys.FrequencyKeys.statusKey, 0)) {
            0 -> recordsDelay = (1000 * 10).toLong() //相当于 10 秒
            1 -> recordsDelay = (1000 * 5).toLong() //相当于5秒
            2 -> recordsDelay = if (NetworkUtils.isWifi(mView.hostActivity)) {
                (1000 * 5).toLong()
            } else {
                (1000 * 10).toLong()
            }
        }
    }

    private fun initRefreshView() {
        mView.setupRefreshView() //设置刷新视图
        // A pull to refresh reloads both the user summary and the order book.
        mView.setRefreshListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                // 实现刷新
                fetchSummary()
                fetchRecords()
            }
        })
    }

    private fun setupAmountWatcher() { //数量编辑文本框的输入监听
        mView.addAmountTextWatcher(AmountWatcher())
    }

    private fun setupTotalWatcher() {//总价编辑文本框的输入监听
        mView.addTotalTextWatcher(TotalWatcher())
    }

    private fun setupLists() { //初始化3个列表的数据加载
        setupSaleList()
        setupBuyList()
        setupxRecordsList()
    }

    override fun setupSaleList() { //卖盘列表
        // The sell book is padded at the front, so real sell entries sit in the lower rows.
        mView.setSaleList(LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false), object : CommonAdapter<ListBean>(mView.getContext(), R.layout.layout_transaction_item, saleList) {
            override fun convert(holder: ViewHolder, bean: ListBean, position: Int) {
                // The label counts down from the top: position 0 shows 卖5 and position 4 shows 卖1.
                // A tap copies the row's price into the price field only on the limit tab and only
                // for real rows, not "--" placeholders.
                holder.setText(R.id.ranking, "卖" + (5 - position)).setText(R.id.price, bean.price).setText(R.id.num, bean.num).setTextColor(R.id.ranking, redColor).setTextColor(R.id.price, redColor).setTextColor(R.id.num, redColor).setOnClickListener(R.id.root_layout, View.OnClickListener { //点击价格自动填充
                        if (getIsAuto() && bean.price != "--") mView.setPriceText(bean.price)
                    })
            }
        })
    }

    override fun setupBuyList() { //买盘列表
        mView.setBuyList(LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false), object : CommonAdapter<ListBean>(mView.getContext(), R.layout.layout_transaction_item, buyList) {
            override fun convert(holder: ViewHolder, bean: ListBean, position: Int) {
                // The buy book counts up from the top: position 0 shows 买1, and padding rows are
                // added at the end.
                holder.setText(R.id.ranking, "买" + (position + 1)).setText(R.id.price, bean.price).setText(R.id.num, bean.num).setTextColor(R.id.ranking, greenColor).setTextColor(R.id.price, greenColor).setTextColor(R.id.num, greenColor).setOnClickListener(R.id.root_layout, View.OnClickListener { //点击价格自动填充
                        if (getIsAuto() && bean.price != "--") mView.setPriceText(bean.price)
                    })
            }
        })
    }

    private fun setupxRecordsList() {  //最下面的记录列表  交易记录
        // The user's orders come from fetchSummary's tradeList; each row's controls depend on the
        // order's type and status.
        mView.setTransactionList(LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false), object : CommonAdapter<TradeListBean2>(mView.getContext(), R.layout.layout_transaction_list_item, recordsList) {
            override fun convert(holder: ViewHolder, trade: TradeListBean2, position: Int) {
                // Type "1" is shown as a green buy and any other value as a red sell.
                if (trade.type == "1") { //买入
                    holder.setText(R.id.transaction_type, "买入")
                    holder.setTextColor(R.id.transaction_type, greenColor)
                } else { //卖出
                    holder.setText(R.id.transaction_type, "卖出")
                    holder.setTextColor(R.id.transaction_type, redColor)
                }
                // Status "1" orders can be cancelled from the row button; "2", "3" and "4" only
                // change the button text, and other values leave it as the layout sets it.
                when (trade.status) {
                    "1" -> { //可撤单
                        holder.setText(R.id.btn_transaction, "撤单")
                        val transaction: TextView = holder.getView(R.id.btn_transaction)
                        transaction.setBackgroundResource(R.drawable.shape_corners_stroke_red)
                        holder.setOnClickListener(R.id.btn_transaction, View.OnClickListener {
                            // The button is disabled during the cancel request and re-enabled on
                            // either outcome, so repeated taps cannot send overlapping cancels.
                            transaction.isClickable = false //先设置为不可点击
                            // On a response the server message is shown whatever its code, and
                            // both the order list and the summary are refetched.
                            orderSubscription = TradeRepository.cancelDeal(trade.orderId)
                                    .subscribe(object : Consumer<BaseBean> {
                                        override fun accept(baseResponse: BaseBean) {
                                            transaction.isClickable = true //设置为可点击
                                            DialogManager.showMessageDialog(mView.hostActivity, baseResponse.msg!!)
                                            fetchRecords()
                                            fetchSummary()
                                        }
                                    }, object : Consumer<Throwable> {
                                        override fun accept(throwable: Throwable) {
                                            transaction.isClickable = true //设置为可点击
                                            showNetworkError()
                                        }
                                    })
                        })
                    }
                    "2" -> {
                        holder.setText(R.id.btn_transaction, "已成交")
                    }
                    "3" -> {
                        holder.setText(R.id.btn_transaction, "部分成交")
                    }
                    "4" -> {
                        holder.setText(R.id.btn_transaction, "已撤单")
                    }
                    else -> {
                    }
                }
                // Only orders that cannot be cancelled open the details screen when the row is
                // tapped.
                if (trade.status != "1") {
                    holder.setOnClickListener(R.id.root_layout, View.OnClickListener {  //不可撤单的可以点击查看详情
                        // The order id is posted as a sticky event before the activity starts, so
                        // the details screen can still receive it after it registers.
                        EventBusUtils.postSticky(OrderIdEvent(trade.orderId)) //携带订单id
                        mView.hostActivity.startActivity(Intent(mView.hostActivity, CommissionDetailsActivity::class.java))
                    })
                }
                val transactionTime = trade.createTime //订单时间字符串是long类型数据
                // 使用自己设置的格式转换
                val convertedTime: String = timeFormat.format(Date(transactionTime.toLong() * 1000))
                holder.setText(R.id.transaction_date, convertedTime) //订单时间
                holder.setText(R.id.price, trade.price) //单价
                holder.setText(R.id.amount, trade.amount) //总计
                holder.setText(R.id.dealed, trade.deal) //已成交
            }
        })
    }

    private fun initUi() {
        mView.setupViewState()
    }

    override fun setupSeekbar() { //设置进度条
        // Progress is measured in hundredths of money; fetchSummary sets the maximum to rate times
        // 100.
        mView.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While the user drags, the total field gets the extra totalWatcher; it is removed
                // when the drag ends.
                mView.addTotalTextWatcher(totalWatcher)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mView.removeTotalTextWatcher(totalWatcher)
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mView.setPayTextVisible(progress != 0)
                // Progress becomes money with two decimals; for example, progress 2839 gives
                // "28.39".
                var total = BigDecimal(progress)
                        .divide(BigDecimal(100), 2, RoundingMode.HALF_EVEN)
                        .setScale(2, RoundingMode.HALF_EVEN)
                        .toString()
                // Zero progress clears the field instead of writing "0.00".
                if (total == "0.00") {
                    total = ""
                }
                // Only user drags rewrite the inputs. Programmatic setSeekProgress calls from the
                // watchers skip this block, so the fields they come from are not rewritten.
                if (fromUser) {
                    if (getIsBuy()) {
                        mView.setTotalText(total)
                        // In buy mode the seek bar sets the total, and the quantity is total
                        // divided by price; with price 0 the quantity is left blank.
                        val numStr: String = if (mView.getPrice().toDouble() != 0.0) {
                            getNum().setScale(2, RoundingMode.HALF_EVEN).toString()
                        } else {
                            ""
                        }
                        mView.setNumText(numStr)
                    } else {
                        // In sell mode the seek bar sets the quantity, and the total is price
                        // times that quantity.
                        mView.setNumText(total)
                        mView.setTotalText(getTotal().setScale(2, RoundingMode.HALF_EVEN).toString())
                    }
                }
                // The pay label shows the bar amount in buy mode and the computed total in sell
                // mode; it is hidden when progress is 0.
                if (progress != 0) {
                    if (getIsBuy()) {
                        mView.setPayText("¥ $total")
                    } else {
                        mView.setPayText("¥ " + getTotal().setScale(2, RoundingMode.HALF_EVEN).toString())
                    }
                }
                if (progress == 0) {
                    mView.setRateText("0.00%")
                    mView.setPercentLeftMargin(0)
                } else {
                    var rateText = "0.00"
                    if (rate != "0.00") {
                        // The percentage is progress over rate, which equals progress over max
                        // times 100. For example, 2839 / 56.78 gives 50.00. While rate is still
                        // "0.00" (not logged in, or no summary yet), the division is skipped and
                        // 0.00% is shown.
                        rateText = BigDecimal(progress).divide(BigDecimal(rate), 2, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN).toString()
                    }
                    mView.setRateText("$rateText%")
                    val barWidth = mView.getSeekBarWidth().toDouble()
                    // This is the bar width times the rate, times 0.95, truncated. It becomes the
                    // percent label's left margin only when below 80% of the bar width. For
                    // example, with barWidth 1000 and 50.00%, the value is 475, which is under
                    // 800, so it is applied.
                    val value = (barWidth * rateText.toDouble() / 100 * 0.95).toInt()
                    if (value < barWidth * 0.8) {
                        mView.setPercentLeftMargin(value)
                    }
                }
            }
        })
    }

    /**
     * 消息处理-改变买入的界面
     * @param event 买入模式事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun changeToBuyUi(event: BuyModeEvent) {
        //不在接收事务粘性事件。
        EventBusUtils.removeStickyEvent(event)
        // The sticky event is removed first so it is handled once and not re-delivered on the next
        // register. The current inputs, the sell side's, are then saved into saleInputs.
        setBuyMode(true)

        //商品
        saleInputs.num = mView.getNum().setScale(2, RoundingMode.HALF_EVEN).toString()
        saleInputs.price = mView.getPrice().setScale(2, RoundingMode.HALF_EVEN).toString()
        saleInputs.total = mView.getTotal().setScale(2, RoundingMode.HALF_EVEN).toString()
        mView.showBuyMode()
    }

    /**
     * 消息处理 -改变卖出的界面
     * @param event 卖出模式事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun changeToSaleUi(event: SaleModeEvent) {
        // 不在接收事务粘性事件。
        EventBusUtils.removeStickyEvent(event)
        // Same as the buy handler: the event is consumed once, then the inputs, the buy side's,
        // are saved into buyInputs before switching.
        setBuyMode(false)

        //商品
        buyInputs.num = mView.getNum().setScale(2, RoundingMode.HALF_EVEN).toString()
        buyInputs.price = mView.getPrice().setScale(2, RoundingMode.HALF_EVEN).toString()
        buyInputs.total = mView.getTotal().setScale(2, RoundingMode.HALF_EVEN).toString()
        mView.showSaleMode()
    }

    fun setupTabs() { //切换买卖的
        // Tab 0 is the limit tab with price and quantity inputs; tab 1 is the market tab. Other
        // positions change nothing.
        mView.setTabSelectedListener(object : EmptyTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        setIsAuto(true)
                        mView.showLimitInputs()
                    }
                    1 -> {
                        setIsAuto(false)
                        mView.showMarketInputs()
                    }
                }
            }
        })
    }

    /**
     * 获取市场买卖数据列表
     */
    override fun fetchRecords() { //列表数据
        // Each call overwrites recordsSubscription, so onStopEvent can dispose only the latest
        // request.
        recordsSubscription = TradeRepository
                .fetchTradeList()
                .subscribe(object : Consumer<TransactionListBean> {
                    override fun accept(transactionListBean: TransactionListBean) {
                        mView.hideLoading()
                        GsonUtils.toJson(transactionListBean)
                        // Only code "1" updates the market price and both books; any other code
                        // leaves the previous rows on screen.
                        if (transactionListBean.code == "1") {
                            val transactionListDataBean = transactionListBean.data
                            mView.setMarketPrice(transactionListDataBean!!.marketPrice!!)
                            saleList.clear()
                            saleList.addAll(transactionListDataBean.saleList!!)
                            // i is the last index of the padding loop, so 5 - size rows are added;
                            // with 3 sell entries, i is 1 and two "--" rows are added at the
                            // front. Five or more entries get no padding.
                            val i = 5 - saleList.size - 1
                            if (saleList.size < 5) {
                                for (m in 0..i) {
                                    saleList.add(0, ListBean("--", "--"))
                                }
                            }
                            buyList.clear()
                            buyList.addAll(transactionListDataBean.buyList!!)
                            // Same count as the sell side, but the buy placeholders go at the end,
                            // so real buy entries stay at the top.
                            val j = 5 - buyList.size - 1
                            if (buyList.size < 5) {
                                for (n in 0..j) {
                                    buyList.add(ListBean("--", "--"))
                                }
                            }
                            // One notification covers both books after both lists have been
                            // rebuilt.
                            mView.notifyOrderBookChanged()
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Polled every recordsDelay, and fetchSummary shows the network dialog beside
                    // the other calls, so a failure here only hides the loading view.
                    override fun accept(throwable: Throwable) {
                        mView.hideLoading()
                    }
                })
    }

    /**
     * 登录之后才 获取后台数据
     */
    override fun fetchSummary() {
        // Logged-out users get no summary, so rate, commission and the records list keep
        // their previous values.
        if (UserRepository.isLoggedIn(mView.getContext())) {
            // The response also refreshes the seek bar range and the user's order list, so this
            // call needs to run before the seek bar percentage is meaningful.
            val repository = TradeRepository.fetchTradeCenter()
            repository
                    .subscribe(object : Consumer<TradeCenterBean> {
                        override fun accept(tradeCenterBean: TradeCenterBean) {
                            mView.hideLoading()
                            GsonUtils.toJson(tradeCenterBean)
                            if (tradeCenterBean.code == "1") {
                                val tradeCenterDataBean = tradeCenterBean.data
                                rate = tradeCenterDataBean!!.memberInfo.rate
                                commission = tradeCenterDataBean.memberInfo.commission
                                // The available amount shown follows the buy or sell mode at the
                                // moment the response arrives, not when it was requested.
                                if (getIsBuy()) {
                                    mView.setAvailableAmount(rate)
                                } else {
                                    mView.setAvailableAmount(commission)
                                }
                                mView.setCommissionText("¥ $rate")
                                // The seek bar's maximum is rate in hundredths, so rate "56.78"
                                // gives a max of 5678, and each step of progress is 0.01.
                                mView.setSeekBarMax((rate.toDouble() * 100).toInt())
                                // The whole list is replaced, and the empty-state view is shown
                                // when the server returns no orders.
                                recordsList.clear()
                                recordsList.addAll(tradeCenterDataBean.tradeList!!)
                                mView.notifyRecordsChanged()
                                mView.setRecordsVisible(recordsList.size != 0) //切换列表或空白布局界面
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            showNetworkError()
                        }
                    })
        }
    }

    /**
     * 下单
     */
    override fun submitTrade() {
        // Exactly one of the four branches runs, chosen by the buy/sell flag and the limit/market
        // tab.
        UiHelper.hideKeyboard(mView.hostActivity) //隐藏软键盘
        if (getIsBuy() && getIsAuto()) {
            requestByPriceNum()
        }
        if (getIsBuy() && !getIsAuto()) {
            requestByTotal()
        }
        if (!getIsBuy() && getIsAuto()) {
            requestSaleByPriceNum()
        }
        if (!getIsBuy() && !getIsAuto()) {
            requestByNum()
        }
    }

    /**
     * Limit buy sends the price and quantity fields as their BigDecimal strings.
     */
    private fun requestByPriceNum() { //按照限价买入
        val price = mView.getPrice().toString()
        val num = mView.getNum().toString()
        priceSubscription = TradeRepository
                .buyLimited(price, num)
                .subscribe(object : Consumer<BaseBean> {
                    override fun accept(tradeShopBean: BaseBean) {
                        handleResult(tradeShopBean)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        showNetworkError()
                    }
                })
    }

    /**
     * Market buy sends only the total.
     */
    private fun requestByTotal() { //按照总数请求
        val total = mView.getTotal().toString()
        totalSubscription = TradeRepository
                .buyMarket(total)
                .subscribe(object : Consumer<BaseBean> {
                    override fun accept(baseResponse: BaseBean) {
                        handleResult(baseResponse)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        showNetworkError()
                    }
                })
    }

    /**
     * Limit sell sends the price and quantity fields.
     */
    private fun requestSaleByPriceNum() { //按照限价卖出
        val price = mView.getPrice().toString()
        val num = mView.getNum().toString()
        priceNumSubscription = TradeRepository
                .saleLimited(price, num)
                .subscribe(object : Consumer<BaseBean> {
                    override fun accept(baseResponse: BaseBean) {
                        handleResult(baseResponse)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        showNetworkError()
                    }
                })
    }

    /**
     * Market sell sends only the quantity.
     */
    private fun requestByNum() { //市价交易
        val num = mView.getNum().toString()
        numSubscription = TradeRepository
                .saleMarket(num)
                .subscribe(object : Consumer<BaseBean> {
                    override fun accept(baseResponse: BaseBean) {
                        handleResult(baseResponse)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        showNetworkError()
                    }
                })
    }

    /**
     * Shared failure path for order, cancel and summary requests: it hides loading and shows a
     * fixed message dialog.
     */
    private fun showNetworkError() {
        mView.hideLoading() //隐藏加载数据View
        DialogManager.showMessageDialog(mView.hostActivity, "当前网路环境较差,请稍后重试！")
    }

    /**
     * The server message is shown for every response. Only code "1" refreshes both lists,
     * broadcasts TradeSuccessEvent and resets the form.
     */
    private fun handleResult(response: BaseBean) {
        mView.hideLoading()
        GsonUtils.toJson(response)
        DialogManager.showMessageDialog(mView.hostActivity, response.msg!!)
        if (response.code == "1") {
            fetchRecords()
            fetchSummary()
            EventBusUtils.post(TradeSuccessEvent())
            // Clearing the inputs and setting progress to 0 leaves the form empty and resets the
            // rate label and pay label through the seek bar listener.
            mView.setPriceText("")
            mView.setNumText("")
            mView.setTotalText("")
            mView.setSeekProgress(0) //数据清空
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartEvent(event: StartEvent) { //即使获取列表数据
        fetchRecords()
        fetchSummary()
        handler.removeCallbacks(recordsRunnable) //先停止
        handler.postDelayed(recordsRunnable, recordsDelay)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onStopEvent(event: StopEvent) {
        if (recordsSubscription != null) {
            recordsSubscription!!.dispose()
        }
        recordsSubscription = null
        if (priceSubscription != null) {
            priceSubscription!!.dispose()
        }
        priceSubscription = null
        if (orderSubscription != null) {
            orderSubscription!!.dispose()
        }
        orderSubscription = null
        handler.removeCallbacks(recordsRunnable)
    }

    override fun onResume() {
        // On resume the data is refreshed, the presenter re-registers with EventBus, which
        // delivers any pending sticky mode events, and a single polling chain is restarted.
        fetchSummary()
        fetchRecords()
        setupEventBus()
        handler.removeCallbacks(recordsRunnable)
        handler.postDelayed(recordsRunnable, recordsDelay)
    }

    override fun onPause() {
        // Unregistering on pause means events posted while paused are missed, except sticky mode
        // events, which arrive on the next register.
        EventBusUtils.unregister(this)
        handler.removeCallbacks(recordsRunnable)
    }

    override fun setupEventBus() {
        // The check keeps the presenter from registering a second time when onResume runs while it
        // is already registered.
        if (!EventBusUtils.isRegistered(this)) {
            EventBusUtils.register(this)
        }
    }

    override fun openRecharge() {
        mView.hostActivity.startActivity(Intent(mView.hostActivity, RechargeActivity::class.java))
    }

    /**
     * Returns the stored object itself, so later mode switches show through any reference the
     * caller keeps.
     */
    override fun getBuyInputs(): DataBean {
        return buyInputs
    }

    override fun getSaleInputs(): DataBean {
        return saleInputs
    }

    /**
     * Returns rate, which is "0.00" until fetchSummary succeeds.
     */
    override val availableMoney: String
        get() = rate

    /**
     * Returns commission, which is "0.00" until fetchSummary succeeds.
     */
    override val availableCurrency: String
        get() = commission

    override fun getIsBuy(): Boolean {
        return isBuy
    }

    /**
     * Only flips the flag; the event handlers do the field snapshot and the view switch.
     */
    override fun setBuyMode(buy: Boolean) {
        isBuy = buy
    }

    fun setupPriceWatcher() { //价格编辑框的输入监听
        mView.addPriceTextWatcher(PriceWatcher())
    }

    override fun getTotal(): BigDecimal { //数量变化时重新计算总价
        // Price times quantity rounded to two places; for example, 1.25 × 3 gives 3.75.
        return mView.getPrice().multiply(mView.getNum()).setScale(2, RoundingMode.HALF_EVEN)
    }

    override fun getNum(): BigDecimal { //总价变化时重新计算数量
        // Total divided by price to two places, half-even; for example, 10 / 3 gives 3.33. A zero
        // price gives 0.00 instead of dividing by zero.
        return if (mView.getPrice().toDouble() == 0.0) BigDecimal(0).setScale(2, RoundingMode.HALF_EVEN) else mView.getTotal().divide(mView.getPrice(), 2, RoundingMode.HALF_EVEN)
    }

    override fun getIsAuto(): Boolean {
        return isAuto
    }

    override fun setIsAuto(auto: Boolean) {
        isAuto = auto
    }

    /**
     * Registered by setupPriceWatcher; the focus check keeps programmatic price writes, such as
     * tapping a book row, from counting as typing unless the field is focused.
     */
    inner class PriceWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) { //监听编辑框
            // Totals are recalculated from price only in limit mode while the price field has
            // focus.
            if (getIsAuto() && mView.isPriceFocused) {
                mView.setTotalText(getTotal().toString())
                val priceStr = s.toString()
                val length = priceStr.length
                // An empty field turns off the decimal state, and the decimal flag reports whether
                // the text passes the two-place check.
                mView.setPriceAcceptsDecimal(length > 0)
                mView.setPriceDecimalsValid(isValidDecimal(priceStr))
            }
        }
    }

    /**
     * The instance registered on the quantity field is created in setupAmountWatcher. It reacts
     * only while that field is focused, recomputing the total and moving the seek bar to match.
     */
    inner class AmountWatcher : SimpleTextWatcher() { //输入数量观察，将设置合计数量，重新计算合计价格
        override fun afterTextChanged(s: Editable?) {
            if (mView.isNumFocused) { //处于输入状态
                val numText = s.toString()
                mView.setTotalText(getTotal().toString())
                if (getIsBuy()) {
                    // In buy mode the bar tracks the total; for example, a total of 12.34 sets
                    // progress 1234.
                    mView.setSeekProgress((getTotal().toDouble() * 100).toInt()) //true计算合计后，设置进度条
                } else {
                    // In sell mode the bar tracks the quantity, here computed as total divided by
                    // price.
                    mView.setSeekProgress((getNum().toDouble() * 100).toInt()) //false计算合计后，设置进度条
                }
                mView.setNumAcceptsDecimal(numText.length > 0)
                mView.setNumDecimalsValid(isValidDecimal(numText))
            }
        }
    }

    /**
     * 小数位数校验
     *
     * @param string 检查的字符串
     */
    fun isValidDecimal(string: String): Boolean {
        // Delegates to DecimalUtils with 2 as the allowed number of decimal places.
        return DecimalUtils.isDecimalLengthValid(string, 2)
    }

    /**
     * Reacts only while the total field is focused. On the limit tab it recomputes the quantity,
     * and on any tab it moves the seek bar to the typed total.
     */
    inner class TotalWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            if (mView.isTotalFocused) {  //处于输入状态
                val totalText = s.toString()
                if (getIsAuto()) {
                    // On the market tab the quantity is left as typed, since a market buy sends
                    // only the total.
                    mView.setNumText(getNum().toString())
                }
                mView.setTotalAcceptsDecimal(totalText.length > 0)
                mView.setTotalDecimalsValid(isValidDecimal(totalText))
                try {
                    // Empty text resets progress to 0. Text that does not parse as a number throws
                    // and is caught here, leaving progress unchanged.
                    mView.setSeekProgress(if (totalText.isEmpty()) 0 else (totalText.toDouble() * 100).toInt())
                } catch (e: Exception) {
                    //ignore exception
                }
            }
        }
    }

    override fun increasePrice() { //价格加
        // Focusing the price field first lets PriceWatcher accept the change and recompute the
        // total; for example, 1.23 becomes 1.24.
        mView.focusPriceInput()
        val price = mView.getPrice().add(priceStep)
                .setScale(2, RoundingMode.HALF_EVEN).toString()
        mView.setPriceText(price)
    }

    override fun decreasePrice() { //价格减
        // At exactly zero the press is ignored, so the button cannot step a zero price down to
        // -0.01.
        if (mView.getPrice().toDouble() != 0.0) {
            mView.focusPriceInput()
            val price = mView.getPrice().subtract(priceStep)
                    .setScale(2, RoundingMode.HALF_EVEN).toString()
            mView.setPriceText(price)
        }
    }

    override fun increaseNum() { //数量加
        // Focusing the quantity field first lets AmountWatcher recompute the total and the seek
        // bar.
        mView.focusNumInput()
        val num = mView.getNum().add(priceStep)
                .setScale(2, RoundingMode.HALF_EVEN).toString()
        mView.setNumText(num)
    }

    override fun decreaseNum() { //数量减
        if (mView.getNum().toDouble() != 0.0) {
            mView.focusNumInput()
            val num = mView.getNum().subtract(priceStep)
                    .setScale(2, RoundingMode.HALF_EVEN).toString()
            mView.setNumText(num)
        }
    }

    override fun increaseTotal() { //总价加
        // Focusing the total field first lets TotalWatcher update the quantity and the seek bar;
        // for example, 5.00 becomes 6.00.
        mView.focusTotalInput()
        val total = mView.getTotal().add(one)
                .setScale(2, RoundingMode.HALF_EVEN).toString()
        mView.setTotalText(total)
    }

    override fun decreaseTotal() { //总价减
        if (mView.getTotal().toDouble() != 0.0) {
            mView.focusTotalInput()
            val total = mView.getTotal().subtract(one)
                    .setScale(2, RoundingMode.HALF_EVEN).toString()
            mView.setTotalText(total)
        }
    }

    /**
     * The first step comes after 50 ms, then one every 100 ms while mView.isPriceAddPressed is
     * true. The first false read ends the loop.
     */
    override fun repeatIncreasePrice() {
        // Each step adds 0.01, so holding for one second after the first step raises the price by
        // about 0.10.
        handler.postDelayed(object : Runnable {
            override fun run() {
                increasePrice()
                if (mView.isPriceAddPressed) {
                    handler.postDelayed(this, 100)
                }
            }
        }, 50)
    }

    /**
     * Repeats every 100 ms while mView.isPriceSubPressed stays true.
     */
    override fun repeatDecreasePrice() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                decreasePrice()
                if (mView.isPriceSubPressed) {
                    handler.postDelayed(this, 100)
                }
            }
        }, 50)
    }

    /**
     * Repeats every 100 ms while mView.isNumAddPressed stays true.
     */
    override fun repeatIncreaseNum() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                increaseNum()
                if (mView.isNumAddPressed) {
                    handler.postDelayed(this, 100)
                }
            }
        }, 50)
    }

    /**
     * Repeats every 100 ms while mView.isNumSubPressed stays true.
     */
    override fun repeatDecreaseNum() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                decreaseNum()
                if (mView.isNumSubPressed) {
                    handler.postDelayed(this, 100)
                }
            }
        }, 50)
    }

    /**
     * Repeats every 100 ms while mView.isTotalAddPressed stays true.
     */
    override fun repeatIncreaseTotal() {
        // Each step adds one whole unit, so holding for one second after the first step raises the
        // total by about 10.
        handler.postDelayed(object : Runnable {
            override fun run() {
                increaseTotal()
                if (mView.isTotalAddPressed) {
                    handler.postDelayed(this, 100)
                }
            }
        }, 50)
    }

    /**
     * Repeats every 100 ms while mView.isTotalSubPressed stays true.
     */
    override fun repeatDecreaseTotal() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                decreaseTotal()
                if (mView.isTotalSubPressed) {
                    handler.postDelayed(this, 100)
                }
            }
        }, 50)
    }

    override fun fillNumFromTotal() {
        // Writes total divided by price into the quantity field, or 0.00 when the price is zero.
        mView.setNumText(getNum().toString())
    }

    /**
     * Holds one side's field texts with two decimals, as captured by the mode-switch handlers.
     */
    data class DataBean(var price: String, var num: String, var total: String)
}
