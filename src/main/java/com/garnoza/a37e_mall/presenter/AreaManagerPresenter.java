/*
 * Drives the area-manager screen. `init` sets the title, attaches an adapter to each of two
 * sideways-scrolling single-row lists, hooks up pull-to-refresh and then fetches data. Both the
 * first load and every refresh go through `loadData`. Its success callback parses the JSON reply,
 * hands the volume list to the progress adapter and the other list to the bottom adapter, and
 * writes the summary figures into the activity's text views. The adapters are created in the setup
 * steps, so those steps must run before any reply reaches the callback.
 */
package com.garnoza.a37e_mall.presenter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.activity.AreaManagerActivity;
import com.garnoza.a37e_mall.adapter.AreaManagerRVBottomAdapter;
import com.garnoza.a37e_mall.adapter.ManagerProgressRVAdapter;
import com.garnoza.a37e_mall.api.ManagerApi;
import com.garnoza.a37e_mall.bean.AreaManagerBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.List;

/**
 * 区域经理
 */
public class AreaManagerPresenter {

    /**
     * Source of every view this presenter touches, reached through the activity's getters.
     */
    private AreaManagerActivity activity;
    private ManagerProgressRVAdapter progressAdapter;
    private AreaManagerRVBottomAdapter bottomAdapter;
    private ManagerApi areaManagerApi;

    public AreaManagerPresenter(AreaManagerActivity activity){
        this.activity = activity;
    }

    /**
     * The two list setups must come before `loadData`, because the success callback calls
     * `setItems` on `progressAdapter` and `bottomAdapter`, which stay null until those setups run.
     */
    public void init(){
        activity.getTitleView().setText("区域经理");
        setupProgressList();
        setupBottomList();
        setupRefresh();
        loadData();
    }

    private void setupProgressList(){
        RecyclerView view = activity.getProgressList();
        view.setHasFixedSize(true);
        // A staggered grid with one span in HORIZONTAL orientation gives a single row that scrolls
        // sideways.
        view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        progressAdapter = new ManagerProgressRVAdapter(activity);
        view.setAdapter(progressAdapter);
    }

    private void setupBottomList(){
        RecyclerView view = activity.getBottomList();
        view.setHasFixedSize(true);
        view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        bottomAdapter = new AreaManagerRVBottomAdapter(activity);
        view.setAdapter(bottomAdapter);
    }

    private void setupRefresh(){
        RefreshViewHelper.configureRefresh(activity.getRefreshView(), false, false, true, false);
        activity.getRefreshView().setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // A pull-to-refresh repeats the same request, and the new reply replaces both
                // adapters' items rather than appending to them.
                loadData();
            }
        });
    }

    private void loadData(){
        // Created on first use and then reused for every refresh.
        if (areaManagerApi == null){
            areaManagerApi = new ManagerApi();
        }
        areaManagerApi.getAreaList(activity.getApplicationContext(), new NetworkCallback (activity, activity.getRefreshView()){

            @Override
            public void onSuccess(String response) {
                AreaManagerBean areaManagerBean = GsonUtils.fromJson(response, AreaManagerBean.class);
                AreaManagerBean.DataBean data = areaManagerBean.getData();
                List<AreaManagerBean.DataBean.BusinessVolumeListBean> business_volume_list = data.getBusiness_volume_list();
                progressAdapter.setItems(business_volume_list);
                List<AreaManagerBean.DataBean.ListBean> list = data.getList();
                bottomAdapter.setItems(list);
                activity.getBusinessView().setText(data.getMemberinfo().getSalary_currency());
                // Joins the two figures with a slash, so a last volume of 1200 and a last salary
                // of 300 display as "1200/300"; the current-month text below follows the same
                // pattern.
                String lastMonth = data.getBusiness_last_volume() + "/" + data.getSalary_last();
                activity.getSalaryLastView().setText(lastMonth);
                String thisMonth = data.getBusiness_volume() + "/" + data.getSalary();
                activity.getLastYyeView().setText(thisMonth);
            }
        });
    }

}
