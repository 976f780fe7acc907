package com.garnoza.a37e_mall.network

import com.garnoza.a37e_mall.bean2.AuthInfo
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers

object AuthRepository {

    var authInfo: AuthInfo? = null

    /**
     * The result of encryptParams is ignored, so the map from authParams is the one sent. authInfo
     * is never set here.
     */
    fun fetchAuthInfo(): io.reactivex.Observable<AuthInfo> =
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
