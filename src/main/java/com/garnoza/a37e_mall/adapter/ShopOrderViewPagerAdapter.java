/*
 * Shop order tabs whose count and titles come from the titles array. Each tab gets a new
 * ShopOrderFragment with a status code passed in "currentItem".
 */
package com.garnoza.a37e_mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoza.a37e_mall.fragment.ShopOrderFragment;

public class ShopOrderViewPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = { "全部订单", "待发货", "待收货", "待结算", "待退款" };

	public ShopOrderViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		ShopOrderFragment fragment = new ShopOrderFragment();
		Bundle bundle = new Bundle();
		// Tab positions map to codes 0, 2, 3, 5 and 6 in order; position 0 and any unlisted
		// position keep the default 0.
		int i = 0;
		switch (position) {
		case 1:
			i = 2;
			break;

		case 2:
			i = 3;
			break;

		case 3:
			i = 5;
			break;

		case 4:
			i = 6;
			break;

		default:
			break;
		}
		bundle.putInt("currentItem", i);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position < titles.length ? titles[position] : super
				.getPageTitle(position);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
