/*
 * Shows shipment tracking for an order. After ButterKnife binds the views, an ExpressPresenter
 * tied to this activity reads the intent, prepares the views and loads the tracking data. It fills
 * the company, phone, number, list, loading label and refresh view through the public getters. The
 * presenter is detached in onDestroy, and the back icon closes the screen.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.ExpressPresenter;

/**
 * @desc: 查看物流
 */
public class ExpressActivity extends UnderlyingBaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.v_toolbar_line)
    View mVToolbarLine;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.tv_loadding)
    TextView mTvLoadding;
    @BindView(R.id.refresh_view)
    XRefreshView mRefreshView;

    private ExpressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        ButterKnife.bind(this);

        // Created only after binding, since its calls reach the views through the getters. On each
        // creation readIntent, initView and loadExpressInfo run in that order.
        presenter = new ExpressPresenter(this);
        presenter.readIntent();
        presenter.initView();
        presenter.loadExpressInfo();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the presenter is released from this activity as the
        // screen goes away.
        presenter.detach();
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvCompanyName() {
        return mTvCompanyName;
    }

    public TextView getTvPhone() {
        return mTvPhone;
    }

    public TextView getTvNum() {
        return mTvNum;
    }

    public RecyclerView getRcv() {
        return mRcv;
    }

    public TextView getTvLoadding() {
        return mTvLoadding;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }
}
