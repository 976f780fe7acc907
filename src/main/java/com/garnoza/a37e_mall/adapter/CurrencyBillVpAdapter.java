/*
 * Supplies a ViewPager with two fragment pages: position 0 creates a CurrencyBillFragment and
 * position 1 a CurrencyPresentFragment. getCount returns 2 to match those cases.
 * FragmentPagerAdapter calls getItem only for a page it does not already hold.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.CurrencyBillFragment;
import com.garnoza.a37e_mall.fragment.CurrencyPresentFragment;

public class CurrencyBillVpAdapter extends FragmentPagerAdapter {
    public CurrencyBillVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
            case 0:
                fragment=new CurrencyBillFragment();
                break;
            case 1:
                fragment=new CurrencyPresentFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
