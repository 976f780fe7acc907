/*
 * Has no layout of its own: onCreate puts one CurrencyTransactionFragment straight into the
 * window's content frame, android.R.id.content, so all of the screen's views and logic live in
 * that fragment.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;

import com.zalterel.utils.FragmentUtils;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.fragment.CurrencyTransactionFragment;

/**
 * 通宝交易: hosts CurrencyTransactionFragment (买入 / 卖出 / 委托单), opened from the 通宝 dashboard.
 */
public class CurrencyTransactionActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), new CurrencyTransactionFragment(), android.R.id.content);
    }
}
