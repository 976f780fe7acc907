/*
 * Sets up the two-tab currency bill screen. init reads the page type from the launch intent, and
 * initViews then attaches the pager adapter and binds the tab layout to it, so init must run first
 * for the tab choice to take effect.
 */
package com.garnoza.a37e_mall.presenter;

import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.activity.CurrencyBillActivity;
import com.garnoza.a37e_mall.adapter.CurrencyBillVpAdapter;

public class CurrencyBillActivityPresenter {
    private CurrencyBillActivity activity;

    private int pageType;

    public CurrencyBillActivityPresenter(CurrencyBillActivity activity) {
        this.activity = activity;
    }

    public void init() {
        WidgetUtils.setAppContext(activity.getApplicationContext());
        pageType = activity.getIntent().getIntExtra("type", 0);
    }

    public void initViews() {
        activity.getTitleView().setText("查看");
        setupViewPager();
        setupTabs();
    }

    public void setupViewPager() {
        CurrencyBillVpAdapter adapter = new CurrencyBillVpAdapter(activity.getSupportFragmentManager());
        activity.getViewPager().setAdapter(adapter);
    }

    private void setupTabs() {
        // Tabs exist only after this binding, and getTabAt(1) needs the adapter to supply at least
        // two pages.
        activity.getTabLayout().setupWithViewPager(activity.getViewPager());
        activity.getTabLayout().getTabAt(0).setText("通宝账单");
        activity.getTabLayout().getTabAt(1).setText("赠送值");

        // Type 1 opens on the second tab. Type 0, which is the default when the extra is missing,
        // or any other value keeps the first tab.
        if (pageType == 1) {
            activity.getTabLayout().getTabAt(1).select();
        }
    }
}
