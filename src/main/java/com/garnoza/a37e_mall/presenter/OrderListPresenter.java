/*
 * Pages through an order list for a fragment. initArguments reads currentItem, which is sent with
 * the page number on every request. refresh resets to page 0 and empties the list, and loadMore
 * moves to the next page; both go through requestOrders. Loaded rows are appended to the one list
 * that getOrders hands to the view, and a failed request rolls the page number back.
 */
package com.garnoza.a37e_mall.presenter;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.bean.OrderListBean;
import com.garnoza.a37e_mall.view.FragmentView;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter {
    private FragmentView view;
    private List<OrderListBean.DataBean> orders = new ArrayList<>();
    /**
     * Stays 6 until initArguments runs. After that a missing "currentItem" argument gives 0, the
     * Bundle default for getInt.
     */
    private int currentItem = 6;
    private int page = 0;

    public OrderListPresenter(FragmentView view) {
        this.view = view;
    }

    public void initArguments() {
        currentItem = view.getArguments().getInt("currentItem");
    }

    public void refresh() {
        page = 0;
        // The list is cleared before the request, so it stays empty until the response arrives.
        orders.clear();
        requestOrders();
    }

    public void loadMore() {
        // The page is advanced before the request and onOrdersError undoes it. For example, if
        // page 2 fails the page goes back to 1, so the next loadMore asks for page 2 again.
        page += 1;
        requestOrders();
    }

    public List<OrderListBean.DataBean> getOrders() {
        // Returns the live list rather than a copy, so the view sees appended rows after
        // notifyOrdersChanged.
        return orders;
    }

    private void requestOrders() {
        OrderApi.getInstance().getOrderList(view.getContext(), String.valueOf(currentItem), String.valueOf(page),
                response -> {
                    onOrdersLoaded(response);
                },
                error -> {
                    onOrdersError(error);
                }
        );
    }

    /**
     * view.stopRefreshing runs on both success and error. Rows are appended only when code is 1,
     * but view.notifyOrdersChanged is called either way.
     */
    private void onOrdersLoaded(String response) {
        view.stopRefreshing();
        LogUtils.logMessage(response);
        OrderListBean bean = GsonUtils.fromJson(response, OrderListBean.class);
        int code = bean.getCode();
        if (code == 1) {
            List<OrderListBean.DataBean> noblock = bean.getData();
            orders.addAll(noblock);
        }
        view.notifyOrdersChanged();
    }

    private void onOrdersError(VolleyError error) {
        // Only a page above 0 is stepped back, so a failed refresh keeps the page at 0.
        if (page > 0)
            page -= 1;
        view.stopRefreshing();
        LogUtils.logVolleyError(error);
    }
}
