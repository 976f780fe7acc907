/*
 * Shows a titled screen with a three-button radio group for choosing a mode, while the choice
 * logic lives in a RadioPresenter. onCreate inflates the layout, creates RefreshModePresenterImpl
 * and binds the back button. The presenter then sets the title, installs its change listener and
 * selects the current item by index.
 */
package com.garnoza.a37e_mall.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity
import com.garnoza.a37e_mall.contract.RadioContract.RadioPresenter
import com.garnoza.a37e_mall.contract.RadioContract.RadioView
import com.garnoza.a37e_mall.presenter.RefreshModePresenterImpl

class FrequencyActivity : UnderlyingBaseActivity(), RadioView {
    private lateinit var presenter: RadioPresenter
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Holds this from construction, so getActivity returns the same instance throughout.
     */
    private val activity: Activity = this

    override fun getActivity(): Activity {
        return activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frequency)
        // the presenter attaches itself through setPresenter
        RefreshModePresenterImpl(this)
        bindBackButton()
    }

    private fun bindBackButton() {
        getCachedView(R.id.iv_back)!!.setOnClickListener { finish() }
    }

    override fun setPresenter(presenter: RadioPresenter) {
        this.presenter = presenter
    }

    override fun showTitle(title: String) {
        (getCachedView(R.id.tv_title) as TextView?)!!.text = title
    }

    override fun setOnRadioChangedListener(listener: RadioGroup.OnCheckedChangeListener) {
        (getCachedView(R.id.radioGroup) as RadioGroup?)!!.setOnCheckedChangeListener(listener)
    }

    /**
     * Maps index 0, 1 and 2 to btn0, btn1 and btn2; any other index leaves the selection as it
     * was. Once a listener is installed, a change made here notifies it just as a tap would.
     */
    override fun checkItem(index: Int) {
        when (index) {
            0 -> (getCachedView(R.id.radioGroup) as RadioGroup?)!!.check(R.id.btn0)
            1 -> (getCachedView(R.id.radioGroup) as RadioGroup?)!!.check(R.id.btn1)
            2 -> (getCachedView(R.id.radioGroup) as RadioGroup?)!!.check(R.id.btn2)
            else -> {
            }
        }
    }

    /**
     * The first lookup of an id stores the view and later lookups reuse it; a null result is
     * looked up again next time.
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
