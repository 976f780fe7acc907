/*
 * Runs the main trading tabs with two fragments. Tabs 0 and 1 share one buy fragment and switch it
 * between buy and sale mode through BuyModeEvent and SaleModeEvent, while tab 2 shows the
 * commission list. selectedTab records the last tab, which decides whether the fragment must be
 * replaced and whether to post a plain or a sticky event. The onStart and onStop calls post
 * StartEvent and StopEvent and turn on or off this presenter's subscription to RequestFocusEvent.
 */
package com.garnoza.a37e_mall.presenter

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import com.garnoza.a37e_mall.contract.MainTabContract
import com.garnoza.a37e_mall.event.BuyModeEvent
import com.garnoza.a37e_mall.event.StartEvent
import com.garnoza.a37e_mall.event.RequestFocusEvent
import com.garnoza.a37e_mall.event.SaleModeEvent
import com.garnoza.a37e_mall.event.StopEvent
import com.garnoza.a37e_mall.fragment.CommissionListFragment
import com.garnoza.a37e_mall.fragment.CurrencyTransactionBuyFragment
import com.garnoza.a37e_mall.tab.EmptyTabSelectedListener
import com.garnoza.a37e_mall.util.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabPresenterImpl(mView: MainTabContract.MainTabView) : MainTabContract.MainTabPresenter {
    val view
            : MainTabContract.MainTabView = mView
    /**
     * Both fragments are created once and reused every time their tab is selected again.
     */
    private val buyFragment
            : Fragment = CurrencyTransactionBuyFragment()
    private val commissionFragment
            : Fragment = CommissionListFragment()
    /**
     * Starts at 0 to match the buy fragment that setupTabs shows first.
     */
    private var selectedTab = 0

    init {
        view.setPresenter(this)
        start()
    }

    override fun start() {
        setupTabs()
    }

    private fun setupTabs() {
        view.replaceFragment(buyFragment)
        view.addOnTabSelectedListener(object : EmptyTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting the tab that is already current does nothing.
                if (tab.position != selectedTab) {
                    //标签0和1共用buyFragment,通过事件区分
                    when (tab.position) {
                        0 -> {
                            // Moving from tab 1 to tab 0 keeps the buy fragment on screen, so a
                            // plain event is enough. Coming from tab 2, the fragment is put back
                            // and the event is posted sticky, so a subscriber that registers after
                            // the post still receives it.
                            if (selectedTab == 1) {
                                EventBusUtils.post(BuyModeEvent())
                            } else {
                                view.replaceFragment(buyFragment)
                                EventBusUtils.postSticky(BuyModeEvent())
                            }
                        }
                        1 -> {
                            if (selectedTab == 0) {
                                EventBusUtils.post(SaleModeEvent())
                            } else {
                                view.replaceFragment(buyFragment)
                                // Example: going from tab 2 to tab 1 replaces the fragment with
                                // buyFragment and then posts a sticky SaleModeEvent.
                                EventBusUtils.postSticky(SaleModeEvent())
                            }
                        }
                        2 -> {
                            view.replaceFragment(commissionFragment)
                        }
                    }
                    // Updated after the switch, so the next selection is compared with this tab.
                    selectedTab = tab.position
                }
            }
        })
    }

    /**
     * Delivered on the main thread because it touches the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRequesFocusEvent(event: RequestFocusEvent) {
        view.requestRootFocus()
    }

    override fun onStart() {
        EventBusUtils.post(StartEvent())
        // EventBus rejects registering the same subscriber twice, so every onStart must be paired
        // with an onStop.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        EventBusUtils.post(StopEvent())
        // Once unregistered, focus requests no longer reach the view while it is stopped.
        EventBusUtils.unregister(this)
    }
}
