/*
 * Shows the street list. StreetPresenter fills the list and title through getLv and getTvTitle
 * when loadData calls init. The only click handled here is back, which closes the screen.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.StreetPresenter;

/**
 * desc   : 街道列表
 */

public class StreetActivity extends BaseActivity {

  private StreetPresenter presenter;

  private ListView lvList;
  private TextView tvTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void initPresenter() {
    presenter = new StreetPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_street;
  }

  /**
   * No extras are read, so the presenter gets nothing from the launching intent.
   */
  @Override protected void getIntentData() {

  }

  @Override protected void initView() {
    lvList = findViewById(R.id.lv);
    tvTitle = findViewById(R.id.tv_title);
  }

  @Override protected void loadData() {
    presenter.init();
  }

  @Override protected void setListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this);
  }

  /**
   * Only iv_back has a listener, so this switch sees no other id.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }

  public ListView getLv() {
    return lvList;
  }

  public TextView getTvTitle() {
    return tvTitle;
  }
}
