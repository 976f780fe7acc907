/*
 * Runs a login screen through a PasswordContract view: it wires the screen's clicks, shows the
 * account names used before, logs in with a password through UserRepository, and starts Weibo,
 * WeChat or QQ authorization through ShareSDK. The constructor registers itself with the view and
 * calls start at once, so the view's activity and its rcvHistory list must already exist.
 * loginNameList is the shared state here: loadHistory fills it from preferences, the adapter shows
 * it, and row deletes and addToHistory change it and save it as a JSON array. A successful
 * password or third-party login sets result 1 and finishes the activity.
 */
package com.garnoza.a37e_mall.presenter

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.android.volley.VolleyError
import com.zalterel.utils.LogUtils
import com.zalterel.utils.GsonUtils
import com.zalterel.utils.PreferencesHelper
import com.zalterel.utils.ResponseCallback
import com.zalterel.utils.ToastUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.activity.ForgetPasswordActivity
import com.garnoza.a37e_mall.activity.OpenBindActivity
import com.garnoza.a37e_mall.activity.RegisterActivity
import com.garnoza.a37e_mall.api.UserSession
import com.garnoza.a37e_mall.model.bean2.LoginBean
import com.garnoza.a37e_mall.constant.PrefKeys
import com.garnoza.a37e_mall.contract.PasswordContract
import com.garnoza.a37e_mall.network.UserRepository
import com.garnoza.a37e_mall.util.DialogManager
import com.garnoza.a37e_mall.util.UiHelper
import com.garnoza.a37e_mall.widget.RecycleViewDivider
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONException

class LoginPresenter constructor(private val mView: PasswordContract.PasswordView) : PasswordContract.PasswordPresenter {
    /**
     * Stops a second tap or editor action from starting another request while one is running;
     * login sets it, and both subscribe callbacks clear it.
     */
    private var isRequesting: Boolean = false
    /**
     * Holds the subscription from the latest password login; each call to login replaces it.
     */
    private var disposable: Disposable? = null
    /**
     * These codes pick the platform in thirdPartyLogin and are sent as strings to openLogin and to
     * OpenBindActivity's "type" extra.
     */
    private val sinaType = 1
    private val wechatType = 2
    private val qqType = 3

    /**
     * Preferences file that holds the login-name history as a JSON array string under
     * loginNameKey, which loadHistory reads.
     */
    private val sharedPreferences =
        PreferencesHelper.getPreferences(
            mView.context,
            PrefKeys.LoginNameKeys.prefName)

    /**
     * This same list object is given to the history adapter and is then changed in place by row
     * deletes and addToHistory.
     */
    private val loginNameList: ArrayList<String> = arrayListOf()

    init {
        mView.setPresenter(this)
        start()
    }

    override fun start() {
        mView.showTitle("登陆")
        mView.bindClickListeners()
        setupHistoryList()
        // Any editor action on the password field starts login; returning false leaves the event
        // unconsumed, so the field's own handling still runs.
        mView.setOnPasswordActionListener(TextView.OnEditorActionListener { view, i, keyEvent ->
            login()
            false
        })
    }

    /**
     * Loads the stored names, adds the placeholder if there are none, then sets up the history
     * RecyclerView. Deleting the last real name leaves the list empty, without the placeholder,
     * until this runs again.
     */
    fun setupHistoryList() {
        loadHistory()
        // Placeholder entry shown when no login names are stored
        if (loginNameList.size == 0) {
            loginNameList.add("无历史记录")
        }
        LogUtils.logWithTag("mLoginNameList", loginNameList.toString())

        mView.activity.findViewById<RecyclerView>(R.id.rcvHistory).itemAnimator = DefaultItemAnimator()
        mView.activity.findViewById<RecyclerView>(R.id.rcvHistory).layoutManager = LinearLayoutManager(mView.activity.applicationContext)
        mView.activity.findViewById<RecyclerView>(R.id.rcvHistory).addItemDecoration(RecycleViewDivider(mView.activity.applicationContext, LinearLayoutManager.VERTICAL))
        mView.activity.findViewById<RecyclerView>(R.id.rcvHistory).adapter = object : CommonAdapter<String>(mView.activity.applicationContext, R.layout.layout_username_history_list_item, loginNameList) {

            override fun convert(viewHolder: ViewHolder, item: String, i: Int) {
                viewHolder.setText(R.id.tv_username, item)
                // Tapping a row copies its text into the account field; this includes the
                // placeholder text.
                viewHolder.getView<View>(R.id.tv_username).setOnClickListener {
                    mView.setAccount(item)
                }

                viewHolder.getView<View>(R.id.iv_del).setOnClickListener {
                    // Removes the first equal string; addToHistory keeps names unique, so this
                    // removes the only copy. The shorter list is saved, then the view is told to
                    // refresh.
                    loginNameList.remove(item)
                    UserRepository.saveJsonArray(mView.context, JSONArray(loginNameList))
                    mView.refreshHistory()
                }
            }
        }
    }

    private fun loadHistory() {
        val string = sharedPreferences.getString(PrefKeys.LoginNameKeys.loginNameKey, "")
        // An empty string means nothing is stored, so the list keeps its current contents.
        if (string.isNotEmpty()) {
            try {
                val jsonArray = JSONArray(string)
                // The list is cleared only after the stored string parses, so a malformed value
                // leaves the list as it was. For example, the stored text ["user1","user2"] gives
                // the list [user1, user2].
                loginNameList.clear()
                for (i in 0 until jsonArray.length()) {
                    val str = jsonArray.optString(i)
                    loginNameList.add(str)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    override fun onClick(view: View) {
        // Dispatches by view id; a click on any id not listed here does nothing.
        when (view.id) {
            R.id.layoutRoot -> mView.hideHistory()
            R.id.back -> {
                // Going back reports RESULT_CANCELED, unlike the result 1 that a successful login
                // sets.
                mView.activity.setResult(Activity.RESULT_CANCELED)
                mView.activity.finish()
            }
            R.id.ivHistoryButton -> mView.toggleHistory()
            R.id.tvLogin -> login()
            R.id.tvRegister -> openRegister()
            R.id.tvForget -> openForgetPassword()
            R.id.ivWeibo -> thirdPartyLogin(sinaType)
            R.id.ivWechat -> thirdPartyLogin(wechatType)
            R.id.ivQQ -> thirdPartyLogin(qqType)
        }
    }

    private fun openRegister() {
        mView.activity.startActivityForResult(Intent(mView.activity, RegisterActivity::class.java), 10)
    }

    private fun openForgetPassword() {
        mView.activity.startActivityForResult(Intent(mView.activity, ForgetPasswordActivity::class.java), 11)
    }

    fun login() {

        // Check and set happen together on the calling thread, so a second call returns at once
        // until a callback clears the flag.
        if (!isRequesting) {
            isRequesting = true
        } else {
            return
        }
        mView.showLoggingIn()
        val account = mView.account
        val password = mView.password
        // The push registration id and a device-info JSON are sent with the credentials. If
        // building the device info throws, an empty string is sent and the login still goes ahead.
        val jpushId = JPushInterface.getRegistrationID(mView.context)
        var deviceInfo: String
        try {
            deviceInfo = UiHelper.buildDeviceInfoJson(mView.activity)
        } catch (e: Exception) {
            deviceInfo = ""
        }

        disposable = UserRepository.login(account, password, jpushId, deviceInfo)
            .subscribe(Consumer { loginResponse ->
                LogUtils.logResponse(loginResponse.toString())
                // Both outcomes restore the login button and clear isRequesting first, so the user
                // can try again after a failure.
                mView.showLoginButton()
                isRequesting = false
                when (loginResponse.code) {
                    // Code 1 is success. The result is saved, the member's details are fetched and
                    // the account goes to the top of the history. Any other code shows the
                    // server's msg in a dialog, and the screen stays open.
                    1 -> {
                        UserRepository.saveLoginResult(mView.context, loginResponse)
                        // The member's details, which the account screens read, as the app's start fetches them.
                        UserSession.getInstance(mView.context).fetchUserInfo()
                        addToHistory(account)
                        // Callers that started this screen for a result (request 14) stay open on 1.
                        mView.activity.setResult(1)
                        mView.activity.finish()
                    }
                    else -> DialogManager.showMessageDialog(mView.activity, loginResponse.msg)
                }
            }, Consumer { throwable ->
                LogUtils.logMessage(throwable.message)
                // A transport or parse failure shows a generic network toast, not the server's
                // message.
                ToastUtils.showToast(mView.context, "当前网路环境较差,请稍后重试！", 1000)

                mView.showLoginButton()
                isRequesting = false
            })
    }

    /**
     * Moves the account to the front and drops the placeholder, then saves the whole list.
     * Example: [b, a] with a gives [a, b], and the placeholder alone with c gives [c].
     */
    private fun addToHistory(account: String) {
        if (loginNameList.contains(account)) {
            loginNameList.remove(account)
        }
        if (loginNameList.contains("无历史记录")) {
            loginNameList.remove("无历史记录")
        }
        loginNameList.add(0, account)
        val jsonArray = JSONArray(loginNameList)
        UserRepository.saveJsonArray(mView.context, jsonArray)
    }

    /**
     * Maps the type code to a ShareSDK platform name and sets the listener. showUser(null) then
     * asks for the user's profile, which arrives in onComplete.
     */
    fun thirdPartyLogin(type: Int) {
        var strType = ""
        if (type == sinaType) {
            strType = SinaWeibo.NAME
        } else if (type == qqType) {
            strType = QQ.NAME
        } else if (type == wechatType) {
            strType = Wechat.NAME
        }
        val platform = ShareSDK.getPlatform(strType)
        // Removing any valid stored authorization makes each attempt authorize again and not reuse
        // an earlier account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true)
        }
        platform.SSOSetting(false)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                LogUtils.logMessage(hashMap.toString())
                // Only the user-info action goes on to the backend login; other actions are only
                // logged.
                if (i == Platform.ACTION_USER_INFOR) {
                    val db = platform.db
                    val token = db.token
                    val gender = db.userGender
                    val avatar = db.userIcon
                    var unionId = ""
                    // Only WeChat reads unionid from the raw result map; the other platforms send
                    // an empty unionId.
                    if (type == wechatType) {
                        unionId = hashMap["unionid"] as String
                    }
                    val userId = db.userId
                    val userName = db.userName
                    val myApplication = mView.activity.applicationContext

                    // openLogin sends the platform userId, unionId, type, push id and device info
                    // to the backend, and responseCallback handles the reply.
                    val userSession = UserSession.getInstance(mView.activity.applicationContext)

                    val responseCallback = object : ResponseCallback {
                        override fun onErrorResponse(volleyError: VolleyError) {
                            LogUtils.logVolleyError(volleyError)
                        }

                        override fun onResponse(response: String) {
                            val loginBean = GsonUtils.fromJson(response, LoginBean::class.java)
                            // Code 1 stores the returned userId and token through the repository,
                            // saves the session, and finishes with result 1, as the password login
                            // does.
                            if (1 == loginBean.code) {
                                UserRepository.clearUserId(mView.context, loginBean.data.userId.toString())
                                UserRepository.clearToken(mView.context, loginBean.data.token.toString())
                                userSession.saveLogin(loginBean)
                                mView.activity.setResult(1)
                                mView.activity.finish()
                            } else if (-3 == loginBean.code) {
                                // Third-party account not bound yet: open the binding screen
                                val intent = Intent(mView.activity, OpenBindActivity::class.java)
                                intent.putExtra("openid", userId)
                                intent.putExtra("nickname", userName)
                                intent.putExtra("avatar", avatar)
                                intent.putExtra("type", type.toString())
                                if (type == wechatType) {
                                    intent.putExtra("unionid", unionId)
                                    LogUtils.logWithTag("unionid", unionId)
                                } else {
                                    intent.putExtra("unionid", "")

                                }
                                mView.activity.startActivityForResult(intent, 19)
                            }
                        }
                    }
                    val jpushId = JPushInterface.getRegistrationID(myApplication)
                    val deviceInfo = UiHelper.buildDeviceInfoJson(mView.activity)
                    userSession.openLogin(myApplication, userId, unionId, type.toString(), jpushId, deviceInfo, responseCallback)
                }
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                throwable.printStackTrace()
                // The toast is posted through runOnUiThread because the Activity is needed to show
                // it, whatever thread this callback runs on.
                mView.activity.runOnUiThread { Toast.makeText(mView.activity, "授权失败", Toast.LENGTH_SHORT).show() }
            }

            override fun onCancel(platform: Platform, i: Int) {
                Toast.makeText(mView.activity, "取消授权", Toast.LENGTH_SHORT).show()
            }
        }
        platform.showUser(null)
    }

    /**
     * If the repository already reports a login, the screen closes without setting any result.
     */
    override fun finishIfLoggedIn() {
        if (UserRepository.isLoggedIn(mView.context)) {
            mView.activity.finish()
        }
    }

}
