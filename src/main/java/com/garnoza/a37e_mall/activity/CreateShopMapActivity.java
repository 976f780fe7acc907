/*
 * Shows a map for picking the shop's location and leaves the work to a ShopMapPresenter built with
 * this activity. The presenter is driven in two steps, init from initView and start from loadData,
 * and save calls its confirmLocation. onDestroy releases the map view, the presenter's geocoder
 * and its location updates. The getters let code holding the activity reach the map and the
 * details and save labels.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.MapBaseActivity;
import com.garnoza.a37e_mall.presenter.ShopMapPresenter;

public class CreateShopMapActivity extends MapBaseActivity implements View.OnClickListener {
    private MapView mapView;

    private ImageView backButton;
    private TextView detailsView;
    private TextView saveView;
    private ShopMapPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMapView receives whatever mapView holds once the base onCreate has returned.
        setMapView(mapView);
    }

    @Override
    protected void initPresenter() {
        presenter = new ShopMapPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_shop_map;
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    @Override
    protected void findViews() {
        backButton = findViewById(2131230749);
        detailsView = findViewById(R.id.tv_details);
        mapView = findViewById(R.id.mapView);
        saveView = findViewById(R.id.tv_save);
    }

    @Override
    protected void initView() {
        // runs before loadData: the presenter's location client and geocoder exist before start
        presenter.init();
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is matched by the same numeric constant used in findViews, so the
            // two values must stay equal.
            case 2131230749:
                finish();
                break;
            case R.id.tv_save:
                // Confirming the point is left wholly to the presenter; this activity does not
                // close itself here.
                presenter.confirmLocation();
                break;
        }
    }

    /**
     * The map, the presenter's geocoder and its location client are released after the base
     * teardown. The presenter must still be set at this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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
