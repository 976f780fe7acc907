/*
 * Shows the user's account balance and routes to card management, cashout, recharge and transfer.
 * Setup is split across the base-class hooks: initPresenter creates the presenter, initViews looks
 * up the pager, tabs and balance text, and initData asks the presenter to load the balance.
 * onResume calls presenter.initView every time the screen returns. The presenter reaches the
 * widgets through the public getters, and the cashout button reads whatever balance text is on
 * screen at that moment.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.MineBalancePresenter;
import com.garnoza.a37e_mall.util.UiHelper;

/**
 * 我的余额
 */
public class MineBalanceActivity extends BaseActivity {

    private MineBalancePresenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView balanceText,cashoutText;
    private View cashoutView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 14, any result other than 1 closes this screen. For example,
        // RESULT_CANCELED (0) and RESULT_OK (-1) both call finish(), and only 1 keeps it open.
        switch(requestCode){
            case 14:
                if(resultCode!=1){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new MineBalancePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_balance;
    }

    @Override
    protected void initData() {
        // This needs presenter to be assigned by initPresenter already, otherwise the call throws
        // a NullPointerException.
        presenter.loadBalance();
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.vp_content);
        balanceText = findViewById(R.id.tv_tb);

        tabLayout = findViewById(R.id.tablayout);
        tabLayout = findViewById(R.id.tablayout);

        cashoutText = findViewById(R.id.tv_cashout);
        cashoutView = findViewById(R.id.v_cashout);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so coming back from any screen opened here
        // calls initView again.
        presenter.initView();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_card).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_transfer).setOnClickListener(this);
        cashoutText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_card:
                startActivity(new Intent(this,MineCardActivity.class));
                break;
            case R.id.tv_cashout:
                // The balance is taken from the displayed text, not from a stored number. The
                // dialog blocks only an empty string or exactly "0.00". Any other text, such as
                // "12.50", is passed on unchanged as the "account" extra.
                String balance = balanceText.getText().toString();
                if(TextUtils.isEmpty(balance)||"0.00".equals(balance)){
                    UiHelper.showInputDialog(this,"账户余额为0元");
                    return;
                }
                Intent intent = new Intent(this,CashoutActivity.class);
                intent.putExtra("account",balance);
                startActivity(intent);
                break;
            case R.id.tv_recharge:
                presenter.openRecharge();
                break;
            case R.id.tv_transfer:
                presenter.openTransfer();
                break;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public TextView getBalanceText() {
        return balanceText;
    }
}
