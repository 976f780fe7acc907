package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.ShopOrderViewPagerAdapter;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.event.CountHolder;
import com.garnoza.a37e_mall.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The shop's orders, one ShopOrderFragment page per status. MineShopActivity posts a sticky
 * CountHolder (1 to ship, 2 to receive, 3 to settle) before starting it to open that page; the
 * all-orders entries post none and the first page shows.
 */
public class ShopOrderActivity extends UnderlyingBaseActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        ((TextView) findViewById(R.id.tv_title)).setText("门店订单");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ShopOrderViewPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onGetChangePageCurrentItemEvent(CountHolder holder) {
        viewPager.setCurrentItem(holder.getCount());
        EventBusUtils.removeStickyEvent(holder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
