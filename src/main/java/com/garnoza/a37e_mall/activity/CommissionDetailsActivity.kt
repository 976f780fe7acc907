/*
 * Shows one trade order as a header with its type, time, status, prices and fees, followed by a
 * list of its trade fills. The order id comes either from saved state in onCreate or from a sticky
 * OrderIdEvent. Both paths call loadDetails, and pull-to-refresh calls it as well. loadDetails
 * fetches through TradeRepository, refills dataList, rebinds the shared header view and notifies
 * the wrapping adapter. For an open order the status label becomes a cancel button that calls
 * cancelDeal and reports the result in a dialog.
 */
package com.garnoza.a37e_mall.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.andview.refreshview.XRefreshView
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.ToastUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.event.OrderIdEvent
import com.garnoza.a37e_mall.network.TradeRepository
import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.model.bean2.CommissionInfoBean
import com.garnoza.a37e_mall.util.DialogManager
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.RefreshViewHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import io.reactivex.disposables.Disposable
import java.sql.Date
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_commission_details.*
import kotlinx.android.synthetic.main.layout_commission_details_header.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：委托单详情页面 Activity
 *
 * 功能：
 * - 显示委托单详情
 * - 显示交易数量、价格、成交数量
 * - 支持刷新数据
 *
 */
class CommissionDetailsActivity : UnderlyingBaseActivity() {

    /**
     * Null until the sticky OrderIdEvent arrives or it is restored from saved state; loadDetails
     * asserts non-null, so a refresh before that throws.
     */
    private var orderId: String? = null
    /**
     * Holds the cancel-order request, while cancelDisposable holds the details request; onDestroy
     * disposes both.
     */
    private var loadDisposable: Disposable? = null
    private var cancelDisposable: Disposable? = null
    private val dataList = ArrayList<CommissionInfoBean.DataBean.TradeListBean>()
    private lateinit var header: View
    /**
     * Formats in the device's default time zone; server times are seconds and are multiplied by
     * 1000 before formatting.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commission_details)

        initViews()
        // Restores the id kept by onSaveInstanceState, so a re-created activity reloads without
        // waiting for the event.
        orderId = savedInstanceState?.getString("orderId")
        if (orderId != null) {
            loadDetails()
        }
        // EventBus delivers any sticky OrderIdEvent that is still posted during this call, which
        // sets the id and starts another load.
        EventBusUtils.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("orderId", orderId)
    }

    private fun initViews() {
        tvTitle.text = "委托单详情"

        ivBack.setOnClickListener {
            finish()
        }

        initRefresh()
        initHeaderAndList()
    }

    private fun initRefresh() {
        RefreshViewHelper.configureRefresh(refreshView, false, false, true, false)
        refreshView.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh(isPullDown: Boolean) {
                loadDetails()
            }
        })
    }

    private fun initHeaderAndList() {
        // Inflated without a parent and kept in a field, so loadDetails can rebind the same header
        // on every refresh.
        header = LayoutInflater.from(applicationContext).inflate(R.layout.layout_commission_details_header, null)
        val commonAdapter = object : CommonAdapter<CommissionInfoBean.DataBean.TradeListBean>(applicationContext, R.layout.layout_commission_details_list_item, dataList) {
            override fun convert(holder: ViewHolder, t: CommissionInfoBean.DataBean.TradeListBean, position: Int) {
                // Example: a createTime of 60 becomes 60000 ms. A null createTime throws here.
                val formatTime = timeFormat.format(Date(t.createTime!!.toLong() * 1000L))
                holder.setText(R.id.tvTime, formatTime)
                holder.setText(R.id.tvPrice, t.price)
                holder.setText(R.id.tvAmount, t.amount)
                holder.setText(R.id.tvDeal, t.total)
            }
        }

        // The wrapper puts the header at adapter position 0 and the trade rows after it.
        // recyclerView.adapter is this wrapper, so the notify in loadDetails redraws the header
        // and the rows together.
        val headerAndFooterWrapper = HeaderAndFooterWrapper<Any>(commonAdapter)
        headerAndFooterWrapper.addHeaderView(header)

        recyclerView.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = headerAndFooterWrapper
    }

    private fun loadDetails() {
        // Disposing the previous request first keeps an earlier, slower response from binding
        // after a newer one.
        cancelDisposable?.dispose()
        cancelDisposable = TradeRepository.fetchCommissionInfo(orderId!!)
            .subscribe({ response: CommissionInfoBean ->
                RefreshViewHelper.stopRefreshing(refreshView)
                GsonUtils.toJson(response)
                // Any code other than "1" only shows the server message; the list and header keep
                // their previous contents.
                if (response.code != "1") {
                    ToastUtils.showToast(applicationContext, response.msg, 1000L)
                } else {
                    // 数据绑定
                    val data = response.data!!
                    dataList.clear()
                    dataList.addAll(data.tradeList!!)

                    val tradeInfo = data.tradeInfo

                    // Types other than "1" and "2" leave the previous label and colour in place.
                    when (tradeInfo.type) {
                        "1" -> {
                            header.tvType.text = "买入"
                            header.tvType.setTextColor(resources.getColor(R.color.green))
                        }
                        "2" -> {
                            header.tvType.text = "卖出"
                            header.tvType.setTextColor(resources.getColor(R.color.red))
                        }
                    }
                    val time = timeFormat.format(Date(tradeInfo.createTime!!.toLong() * 1000))
                    header.tvTime.text = time
                    // Only status "1" attaches the cancel click listener and the red style.
                    header.tvStatus.setOnClickListener(null)
                    // Reset on every bind because the header is reused: without it, an order that
                    // left status "1" would keep the cancel listener and the red frame.
                    header.tvStatus.setBackgroundResource(0)
                    when (tradeInfo.status) {
                        "1" -> {
                            header.tvStatus.text = "撤单"
                            header.tvStatus.setBackgroundResource(R.drawable.shape_corners_stroke_red)

                            // 撤单的点击事件
                            header.tvStatus.setOnClickListener {
                                loadDisposable?.dispose()
                                // Each tap disposes any cancel request still running before
                                // starting another. Success and failure both end in a dialog, and
                                // the header is not reloaded, so the new status appears only after
                                // a refresh.
                                loadDisposable = TradeRepository.cancelDeal(orderId!!)
                                    .subscribe({ response: BaseBean ->
                                        header.tvStatus.isClickable = true
                                        DialogManager.showMessageDialog(this, response.msg!!)
                                    }, { throwable: Throwable? ->
                                        header.tvStatus.isClickable = true
                                        DialogManager.showMessageDialog(this,
                                            "当前网路环境较差,请稍后重试！")
                                    })
                            }
                        }
                        "2" -> { // 已成交
                            header.tvStatus.text = "已成交"
                        }
                        "3" -> { // 部分成交
                            header.tvStatus.text = "部分成交"
                        }
                        "4" -> { // 已撤单
                            header.tvStatus.text = "已撤单"
                        }
                    }
                    header.tvPrice.text = tradeInfo.price
                    header.tvAmount.text = tradeInfo.amount
                    header.tvDeal.text = tradeInfo.deal
                    header.tvGrossPrice.text = tradeInfo.grossPrice // 总额
                    header.tvAveragePrice.text = tradeInfo.averagePrice // 均价
                    header.tvServicePrice.text = tradeInfo.servicePrice // 服务费
                    recyclerView.adapter.notifyDataSetChanged()
                }
            }) { throwable: Throwable? ->
                RefreshViewHelper.stopRefreshing(refreshView)
                // Any request error stops the refresh indicator and shows a fixed retry message,
                // leaving the list untouched.
                DialogManager.showMessageDialog(this, "当前网路环境较差,请稍后重试！")
            }
    }

    /**
     * Sticky delivery lets the event be posted before this activity registers. POSTING runs the
     * handler on the posting thread, or, for a sticky event, on the thread that registers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun getStartEvent(event: OrderIdEvent) {
        orderId = event.orderId
        loadDetails()
        // Removing the sticky event stops later registrations from receiving it again; a
        // re-created activity relies on saved state instead.
        EventBusUtils.removeStickyEvent(event)
    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        cancelDisposable?.dispose()
        EventBusUtils.unregister(this)
        super.onDestroy()
    }
}
