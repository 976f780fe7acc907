/*
 * Hosts a TabLayout and a child content area, and hands control of both to a MainTabPresenter. On
 * the first start it builds a TabPresenterImpl with itself as the view. The presenter field is
 * filled only when setPresenter is called back. Each onStart and onStop is forwarded to the
 * presenter, which can add tab listeners and swap child fragments through this view's methods.
 * Tapping the root gives it focus, and gaining focus hides the keyboard.
 */
package com.garnoza.a37e_mall.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalterel.utils.FragmentUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.contract.MainTabContract.MainTabPresenter
import com.garnoza.a37e_mall.contract.MainTabContract.MainTabView
import com.garnoza.a37e_mall.presenter.TabPresenterImpl
import com.garnoza.a37e_mall.util.UiHelper
import kotlinx.android.synthetic.main.fragment_currency_transaction.*

class CurrencyTransactionFragment : Fragment(), MainTabView {

    // Cached so the layout is inflated once and reused if the view is created again.
    private var rootView: View? = null
    // Set only through setPresenter.
    private var presenter: MainTabPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_currency_transaction, container, false)
        }
        return rootView
    }

    override fun onStart() {
        if (presenter == null) {
            // The new object is not kept here. If setPresenter is never called, presenter stays
            // null and this block runs again on the next start.
            TabPresenterImpl(this)
            initListeners()
        }

        super.onStart()
        // This runs on every start. onStop pairs with it by calling the presenter's onStop.
        presenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(listener)
    }

    override fun replaceFragment(fragment: Fragment) {
        // Uses this fragment's childFragmentManager, so each call swaps the content of frameLayout.
        FragmentUtils.replaceFragment(childFragmentManager, fragment, R.id.frameLayout)
    }

    fun initListeners() {
        // Focusable in touch mode so that a tap can take focus away from input fields, which then
        // triggers the keyboard-hiding listener.
        root.isFocusable = true
        root.isFocusableInTouchMode = true

        root.setOnClickListener { requestRootFocus() }
        root.setOnFocusChangeListener { _, isFocus ->
            if (isFocus) {
                UiHelper.hideKeyboard(activity)
            }
        }
    }

    override fun requestRootFocus() {
        // requestFocusFromTouch is called as well, so the root can take focus while the device is
        // in touch mode.
        root.requestFocus()
        root.requestFocusFromTouch()
    }

    override fun setPresenter(presenter: MainTabPresenter) {
        this.presenter = presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
