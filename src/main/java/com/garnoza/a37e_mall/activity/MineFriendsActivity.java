/*
 * Shows the user's friends in a tabbed pager, along with the currency earned from invitations and
 * an action that calls the presenter's loadCommission. Unlike the other screens, it extends
 * UnderlyingBaseActivity and runs its own setup steps in onCreate in a fixed order, then asks the
 * presenter to load the inviter. The presenter can read the pager, tabs, invite text and root view
 * through the getters.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.MineFriendsPresenter;

/**
 * 我的好友
 */
public class MineFriendsActivity extends UnderlyingBaseActivity implements View.OnClickListener {
    private TextView inviteCurrencyText,toCurrencyText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MineFriendsPresenter presenter;
    private View rootLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 14:
                if(resultCode!=1){
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The layout must be set before initViews looks views up, and the
        // presenter must exist before loadData and loadInviter call it. bindListeners uses
        // toCurrencyText, which is assigned only in initViews.
        setContentView(R.layout.activity_minefreinds);
        initPresenter();
        initViews();
        loadData();
        bindListeners();
        presenter.loadInviter();
    }

    private void initPresenter() {
        presenter = new MineFriendsPresenter(this);
    }

    private void initViews() {
        viewPager = findViewById(R.id.vp_content);
        tabLayout = findViewById(R.id.tablayout);
        inviteCurrencyText = findViewById(R.id.tv_invite_currency);
        toCurrencyText = findViewById(R.id.tv_to_currency);
        rootLayout=findViewById(R.id.layout_root);

    }

    private void loadData() {
        presenter.init();
    }

    private void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        toCurrencyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_currency:
                // Each tap calls loadCommission again, and this class keeps no state about an
                // earlier request.
                presenter.loadCommission();
                break;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public TextView getInviteCurrencyText() {
        return inviteCurrencyText;
    }

    public View getRootLayout() {
        return rootLayout;
    }
}
