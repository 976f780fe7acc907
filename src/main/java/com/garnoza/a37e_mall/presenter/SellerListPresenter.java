/*
 * Pages the seller records into the fragment: bindListeners wires pull-to-refresh to refresh(),
 * which loads index 0 and replaces the list, and load-more to load(page + 1), which appends to it.
 * page holds the last index that loaded successfully, so a failed request makes the next load-more
 * ask for the same page again. createModel must run before the first load, since managerApi is set
 * only there, and bindListeners registers with the event bus, so unregister has to be called to
 * balance it.
 */
package com.garnoza.a37e_mall.presenter;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.api.ManagerApi;
import com.garnoza.a37e_mall.bean.BusinessCurrencyBean;
import com.garnoza.a37e_mall.event.TitleHolder;
import com.garnoza.a37e_mall.fragment.SellerListFragment;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the shop's business 通宝 records (ManagerApi.getSellerList) into SellerListFragment, page
 * by page. A TitleHolder posted by TtsPresenter reloads the first page.
 */
public class SellerListPresenter {
    private SellerListFragment fragment;
    private ManagerApi managerApi;
    /**
     * Index of the last page that loaded; 0 before any load.
     */
    private int page = 0;

    public SellerListPresenter(SellerListFragment fragment) {
        this.fragment = fragment;
    }

    public void createModel() {
        managerApi = new ManagerApi();
    }

    public void bindListeners() {
        XRefreshView refreshView = fragment.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, false, true, true);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                load(page + 1);
            }
        });
        EventBusUtils.register(this);
    }

    public void refresh() {
        load(0);
    }

    private void load(final int index) {
        managerApi.getSellerList(fragment.getContext(), String.valueOf(index),
                new NetworkCallback(fragment.getActivity(), fragment.getRefreshView()) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logWithTag("getSellerList", response);
                        BusinessCurrencyBean bean = GsonUtils.fromJson(response, BusinessCurrencyBean.class);
                        // Set only on success: page 2 loaded makes the next load-more request
                        // index 3.
                        page = index;
                        // Index 0 replaces the shown list; any other index appends to it.
                        if (index == 0) {
                            fragment.setData(bean.getData().getList());
                        } else {
                            fragment.addData(bean.getData().getList());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread; the event's content is not read, so any TitleHolder reloads the
     * first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShopCurrency(TitleHolder holder) {
        refresh();
    }

    public void unregister() {
        EventBusUtils.unregister(this);
    }
}
