/*
 * Shows a manager's TB, salary and business volume figures, which CustomManagerPresenter fills
 * again every time the screen resumes. Two entries open SalaryBillActivity with type 2. The two
 * transfer labels open UiHelper popups, and a server reply with code 1 makes the presenter reload
 * the figures, while the reply's message is shown either way. The getters let code holding the
 * activity write the figures and drive the list, scroll and pull-to-refresh views.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.presenter.CustomManagerPresenter;
import com.garnoza.a37e_mall.util.UiHelper;

/**
 * 事业经理
 */

public class CustomManagerActivity extends BaseActivity {
    private CustomManagerPresenter presenter;
    /**
     * 标题
     */
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * TB
     */
    private TextView tbView;
    /**
     * 转TB
     */
    private TextView tb2View;
    /**
     * 转余额
     */
    private TextView balanceView;
    /**
     * 上期结算工资
     */
    private TextView salaryLastView;
    /**
     * 本期业务量
     */
    private TextView businessVolumeView;
    /**
     * 上期业务量
     */
    private TextView businessLastVolumeView;
    /**
     * 本期实发工资
     */
    private TextView salaryNumView;
    /**
     * 上期工资整体布局
     */
    private View billEntryView;
    private XScrollView scrollView;
    /**
     * Found with ButterKnife.findById instead of findViewById; both look up the view by the same
     * id.
     */
    private XRefreshView refreshView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new CustomManagerPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_custom_manager;
    }

    /**
     * 加载弹窗需要的父布局
     */
    private View inflateCustomView() {
        // Each call inflates a new, unattached copy of this screen's whole layout (null parent),
        // which is passed to the UiHelper popups.
        return getLayoutInflater().inflate(R.layout.activity_custom_manager, null);
    }

    @Override
    protected void loadData() {
        // loadData only makes the status bar transparent; the figures are loaded in onResume.
        WidgetUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void findViews() {
        titleView = findViewById(R.id.tv_title);
        tbView = findViewById(R.id.tv_tb);
        tb2View = findViewById(R.id.tv_2tb);
        balanceView = findViewById(R.id.tv_2balance);
        salaryLastView = findViewById(R.id.tv_salary_last);
        businessVolumeView = findViewById(R.id.tv_business_volume);
        businessLastVolumeView = findViewById(R.id.tv_business_last_volume);
        recyclerView = findViewById(R.id.rv_bottom);
        billEntryView = findViewById(R.id.tv_business_last_volume_);
        salaryNumView = findViewById(R.id.tv_salary_num);
        scrollView = findViewById(R.id.sv);
        refreshView = ButterKnife.findById(this, R.id.pull_to_refresh);
    }

    /**
     * Left empty because the view content comes from presenter.initView in onResume.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the figures are refreshed after returning from
        // SalaryBillActivity or any other screen.
        presenter.initView();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bill).setOnClickListener(this);
        tb2View.setOnClickListener(this);
        balanceView.setOnClickListener(this);

        // billEntryView and tv_bill lead to the same salary bill screen.
        billEntryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bill:
            // Both ids share one case and pass 2 as the "type" extra.
            case R.id.tv_business_last_volume_: // 工资结算明细
                Intent intent = new Intent(this, SalaryBillActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_2tb:
                // The callback runs when the popup's request returns; onError only logs, leaving
                // the figures as they were.
                UiHelper.showToTbPopup(this, inflateCustomView(), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logWithTag("showToTBPopupAtLocation", response);

                        SimpleBean simpleBean = GsonUtils.fromJson(response, SimpleBean.class);
                        // Only code 1 reloads the figures; any other code just shows the message.
                        if (simpleBean.getCode() == 1) {
                            presenter.initView();
                        }
                        Toast.makeText(CustomManagerActivity.this, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.tv_2balance:
                // Same handling as the TB transfer, including the same log tag.
                UiHelper.showToBalancePopup(this, inflateCustomView(), new ResponseCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        LogUtils.logVolleyError(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logWithTag("showToTBPopupAtLocation", response);

                        SimpleBean simpleBean = GsonUtils.fromJson(response, SimpleBean.class);
                        if (simpleBean.getCode() == 1) {
                            presenter.initView();
                        }
                        Toast.makeText(CustomManagerActivity.this, simpleBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /**
     * Accessors for code holding this activity, to write the figures and drive the list and
     * refresh views.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTbView() {
        return tbView;
    }

    public TextView getSalaryLastView() {
        return salaryLastView;
    }

    public TextView getBusinessVolumeView() {
        return businessVolumeView;
    }

    public TextView getBusinessLastVolumeView() {
        return businessLastVolumeView;
    }

    public TextView getSalaryNumView() {
        return salaryNumView;
    }

    public XScrollView getScrollView() {
        return scrollView;
    }

    public XRefreshView getRefreshView() {
        return refreshView;
    }
}
