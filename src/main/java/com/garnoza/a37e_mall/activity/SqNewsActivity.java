/*
 * Shows the news list with pull-to-refresh, handing list setup and loading to SqNewsPresenter and
 * exposing the bound views to it through getters.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.SqNewsPresenter;

/**
 * desc   : 新闻
 */

public class SqNewsActivity extends UnderlyingBaseActivity {

  private SqNewsPresenter presenter;
  @BindView(R.id.rcv) RecyclerView mRcv;
  @BindView(R.id.refresh_view) XRefreshView mRefreshView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sq_news);
    // Binding happens before the presenter is created, so getRcv and getRefreshView already return
    // the bound views when the presenter calls run.
    ButterKnife.bind(this);
    presenter = new SqNewsPresenter(this);
    loadNews();
    // The refresh view and list are set up by loadNews before this first refresh is triggered.
    startRefresh();
  }

  private void loadNews(){
    presenter.initRefresh();
    presenter.initList();
  }

  private void startRefresh(){
    presenter.refresh();
  }

  /**
   * Takes no view argument, so the binding calls it without passing the clicked view.
   */
  @OnClick(R.id.iv_back) public void onViewClicked() {
    finish();
  }

  public RecyclerView getRcv() {
    return mRcv;
  }

  public XRefreshView getRefreshView() {
    return mRefreshView;
  }

}
