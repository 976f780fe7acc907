/*
 * Hosts a tabbed bill screen whose views are injected by ButterKnife and whose content is built by
 * a RewardBillPresenter. After binding, the presenter reads the launching intent and then sets up
 * the views. It reaches the title, tab layout and pager through the public getters.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.RewardBillPresenter;

public class RewardBillActivity extends UnderlyingBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    private RewardBillPresenter billPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_bill);
        // Must follow setContentView so the bound views exist; the presenter calls below rely on
        // these fields.
        ButterKnife.bind(this);
        billPresenter = new RewardBillPresenter(this);
        // The intent is read before initView so the view setup can use whatever was extracted from
        // it.
        billPresenter.readIntent();
        billPresenter.initView();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is routed to this handler.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public ViewPager getViewPager() {
        return mVpContent;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }
}
