/*
 * Shows a payment screen with a price field, an unsend field, a currency label, a web view and a
 * submit button, while a PayPresenter handles input and submission. Views are reached three ways:
 * kotterknife delegates for the fields, ButterKnife for the two click handlers, and getCachedView
 * for the title and the submit background. onRestart, onResume and onDestroy each forward to the
 * presenter, and a result for request 14 with any result code other than 1 closes the screen.
 */
package com.garnoza.a37e_mall.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.contract.InputContract.InputPresenter
import com.garnoza.a37e_mall.contract.PayContract
import com.garnoza.a37e_mall.presenter.PayPresenter
import kotterknife.bindView

class OrderPaymentActivity : UnderlyingBaseActivity(), PayContract.View {
    /**
     * The bindView delegates look the view up on first access, so they must not be read before
     * setContentView.
     */
    override val mWebView: WebView by bindView(R.id.webView)
    override val mRootView: View? by bindView(R.id.layout_root)
    private val mEtPrice: EditText by bindView(R.id.et_price)
    private val mEtUnsend: EditText by bindView(R.id.et_unsend)
    private val mTvCurrency: TextView by bindView(R.id.tv_currency)
    private lateinit var mPresenter: InputPresenter
    private var viewCache: HashMap<Int, View?>? = null
    override val activity: Activity
        get() = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Activity.RESULT_OK (-1) and RESULT_CANCELED (0) both close the screen; only result
            // code 1 keeps it open.
            14 -> if (resultCode != 1) {
                finish()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_payment)
        // Runs after setContentView so that the @OnClick methods attach to the inflated views.
        ButterKnife.bind(this)
        // the presenter attaches itself through setPresenter
        PayPresenter(this)
    }

    override fun setSubmitBackground(drawable: Drawable) {
        (getCachedView(R.id.tv_submit) as TextView?)!!.background = drawable
    }

    override fun onRestart() {
        // When the screen comes back from stopped, this runs before onResume, so onRestart reaches
        // the presenter before onResume.
        super.onRestart()
        mPresenter.openOrders()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun setPresenter(presenter: InputPresenter) {
        mPresenter = presenter
    }

    override fun showTitle(title: String) {
        (getCachedView(R.id.tv_title) as TextView?)!!.text = title
    }

    override fun addPriceTextWatcher(watcher: TextWatcher) {
        mEtPrice.addTextChangedListener(watcher)
    }

    override fun addUnsendTextWatcher(watcher: TextWatcher) {
        mEtUnsend.addTextChangedListener(watcher)
    }

    /**
     * setText notifies any watcher added through addPriceTextWatcher; the cursor then moves to the
     * end, e.g. position 4 for "12.5".
     */
    override fun setPrice(price: String) {
        mEtPrice.setText(price)
        mEtPrice.setSelection(price.length)
    }

    override fun setUnsendText(unsend: String) {
        mEtUnsend.setText(unsend)
        mEtUnsend.setSelection(unsend.length)
    }

    override fun setCurrency(currency: String) {
        mTvCurrency.text = currency
    }

    @OnClick(R.id.tv_submit)
    fun onViewClicked(view: View) {
        mPresenter.onViewClick(view)
    }

    @OnClick(R.id.iv_back)
    fun onClick() {
        finish()
    }

    /**
     * Returns the raw text, untrimmed.
     */
    override fun getInputText(): String {
        return mEtPrice.text.toString()
    }

    override fun getUnsendText(): String {
        return mEtUnsend.text.toString()
    }

    override fun getInputContext(): Context {
        return applicationContext
    }

    /**
     * The presenter is detached only after the framework's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detach()
    }

    /**
     * Stores each found view by id for reuse; a null result is looked up again on the next call.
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
