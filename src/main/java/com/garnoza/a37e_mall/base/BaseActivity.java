package com.garnoza.a37e_mall.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Template activity: creates the presenter, sets the layout, then runs the setup hooks in order.
 * Subclasses override only the hooks they use; each hook name a subclass uses is called here.
 */
public abstract class BaseActivity extends UnderlyingBaseActivity implements View.OnClickListener {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initPresenter();
    int layoutId = getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    // intent data first, then views, then data that views show, then listeners, then loading
    initIntentData();
    getIntentData();
    initVariables();
    findViews();
    initViews();
    initData();
    initView();
    initListener();
    initListeners();
    setListeners();
    bindListeners();
    loadData();
  }

  protected void initPresenter() {}

  protected int getLayoutId() {
    return 0;
  }

  protected int getLayoutResId() {
    return 0;
  }

  protected void initIntentData() {}

  protected void getIntentData() {}

  protected void initVariables() {}

  protected void findViews() {}

  protected void initViews() {}

  protected void initData() {}

  protected void initView() {}

  protected void initListener() {}

  protected void initListeners() {}

  protected void setListeners() {}

  protected void bindListeners() {}

  protected void loadData() {}
}
