/*
 * Read-only result screen for identity auth. It takes "truename" and "card" from the launching
 * intent, and loadData asks Auth3Presenter to show them masked. The raw values and the three text
 * views are exposed through getters. The only interaction is the back button.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.Auth3Presenter;

public class Auth3Activity extends BaseActivity {

    private Auth3Presenter presenter;
    private String trueName;
    private String cardNumber;
    private TextView titleView;
    private TextView trueNameView;
    private TextView idView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new Auth3Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth3;
    }

    @Override
    protected void initData() {
        // A missing extra leaves its field null.
        Intent intent = getIntent();
        trueName = intent.getStringExtra("truename");
        cardNumber = intent.getStringExtra("card");
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        trueNameView = findViewById(R.id.tv_truename_show);
        idView = findViewById(R.id.tv_id_show);
    }

    @Override
    protected void loadData() {
        // Masking is done by the presenter. This class never writes the raw values to a view.
        presenter.showMaskedInfo();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTrueNameView() {
        return trueNameView;
    }

    public TextView getIdView() {
        return idView;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
