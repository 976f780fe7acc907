/*
 * Shows a paged list of reviews for one product, whose id comes from the "goodsId" intent extra.
 * initPage reads the id, sets up the refresh view and the recycler, then loads page 0. Pull-down
 * reloads page 0 and replaces the list, while load-more requests the next page and appends it,
 * with both paths sharing pageIndex. Each review row holds a horizontal strip of photos, and
 * tapping a photo opens it full size.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CommentListActivity;
import com.garnoza.a37e_mall.activity.PhotoActivity;
import com.garnoza.a37e_mall.api.GoodsApi;
import com.garnoza.a37e_mall.bean.CommentListBean;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.util.UiHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter {

    private CommentListActivity activity;
    /**
     * 商品id
     */
    private String goodsId;
    private GoodsApi commentRepository;
    /**
     * Zero-based index of the last page requested; loadFirstPage resets it to 0 and loadNextPage
     * advances it.
     */
    private int pageIndex;

    private CommonAdapter<CommentListBean.DataBean> commentAdapter;

    public CommentListPresenter(CommentListActivity activity) {
        this.activity = activity;
    }

    /**
     * The order matters: the id must be read before loadFirstPage sends it, and the adapter must
     * exist before any response arrives.
     */
    public void initPage() {
        readGoodsId();
        initTitle();
        loadFirstPage();
    }

    /**
     * 读取商品id
     */
    public void readGoodsId() {
        goodsId = activity.getIntent().getStringExtra("goodsId");
    }

    /**
     * 初始化标题栏、刷新控件和列表
     */
    public void initTitle() {
        activity.getTvTitle().setText("评价");
        initRefresh();
        initRecycler();
    }

    private void initRefresh() {
        RefreshViewHelper.configureRefresh(activity.getRefreshView(), false, true, true, true);
        // Pull-down reloads from page 0; load-more fetches the following page.
        activity.getRefreshView().setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadNextPage();
            }
        });
    }

    private void initRecycler() {
        activity.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        // The adapter starts empty; both load paths change the list returned by getDatas instead
        // of replacing it.
        commentAdapter = new CommonAdapter<CommentListBean.DataBean>(activity.getApplicationContext(), R.layout.layout_comment_list_item, new ArrayList<>()) {
            @Override
            protected void convert(final ViewHolder holder, final CommentListBean.DataBean dataBean, final int position) {
                String avatar = dataBean.getAvatar();
                // The avatar is loaded only when a URL is present; otherwise the image view is
                // left as it is.
                if (!TextUtils.isEmpty(avatar)) {
                    ImageLoaderUtils.displayImageWithPlaceholder(avatar, (ImageView) holder.getView(R.id.iv), R.drawable.mine_userpic_default);
                }
                holder.setText(R.id.tv_nick, dataBean.getNickname());
                holder.setText(R.id.tv_comment, dataBean.getContent());
                RecyclerView recycler_photos = (RecyclerView) holder.getView(R.id.recycler_photos);
                recycler_photos.setHasFixedSize(true);
                recycler_photos.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                // Each review gets its own horizontal adapter over its image URLs; tapping an
                // image opens PhotoActivity with that URL in the "url" extra.
                recycler_photos.setAdapter(new CommonAdapter<String>(activity.getApplicationContext(), R.layout.layout_comment_item_img, dataBean.getImages()) {
                    @Override
                    protected void convert(final ViewHolder holder, final String s, final int position) {
                        ImageView imageview = (ImageView) holder.getView(R.id.iv);
                        imageview.setOnClickListener(v -> {
                            Intent intent = new Intent(activity, PhotoActivity.class);
                            intent.putExtra("url", s);
                            activity.startActivity(intent);
                        });
                        ImageLoaderUtils.displayImage(s, imageview);
                    }
                });
            }
        };
        activity.getRecyclerView().setAdapter(commentAdapter);
    }

    private void loadFirstPage() {
        // Created lazily here, and loadNextPage relies on it having been created, so a first-page
        // load must come before any load-more.
        if (commentRepository == null) {
            commentRepository = new GoodsApi();
        }
        pageIndex = 0;
        commentRepository.getCommentList(activity.getApplicationContext(), goodsId, String.valueOf(pageIndex), new ResponseCallback() {

            @Override
            public void onError(VolleyError e) {
                LogUtils.logVolleyError(e);
                // Both callbacks end the refresh view's loading state, so it does not stay loading
                // after a failure.
                if (activity != null)
                {
                    RefreshViewHelper.stopRefreshing(activity.getRefreshView());
                    UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                }
            }

            @Override
            public void onResponse(String s) {
                LogUtils.logWithTag("CommentList", s);
                if (activity != null) {
                    RefreshViewHelper.stopRefreshing(activity.getRefreshView());
                    CommentListBean bean = GsonUtils.fromJson(s, CommentListBean.class);
                    // Only code 1 replaces the list; other codes leave the old items on screen.
                    if (bean.getCode() == 1) {
                        List<CommentListBean.DataBean> list = bean.getData();
                        List<CommentListBean.DataBean> data = commentAdapter.getDatas();
                        data.clear();
                        data.addAll(list);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void loadNextPage() {
        // The index is advanced before the request, so the request asks for the page after the
        // last one loaded.
        ++pageIndex;
        commentRepository.getCommentList(activity.getApplicationContext(), goodsId, String.valueOf(pageIndex), new ResponseCallback() {

            @Override
            public void onError(VolleyError e) {
                LogUtils.logVolleyError(e);
                // A failed page rolls the index back so that the next load-more retries it: at
                // page 1, a failure on page 2 returns the index to 1, and the next attempt
                // requests page 2 again.
                if (pageIndex > 0)
                    --pageIndex;
                if (activity != null)
                {
                    RefreshViewHelper.stopRefreshing(activity.getRefreshView());
                    UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
                }
            }

            @Override
            public void onResponse(String s) {
                LogUtils.logWithTag("CommentList", s);
                if (activity != null) {
                    RefreshViewHelper.stopRefreshing(activity.getRefreshView());
                    CommentListBean bean = GsonUtils.fromJson(s, CommentListBean.class);
                    if (bean.getCode() == 1) {
                        List<CommentListBean.DataBean> list = bean.getData();
                        List<CommentListBean.DataBean> data = commentAdapter.getDatas();
                        // Appends instead of replacing, so rows from earlier pages stay above the
                        // new ones.
                        data.addAll(list);
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
