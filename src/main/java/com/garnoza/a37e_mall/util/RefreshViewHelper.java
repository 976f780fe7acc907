/*
 * Configures XRefreshView lists: sets the auto and pull flags, swaps in the app's RefreshHeadView,
 * and stops both refresh and load-more animations. configureRefresh calls setupRefreshHeader
 * itself, so a caller using it needs no separate header setup.
 */
package com.garnoza.a37e_mall.util;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.widget.RefreshHeadView;

/**
 * 刷新列表工具
 */
public class RefreshViewHelper {

    public static void setupRefreshHeader(XRefreshView refreshView) {
        RefreshHeadView refreshHeadView = new RefreshHeadView(refreshView.getContext());
        refreshView.setCustomHeaderView(refreshHeadView);
        // Keeps the header in place for 700 ms after a refresh completes.
        refreshView.setPinnedTime(700);
    }

    /**
     * 结束刷新
     * @param refreshView 需要结束刷新的XRefreshView
     */
    public static void stopRefreshing(XRefreshView refreshView){
        // A null view, or one whose context is gone, is skipped quietly, so this may be called
        // from late network callbacks.
        if (refreshView == null || refreshView.getContext() == null)
            return;

        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * 设置刷新配置
     *
     * @param refreshView            需要配置的XRefreshView
     * @param autoRefresh            是否自动刷新
     * @param autoLoadMore           是否自动加载更多
     * @param isPullDownRefreshEunum 是否支持下拉刷新
     * @param isPullLoadMoreEunum    是否支持上拉加载
     */
    public static void configureRefresh(XRefreshView refreshView, boolean autoRefresh, boolean autoLoadMore, boolean isPullDownRefreshEunum, boolean isPullLoadMoreEunum) {
        refreshView.setAutoRefresh(autoRefresh);
        refreshView.setAutoLoadMore(autoLoadMore);
        refreshView.setPullRefreshEnable(isPullDownRefreshEunum);
        refreshView.setPullLoadEnable(isPullLoadMoreEunum);

        // Each call builds and installs a new RefreshHeadView, replacing the previous header.
        setupRefreshHeader(refreshView);
    }

}
