/*
 * Fills the message screen's pager with an adapter built on the activity's fragment manager, once
 * the activity can supply its ViewPager.
 */
package com.garnoza.a37e_mall.presenter;

import android.support.v4.view.ViewPager;

import com.garnoza.a37e_mall.activity.MessageActivity;
import com.garnoza.a37e_mall.adapter.MessageVPAdapter;

public class MessagePresenter {
    private MessageActivity activity;

    public MessagePresenter(MessageActivity activity)
    {this.activity=activity;}

    public void setupViewPager()
    {
        MessageVPAdapter adapter = new MessageVPAdapter(activity.getSupportFragmentManager());
        ViewPager viewPager = activity.getViewPager();viewPager.setAdapter(adapter);
    }

    public void onDestroy()
    {}
}
