/*
 * Shows a full-screen pager of three guide images with no title bar. Each page is a GuideFragment
 * that gets its drawable id and a flag telling whether it is the last page.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends UnderlyingBaseActivity {

    private ArrayList<Integer> guideImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which the framework requires for
        // requestWindowFeature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);                  //去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);                //全屏
        setContentView(R.layout.activity_guide);
        ViewPager mViewPager = findViewById(R.id.vp);
        // List order is page order, and getCount reads the list size, so adding an image here adds
        // a page.
        guideImages = new ArrayList<>();
        guideImages.add(R.drawable.guide_1);
        guideImages.add(R.drawable.guide_2);
        guideImages.add(R.drawable.guide_3);
        GuidePagerAdapter mPagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
    }

    class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            GuideFragment fragment = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("res", guideImages.get(position));
            // True only on the last page: with three images, position 2 gives 3 == 3.
            bundle.putBoolean("end", guideImages.size() == position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return guideImages.size();
        }
    }
}
