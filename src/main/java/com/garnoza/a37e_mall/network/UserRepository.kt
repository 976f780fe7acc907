/*
 * Keeps the user's id and token in memory and in SharedPreferences, and issues the login and
 * member-center requests. authParams puts the in-memory copies into every repository's request
 * map. loadSession after start-up, or saveLoginResult after login, must therefore run first, or
 * userid and token go out empty. logout empties both copies and puts userCenter back to a shared
 * default.
 */
package com.garnoza.a37e_mall.network

import android.annotation.SuppressLint
import android.content.Context
import com.zalterel.utils.PreferencesHelper
import com.garnoza.a37e_mall.model.bean2.CenterBean
import com.garnoza.a37e_mall.model.bean2.LoginBean
import com.garnoza.a37e_mall.constant.PrefKeys
import com.garnoza.a37e_mall.util.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray

object UserRepository {

    private var userId = ""
    private var token = ""
    private var loginSaved = false
    private var loggedIn = false

    /**
     * A single instance created once; logout reassigns userCenter to it rather than building a new
     * bean.
     */
    private val defaultUserCenter =
        CenterBean(0, "", null)

    var userCenter: CenterBean = defaultUserCenter

    /** 构造鉴权参数 */
    fun authParams(): HashMap<String, String> = hashMapOf(
        "userid" to userId,
        "token" to token
    )

    /**
     * The default of an empty string makes getString return non-null for a missing key, which is
     * what the !! relies on.
     */
    fun getUserId(context: Context): String {
        return PreferencesHelper.getPreferences(
            context,
            PrefKeys.LoginKeys.prefName
        )
            .getString(PrefKeys.LoginKeys.userIdKey, "")!!
    }

    fun getToken(context: Context): String {
        return PreferencesHelper.getPreferences(
            context,
            PrefKeys.LoginKeys.prefName
        )
            .getString(PrefKeys.LoginKeys.tokenKey, "")!!
    }

    /**
     * Memory is updated first, so authParams sees the new id and token at once, while apply()
     * writes the preferences in the background. codeKey becomes 1 here and 0 in logout.
     */
    @SuppressLint("ApplySharedPref")
    fun saveLoginResult(context: Context, bean: LoginBean) {
        loginSaved = true
        loggedIn = true
        userId = bean.data.userId
        token = bean.data.token
        PreferencesHelper.getPreferences(
            context,
            PrefKeys.LoginKeys.prefName
        ).edit().apply {
            putInt(PrefKeys.LoginKeys.codeKey, 1)
            putString(PrefKeys.LoginKeys.userIdKey, userId)
            putString(PrefKeys.LoginKeys.tokenKey, token)
            putString(PrefKeys.LoginKeys.usernameKey, bean.data.username)
        }.apply()
    }

    fun saveJsonArray(context: Context, jsonArray: JSONArray) {
        PreferencesHelper.getPreferences(
            context,
            PrefKeys.LoginNameKeys.prefName
        ).edit().apply {
            putString(
                PrefKeys.LoginNameKeys.loginNameKey,
                jsonArray.toString()
            )
        }.apply()
    }

    /**
     * The memory copy becomes newUserId, but the stored id is always written as an empty string.
     * The next loadSession therefore reads back empty, not newUserId.
     */
    fun clearUserId(context: Context, newUserId: String) {
        userId = newUserId
        PreferencesHelper.getPreferences(
            context.applicationContext,
            PrefKeys.LoginKeys.prefName
        ).edit()
            .putString(PrefKeys.LoginKeys.userIdKey, "").apply()
    }

    fun clearToken(context: Context, newToken: String) {
        token = newToken
        PreferencesHelper.getPreferences(
            context,
            PrefKeys.LoginKeys.prefName
        ).edit()
            .putString(PrefKeys.LoginKeys.tokenKey, "").apply()
    }

    /**
     * Checks memory first, then preferences. For example, right after a restart and before
     * loadSession, token is empty but a saved token still makes this true.
     */
    fun isLoggedIn(context: Context): Boolean {
        return token.isNotEmpty() || getToken(context).isNotEmpty()
    }

    fun loadSession(context: Context) {
        userId = getUserId(context)
        token = getToken(context)
    }

    /**
     * Login sends no auth params, and location and ip go out as empty strings. The reply is not
     * stored here; saveLoginResult does that.
     */
    fun login(username: String, password: String, pushId: String, device: String): io.reactivex.Observable<LoginBean> {
        val params = hashMapOf(
            "username" to username,
            "password" to password,
            "push_id" to pushId,
            "device" to device,
            "location" to "",
            "ip" to ""
        )
        ApiClient.encryptParams(params)
        return ApiClient.apiService.login(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchUserCenter(): io.reactivex.Observable<CenterBean> {
        val params = authParams().apply { ApiClient.encryptParams(this) }
        return ApiClient.apiService.memberCenter(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun logout(context: Context) {
        userCenter = defaultUserCenter
        loginSaved = false
        userId = ""
        token = ""
        PreferencesHelper.getPreferences(
            context,
            PrefKeys.LoginKeys.prefName
        ).edit().apply {
            putInt(PrefKeys.LoginKeys.codeKey, 0)
            putString(PrefKeys.LoginKeys.userIdKey, "")
            putString(PrefKeys.LoginKeys.tokenKey, "")
            putString(PrefKeys.LoginKeys.usernameKey, "")
        }.apply()
    }
}
