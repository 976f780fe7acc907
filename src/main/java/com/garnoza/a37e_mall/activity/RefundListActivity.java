/*
 * Loads the orders list through OrderListPresenter and keeps it on screen. A pull-down calls
 * refresh, reaching the end calls loadMore, and onStart refreshes again each time the screen
 * becomes visible. The presenter owns the list the adapter is built on, and notifyOrdersChanged
 * and stopRefreshing are the FragmentView callbacks it can use to update the screen. LoginChecker
 * is asked to require a login as soon as the presenter exists.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.order.OrderListAdapter;
import com.garnoza.a37e_mall.adapter.order.OrderListDelegate;
import com.garnoza.a37e_mall.presenter.LoginChecker;
import com.garnoza.a37e_mall.presenter.OrderListPresenter;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.view.FragmentView;
import com.garnoza.a37e_mall.widget.RecycleViewDivider;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * List of refund and after-sales orders with pull-to-refresh and load-more. It implements
 * FragmentView so OrderListPresenter can drive an activity. getArguments is always null, and
 * getHostActivity returns this.
 */
public class RefundListActivity extends AppCompatActivity implements FragmentView {
    /**
     * Created in initPresenter before initUi runs, because initRecycler builds the adapter on this
     * presenter's orders list.
     */
    private OrderListPresenter presenter;


    @BindView(R.id.refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Kept as a field, but notifyOrdersChanged reaches the same object through
     * mRecyclerView.getAdapter.
     */
    private MultiItemTypeAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 14 is handled; any other request code returns with no effect.
        switch (requestCode) {
            // Request 14: leave the screen unless it answered with result 1
            case 14:
                if (resultCode != 1) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_list);
        ButterKnife.bind(this);
        // Order matters: initUi reads presenter.getOrders, so initPresenter must run first.
        initPresenter();
        initUi();
    }

    private void initPresenter() {
        ButterKnife.bind(this);
        presenter = new OrderListPresenter(this);
        // Receives this activity, not the application context; what happens without a login is
        // decided inside LoginChecker.
        LoginChecker.getInstance(getApplicationContext()).requireLogin(this);
    }

    private void initUi() {
        mTvTitle.setText("退货/售后");
        initRefresh();
        initRecycler();
    }

    private void initRefresh() {
        // The four flags go to RefreshViewHelper unchanged, and both the pull-down and the
        // load-more callbacks are wired below.
        RefreshViewHelper.configureRefresh(mRefreshView, false, true, true, true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                presenter.loadMore();
            }
        });
    }

    private void initRecycler() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is built on the presenter's order list. notifyOrdersChanged redraws the
        // whole list, with no per-item change events.
        adapter = new MultiItemTypeAdapter(getHostActivity().getApplicationContext(),
                presenter.getOrders());

        // Two delegates are registered, and the multi-type adapter asks each one whether it
        // handles an item to choose the row layout.
        adapter.addItemViewDelegate(new OrderListAdapter(this));
        adapter.addItemViewDelegate(new OrderListDelegate());
        mRecyclerView.setAdapter(adapter);

        int lineColor = getHostActivity().getResources().getColor(R.color.grayPadding);

        // Scales 10 by WidgetUtils.getDensity and truncates to int; at 2.75 that gives 27 pixels
        // between rows.
        int decorationHeight = (int) (10 * WidgetUtils.getDensity());

        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                1, decorationHeight, lineColor));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing here rather than in onCreate reloads the list each time the activity comes
        // back to the foreground.
        presenter.refresh();
    }

    @Override
    public void notifyOrdersChanged() {
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        // stopRefreshing carries no sign of which gesture started the request, so both load-more
        // and refresh are ended.
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
    }

    /**
     * Returns the application context, not this activity. Code that needs the activity uses
     * getHostActivity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Bundle getArguments() {
        return null;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
