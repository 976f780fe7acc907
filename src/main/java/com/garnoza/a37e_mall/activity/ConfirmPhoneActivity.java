/*
 * A static phone-verification page: it has no presenter and no data, finds the title and back
 * views, sets the title text and closes on back.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;

public class ConfirmPhoneActivity extends BaseActivity {


    private TextView tvTitle;
    private ImageView ivBack;
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comfirm_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);

    }

    @Override
    protected void loadData() {
        tvTitle.setText("验证手机");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is the only click handled; other views fall through.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comfirm_phone);
    }
}
