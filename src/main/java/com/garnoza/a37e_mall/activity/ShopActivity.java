/*
 * Shows the shop layout and adds no behaviour of its own.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

public class ShopActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
    }
}
