/*
 * Shows a paged list of commission orders from TradeRepository in a pull-to-refresh RecyclerView.
 * The first onStart wires up the refresh view and the adapter once, and every onStart then reloads
 * page 0. Pull-down reloads the first page and load-more appends the next one. Both requests share
 * pageIndex and requestDisposable, so starting one disposes any list request still running. Rows
 * with status "1" offer a cancel action through TradeRepository.cancelDeal, and other rows open
 * CommissionDetailsActivity after posting their order id.
 */
package com.garnoza.a37e_mall.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.ToastUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.CommissionDetailsActivity
import com.garnoza.a37e_mall.event.OrderIdEvent
import com.garnoza.a37e_mall.network.TradeRepository
import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.model.bean2.CommissionListBean
import com.garnoza.a37e_mall.util.DialogManager
import com.garnoza.a37e_mall.util.EventBusUtils
import com.garnoza.a37e_mall.util.RefreshViewHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_commission_list.*
import java.sql.Date
import java.text.SimpleDateFormat

class CommissionListFragment : Fragment() {

    /**
     * Cached so onCreateView inflates the layout only once and hands back the same view if the
     * fragment's view is created again.
     */
    private var rootView: View? = null
    /**
     * The one list request in flight, shared by requestFirstPage and requestNextPage.
     */
    private var requestDisposable: Disposable? = null
    private var actionDisposable: Disposable? = null
    private val cancelDisposables = CompositeDisposable()
    /**
     * Zero-based page number, sent as a string. It is raised before a next-page request and
     * lowered again if that request fails, so a failed load of page 2 leaves it at 1.
     */
    private var pageIndex = 0
    /**
     * Guards initView so listeners and the adapter are set up only on the first onStart.
     */
    private var dataLoaded = false

    /**
     * Passed to the adapter by reference, so changing this list and then calling
     * notifyDataSetChanged updates the rows.
     */
    private val transactionList = ArrayList<CommissionListBean.ListBean>()
    /**
     * Formats in the device's default locale and time zone.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_commission_list, container, false)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()

        if (!dataLoaded) {
            dataLoaded = true
            initView()
        }

        // Runs on every start, so coming back to this fragment reloads the list from page 0.
        requestFirstPage()
    }

    private fun initView() {
        initRefreshView()
        initRecyclerView()
    }

    private fun initRefreshView() {
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true)
        refreshView.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            // Load-more asks for the next page; pull-down refresh restarts from the first page.
            override fun onLoadMore(p0: Boolean) {
                requestNextPage()
            }

            override fun onRefresh(p0: Boolean) {
                requestFirstPage()
            }
        })
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(activity.applicationContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = object : CommonAdapter<CommissionListBean.ListBean>(activity.applicationContext, R.layout.layout_transaction_list_item, transactionList) {
            override fun convert(holder: ViewHolder, item: CommissionListBean.ListBean, position: Int) {
                // Type 1 gets the green label, and any other value gets the red one.
                if (item.type == 1) {
                    holder.setText(R.id.tvType, "买入")
                    holder.setTextColor(R.id.tvType, activity.resources.getColor(R.color.green))
                } else {
                    holder.setText(R.id.tvType, "卖出")
                    holder.setTextColor(R.id.tvType, activity.resources.getColor(R.color.red))
                }

                // Holders are recycled, so the cancel-state background, listener and clickability
                // from an earlier row are cleared before this row is bound.
                holder.getView<TextView>(R.id.tvAction).setBackgroundResource(0)
                holder.setOnClickListener(R.id.tvAction, null)
                holder.getView<TextView>(R.id.tvAction).isClickable = false
                when (item.status) {
                    "1" -> {
                        holder.setText(R.id.tvAction, "撤单")
                        val textView = holder.getView<TextView>(R.id.tvAction)
                        textView.setBackgroundResource(R.drawable.shape_corners_stroke_red)
                        holder.setOnClickListener(R.id.tvAction, View.OnClickListener {
                            // Blocks repeat taps while the cancel request runs. Both the success
                            // and the error callback make the button clickable again.
                            textView.isClickable = false
                            // Every cancel subscription is kept and disposed in onDestroy. The most
                            // recent one is also held in actionDisposable.
                            actionDisposable = TradeRepository.cancelDeal(item.orderId)
                                    .subscribe(Consumer<BaseBean> {
                                        textView.isClickable = true
                                        DialogManager.showMessageDialog(activity, it.msg!!)
                                    }, Consumer<Throwable> {
                                        textView.isClickable = true
                                        DialogManager.showMessageDialog(activity, "当前网路环境较差,请稍后重试！")
                                    })
                            cancelDisposables.add(actionDisposable!!)
                        })
                    }
                    "2" -> holder.setText(R.id.tvAction, "已成交")
                    "3" -> holder.setText(R.id.tvAction, "部分成交")
                    "4" -> holder.setText(R.id.tvAction, "已撤单")
                }

                // Only rows whose status is not "1" open the details screen. The order id is
                // handed over as an OrderIdEvent through EventBusUtils.postSticky before the
                // activity starts.
                if (item.status != "1") {
                    holder.setOnClickListener(R.id.item, View.OnClickListener {
                        EventBusUtils.postSticky(OrderIdEvent(item.orderId))
                        activity.startActivity(Intent(activity, CommissionDetailsActivity::class.java))
                    })
                } else {
                    // Clears a listener that a recycled holder may still carry from a non-pending
                    // row.
                    holder.setOnClickListener(R.id.item, null)
                }

                // createTime holds seconds since the epoch, so it is multiplied by 1000 to get
                // milliseconds; for example "60" becomes 60000 ms.
                val createTime = timeFormat.format(Date(item.createTime!!.toLong() * 1000))
                holder.setText(R.id.tvTime, createTime)
                holder.setText(R.id.tvPrice, item.price)
                holder.setText(R.id.tvAmount, item.amount)
                holder.setText(R.id.tvDealAmount, item.deal)
            }
        }
    }

    /**
     * Resets to page 0 and disposes any pending list request. On success it replaces the whole
     * list with the returned data.
     */
    private fun requestFirstPage() {
        pageIndex = 0

        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }

        requestDisposable = TradeRepository.fetchCommissionList(pageIndex.toString())
                .subscribe(Consumer<CommissionListBean> {
                    RefreshViewHelper.stopRefreshing(refreshView)

                    GsonUtils.toJson(it)

                    // Any code other than "1" shows tvNullData. The list is still cleared, and it
                    // is refilled only if data came back.
                    if (it.code != "1") {
                        tvNullData.visibility = View.VISIBLE
                    } else {
                        tvNullData.visibility = View.GONE
                    }

                    transactionList.clear()
                    it.data?.let { data -> transactionList.addAll(data) }
                    recyclerView.adapter.notifyDataSetChanged()
                }, Consumer<Throwable> {
                    showNetworkError()
                })
    }

    private fun showNetworkError() {
        RefreshViewHelper.stopRefreshing(refreshView)
        DialogManager.showMessageDialog(activity, "当前网路环境较差,请稍后重试！")
    }

    /**
     * The page number is raised before the request, so the request asks for the new page.
     */
    private fun requestNextPage() {
        pageIndex++

        if (requestDisposable != null && !requestDisposable!!.isDisposed) {
            requestDisposable!!.dispose()
        }

        requestDisposable = TradeRepository.fetchCommissionList(pageIndex.toString())
                .subscribe(Consumer<CommissionListBean> {
                    RefreshViewHelper.stopRefreshing(refreshView)

                    GsonUtils.toJson(it)
                    // A code other than "1" undoes the increment, so the next load-more asks for
                    // the same page again. The server message is shown as a toast.
                    if (it.code != "1") {
                        pageIndex--
                        ToastUtils.show(activity.applicationContext, it.msg, 1000L)
                    } else {
                        transactionList.addAll(it.data!!)
                        recyclerView.adapter.notifyDataSetChanged()
                    }
                }, Consumer<Throwable> {
                    // A network error also rolls the page back before the dialog is shown.
                    pageIndex--
                    showNetworkError()
                })
    }

    /**
     * Clearing the composite disposes every cancel subscription it holds. The pending list request
     * is disposed as well.
     */
    override fun onDestroy() {
        actionDisposable?.dispose()
        cancelDisposables.clear()
        requestDisposable?.dispose()

        super.onDestroy()
    }

    /**
     * The list callbacks touch refreshView and recyclerView, so the request is disposed once the
     * view is gone.
     */
    override fun onDestroyView() {
        requestDisposable?.dispose()
        super.onDestroyView()
    }
}
