/*
 * Hosts a seller list screen whose content is handled by a TtsPresenter built on this activity.
 * The presenter is created after the views are found, started, and then asked to show the seller
 * list. New intents delivered to this activity are forwarded to it, and it is released when the
 * activity is destroyed.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.TtsPresenter;

public class ShopCurrencyActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private FrameLayout contentLayout;
    private TtsPresenter currencyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_currency);
        
        // initViews runs first so the title view that the getter exposes is set before the
        // presenter is created.
        initViews();
        initPresenter();
        loadData();
        bindListeners();
    }

    private void initPresenter() {
        currencyPresenter = new TtsPresenter(this);
        // start is called before showSellerList runs in loadData.
        currencyPresenter.start();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        contentLayout = findViewById(R.id.layout_content);
    }

    private void loadData() {
        currencyPresenter.showSellerList();
    }

    private void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the presenter react to an intent delivered while this activity already exists.
        currencyPresenter.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the start call in initPresenter.
        currencyPresenter.release();
    }

    public TextView getTitleView() {
        return titleView;
    }
}
