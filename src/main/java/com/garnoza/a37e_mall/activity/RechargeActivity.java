/*
 * Recharge screen that only holds views and passes events on. onCreate finds the title, remark,
 * amount field, payment radio group and WebView, then builds a RechargePresenter and calls
 * setupView, which reaches those views through the getters. The presenter is refreshed on every
 * onResume, and the complete button hands submission to submitRecharge.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.RechargePresenter;

/**
 * 账户充值: amount, Alipay or WeChat, and the payment page in a WebView. RechargePresenter does the work.
 */
public class RechargeActivity extends UnderlyingBaseActivity implements View.OnClickListener {

    private RechargePresenter presenter;
    private TextView titleView;
    private TextView remarkView;
    private EditText currencyNumEdit;
    private RadioGroup radioGroup;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        titleView = findViewById(R.id.tv_title);
        remarkView = findViewById(R.id.tv_remark);
        currencyNumEdit = findViewById(R.id.et_num);
        radioGroup = findViewById(R.id.radioGroup);
        webView = findViewById(R.id.webView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        // The presenter is created only after every findViewById above, so setupView and later
        // calls see non-null views through the getters.
        presenter = new RechargePresenter(this);
        presenter.setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show as well as on each return to the screen, and always after onCreate
        // has built the presenter.
        presenter.resume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                presenter.submitRecharge();
                break;
        }
    }

    /**
     * These getters are how RechargePresenter fills and reads the views.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRemarkView() {
        return remarkView;
    }

    public EditText getCurrencyNumEdit() {
        return currencyNumEdit;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public WebView getWebView() {
        return webView;
    }
}
