/*
 * Feeds paged currency bill records into a pull-to-refresh list inside a fragment. bindRefreshView
 * must be called first: it stores the refresh view, sends pull-down to refreshData and pull-up to
 * loadMore, and finds the ListView and gives it its adapter. Both paths share pageIndex, the
 * growing billList and one lazily built callback that appends each page, pushes the whole list to
 * the adapter and stops both indicators.
 */
package com.garnoza.a37e_mall.presenter;

import android.widget.ListView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.CurrencyBillAdapter;
import com.garnoza.a37e_mall.api.CurrencyApi;
import com.garnoza.a37e_mall.bean.CurrencyBillBean;
import com.garnoza.a37e_mall.fragment.CurrencyBillFragment;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrencyBillPresenter {
    private CurrencyBillFragment fragment;
    private XRefreshView refreshView;
    private ListView listView;

    private ResponseCallback listCallback;
    private int pageIndex;
    private List<CurrencyBillBean.DataBean.ListBean> billList = new ArrayList<>();

    public CurrencyBillPresenter(CurrencyBillFragment fragment) {
        this.fragment = fragment;
    }

    public void bindRefreshView(XRefreshView refreshView) {
        setupRefresh(refreshView);
        initListView();
    }

    private void setupRefresh(XRefreshView refreshView) {
        this.refreshView = refreshView;
        // 初始化刷新控件
        RefreshViewHelper.configureRefresh(this.refreshView, false, true, true, true);
        this.refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMore();
            }
        });
    }

    private void initListView() {
        listView = refreshView.findViewById(R.id.listView);
        CurrencyBillAdapter adapter = new CurrencyBillAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Resets to page 0 and clears the list before requesting, so a refresh replaces the list
     * instead of extending it.
     */
    public void refreshData() {
        pageIndex = 0;
        billList.clear();
        requestBills();
    }

    /**
     * Advances the page before the request, and onError steps it back, so a failed page is asked
     * for again. Example: pages 0 and 1 are loaded, loading page 2 fails, the index returns to 1,
     * and the next pull asks for 2 again.
     */
    public void loadMore() {
        pageIndex += 1;
        requestBills();
    }

    private void requestBills() {
        // Built on first use and reused for every page; it reads pageIndex and billList from the
        // presenter, so it always works on the current values.
        if (listCallback == null)
            listCallback = new ResponseCallback() {
                @Override
                public void onResponse(String netString) {
                    LogUtils.logWithTag("getCurrencyList", netString);
                    if (fragment != null) {
                        refreshView.stopLoadMore();
                        refreshView.stopRefresh();
                        CurrencyBillBean bean = GsonUtils.fromJson(netString, CurrencyBillBean.class);
                        // Only code 1 appends; any other code stops the indicators and leaves the
                        // list as it was.
                        if (bean.getCode() == 1) {
                            List<CurrencyBillBean.DataBean.ListBean> list = bean.getData().getList();
                            billList.addAll(list);
                            ((CurrencyBillAdapter)listView.getAdapter()).setData(billList);
                            ((CurrencyBillAdapter)listView.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(VolleyError e) {
                    LogUtils.logVolleyError(e);
                    if (pageIndex > 0)
                        pageIndex -= 1;
                    if (fragment != null) {
                        refreshView.stopLoadMore();
                        refreshView.stopRefresh();
                    }
                }
            };
        // Sends "1" as the first argument and the page index as text; CurrencyPresentPresenter
        // calls the same method with "2".
        CurrencyApi.getInstance().getCurrencyList(fragment.getContext(), "1", String.valueOf(pageIndex), listCallback);
    }

}
