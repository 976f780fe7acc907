/*
 * Loads the manager's salary and performance figures from ManagerApi and shows them on
 * CustomManagerActivity, and hands the list of subordinates to a horizontal RecyclerView adapter.
 * initView runs the setup once, and pull-to-refresh reruns the same loadCustomInfo request. The
 * success path and the error path both stop the refresh indicator, so a failed request does not
 * leave it spinning. The presenter works on the activity's views and keeps the adapter and the API
 * object as fields across requests.
 */
package com.garnoza.a37e_mall.presenter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.activity.CustomManagerActivity;
import com.garnoza.a37e_mall.adapter.CustomManagerRVBottomAdapter;
import com.garnoza.a37e_mall.api.ManagerApi;
import com.garnoza.a37e_mall.bean.CustomManagerBean;
import com.garnoza.a37e_mall.util.RefreshViewHelper;

import java.util.List;

public class CustomManagerPresenter {

    private CustomManagerActivity activity;//目标activity
    private ManagerApi customManagerModel;//业务处理类
    private CustomManagerRVBottomAdapter bottomAdapter;//RV底部分类适配器

    public CustomManagerPresenter(CustomManagerActivity activity) {
        this.activity = activity;
    }

    public void initView() {
        // Posted to the view's message queue so the scroll runs after the pending layout pass
        // rather than before the content is measured.
        activity.getScrollView().post(() -> activity.getScrollView().scrollTo(0, 0)); // 滚动置顶
        activity.getTitleView().setText("客户经理");
        //获取客户经理信息
        loadCustomInfo();
        //初始化底部RV
        setupRecyclerView();
        //设置刷新事件
        setupRefresh();
    }

    /**
     * 实例化RecyclerView
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = activity.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // onSuccess writes into this adapter, so setupRecyclerView must have run before any
        // response is handled. initView calls it synchronously right after it starts the request.
        bottomAdapter = new CustomManagerRVBottomAdapter(activity);
        recyclerView.setAdapter(bottomAdapter);
    }

    /**
     * 配置刷新事件
     */
    private void setupRefresh() {
        XRefreshView refreshView = activity.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, false, true, false);
        // Only the refresh callback is overridden, and each refresh issues a new full request
        // instead of loading another page.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isDown) {
                //获取客户经理信息
                loadCustomInfo();
            }
        });
    }

    /**
     * 获取客户经理信息
     */
    private void loadCustomInfo() {
        // Created on the first request and reused for every later refresh.
        if (customManagerModel == null) {
            customManagerModel = new ManagerApi();
        }
        customManagerModel.getCustomInfo(activity.getApplicationContext(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                if (activity != null) {
                    LogUtils.logVolleyError(error);
                    //停止刷新
                    RefreshViewHelper.stopRefreshing(activity.getRefreshView());
                }
            }

            @Override
            public void onSuccess(String response) {
                if (activity != null) {
                    LogUtils.logWithTag("getCunstomInfo", response);
                    //停止刷新
                    RefreshViewHelper.stopRefreshing(activity.getRefreshView());
                    //解析数据
                    CustomManagerBean bean = GsonUtils.fromJson(response, CustomManagerBean.class);
                    // Code 1 marks success. Any other code shows the server message as a toast and
                    // leaves the figures already on screen unchanged.
                    if (bean.getCode() == 1) {
                        //统计数据
                        CustomManagerBean.DataBean data = bean.getData();
                        //统计信息
                        String tb = data.getMemberinfo().getSalary_currency();
                        // The currency symbol comes from the member info and is shown in its own
                        // view, apart from the amounts below.
                        activity.getTbView().setText(tb);//tb符号
                        // Amounts are turned into text with String.valueOf, so they appear exactly
                        // as Java prints them, with no extra number formatting.
                        activity.getSalaryLastView().setText(String.valueOf(data.getSalary_last()));//上月可发薪金
                        activity.getBusinessVolumeView().setText(String.valueOf(data.getBusiness_last_volume()));//上月业绩
                        activity.getSalaryNumView().setText(String.valueOf(data.getSalary()));//当月可发薪金
                        activity.getBusinessLastVolumeView().setText(String.valueOf(data.getBusiness_volume()));//本月业绩
                        //下级信息
                        List<CustomManagerBean.DataBean.ListBean> list = data.getList();
                        //更新底部RV数据
                        bottomAdapter.setItems(list);
                    } else {
                        Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
