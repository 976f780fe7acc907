/*
 * Shows the member's followed items on two tabs, goods and shops. The presenter fills the view
 * pager, then the tab layout is attached to it and both tab labels are set. An intent extra picks
 * which tab opens first.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.CollectionPresenter;

public class CollectionActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int type; // 0关注商品  1关注店铺

    private CollectionPresenter presenter;
    @Override
    protected void initPresenter() {
        presenter = new CollectionPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, so the goods tab is the default; only 1 opens on shops.
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        viewPager = findViewById(R.id.vp_content);
        tabLayout = findViewById(R.id.tablayout);
    }

    @Override
    protected void loadData() {

        tvTitle.setText("我的关注");

        // The pager must have its pages before setupWithViewPager, because the tabs are built from
        // its adapter; the labels below need at least two tabs.
        presenter.setupViewPager();

        tabLayout.setupWithViewPager(viewPager);
        // Labels are set after setupWithViewPager, which replaces the tabs with ones titled from
        // the adapter.
        tabLayout.getTabAt(0).setText("关注商品");
        tabLayout.getTabAt(1).setText("关注店铺");

        // Selecting tab 1 after setup also moves the pager to the shops page.
        if (type == 1){
            tabLayout.getTabAt(1).select();
        }

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
