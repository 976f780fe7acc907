/*
 * Pages currency present records into a pull-to-refresh list inside its fragment, using its own
 * list and adapter. bindRefreshView has to come first: it keeps the refresh view, maps pull-down
 * to refreshData and pull-up to loadMore, and finds the ListView and gives it an adapter. The two
 * paths share pageIndex, presentList and one lazily created callback, which appends each returned
 * page, hands the full list to the adapter and stops both indicators.
 */
package com.garnoza.a37e_mall.presenter;

import android.widget.ListView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.CurrencyPresentAdapter;
import com.garnoza.a37e_mall.api.CurrencyApi;
import com.garnoza.a37e_mall.bean.CurrencyPresentBean;
import com.garnoza.a37e_mall.fragment.CurrencyPresentFragment;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CurrencyPresentPresenter {
    private CurrencyPresentFragment fragment;
    private XRefreshView refreshView;
    private ListView listView;

    private ResponseCallback listCallback;
    private int pageIndex;
    private List<CurrencyPresentBean.DataBean.ListBean> presentList = new ArrayList<>();

    public CurrencyPresentPresenter(CurrencyPresentFragment fragment) {
        this.fragment = fragment;
    }

    public void bindRefreshView(XRefreshView refreshView) {
        setupRefresh(refreshView);
        initListView();
    }

    private void setupRefresh(XRefreshView refreshView) {
        this.refreshView = refreshView;
        // 初始化刷新控件
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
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
        CurrencyPresentAdapter adapter = new CurrencyPresentAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Starts again from page 0 with an empty list, so a refresh replaces the records instead of
     * extending them.
     */
    public void refreshData() {
        pageIndex = 0;
        presentList.clear();
        requestPresents();
    }

    /**
     * The page number rises before the request; a failure undoes it in onError, so the same page
     * is retried on the next pull.
     */
    public void loadMore() {
        pageIndex += 1;
        requestPresents();
    }

    private void requestPresents() {
        // Created once and reused for every request; it reads the presenter's current pageIndex
        // and presentList.
        if (listCallback == null)
            listCallback = new ResponseCallback() {
                @Override
                public void onError(VolleyError e) {
                    LogUtils.logVolleyError(e);
                    // Never drops below 0, so a failed first page leaves the index at 0.
                    if (pageIndex > 0)
                        pageIndex -= 1;
                    refreshView.stopLoadMore();
                    refreshView.stopRefresh();
                }

                @Override
                public void onResponse(String netString) {
                    LogUtils.logWithTag("getCurrencyList2", netString);
                    refreshView.stopLoadMore();
                    refreshView.stopRefresh();
                    CurrencyPresentBean bean = GsonUtils.fromJson(netString, CurrencyPresentBean.class);
                    // Only code 1 appends the page; any other code just stops the indicators.
                    if (bean.getCode() == 1) {
                        List<CurrencyPresentBean.DataBean.ListBean> list = bean.getData().getList();
                        presentList.addAll(list);
                        ((CurrencyPresentAdapter) listView.getAdapter()).setData(presentList);
                        ((CurrencyPresentAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                }
            };
        // Same request as the bill list, but with "2" as the first argument and the page index as
        // text.
        CurrencyApi.getInstance().getCurrencyList(fragment.getContext(), "2", String.valueOf(pageIndex), listCallback);
    }
}
