/*
 * Pages through a seller's order list for a fragment. readOrderStatus reads the "currentItem"
 * argument into orderStatus, which every request sends. reload clears the list and fetches page 0;
 * loadMore fetches the next page, and results are appended to orders, which the view reads through
 * getOrders. openOrderDetail posts the order id as a sticky LabelHolder and then starts the detail
 * activity, where OrderDetailPresenter picks it up. detach clears the view so late responses are
 * dropped.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.activity.ShopOrderDetailsActivity;
import com.garnoza.a37e_mall.api.SellerOrderApi;
import com.garnoza.a37e_mall.bean.ShopOrderBean;
import com.garnoza.a37e_mall.event.LabelHolder;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.view.FragmentView;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter2 {

    private FragmentView view;
    private List<ShopOrderBean.DataBean> orders = new ArrayList<>();
    /**
     * Stays 0 until readOrderStatus is called, so requests made before that ask for status 0.
     */
    private int orderStatus = 0;

    public OrderListPresenter2(FragmentView fragmentView) {
        view = fragmentView;
    }

    public int readOrderStatus() {
        orderStatus = view.getArguments().getInt("currentItem");
        return orderStatus;
    }

    /**
     * Pages are zero-based: reload followed by two loadMore calls requests pages 0, 1 and 2.
     */
    private int page = 0;

    public void reload() {
        page = 0;
        // The list is emptied at once, before the response arrives, so fresh results are never
        // appended to stale ones.
        orders.clear();
        fetchOrders();
    }

    public void loadMore() {
        // The page counter advances before the request; a failed request steps it back.
        page += 1;
        fetchOrders();
    }

    public List<ShopOrderBean.DataBean> getOrders() {
        return orders;
    }

    private void fetchOrders() {
        SellerOrderApi.getInstance().getSellerOrderList(
                view.getContext(),
                String.valueOf(orderStatus),
                String.valueOf(page),
                json -> onOrdersLoaded(json),
                error -> onOrdersError(error));
    }

    private void onOrdersLoaded(String json) {
        if (view == null) {
            return;
        }
        view.stopRefreshing();
        LogUtils.logWithTag("onInitData", json);
        ShopOrderBean orderBean = GsonUtils.fromJson(json, ShopOrderBean.class);
        List<ShopOrderBean.DataBean> data = orderBean.getData();
        // A non-1 code or missing data leaves the list unchanged, but notifyOrdersChanged still runs.
        if (orderBean.getCode() == 1 && data != null) {
            // Results are appended, so orders accumulates every page loaded since the last reload.
            orders.addAll(data);
        }
        view.notifyOrdersChanged();
    }

    private void onOrdersError(VolleyError error) {
        // The page is stepped back before the view check, so the counter is restored even after
        // detach; the guard keeps it at 0 or above. Example: a failed loadMore moves page from 3
        // back to 2.
        if (page > 0)
            page -= 1;
        if (view == null) {
            return;
        }
        view.stopRefreshing();
        LogUtils.logVolleyError(error);
    }

    public void openOrderDetail(String orderId) {
        // Posting sticky lets the detail presenter, which registers only after the activity
        // starts, still receive the order id.
        EventBusUtils.postSticky(new LabelHolder(orderId));
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), ShopOrderDetailsActivity.class));
    }

    public void detach() {
        view = null;
    }
}
