/*
 * Five order tabs, each a new OrderFragment that is told its tab index through the "currentItem"
 * argument. As a FragmentStatePagerAdapter, it may destroy off-screen pages and recreate them from
 * saved state.
 */
package com.garnoza.a37e_mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnoza.a37e_mall.fragment.OrderFragment;

public class MineOrderViewPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = { "全部", "待付款", "待发货", "待收货", "待评价", };

    public MineOrderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles cover positions 0 to 4, matching getCount; any other position falls back to
        // PagerAdapter's default title, which is null.
        return position < titles.length ? titles[position] : super
                .getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 5;
    }
}
