package com.garnoza.a37e_mall.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.map.MapView;

/**
 * 使用百度地图的activity基础类
 */

public abstract class MapBaseActivity extends UnderlyingBaseActivity implements View.OnClickListener{
  protected abstract void initPresenter();

  protected abstract int getLayoutResId();

  protected abstract void findViews();

  protected abstract void initView();

  protected abstract void bindListeners();

  protected abstract void loadData();

  private MapView mMapView;

  /**
   * The presenter comes first and the layout is set before findViews so views exist. setMapView has
   * to be called in one of these hooks, because onResume, onPause and onDestroy all use the map view.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initPresenter();
    setContentView(getLayoutResId());
    findViews();
    initView();
    bindListeners();
    loadData();
  }

  /**
   * The map view is shown and resumed before super.onResume. In onPause it is hidden and paused
   * before super.onPause.
   */
  @Override
  protected void onResume() {
    if (mMapView == null) {
      try {
        throw new MyException("必须在 onCreate 中调用 setMapView()!");
      } catch (MyException e) {
        e.printStackTrace();
      }
    }
    mMapView.setVisibility(View.VISIBLE);
    mMapView.onResume();
    super.onResume();
  }

  @Override
  protected void onPause() {
    mMapView.setVisibility(View.GONE);
    mMapView.onPause();
    super.onPause();
  }

  /**
   * 当该活动摧毁的时候 调用
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
  }

  /**
   * 必须在 onCreate 中调用此方法
   * @param mapView 对应activity中的mapView
   */
  public void setMapView(@NonNull MapView mapView) {
    this.mMapView = mapView;
  }

  class MyException extends Exception {
    public MyException(String msg) {
      super(msg);
    }
  }
}
