/*
 * Supplies two ViewPager pages through FragmentPagerAdapter: position 0 builds a new
 * CollectionGoodsFragment and position 1 a new CollectionShopFragment.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.CollectionGoodsFragment;
import com.garnoza.a37e_mall.fragment.CollectionShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面适配器
 */

public class CollectionVPAdapter extends FragmentPagerAdapter {

    private List fragments = new ArrayList();

    public CollectionVPAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
            case 0:
                fragment=new CollectionGoodsFragment();
                break;
            case 1:
                fragment=new CollectionShopFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two cases in getItem, so adding a page means changing both
        // places. Any other position would get null from getItem.
        return 2;
    }
}
