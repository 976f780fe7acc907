/*
 * Shows the paged account list for one account type in a pull-to-refresh list. The type comes from
 * the "type" argument. loadData fetches page 0 and replaces the adapter's rows, while loadMore
 * fetches the next page and appends it; the two share pageIndex, so the counter resets on each
 * pull-down or resume and climbs on each pull-up. Both reply handlers stop the refresh indicators
 * first. A response with code 1 passes its account string to the optional OnResponseListener and
 * then updates the list; any other code shows the response's message in a toast.
 */
package com.garnoza.a37e_mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.adapter.AccountListAdapter;
import com.garnoza.a37e_mall.api.AccountApi;
import com.garnoza.a37e_mall.bean.AccountListBean;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

public class MineBalanceFragment extends Fragment {

    private XRefreshView refreshView;
    private ListView listView;

    private AccountListAdapter adapter;

    private String type;
    private OnResponseListener responseListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and kept in refreshView. When the fragment's view is
        // recreated, the same view, adapter and type are returned instead of being inflated again.
        if (refreshView == null) {
            type = getArguments().getString("type");

            refreshView = (XRefreshView) inflater.inflate(R.layout.fragment_mine_balance, container, false);
            RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
            // Pull-down reloads from page 0 through loadData, and pull-up asks for the next page
            // through loadMore.
            refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onLoadMore(boolean isSilence) {
                    loadMore();
                }

                @Override
                public void onRefresh(boolean isSilence) {
                    loadData();
                }
            });

            listView = refreshView.findViewById(R.id.listView);
            adapter = new AccountListAdapter(getActivity());
            listView.setAdapter(adapter);
        }

        return refreshView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the rows and the account value sent to the listener are fetched
        // again after returning from another screen.
        loadData();
    }

    /**
     * Number of the last page requested. It is 0 after loadData and grows with each successful
     * loadMore.
     */
    private int pageIndex;

    private void loadData() {
        // Reset before the request, so the next loadMore asks for page 1.
        pageIndex = 0;
        new AccountApi().getAccountList(getContext(), type, String.valueOf(pageIndex), new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                // Both indicators are stopped on every reply, because this request may have
                // started while a load-more was still showing.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                LogUtils.logWithTag("getAccountList1", response);

                AccountListBean bean = GsonUtils.fromJson(response, AccountListBean.class);
                // Only code 1 counts as success. The new rows replace everything the adapter held,
                // including pages appended by loadMore.
                if (bean.getCode() == 1) {
                    AccountListBean.DataBean dataBean = bean.getData();
                    String account = dataBean.getAccount();
                    if (responseListener != null) {
                        responseListener.onResponse(account);
                    }
                    adapter.setData(dataBean.getList());
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                LogUtils.logVolleyError(error);
            }
        });
    }

    public void loadMore() {
        // Raised before the request, and lowered again when the request fails or the page comes
        // back empty. For example, with pages 0 and 1 loaded and page 2 empty, it goes to 2 and
        // back to 1, so the next load-more asks for page 2 again.
        pageIndex++;

        new AccountApi().getAccountList(getContext(), type, String.valueOf(pageIndex), new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                LogUtils.logWithTag("getAccountList1", response);

                AccountListBean bean = GsonUtils.fromJson(response, AccountListBean.class);
                if (bean.getCode() == 1) {
                    AccountListBean.DataBean dataBean = bean.getData();
                    String account = dataBean.getAccount();
                    if (responseListener != null) {
                        responseListener.onResponse(account);
                    }

                    // A null or empty list marks the end of the data: the rows already shown stay
                    // as they are, and a toast is shown instead.
                    if (dataBean.getList() == null || dataBean.getList().size() == 0) {
                        pageIndex--;
                        Toast.makeText(getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    } else {
                        adapter.appendData(dataBean.getList());
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The guard keeps the counter at 0 or above.
                if (pageIndex > 0) pageIndex--;
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                LogUtils.logVolleyError(error);
            }
        });
    }

    /**
     * Stores the single listener that gets the account string from each successful load, replacing
     * any earlier one; passing null turns the callback off.
     */
    public void setOnResposeListener(OnResponseListener listener) {
        this.responseListener = listener;
    }

    /**
     * Receives the account value carried by each successful response from either loadData or
     * loadMore.
     */
    public  interface OnResponseListener {
        void onResponse(String response);
    }


}
