/*
 * Fills in MapBaseActivity's template. findViews passes the MapView to the base class through
 * setMapView, initView has MapPresenter read the launch intent, and loadData has it set up the
 * map. The presenter reads the map, details and save views back through the getters, and the save
 * button calls confirmSelection. On destroy the presenter's geocoder is destroyed and its location
 * updates are stopped.
 */
package com.garnoza.a37e_mall.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.MapBaseActivity;
import com.garnoza.a37e_mall.presenter.MapPresenter;

/**
 * Map page of a shop from the Find list (type "导航": the shop's marker, then the navigation
 * choice), or a point picker when started without coordinates. MapPresenter does the work.
 */
public class MapActivity extends MapBaseActivity {
    private MapView mapView;
    private TextView detailsView;
    private TextView saveView;
    private MapPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new MapPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_shop_map;
    }

    @Override
    protected void findViews() {
        mapView = findViewById(R.id.mapView);
        detailsView = findViewById(R.id.tv_details);
        saveView = findViewById(R.id.tv_save);
        // setMapView gives the base class the same MapView instance that getMapView returns.
        setMapView(mapView);
    }

    @Override
    protected void initView() {
        // Only reads the launch intent; drawing on the map is left to presenter.initView in
        // loadData.
        presenter.readIntent();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                presenter.confirmSelection();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first here, so the geocoder and location cleanup happen after the
        // base class's own teardown.
        presenter.getGeoCoder().destroy();
        presenter.stopLocation();
    }

    public MapView getMapView() {
        return mapView;
    }

    public TextView getDetailsView() {
        return detailsView;
    }

    public TextView getSaveView() {
        return saveView;
    }
}
