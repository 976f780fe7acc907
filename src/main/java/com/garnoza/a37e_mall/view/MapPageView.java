/*
 * Gives map logic access to the screen hosting a Baidu MapView: its context, activity, inflater,
 * map objects, overlay clearing and toasts. getLayoutInflater matches a method Activity already
 * has.
 */
package com.garnoza.a37e_mall.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

/**
 * 地图页面视图接口
 * 1. 获取{@link Context}、{@link Activity}
 * 2. 获取地图控件
 * 3. 显示提示消息
 */
public interface MapPageView {
    Context getAppContext();

    void showToast(String msg);

    Activity getActivity();

    MapView getMapView();

    BaiduMap getBaiduMap();

    void clearOverlays();

    LayoutInflater getLayoutInflater();
}
