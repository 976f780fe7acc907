/*
 * Bill screen whose ViewPager and TabLayout are set up by a CurrencyBillActivityPresenter built
 * with this activity. The presenter's init runs from the initData hook and its initViews from
 * initView. The activity itself only binds the views and the back button, and exposes the pager,
 * tabs and title to code holding it.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.CurrencyBillActivityPresenter;

/**
 * 账单页面
 */

public class CurrencyBillActivity extends BaseActivity {
    private CurrencyBillActivityPresenter presenter;


    private TextView titleView;
    private ImageView backButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new CurrencyBillActivityPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill;
    }

    /**
     * Presenter setup is tied to the initData hook here, not to loadData.
     */
    @Override
    protected void initData() {
        presenter.init();
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.vp_content);
        tabLayout = findViewById(R.id.tab_layout);

    }

    @Override
    protected void initView() {
        // Pager pages and tabs are built by the presenter, not by this class.
        presenter.initViews();
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
