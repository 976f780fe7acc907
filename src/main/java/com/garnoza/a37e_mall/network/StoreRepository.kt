/*
 * Wraps the three store endpoints with the usual repository steps: a fresh auth map from
 * UserRepository.authParams, any extra fields, and ApiClient.encryptParams on that map. The
 * ApiService call then runs on the IO scheduler with results on the main thread.
 */
package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.bean2.StoreInfoBean2
import com.garnoza.a37e_mall.bean2.StoreTradeListBean
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

object StoreRepository {

    fun fetchStoreTradeList(): io.reactivex.Observable<StoreTradeListBean> {
        val params = UserRepository.authParams()
        ApiClient.encryptParams(params)
        return ApiClient.apiService.storeTradeList(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only store_id is added; the user's own userid and token still go with it.
     */
    fun fetchStoreInfo(storeId: String): io.reactivex.Observable<StoreInfoBean2> {
        val params = UserRepository.authParams().apply {
            put("store_id", storeId)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.storeInfo(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun applyVdian(
        amaldar: String,
        shopName: String,
        phone: String,
        trade: String,
        icon: String,
        remark: String
    ): io.reactivex.Observable<BaseBean> {
        // The Kotlin parameter names differ from the form keys: shopName goes out as shopname,
        // phone as cellphone and icon as ico, so renaming a key here changes what the server
        // receives.
        val params = UserRepository.authParams().apply {
            put("amaldar", amaldar)
            put("shopname", shopName)
            put("cellphone", phone)
            put("trade", trade)
            put("ico", icon)
            put("remark", remark)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.applyVdian(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
