/*
 * Sets up the selection list in onCreate: it finds the title and list, wires the back arrow, then
 * lets AddressSelectPresenter fill both views through the getters.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.AddressSelectPresenter;

/**
 * 选择收货地址：点一行把地址交回订单确认页（结果码 1）。
 */
public class AddressSelectActivity extends UnderlyingBaseActivity {
    private TextView mTvTitle;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        mTvTitle = findViewById(R.id.tv_title);
        mListView = findViewById(R.id.listView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The presenter is not kept in a field; nothing in this class calls it again after
        // initView.
        new AddressSelectPresenter(this).initView();
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public ListView getListView() {
        return mListView;
    }
}
