/*
 * Sets up the balance screen's two bill tabs and opens the transfer and recharge screens.
 * loadBalance styles the status bar and reads the session value; initView then attaches a pager
 * adapter that receives the balance text view and links the tab strip to the pager.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.activity.MineBalanceActivity;
import com.garnoza.a37e_mall.activity.TransferActivity;
import com.garnoza.a37e_mall.activity.WebRechargeActivity;
import com.garnoza.a37e_mall.adapter.MineBalanceVPAdapter;
import com.garnoza.a37e_mall.api.UserSession;

public class MineBalancePresenter
{
    private MineBalanceActivity activity;
    private int balance;
    private MineBalanceVPAdapter pagerAdapter;

    public MineBalancePresenter(MineBalanceActivity activity)
    {this.activity=activity;}

    public void loadBalance()
    {
        WidgetUtils.setTransparentStatusBar(activity);
        // The value comes from the session's getLevel and is kept only in this field.
        balance= UserSession.getInstance(activity.getApplicationContext()).getLevel();
    }

    public void initView()
    {setupTabs();}

    private void setupTabs()
    {
        pagerAdapter=new MineBalanceVPAdapter(activity.getSupportFragmentManager(),activity.getBalanceText());
        TabLayout tabLayout=activity.getTabLayout();
        ViewPager viewPager=activity.getViewPager();viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which rebuilds the tabs from the adapter; tabs
        // 0 and 1 must exist, so the adapter needs at least two pages.
        TabLayout.Tab tabItem=tabLayout.getTabAt(0);tabItem.setText("本月账单");
        tabItem=tabLayout.getTabAt(1);tabItem.setText("全部账单");
    }

    public void openTransfer()
    {
        Intent intent=new Intent(activity, TransferActivity.class);
        // The balance text currently shown is passed on as the "account" extra.
        intent.putExtra("account",activity.getBalanceText().getText().toString());
        activity.startActivity(intent);
    }

    public void openRecharge()
    {activity.startActivity(new Intent(activity, WebRechargeActivity.class));}
}
