/*
 * Two-page pager whose pages are each a new ManagerVPFragment with no arguments; the protected
 * constructor limits creation to this package and subclasses.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.ManagerVPFragment;

public class ManagerVPAdapter extends FragmentPagerAdapter {

    protected ManagerVPAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new ManagerVPFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
