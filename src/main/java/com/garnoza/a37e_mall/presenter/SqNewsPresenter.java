/*
 * Drives a paged, pull-to-refresh article list. initRefresh wires pull-down to refresh and pull-up
 * to loadMore, and initList binds each article row through a RecyclerView adapter built over the
 * dataBeans list. Both actions set the page counter and go through loadData. loadData fetches that
 * page, stops the refresh indicators, and then either replaces the list (refresh) or appends to it
 * (load more) before notifying the adapter. Tapping a row opens the article detail screen with the
 * article id.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ArticleDetailsActivity;
import com.garnoza.a37e_mall.activity.SqNewsActivity;
import com.garnoza.a37e_mall.api.ArticleApi;
import com.garnoza.a37e_mall.bean.ArticleIndexBean;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqNewsPresenter {
    private SqNewsActivity activity;
    /**
     * loadData only clears and appends to this list and never reassigns it, so the list object
     * handed to the adapter in initList stays the one being filled.
     */
    private List<ArticleIndexBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Zero-based page index sent to the server; refresh resets it to 0 and loadMore steps it up
     * before fetching.
     */
    private int page;
    private ArticleApi indexApi;
    private CommonAdapter<ArticleIndexBean.DataBean> adapter;

    public SqNewsPresenter(SqNewsActivity activity) {
        this.activity = activity;
    }

    public void initRefresh() {
        XRefreshView refreshView = activity.getRefreshView();
        RefreshViewHelper.configureRefresh(refreshView, false, true, true, true);
        // Pull-down reloads from the first page and pull-up fetches the next one.
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                refresh();
            }

            @Override
            public void onLoadMore(boolean b) {
                loadMore();
            }
        });
    }

    public void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        activity.getRcv().setLayoutManager(layoutManager);
        adapter = new CommonAdapter<ArticleIndexBean.DataBean>(activity.getApplicationContext(), R.layout.layout_sqnews_list_item, dataBeans) {
            @Override
            protected void convert(ViewHolder holder, final ArticleIndexBean.DataBean data, int position) {

                LogUtils.logWithTag("Create_time", String.valueOf(data.getCreate_time()));

                // create_time is in seconds
                Date date = new Date(data.getCreate_time() * 1000L);
                LogUtils.logWithTag("date", String.valueOf(date.getTime()));

                // The date is shown split in two: month/day goes in tv_date and the four-digit
                // year in tv_year, both formatted in the device's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
                String dateStr = dateFormat.format(date);

                SimpleDateFormat YearFormat = new SimpleDateFormat("yyyy");
                String yearStr = YearFormat.format(date);

                holder.setText(R.id.tv_date, dateStr);
                holder.setText(R.id.tv_year, yearStr);
                ImageLoaderUtils.displayImage(data.getThumb(),
                        (ImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_desc, data.getDesc());
                holder.setText(R.id.tv_click, data.getClick());
                View rootView = holder.getView(R.id.layout_root);
                // Each bind sets a fresh listener that captures this row's data, so a recycled
                // view opens the article it currently shows.
                rootView.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, ArticleDetailsActivity.class);
                    intent.putExtra("articleId", data.getArticle_id());
                    activity.startActivity(intent);
                });
            }
        };
        activity.getRcv().setAdapter(adapter);
    }

    public void refresh() {
        // Going back to page 0 with isLoadMore false makes loadData clear the list before filling
        // it with the first page.
        page = 0;
        loadData(false);
    }

    private void loadMore() {
        // Incremented before the request so loadData asks for the next page; for example, after a
        // refresh the page goes from 0 to 1, and the error callback steps it back to 0.
        page++;
        loadData(true);
    }

    private void loadData(final boolean isLoadMore) {
        // Created on the first load and reused for every later page.
        if (indexApi == null) indexApi = new ArticleApi();
        indexApi.getArticleList(activity.getApplicationContext(),
                String.valueOf(page), response -> {
                    LogUtils.logWithTag("artical index", response);
                    if (activity == null) return;
                    // The indicators are stopped before the response code is checked, so they end
                    // even when the server reports a failure.
                    finishRefreshing();
                    if (activity == null) return;
                    ArticleIndexBean bean = GsonUtils.fromJson(response, ArticleIndexBean.class);
                    // A code other than 1 only shows the server message; the list is left
                    // untouched.
                    if (bean.getCode() != 1) {
                        Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Refresh replaces the whole list, while load more appends the new page after
                    // the rows already shown.
                    if (!isLoadMore) dataBeans.clear();
                    dataBeans.addAll(bean.getData());
                    LogUtils.logWithTag("mDataBeans", "size: " + dataBeans.size());
                    // adapter stays null until initList has run; the list is still updated in that
                    // case, only the notify is skipped.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        LogUtils.logWithTag(
                                "mAdapter.getDatas()",
                                "size: " + adapter.getDatas().size()
                        );
                    }
                }, error -> {
                    // On error the refresh views are stopped and a failed load-more steps the page
                    // back; the list stays as it was.
                    if (isLoadMore && page > 0) page--;
                    if (activity == null) return;
                    finishRefreshing();
                });
    }

    /**
     * Both indicators are stopped because the same loadData path serves pull-down and pull-up.
     */
    private void finishRefreshing() {
        activity.getRefreshView().stopRefresh();
        activity.getRefreshView().stopLoadMore();
    }
}
