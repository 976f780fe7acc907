/*
 * Hosts a rating screen, with express and service rating bars, a checkbox, a list and a refresh
 * container, and hands its behaviour to a presenter. After the views are bound, the presenter is
 * built and runs initData and then initView. Activity results and clicks on back and complete are
 * forwarded to it unchanged, and the getters expose the bound widgets.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.CommentPresenter;

public class CommentActivity extends UnderlyingBaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.ratingBar_express)
    RatingBar mRatingBarExpress;
    @BindView(R.id.ratingBar_service)
    RatingBar mRatingBarService;
    @BindView(R.id.checkBox)
    CheckBox mCheckBox;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;
    /**
     * This id comes from the com.zalterel library's R class, not the app's own.
     */
    @BindView(com.zalterel.R.id.scrollView)
    XScrollView mScrollView;

    private CommentPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        presenter = new CommentPresenter(this);
        // Both calls run after ButterKnife.bind, so the getters return bound views by the time the
        // presenter uses them.
        presenter.initData();
        presenter.initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code; the activity does no filtering.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Back and complete both arrive here and are passed on as the clicked view; the activity
     * itself does not tell them apart.
     */
    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        presenter.onClick(view);
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public RecyclerView getRecyclerView() {
        return mRcv;
    }

    public RatingBar getRatingBarExpress() {
        return mRatingBarExpress;
    }

    public RatingBar getRatingBarService() {
        return mRatingBarService;
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }

    public XRefreshView getRefreshView() {
        return mRefreshView;
    }
}
