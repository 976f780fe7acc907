/*
 * Builds one SimpleImageFragment per page and chooses the source by whether urls is empty. When it
 * is empty, each page gets a resource id from resIds under "res"; otherwise it gets a url under
 * "url". getCount uses the same test, so two urls and five resIds give two url pages.
 */
package com.garnoza.a37e_mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.SimpleImageFragment;

import java.util.List;

public class ImageViewPageAdapter extends FragmentPagerAdapter {

    private List<String> urls;
    private List<Integer> resIds;

    @Override
    public Fragment getItem(int position) {
        SimpleImageFragment f=new SimpleImageFragment();
        Bundle bundle=new Bundle();
        if (urls.size() == 0) {
            bundle.putInt("res", resIds.get(position));
        }else{
            bundle.putString("url", urls.get(position));
        }
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getCount() {
        return urls.size()==0 ? resIds.size() : urls.size();
    }

    protected ImageViewPageAdapter(FragmentManager fm){
        super(fm);
    }
}
