/*
 * Shows a login screen with account and password fields, a collapsible list of past accounts and
 * buttons for login, register, password reset and three social sign-ins. Creating LoginPresenter
 * hands it this view, and the presenter then acts as the single click listener for all eight
 * buttons, so it must implement View.OnClickListener. Showing and hiding the history list also
 * flips the history button's selected state. Each time the screen comes to the front, the
 * presenter first gets the chance to close it if a user is already logged in.
 */
package com.garnoza.a37e_mall.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalterel.utils.ClickUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.contract.PasswordContract.PasswordPresenter
import com.garnoza.a37e_mall.contract.PasswordContract.PasswordView
import com.garnoza.a37e_mall.presenter.LoginPresenter
import com.garnoza.a37e_mall.widget.PassWordEditText

class LoginActivity : UnderlyingBaseActivity(), PasswordView {
    /**
     * Assigned only in setPresenter; onResume and bindClickListeners need it set.
     */
    private lateinit var mPresenter: PasswordPresenter
    private var viewCache: HashMap<Int, View?>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // the presenter attaches itself through setPresenter
        LoginPresenter(this)
    }

    override fun setPresenter(presenter: PasswordPresenter) {
        mPresenter = presenter
    }

    override fun showTitle(title: String) {
        (getCachedView(R.id.tvTitle) as TextView?)!!.text = title
    }

    /**
     * The listener goes on the editText inside PassWordEditText, so keyboard actions from the
     * password field reach it.
     */
    override fun setOnPasswordActionListener(l: TextView.OnEditorActionListener) {
        (getCachedView(R.id.etPassword) as PassWordEditText?)!!.editText.setOnEditorActionListener(l)
    }

    override val context: Context
        get() = applicationContext

    override val activity: Activity
        get() = this

    /**
     * Needs an adapter already attached to the list.
     */
    override fun refreshHistory() {
        (getCachedView(R.id.rcvHistory) as RecyclerView?)!!.adapter.notifyDataSetChanged()
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    val isHistoryVisible: Boolean
        get() = (getCachedView(R.id.rcvHistory) as RecyclerView?)!!.visibility == View.VISIBLE

    /**
     * While the list is hidden, the history button is marked selected.
     */
    override fun hideHistory() {
        if ((getCachedView(R.id.rcvHistory) as RecyclerView?)!!.visibility == View.VISIBLE) {
            (getCachedView(R.id.rcvHistory) as RecyclerView?)!!.visibility = View.GONE
            (getCachedView(R.id.ivHistoryButton) as ImageView?)!!.isSelected = true
        }
    }

    fun showHistory() {
        // Acts only when the list is GONE. If the list is INVISIBLE, neither this nor
        // hideHistory changes anything.
        if ((getCachedView(R.id.rcvHistory) as RecyclerView?)!!.visibility == View.GONE) {
            (getCachedView(R.id.rcvHistory) as RecyclerView?)!!.visibility = View.VISIBLE
            (getCachedView(R.id.ivHistoryButton) as ImageView?)!!.isSelected = false
        }
    }

    /**
     * From VISIBLE, one call makes the list GONE and selects the button, and a second call makes
     * it VISIBLE and deselects the button.
     */
    override fun toggleHistory() {
        if (isHistoryVisible) {
            hideHistory()
        } else {
            showHistory()
        }
    }

    /**
     * Places the cursor after the text, e.g. at 3 for "abc", and hides the list without changing
     * the history button's selected state.
     */
    override fun setAccount(account: String) {
        (getCachedView(R.id.etAccount) as EditText?)!!.setText(account)
        (getCachedView(R.id.etAccount) as EditText?)!!.setSelection(account.length)
        (getCachedView(R.id.rcvHistory) as RecyclerView?)!!.visibility = View.GONE
    }

    /**
     * Returned untrimmed, exactly as typed.
     */
    override val account: String
        get() = (getCachedView(R.id.etAccount) as EditText?)!!.text.toString()

    override val password: String
        get() = (getCachedView(R.id.etPassword) as PassWordEditText?)!!.passWord

    override fun showLoggingIn() {
        (getCachedView(R.id.tvLogin) as TextView?)!!.text = "正在登陆"
    }

    override fun showLoginButton() {
        (getCachedView(R.id.tvLogin) as TextView?)!!.text = "登陆"
    }

    /**
     * The cast throws ClassCastException unless the presenter implements View.OnClickListener; all
     * eight views share that one listener, so it must tell them apart by the clicked view.
     */
    override fun bindClickListeners() {
        ClickUtils.setClickListeners(mPresenter as View.OnClickListener, getCachedView(R.id.back)!!, getCachedView(R.id.ivHistoryButton)!!, getCachedView(R.id.tvRegister)!!, getCachedView(R.id.tvLogin)!!,
                getCachedView(R.id.tvForget)!!, getCachedView(R.id.ivQQ)!!, getCachedView(R.id.ivWechat)!!, getCachedView(R.id.ivWeibo)!!)
    }

    /**
     * Calls the presenter before super.onResume, each time the screen returns to the front, not
     * just the first time.
     */
    override fun onResume() {
        mPresenter.finishIfLoggedIn()
        super.onResume()
    }

    /**
     * Stores each looked-up view under its id and returns it on later calls; a null result
     * triggers a fresh lookup each time.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v: View? = viewCache!![resId]
        return if (v == null) {
            v = findViewById<View>(resId)
            viewCache!![resId] = v
            v
        } else v
    }
}
