/*
 * Keeps two tab texts and a ViewPager in step both ways: a tab tap sets the pager's page, and any
 * page change, by swipe or by tap, re-marks the selected tab. MessagePresenter fills the pager
 * through setupViewPager from loadData, and its onDestroy is called before the activity's own
 * teardown.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.MessagePresenter;

/**
 * Messages (我的消息): a system tab and a member tab over MessagePresenter's view pager.
 */
public class MessageActivity extends BaseActivity {

    private MessagePresenter presenter;
    private ViewPager viewPager;
    /**
     * Index 0 is the system tab and index 1 the member tab, matching pager positions 0 and 1.
     */
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new MessagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的消息");
        viewPager = findViewById(R.id.viewPager);
        tabs = new TextView[]{findViewById(R.id.tv_system), findViewById(R.id.tv_member)};
        // The system tab is marked by hand because the pager starts on page 0 and no page-change
        // callback reports that first page.
        tabs[0].setSelected(true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With a third page, position 2 would leave both tabs unselected; the two lines
                // cover positions 0 and 1 only.
                tabs[0].setSelected(position == 0);
                tabs[1].setSelected(position == 1);
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.setupViewPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_system:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_member:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
