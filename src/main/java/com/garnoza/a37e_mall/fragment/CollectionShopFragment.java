/*
 * Lists stores near the device using the Baidu location SDK: it first gets a location fix, then
 * requests the store list with its latitude and longitude. The ListView is itself the root view,
 * and it is built once together with the adapter, the location client and the location listener.
 * On resume, if no latitude is stored yet, the client is started, and the listener saves latitude,
 * longitude and district and then loads stores. Once coordinates exist, each later resume reloads
 * with the saved ones. Tapping a row opens ShopDetailsActivity with that store's id and code.
 */
package com.garnoza.a37e_mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.ShopDetailsActivity;
import com.garnoza.a37e_mall.adapter.CollectShopAdapter;
import com.garnoza.a37e_mall.api.CollectApi;
import com.garnoza.a37e_mall.bean.StoreCollectListBean;
import com.garnoza.a37e_mall.net.NetworkCallback;

import java.util.List;

public class CollectionShopFragment extends Fragment {
    private ListView listView;
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    private BDLocationListener locationListener;
    private String latitude;
    private String longitude;
    private String district;
    private List<StoreCollectListBean.DataBean> stores;
    private CollectApi api;
    private CollectShopAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listView doubles as the root view, so this null check keeps the layout, adapter and
        // location setup to one run per fragment instance.
        if (listView == null) {
            listView = (ListView) inflater.inflate(R.layout.fragment_collection_shop, container, false);
            initViews();
        }

        return listView;
    }

    private void initViews() {
        adapter = new CollectShopAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ShopDetailsActivity.class);
            intent.putExtra("store_id", stores.get(position).getStore_id());
            intent.putExtra("sellercode", stores.get(position).getCode());
            startActivity(intent);
        });
        initLocation();
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                location.getCity();
                // The API is created on the first fix. loadStores is reached only after latitude
                // has been set here, so api is never null when it is called.
                if (api == null) {
                    api = new CollectApi();
                }
                // The coordinates are stored as strings; a non-empty latitude is what onResume
                // checks to skip locating again.
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                district = location.getDistrict();
                loadStores();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    public void onDestroy() {
        // The client is stopped and then unregistered. The null check covers a fragment destroyed
        // before initViews created the client.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume latitude is still null, so TextUtils.isEmpty is true and locating
        // starts; the fix then calls loadStores from the listener.
        if (TextUtils.isEmpty(latitude)) {
            locationClient.start();
        } else {
            loadStores();
        }
    }

    private void loadStores() {
        // The request sends "0" plus the saved latitude and longitude. The adapter and stores are
        // replaced together, so positions in the click handler match the rows shown.
        api.getNearbyStoreList(getContext(), "0", latitude, longitude, new NetworkCallback(getActivity()) {
            @Override
            public void onSuccess(String responseContent) {
                StoreCollectListBean bean = GsonUtils.fromJson(responseContent, StoreCollectListBean.class);
                stores = bean.getData();
                adapter.setData(stores);
            }
        });
    }

    private void initLocation() {
        locationClient = new LocationClient(getActivity().getApplicationContext());
        configLocationOption();
        locationClient.setLocOption(locationOption);
    }

    private void configLocationOption() {
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locationOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // A scan span of 0 requests a single fix for each start rather than periodic updates.
        locationOption.setScanSpan(0);
        locationOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
        locationOption.setOpenGps(true);//使用gps
        locationOption.setIgnoreKillProcess(false);
    }
}
