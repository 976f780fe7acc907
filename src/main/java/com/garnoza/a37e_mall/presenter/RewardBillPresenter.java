/*
 * Builds a two-tab pager screen for reward bills. `readIntent` reads the "type" extra, and
 * `initView` sets the title, installs `BillPagerAdapter` and binds the tab layout to the pager.
 * `readIntent` must run before `initView` so that `tabType` is already set when `setupTabs`
 * chooses the starting tab. Each page fragment receives the same "intent" argument.
 */
package com.garnoza.a37e_mall.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.activity.RewardBillActivity;
import com.garnoza.a37e_mall.fragment.CurrencyBillFragment;
import com.garnoza.a37e_mall.fragment.CurrencyPresentFragment;

/**
 * 奖励账单
 */
public class RewardBillPresenter {

    /**
     * 1 opens the second tab; 0 or any other value leaves the first tab selected.
     */
    private int tabType = 0;
    private RewardBillActivity activity;

    public RewardBillPresenter(RewardBillActivity activity) {
        this.activity = activity;
    }

    /**
     * 解析intent
     */
    public void readIntent(){
        tabType = activity.getIntent().getIntExtra("type", 0);
    }

    /**
     * 设置标题和适配器
     */
    public void initView(){
        activity.getTitleView().setText("查看");
        // The adapter must be installed before `setupTabs`, because `setupWithViewPager` builds
        // the tabs from the pager's adapter.
        setupAdapter();
        setupTabs();
    }


    /**
     * 设置pagerAdapter
     */
    public void setupAdapter(){
        BillPagerAdapter adapter = new BillPagerAdapter(activity.getSupportFragmentManager());
        activity.getViewPager().setAdapter(adapter);
    }

    /**
     * tabLayout和viewPager关联，并设置tab，
     * 通过tabType选择tab
     */
    private void setupTabs(){
        activity.getTabLayout().setupWithViewPager(activity.getViewPager());
        // `getTabAt(0)` and `getTabAt(1)` exist only because the adapter reports exactly two
        // pages.
        activity.getTabLayout().getTabAt(0).setText("通宝账单");
        activity.getTabLayout().getTabAt(1).setText("赠送值");
        if (tabType == 1){
            activity.getTabLayout().getTabAt(1).select();
        }
    }

    class BillPagerAdapter extends FragmentPagerAdapter {

        public BillPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // `getCount` returns 2, so `position` is always 0 or 1 and `fragment` is never left
            // null.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Both fragments get the argument "intent" set to "reward".
            bundle.putString("intent", "reward");

            switch (position){
                case 0:
                    fragment = new CurrencyBillFragment();
                    break;
                case 1:
                    fragment = new CurrencyPresentFragment();
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
