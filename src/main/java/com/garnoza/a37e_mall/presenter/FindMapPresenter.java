/*
 * Drives a map page through MapPageView. init builds the location client and store API; initData
 * and startMap then take one device fix that centres the map. Each finished map move reloads the
 * shop markers through loadStores. The markers map ties every drawn marker to its shop, and the
 * selected field carries the tapped shop from the marker listener to submit. init must run before
 * the other calls and before any listener fires, since they all use the client and API it creates.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.FindMapActivity;
import com.garnoza.a37e_mall.activity.MapActivity;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.bean.StoreListBean;
import com.garnoza.a37e_mall.view.MapPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 图中找同款: the shops around the device as markers on the map. Moving the map loads the shops
 * around its new centre; a tapped marker shows its shop, and 去这里 opens that shop's map page
 * with the navigation choice. A tap on the map elsewhere clears the choice.
 */
public class FindMapPresenter {
    /**
     * Zoom applied only with the first fix; later moves keep whatever zoom the user sets.
     */
    private static final float ZOOM = 15;

    private MapPageView view;
    private LocationClient locationClient;
    private StoreApi storeApi;
    /**
     * Holds only the markers of the latest successful load, because loadStores removes and clears
     * the old ones before adding new ones. A marker not found here counts as no shop.
     */
    private final Map<Marker, StoreListBean.DataBean> markers = new HashMap<>();
    /**
     * Null until a marker is tapped, and null again after a tap elsewhere on the map; submit does
     * nothing while it is null.
     */
    private StoreListBean.DataBean selected;

    public FindMapPresenter(FindMapActivity activity) {
        this.view = activity;
    }

    public void init() {
        storeApi = new StoreApi();
        locationClient = new LocationClient(view.getAppContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for coordinates in the Baidu map's own system, so a fix can go straight into
        // MapStatus without conversion.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        locationClient.setLocOption(option);
    }

    public void initViews() {
        view.showToast("定位中");
    }

    /** The first fix centres the map on the device, which loads the shops around it. */
    public void initData() {
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                MapStatus status = new MapStatus.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(ZOOM).build();
                view.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
                // Stopping after the first fix keeps later fixes from pulling the map back while
                // the user pans.
                locationClient.stop();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
    }

    public void startMap() {
        locationClient.start();
    }

    public void addZoomListener() {
        view.getBaiduMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Loads by the map's centre after every finished move, so panning or zooming
                // refetches the shops around the new target.
                loadStores(mapStatus.target);
            }
        });
    }

    public void addClearListener() {
        view.getBaiduMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                selected = null;
                view.showToast("");
            }

            @Override
            public boolean onMapPoiClick(com.baidu.mapapi.map.MapPoi mapPoi) {
                return false;
            }
        });
    }

    public void setMarkerClickListener() {
        view.getBaiduMap().setOnMarkerClickListener(marker -> {
            selected = markers.get(marker);
            if (selected == null) {
                // Returning false leaves the tap on an unknown marker to the map; returning true
                // below marks the tap as handled.
                return false;
            }
            view.clearOverlays();
            view.showToast(selected.getShopname() + "  " + selected.getDistance() + "\n" + selected.getAddress());
            return true;
        });
    }

    /** Opens the chosen shop's map page in navigation mode, as a row of the Find list does. */
    public void submit() {
        if (selected == null) {
            return;
        }
        Intent intent = new Intent(view.getActivity(), MapActivity.class);
        // Both coordinates must be numeric text, since Double.valueOf parses them here.
        intent.putExtra("lat", Double.valueOf(selected.getLatitude()));
        intent.putExtra("lon", Double.valueOf(selected.getOngitude()));
        intent.putExtra("type", "导航");
        intent.putExtra("description", selected.getAddress());
        intent.putExtra("shopname", selected.getShopname());
        intent.putExtra("thumb", selected.getImages());
        intent.putExtra("trade", selected.getTrade());
        intent.putExtra("distance", selected.getDistance());
        view.getActivity().startActivity(intent);
    }

    private void loadStores(LatLng centre) {
        storeApi.getStoreListAsync(view.getAppContext(), String.valueOf(centre.latitude), String.valueOf(centre.longitude),
                response -> {
                    StoreListBean bean = GsonUtils.fromJson(response, StoreListBean.class);
                    // Any code other than 1 shows the reply's message and leaves the current
                    // markers and their shops in place.
                    if (bean.getCode() != 1) {
                        view.showToast(bean.getMsg());
                        return;
                    }
                    // The old markers are taken off the map and forgotten before new ones are
                    // added. This keeps markers from piling up across moves, and a stale marker
                    // can no longer select a shop.
                    for (Marker marker : markers.keySet()) {
                        marker.remove();
                    }
                    markers.clear();
                    for (StoreListBean.DataBean store : bean.getData()) {
                        LatLng storePosition = new LatLng(Double.valueOf(store.getLatitude()), Double.valueOf(store.getOngitude()));
                        MarkerOptions option = new MarkerOptions().position(storePosition)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
                        // addOverlay returns the overlay built from MarkerOptions; it is cast to
                        // Marker so that a tapped marker can look up its shop in markers.
                        markers.put((Marker) view.getBaiduMap().addOverlay(option), store);
                    }
                }, error -> LogUtils.logVolleyError(error));
    }
}
