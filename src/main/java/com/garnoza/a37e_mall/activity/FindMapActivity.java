/*
 * Map screen for finding a matching item, hosting a Baidu MapView. onCreate makes the window
 * translucent, initialises the Baidu SDK, inflates and binds the layout, then has a
 * FindMapPresenter set itself up and attach zoom, clear and marker listeners to the map. The
 * activity implements MapPageView, so the presenter reaches the context, map and detail views
 * through it. The activity also forwards resume, pause and destroy to the MapView. The details
 * text doubles as the message area, and clearOverlays reveals the details and submit views when
 * they are hidden.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.view.MapPageView;
import com.garnoza.a37e_mall.presenter.FindMapPresenter;

/**
 * @desc: 图中找同款
 */
public class FindMapActivity extends UnderlyingBaseActivity implements MapPageView {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_details)
    TextView mTvDetails;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    private FindMapPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the window surface format is in place when the MapView is
        // created.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The Baidu SDK must be initialised before a layout containing a MapView is inflated. It
        // is given the application context rather than the activity.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_find_map);
        ButterKnife.bind(this);
        // Built after binding, so its calls through MapPageView see the bound MapView and text
        // views.
        presenter = new FindMapPresenter(this);

        initPresenter();
        initMapView();
    }

    private void initPresenter(){
        presenter.init();
        presenter.initViews();
        presenter.initData();
    }

    private void initMapView(){
        configureMap();
    }

    /**
     * Hides the built-in zoom buttons and compass first. The presenter then starts the map and
     * registers its zoom, clear and marker listeners on the same BaiduMap.
     */
    private void configureMap(){
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //指南针
        mMapView.getMap().getUiSettings().setCompassEnabled(false);
        presenter.startMap();
        presenter.addZoomListener();
        presenter.addClearListener();
        presenter.setMarkerClickListener();
    }

    @Override
    protected void onResume() {
        mMapView.setVisibility(View.VISIBLE);
        // Each lifecycle step is forwarded to the MapView, which does not follow the activity
        // lifecycle on its own.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the MapView is destroyed, so getMapView and getBaiduMap must not be used.
        mMapView.onDestroy();
    }
    @OnClick({R.id.iv_left, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_submit:
                presenter.submit();
                break;
        }
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public BaiduMap getBaiduMap() {
        return mMapView.getMap();
    }


    /**
     * Writes the message into the details text instead of showing a toast, so it stays on screen
     * until replaced.
     */
    @Override
    public void showToast(String s) {
        mTvDetails.setText(s);
    }

    @Override
    public void clearOverlays() {
        // Keyed on the details view's state: both views are shown together, and only when details
        // is not already visible.
        if (mTvDetails.getVisibility() != View.VISIBLE){
            mTvDetails.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.VISIBLE);
        }
    }


}
