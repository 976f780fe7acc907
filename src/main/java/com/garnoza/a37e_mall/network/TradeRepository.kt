/*
 * Wraps the trading endpoints: the trade list and trade center reads, limit and market orders on
 * both sides, and the commission list, detail and cancel calls. Each method builds a new map from
 * UserRepository.authParams, puts its own fields and runs ApiClient.encryptParams on that map. It
 * returns the ApiService Observable, subscribed on the IO scheduler and observed on the main
 * thread. encryptParams's return value is never used, so the request carries whatever that same
 * map holds after the call, which is why every field is put before it.
 */
package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.model.bean2.CommissionInfoBean
import com.garnoza.a37e_mall.model.bean2.CommissionListBean
import com.garnoza.a37e_mall.bean2.TradeCenterBean
import com.garnoza.a37e_mall.bean2.TransactionListBean
import com.garnoza.a37e_mall.constant.AppConfig
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

object TradeRepository {

    fun fetchTradeList(): io.reactivex.Observable<TransactionListBean> {
        val params = UserRepository.authParams()
        ApiClient.encryptParams(params)
        return ApiClient.apiService.tradeList(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchTradeCenter(): io.reactivex.Observable<TradeCenterBean> {
        val params = UserRepository.authParams()
        ApiClient.encryptParams(params)
        return ApiClient.apiService.tradeCenter(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A limit buy sends both price and num as strings. No parsing or range check is done here, so
     * an empty or non-numeric value reaches the server unchanged.
     */
    fun buyLimited(price: String, num: String): io.reactivex.Observable<BaseBean> {
        val params = UserRepository.authParams().apply {
            put("price", price)
            put("num", num)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.buyLimited(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A market buy sends only total, with no price, unlike buyLimited.
     */
    fun buyMarket(total: String): io.reactivex.Observable<BaseBean> {
        val params = UserRepository.authParams().apply {
            put("total", total)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.buyMarket(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same fields as buyLimited; only the endpoint differs.
     */
    fun saleLimited(price: String, num: String): io.reactivex.Observable<BaseBean> {
        val params = UserRepository.authParams().apply {
            put("price", price)
            put("num", num)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.saleLimited(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saleMarket(total: String): io.reactivex.Observable<BaseBean> {
        val params = UserRepository.authParams().apply {
            put("total", total)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.saleMarket(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Here the total key carries AppConfig.pageSize, the page length, not an amount as in the
     * market orders. page is the caller's page number, passed through as a string.
     */
    fun fetchCommissionList(page: String): io.reactivex.Observable<CommissionListBean> {
        val params = UserRepository.authParams().apply {
            put("page", page)
            put("total", AppConfig.pageSize)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.commissionList(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * order_id selects one commission; cancelDeal below takes the same key.
     */
    fun fetchCommissionInfo(orderId: String): io.reactivex.Observable<CommissionInfoBean> {
        val params = UserRepository.authParams().apply {
            put("order_id", orderId)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.commissionInfo(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns BaseBean, so callers learn only the generic reply, not an updated commission.
     */
    fun cancelDeal(orderId: String): io.reactivex.Observable<BaseBean> {
        val params = UserRepository.authParams().apply {
            put("order_id", orderId)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.cancelDeal(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
