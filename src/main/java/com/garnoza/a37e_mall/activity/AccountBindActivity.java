/*
 * Acts as a thin view for account binding: it finds the title, phone and three platform text
 * views, hands them out through getters, and passes every tap on to AccountBindPresenter. The
 * presenter is created in initPresenter and read in loadData and onClick, so initPresenter has to
 * run before either of them. Each platform has two tap targets, the whole row and its status text,
 * and both lead to the same onBindClick call with the presenter's type value for that platform.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.AccountBindPresenter;

/**
 * Binds or unbinds QQ, WeChat and Weibo on the account; AccountBindPresenter does the work.
 */
public class AccountBindActivity extends BaseActivity {

    /**
     * Created in initPresenter; its qqType, wechatType and weiboType fields supply the argument
     * passed to onBindClick.
     */
    private AccountBindPresenter presenter;
    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvQq;
    private TextView tvWechat;
    private TextView tvWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountBindPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvPhone = findViewById(R.id.tv_phone);
        tvQq = findViewById(R.id.tv_qq);
        tvWechat = findViewById(R.id.tv_wechat);
        tvWeibo = findViewById(R.id.tv_weibo);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.layout_qq).setOnClickListener(this);
        findViewById(R.id.layout_wechat).setOnClickListener(this);
        findViewById(R.id.layout_weibo).setOnClickListener(this);
        // The status texts get the listener as well as their rows, and onClick maps both ids of a
        // platform to one case.
        tvQq.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvWeibo.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.initBindInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_qq:
            case R.id.tv_qq:
                presenter.onBindClick(presenter.qqType);
                break;
            case R.id.layout_wechat:
            case R.id.tv_wechat:
                presenter.onBindClick(presenter.wechatType);
                break;
            case R.id.layout_weibo:
            case R.id.tv_weibo:
                presenter.onBindClick(presenter.weiboType);
                break;
        }
    }

    /**
     * These getters let the presenter fill the views; they return null until initView has run.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvQq() {
        return tvQq;
    }

    public TextView getTvWechat() {
        return tvWechat;
    }

    public TextView getTvWeibo() {
        return tvWeibo;
    }
}
