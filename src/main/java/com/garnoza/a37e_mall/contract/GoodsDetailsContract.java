/*
 * Declares the two interfaces of a goods details screen. The presenter receives the view's click
 * and check-change events, a detach call and the WebSettings of the page's web view to configure.
 * The view is what the presenter drives: goods info, stock and collect state, tabs and pager
 * pages, scrolling, refresh, an empty state and a details URL to load. The presenter extends
 * ActionCallback, and the view extends ResultCallback parameterized on the presenter type.
 */
package com.garnoza.a37e_mall.contract;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CompoundButton;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.base.ActionCallback;
import com.garnoza.a37e_mall.base.ResultCallback;
import com.garnoza.a37e_mall.bean.CheckOrderBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean;
import com.zhy.adapter.abslistview.CommonAdapter;

public interface GoodsDetailsContract {
    /**
     * Each event method takes the widget the event came from, so a single implementation can
     * branch on which view or checkbox fired.
     */
    public interface GoodsDetailsPresenter extends ActionCallback {
        void onViewClick(View v);

        void onCheckChanged(CompoundButton buttonView, boolean isChecked);

        void detach();

        void configureWeb(WebSettings webSettings);
    }

    /**
     * The parameter types show that an implementation holds an XScrollView, an XRefreshView, a
     * ViewPager, a list that takes a CommonAdapter, and a web view.
     */
    public interface GoodsDetailsView extends ResultCallback<GoodsDetailsPresenter> {
        Context getAppContext();

        AppCompatActivity getHostActivity();

        void scrollToPosition(int position);

        void setOnScrollListener(XScrollView.OnScrollListener listener);

        /**
         * All four refresh flags and the listener are set in this one call: pull-up loading, auto
         * loading, footer-state notification and release-to-load.
         */
        void setupRefresh(boolean enablePullUp, boolean enableAutoLoad,
                          boolean allowNotifyFooterState, boolean enableReleaseToLoad,
                          XRefreshView.XRefreshViewListener listener);

        void showOutOfStock();

        void scrollToTop();

        void toggleCollect();

        void showInStock();

        void stopRefresh();

        void setCollected(boolean collected);

        void setPageCount(int count);

        void setCurrentTab(int tabIndex);

        void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);

        void showCheckOrder(CheckOrderBean bean);

        void configureWebView();

        void attachCollectListener();

        void showEmpty();

        void setAdapter(CommonAdapter adapter);

        void setPageIndex(int index);

        void setPagerAdapter(FragmentPagerAdapter adapter);

        void showGoodsInfo(GoodsDetailsBean.DataBean.GoodsInfoBean goodsInfo);

        void hideEmpty();

        View getRootLayout();

        void loadDetailsUrl(String url);

        /**
         * The heights are read from the view, not kept in the presenter.
         */
        int getHeaderHeight();

        int getCommentHeight();
    }
}
