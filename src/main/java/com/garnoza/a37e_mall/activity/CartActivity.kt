/*
 * Hosts the cart screen: it inflates activity_cart and passes a new CartFragment to
 * FragmentUtils.replaceFragment for the frameLayout container each time onCreate runs.
 */
package com.garnoza.a37e_mall.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.zalterel.utils.FragmentUtils
import com.garnoza.a37e_mall.R
import com.garnoza.a37e_mall.fragment.CartFragment

/**
 * 描述：购物车页面 Activity
 * 
 */

class CartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        FragmentUtils.replaceFragment(supportFragmentManager, CartFragment(), R.id.frameLayout)
    }
}
