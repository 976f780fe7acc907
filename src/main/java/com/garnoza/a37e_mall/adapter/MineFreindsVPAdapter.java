/*
 * Two-page pager: position 0 shows the friend list and every other position the inviter list, each
 * as a new fragment for every request.
 */
package com.garnoza.a37e_mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.FriendListFragment;
import com.garnoza.a37e_mall.fragment.InviterListFragment;

public class MineFreindsVPAdapter extends FragmentPagerAdapter {

    public MineFreindsVPAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new FriendListFragment() : new InviterListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
