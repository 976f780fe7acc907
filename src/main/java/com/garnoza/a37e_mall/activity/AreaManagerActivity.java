/*
 * Shows an area-manager screen whose views are filled by AreaManagerPresenter. The activity only
 * finds the views, hands them out through getters and reacts to clicks. presenter.init runs on
 * every onResume, and again whenever either popup action reports code 1, so coming back to the
 * screen or finishing an action reloads the data. Two buttons open UiHelper popups with a callback
 * that logs the raw response, parses it as SimpleBean and toasts its message whatever the code. A
 * third button opens SalaryBillActivity with type 1.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.presenter.AreaManagerPresenter;
import com.garnoza.a37e_mall.util.UiHelper;

public class AreaManagerActivity extends BaseActivity {

    private TextView titleView;
    private XRefreshView refreshView;
    private TextView lastYyeView;
    private TextView businessView;
    private RecyclerView progressList;
    private RecyclerView bottomList;
    private TextView salaryLastView;
    private ImageView backView;

    /**
     * Created in initPresenter with this activity. The views are private, so the public getters
     * below are the only way another class reaches them.
     */
    private AreaManagerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new AreaManagerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_manager;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        businessView = findViewById(R.id.tv_business);
        salaryLastView = findViewById(R.id.tv_salary_last);
        lastYyeView = findViewById(R.id.tv_last_yye);
        backView = findViewById(R.id.iv_back);
        progressList = findViewById(R.id.rv_progress);
        bottomList = findViewById(R.id.rv_bottom);
        // Found through ButterKnife's static helper rather than findViewById. The cast fixes the
        // returned type to XRefreshView.
        refreshView = (XRefreshView) ButterKnife.findById(this, R.id.refreshView);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for all four views, and onClick tells them apart by
        // view id.
        backView.setOnClickListener(this);
        findViewById(R.id.tv_to_tb).setOnClickListener(this);
        findViewById(R.id.tv_to_balance).setOnClickListener(this);
        findViewById(R.id.tv_bill).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first one, so returning from SalaryBillActivity or
        // any other screen fetches the figures again.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_to_tb:
                // The popup's callback runs once its request returns. Code 1 reloads the screen
                // through presenter.init, and the message is toasted for every parsed response,
                // failures included. Errors are only logged and show nothing to the user.
                UiHelper.showToTbPopup(this, inflatePopupView(), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError e) {
                        LogUtils.logVolleyError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtils.logWithTag("showToTBPopupAtLocation", s);
                        SimpleBean bean = GsonUtils.fromJson(s, SimpleBean.class);
                        if (bean.getCode() == 1) {
                            presenter.init();
                        }
                        Toast.makeText(AreaManagerActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.tv_to_balance:
                UiHelper.showToBalancePopup(this, inflatePopupView(), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError e) {
                        LogUtils.logVolleyError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Uses the same log tag as the other popup, so both responses show up
                        // under one filter.
                        LogUtils.logWithTag("showToTBPopupAtLocation", s);
                        SimpleBean bean = GsonUtils.fromJson(s, SimpleBean.class);
                        if (bean.getCode() == 1) {
                            presenter.init();
                        }
                        Toast.makeText(AreaManagerActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.tv_bill:
                Intent intent = new Intent(this, SalaryBillActivity.class);
                // The int extra "type" is set to 1 for this entry point.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    /**
     * Inflates a new, parentless copy of this screen's layout on each call, so each popup gets its
     * own view instance.
     */
    private View inflatePopupView() {
        return getLayoutInflater().inflate(R.layout.activity_area_manager, null);
    }

    /**
     * Each getter returns null until initView has assigned its view.
     */
    public XRefreshView getRefreshView() {
        return refreshView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public RecyclerView getProgressList() {
        return progressList;
    }

    public RecyclerView getBottomList() {
        return bottomList;
    }

    public TextView getSalaryLastView() {
        return salaryLastView;
    }

    public TextView getLastYyeView() {
        return lastYyeView;
    }

    public TextView getBusinessView() {
        return businessView;
    }
}
