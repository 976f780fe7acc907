/*
 * Hosts an order list in a RecyclerView with pull-to-refresh and acts as the FragmentView that
 * OrderListPresenter drives. Pull-down is forwarded to presenter.refresh and pull-up to
 * presenter.loadMore, and the presenter calls stopRefreshing when a load ends. A refresh also runs
 * on every onStart and on every EmptyModel event from the event bus. The fragment registers on the
 * bus in onCreateView and unregisters in onDestroyView.
 */
package com.garnoza.a37e_mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.order.OrderListAdapter;
import com.garnoza.a37e_mall.adapter.order.OrderListDelegate;
import com.garnoza.a37e_mall.event.EmptyModel;
import com.garnoza.a37e_mall.presenter.OrderListPresenter;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.view.FragmentView;
import com.garnoza.a37e_mall.widget.RecycleViewDivider;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order list run by OrderListPresenter. The adapter is built on presenter.getOrders(), and
 * notifyOrdersChanged only notifies it of changes.
 */
public class OrderFragment extends Fragment implements FragmentView {

    /**
     * Kept across view recreation, so the inflated layout and the adapter attached to it are
     * reused.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;

    private OrderListPresenter presenter;
    private MultiItemTypeAdapter adapter;


    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_order, container, false);
        }
        // Binding runs on every onCreateView because onDestroyView unbinds every time, which
        // clears mRecyclerView and mRefreshView.
        unbinder = ButterKnife.bind(this, rootView);
        EventBusUtils.register(this);
        // The presenter and views are set up only on first creation. setupViews needs the bound
        // views and presenter.getOrders(), so it must run after both the binding and the
        // presenter's creation.
        if (presenter == null) {
            presenter = new OrderListPresenter(this);
            presenter.initArguments();
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the orders are fetched again whenever the fragment becomes
        // visible.
        presenter.refresh();
    }

    private void setupViews() {
        setupRecycler();
        setupRefresh();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads the presenter's list directly, so new data shows up only after
        // notifyOrdersChanged. The two delegates share that list, and each one renders the items
        // it accepts.
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), presenter.getOrders());
        adapter.addItemViewDelegate(new OrderListAdapter(this));
        adapter.addItemViewDelegate(new OrderListDelegate());

        mRecyclerView.setAdapter(adapter);
        // Divider height is 10 dp converted to pixels; for example, at density 3.0 it is 30 px.
        int color = getActivity().getResources().getColor(R.color.grayPadding);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL,
                (int) (WidgetUtils.getDensity() * 10), color));
    }

    @Override
    public void notifyOrdersChanged() {
        adapter.notifyDataSetChanged();

    }


    private void setupRefresh() {
        RefreshViewHelper.configureRefresh(mRefreshView, false, true, true, true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void stopRefreshing() {
        RefreshViewHelper.stopRefreshing(mRefreshView);
    }

    /**
     * Any EmptyModel posted on the bus triggers a reload, and the event is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRefreshEven(EmptyModel emptyModel) {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings and the bus subscription here pairs with the bind and register in
        // onCreateView, both of which run again when the view is recreated.
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }
}
