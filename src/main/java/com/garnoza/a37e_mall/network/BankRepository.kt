/*
 * Wraps the bank-type list and bank-card creation endpoints. Each call starts from
 * UserRepository.authParams, adds its own fields and encrypts the map through ApiClient. It
 * returns an Observable that runs on the IO scheduler and emits on the main thread.
 */
package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.model.bean2.BankTypeBean
import com.garnoza.a37e_mall.model.bean2.BaseBean
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

object BankRepository {

    fun fetchBankTypes(): io.reactivex.Observable<BankTypeBean> {
        val params = UserRepository.authParams()
        ApiClient.encryptParams(params)
        return ApiClient.apiService.bankTypeList(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * bank_card, bank_deposit and bank_id are sent as given, with no checks here.
     */
    fun createBank(bankCard: String, bankDeposit: String, bankId: String): io.reactivex.Observable<BaseBean> {
        val params = UserRepository.authParams().apply {
            put("bank_card", bankCard)
            put("bank_deposit", bankDeposit)
            put("bank_id", bankId)
        }
        ApiClient.encryptParams(params)
        return ApiClient.apiService.bankCreate(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
