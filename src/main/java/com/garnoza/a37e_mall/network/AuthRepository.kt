/*
 * Requests the account's verification info with the session's encrypted auth params, as an
 * Observable that runs on the IO scheduler and delivers on the main thread. authInfo is a nullable
 * holder that clearAuthInfo resets.
 */
package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.model.bean2.AuthInfoBean
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

object AuthRepository {

    var authInfo: AuthInfoBean? = null

    fun fetchAuthInfo(): io.reactivex.Observable<AuthInfoBean> =
        UserRepository.authParams().apply { ApiClient.encryptParams(this) }
            .let {
                ApiClient.apiService.authInfo(it)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }

    fun clearAuthInfo() {
        if (authInfo != null) {
            authInfo = null
        }
    }
}
