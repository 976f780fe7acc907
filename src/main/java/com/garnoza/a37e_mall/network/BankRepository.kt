package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.bean2.BankTypeResponse
import com.garnoza.a37e_mall.bean2.BaseResponse
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

object BankRepository {

    /**
     * Only userid and token are sent.
     */
    fun fetchBankTypes(): io.reactivex.Observable<BankTypeResponse> {
        val params = UserRepository.authParams()
        ApiClient.encryptParams(params)
        return ApiClient.apiService.bankTypeList(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The three card fields join a fresh auth map before encryptParams runs, so it sees the whole
     * form.
     */
    fun createBank(bankCard: String, bankDeposit: String, bankId: String): io.reactivex.Observable<BaseResponse> {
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
