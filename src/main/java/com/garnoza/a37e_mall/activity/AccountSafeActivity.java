/*
 * Routes taps on the account safety screen to other screens, while AccountSafePresenter fills the
 * title and account views through the getters. The login and payment password flows both open
 * VerifyCodeActivity and differ only in the "intent" extra string, while phone change and social
 * binding open their own activities. The account text is refreshed in onResume rather than once at
 * start, so it shows the current value each time the screen comes back.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.VerifyCodeActivity;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.AccountSafePresenter;

/**
 * Account safety (账号安全): the masked phone, and the ways to change the phone, reset the login
 * password, set the payment password (both after an SMS check) and bind social accounts.
 */
public class AccountSafeActivity extends BaseActivity {

    /**
     * Made in initPresenter and first used in onResume, so initPresenter must have run before the
     * first onResume.
     */
    private AccountSafePresenter presenter;
    private TextView titleView;
    private TextView accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountSafePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        accountView = findViewById(R.id.tv_account);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_phone).setOnClickListener(this);
        findViewById(R.id.tv_password).setOnClickListener(this);
        findViewById(R.id.tv_payword).setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the phone may have changed on a screen started from here
        presenter.showAccountInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.tv_password:
                // The value "setPassword", or "setPayword" below, is the only thing that tells the
                // two flows apart, so each string must match what the receiving screen reads from
                // the "intent" extra.
                startActivity(new Intent(this, VerifyCodeActivity.class).putExtra("intent", "setPassword"));
                break;
            case R.id.tv_payword:
                startActivity(new Intent(this, VerifyCodeActivity.class).putExtra("intent", "setPayword"));
                break;
            case R.id.tv_bind:
                startActivity(new Intent(this, AccountBindActivity.class));
                break;
        }
    }

    /**
     * Read by the presenter to write the title and the masked account; both getters return null
     * before initView has run.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getAccountView() {
        return accountView;
    }
}
