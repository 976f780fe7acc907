/*
 * Wires the address list screen by hand in onCreate: it finds the title and list views, hooks up
 * the back and add buttons, then hands itself to AddressPresenter, which reaches the views through
 * the getters.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.AddressPresenter;

/**
 * 收货地址管理：列表（删除、设为默认，点地址进入编辑），底部新增地址。
 */
public class AddressActivity extends UnderlyingBaseActivity {
    private TextView mTvTitle;
    private ListView mListView;
    private AddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        mTvTitle = findViewById(R.id.tv_title);
        mListView = findViewById(R.id.listView);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_add).setOnClickListener(v -> startActivity(new Intent(this, EditAddressActivity.class)));
        // The views are looked up before the presenter is made, so the getters return real views
        // by the time init runs.
        presenter = new AddressPresenter(this);
        presenter.init();
    }

    @Override
    protected void onRestart() {
        // This is onRestart, not onResume, so the first display comes only from init and refresh
        // runs only when the screen is returned to.
        super.onRestart();
        // back from the editor: show what it saved
        presenter.refresh();
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public ListView getListView() {
        return mListView;
    }
}
