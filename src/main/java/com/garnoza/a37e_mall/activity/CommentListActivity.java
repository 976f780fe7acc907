/*
 * Hosts a title, a recycler view and a refresh container whose content a presenter fills. The
 * presenter is created after the views are bound and started with initPage, and the getters hand
 * it the bound widgets. Back closes the page.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.CommentListPresenter;

public class CommentListActivity extends UnderlyingBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;

    private CommentListPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        presenter = new CommentListPresenter(this);
        // initPage runs only after binding, so the getters return live views.
        presenter.initPage();
    }

    /**
     * The handler takes no View, since back is its only target.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }
}
