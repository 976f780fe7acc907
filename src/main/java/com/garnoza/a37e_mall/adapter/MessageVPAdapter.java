/*
 * Two-page message pager: page 0 holds system messages and page 1 member messages, and each page
 * is built fresh when the FragmentManager asks for it.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.MemberMessageFragment;
import com.garnoza.a37e_mall.fragment.SystemMessageFragment;

public class MessageVPAdapter extends FragmentPagerAdapter {

    public MessageVPAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions other than 0 and 1 yield null, but getCount returns 2, which keeps the pager
        // from asking for them.
        switch (position) {
            case 0:
                fragment = new SystemMessageFragment();
                break;

            case 1:
                fragment = new MemberMessageFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
