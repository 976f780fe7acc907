/*
 * Four-page pager that hands back stored fragment instances instead of creating new ones, so each
 * call for a position returns the object held in that position's field.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.OnlineMallRewardVpFragment;

public class OnlineMallRewardVpAdapter extends FragmentPagerAdapter {
    private OnlineMallRewardVpFragment firstFragment;
    private OnlineMallRewardVpFragment secondFragment;
    private OnlineMallRewardVpFragment thirdFragment;
    private OnlineMallRewardVpFragment fourthFragment;

    protected OnlineMallRewardVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 to 3 map to the four fields in order; any other position gives null, and
        // getCount of 4 keeps the pager within range.
        switch (position) {
            case 0:
                fragment = firstFragment;
                break;

            case 1:
                fragment = secondFragment;
                break;

            case 2:
                fragment = thirdFragment;
                break;

            case 3:
                fragment = fourthFragment;
                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
