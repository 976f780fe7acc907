/*
 * Withdrawal screen that only shows a title. It finds the title view, wires back to finish, and
 * lets a WithdrawPresenter fill the title through getTitleView.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.WithdrawPresenter;

/**
 * 余额提现: WithdrawPresenter only sets its title. Nothing in the app starts it.
 */
public class WithDrawDepositActivity extends UnderlyingBaseActivity {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_deposit);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The presenter is not kept; it is used once, for the title.
        new WithdrawPresenter(this).showTitle();
    }

    public TextView getTitleView() {
        return titleView;
    }
}
