/*
 * Builds two balance pages that differ only by their "type" argument, and routes each page's
 * response text into one shared title view.
 */
package com.garnoza.a37e_mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.garnoza.a37e_mall.fragment.MineBalanceFragment;

public class MineBalanceVPAdapter extends FragmentPagerAdapter {

    private TextView titleView;

    public MineBalanceVPAdapter(FragmentManager fm, TextView titleView) {
        super(fm);
        this.titleView = titleView;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public MineBalanceFragment createFragment(int position) {
        MineBalanceFragment fragment = new MineBalanceFragment();

        Bundle bundle = new Bundle();
        // Position 0 maps to type "1" and position 1 to type "2".
        bundle.putString("type", String.valueOf(position + 1));
        fragment.setArguments(bundle);

        fragment.setOnResposeListener(new ResponseListener());
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Both pages write to the same title view, so the text shown comes from whichever page
     * responded last.
     */
    class ResponseListener implements MineBalanceFragment.OnResponseListener {

        @Override
        public void onResponse(String data) {
            titleView.setText(data);
        }
    }
}
