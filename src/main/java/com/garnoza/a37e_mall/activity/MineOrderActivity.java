/*
 * Hosts the order list as tabbed pages backed by MineOrderViewPagerAdapter, plus a WebView that
 * the presenter reaches through the WebPageView contract. The fields are bound with ButterKnife
 * after setContentView. Then the presenter is created with this activity and started in initViews.
 * A bus event carrying a false flag opens the login screen, and the presenter's bus registration
 * is released in onDestroy.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.MineOrderViewPagerAdapter;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.contract.WebPageContract;
import com.garnoza.a37e_mall.event.FlagHolder;
import com.garnoza.a37e_mall.presenter.MineOrderPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单页
 */
public class MineOrderActivity extends UnderlyingBaseActivity implements WebPageContract.WebPageView {
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private MineOrderPresenter presenter;

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 14:
                if (resultCode != 1) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        // This must follow setContentView, because binding looks up the annotated views in the
        // inflated layout. initViews dereferences those fields, so it has to come after the
        // binding.
        ButterKnife.bind(this);
        presenter = new MineOrderPresenter(this);
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("我的订单");
        mViewPager.setAdapter(new MineOrderViewPagerAdapter(getSupportFragmentManager()));
        // The tabs are built from the adapter's pages, so the adapter has to be set before this
        // call.
        mTablayout.setupWithViewPager(mViewPager);
        presenter.init();
    }

    public void setCurrentPage(int index) {
        mViewPager.setCurrentItem(index);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        // The presenter releases its bus registration here, before super.onDestroy() tears down
        // the activity.
        presenter.unregisterBus();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onGetCheckLoginEven(FlagHolder even) {
        // This runs on the thread that posted the event. A false flag starts LoginActivity, and a
        // true flag does nothing.
        if (!even.getFlag()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
