/*
 * Feeds a three-page pager. getCount fixes the page count at 3, and getPageTitle names positions 0
 * to 2 as buy, sell and orders, falling back to the superclass for any other position. getItem
 * builds a new CurrencyTransactionBuyFragment for every position.
 */
package com.garnoza.a37e_mall.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

import com.garnoza.a37e_mall.fragment.CurrencyTransactionBuyFragment

class CurrencyTransactionVPAdapter protected constructor() : FragmentPagerAdapter(null) {
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                "买入"
            }
            1 -> {
                "卖出"
            }
            2 -> {
                "委托单"
            }
            else -> {
                super.getPageTitle(position)
            }
        }
    }

    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                CurrencyTransactionBuyFragment()
            }
            1 -> {
                // 卖出
                CurrencyTransactionBuyFragment()
            }
            else -> {
                CurrencyTransactionBuyFragment()
            }
        }
    }

    /**
     * A NullPointerException thrown by the superclass here is caught and printed, so the pager
     * keeps running instead of crashing.
     */
    override fun finishUpdate(container: ViewGroup) {
        try {
            super.finishUpdate(container)
        } catch (nullPointerException: NullPointerException) {
            println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate")
        }
    }

}
