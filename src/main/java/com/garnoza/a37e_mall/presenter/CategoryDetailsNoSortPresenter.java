/*
 * Shows a paged list of goods for one parent category, whose id comes from the launching intent.
 * init reads that id, wires the list adapter and the pull-to-refresh listener, then loads the
 * first page. Pull-down goes through refresh, which empties the adapter and resets the page.
 * Pull-up goes through loadMore, which advances the page. Both end in loadGoods, which appends
 * whatever the server returns. The page counter is the shared state: it is moved before each
 * request and moved back when the request fails, so the next pull-up asks for the same page again.
 */
package com.garnoza.a37e_mall.presenter;

import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.activity.CategoryDetailsNoSortActivity;
import com.garnoza.a37e_mall.adapter.GoodsListAdapter;
import com.garnoza.a37e_mall.api.HomeApi;
import com.garnoza.a37e_mall.bean.GoodsListBean;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.List;

public class CategoryDetailsNoSortPresenter {
    private CategoryDetailsNoSortActivity activity;
    private GoodsListAdapter adapter;
    private int parentId;
    private HomeApi goodsApi;
    /**
     * Zero-based page index sent with each request; refresh sets it to 0 and loadMore increments
     * it.
     */
    private int page = 0;
    private XRefreshView refreshView;

    public CategoryDetailsNoSortPresenter(CategoryDetailsNoSortActivity activity) {
        this.activity = activity;
    }

    public void init() {
        readIntent();
        initView();
        refresh();
    }

    public void readIntent() {
        // The default of -1 marks a missing extra, which is then reported with a toast and the
        // screen is closed.
        parentId = activity.getIntent().getIntExtra("parent_id", -1);
        if (parentId == -1) {
            Toast.makeText(activity.getApplicationContext(), "获取分类信息失败", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    public void initView() {
        initGoodsList();
        initRefresh();
    }

    private void initGoodsList() {
        adapter = new GoodsListAdapter(activity.getLayoutInflater());
        activity.getListView().setAdapter(adapter);
        activity.getListView().setOnItemClickListener((parent, view, position, id) -> {
            // The row position indexes the adapter's data directly, and the goods id is passed on
            // as a string.
            String goods_id = String.valueOf(adapter.getData().get(position).getGoodsId());
            GoodsDetailsPresenter.start(activity, goods_id);
        });
    }

    private void initRefresh() {
        refreshView = activity.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadMore();
            }
        });
    }

    public void refresh() {
        page = 0;
        // Clearing first is required because loadGoods only appends; without it a refresh would
        // stack page 0 on top of the old rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadGoods();
    }

    public void loadMore() {
        page++;
        loadGoods();
    }

    public void loadGoods() {
        // The API object is created on the first load and reused for later pages.
        if (goodsApi == null) {
            goodsApi = new HomeApi();
        }
        goodsApi.getAdverList(activity.getApplicationContext(), String.valueOf(parentId), String.valueOf(page), response -> {
            LogUtils.logWithTag("getAdverList", response);
            if (activity == null) {
                return;
            }
            // One callback serves both pull-down and pull-up, so both indicators are stopped
            // whichever one started the request.
            if (refreshView != null) {
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
            GoodsListBean bean = GsonUtils.fromJson(response, GoodsListBean.class);
            // Any code other than 1 counts as failure and the page is rolled back. For example,
            // loadMore moves page from 0 to 1; on failure it goes back to 0, so the next pull-up
            // requests page 1 again. The page > 0 guard keeps a failed refresh at 0.
            if (bean.getCode() != 1) {
                if (page > 0) {
                    page--;
                }
                Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            List<GoodsListBean.DataBean> items = bean.getData();
            // Appends the items; after a refresh the adapter was emptied, so these become the
            // first page.
            adapter.addData(items);
        }, error -> {
            if (refreshView != null) {
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
            // Same rollback as the failure branch, so a network error does not skip a page.
            if (page > 0) {
                page--;
            }
            NetworkErrorHandler.showNetworkError(activity, error);
        });
    }
}
