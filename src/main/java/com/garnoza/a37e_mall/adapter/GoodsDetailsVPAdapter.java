/*
 * Pages through image urls, one ImageFragment per url, with the url passed under "url" in the
 * fragment's arguments. setUrls replaces the list, treating null or empty as no pages, and
 * getCount follows the list size.
 */
package com.garnoza.a37e_mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.ImageFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsVPAdapter extends FragmentPagerAdapter {

    private List<String> urls = new ArrayList<>();

    public GoodsDetailsVPAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setUrls(List<String> urls) {
        this.urls.clear();
        if(urls!=null){
            if (urls.size() != 0)
                this.urls.addAll(urls);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter asks only for positions whose
        // fragment it does not already hold.
        ImageFragment fragment=new ImageFragment();
        Bundle bundle=new Bundle();
        bundle.putString("url", urls.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return urls.size();
    }
}
