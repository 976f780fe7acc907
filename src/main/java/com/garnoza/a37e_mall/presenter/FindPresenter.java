/*
 * Keeps the Find tab's query state (coordinates, city, industry, keyword and page) and turns each
 * change into a store-list request through loadStores. The location listener fills the coordinates
 * and, once, the city. The grid, search box and city picker each set one filter and call refresh,
 * which restarts at page 0 and replaces the list; loadMore asks for the next page and appends it.
 * initLocation must run before stopLocation or a permission result, and initListAdapter before any
 * reply or row click, since these use the fields they create.
 */
package com.garnoza.a37e_mall.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zalterel.utils.GsonUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.FindMapActivity;
import com.garnoza.a37e_mall.activity.ShopDetailsActivity;
import com.garnoza.a37e_mall.adapter.StoreListAdapter;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.bean.FindGridViewBean;
import com.garnoza.a37e_mall.bean.StoreListBean;
import com.garnoza.a37e_mall.fragment.FindFragment;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Find tab: shops near the device in the chosen city, filtered by the industry grid and the
 * search box, paged. The device position comes from the location client; its city is the
 * default city.
 */
public class FindPresenter {
    /**
     * Titles of the industry grid in display order. The last one stands for no filter, so position
     * TRADES.length - 1 maps to an empty trade.
     */
    private static final String[] TRADES = {"美食", "购物", "综合", "全部"};
    /**
     * The request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_LOCATION = 3;

    private FindFragment fragment;
    private StoreApi storeApi = new StoreApi();
    private StoreListAdapter adapter;
    private List<FindGridViewBean> gridData = new ArrayList<>();
    private LocationClient locationClient;
    /**
     * The query fields start empty and are sent as they are until a fix, a city pick or a search
     * fills them. An empty trade applies no industry filter.
     */
    private String latitude = "";
    private String longitude = "";
    private String city = "";
    private String trade = "";
    private String keyword = "";
    /**
     * Zero-based index of the last page whose reply succeeded; refresh resets it, and each
     * successful reply sets it to the page that was requested.
     */
    private int page = 0;

    public FindPresenter(FindFragment fragment) {
        this.fragment = fragment;
    }

    public void initView() {
        fragment.getTvCity().setText("定位中");
    }

    /** The search key of the keyboard lists the shops whose name holds the text. */
    public void initSearch() {
        fragment.getEtSearch().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // The trimmed text replaces the keyword even when it is empty, so searching an empty
            // box sends an empty keyword and reloads from page 0.
            keyword = v.getText().toString().trim();
            refresh();
            return true;
        });
    }

    public void initListAdapter() {
        adapter = new StoreListAdapter(fragment.getActivity());
        fragment.getLvContent().setAdapter(adapter);
    }

    public void initGridData() {
        gridData.clear();
        for (String title : TRADES) {
            gridData.add(new FindGridViewBean(R.drawable.logo_bg_shop, title));
        }
    }

    public List<FindGridViewBean> getGridData() {
        return gridData;
    }

    /** The last cell, 全部, drops the industry filter. */
    public void onGridItemClick(int position) {
        // Position 1 sets the trade to 购物, while position 3 (全部) sets it to an empty string.
        trade = position == TRADES.length - 1 ? "" : TRADES[position];
        refresh();
    }

    /** Position 0 is the grid header; a shop row opens the shop's page. */
    public void onListItemClick(int position) {
        // Only positions 1 to the shop count are accepted. With 5 shops, position 5 reads index 4,
        // while positions 0 and 6 do nothing.
        if (position < 1 || position > adapter.getShops().size()) {
            return;
        }
        StoreListBean.DataBean shop = adapter.getShops().get(position - 1);
        Intent intent = new Intent(fragment.getActivity(), ShopDetailsActivity.class);
        intent.putExtra("store_id", shop.getStore_id());
        intent.putExtra("sellercode", shop.getCode());
        fragment.startActivity(intent);
    }

    public void initLocation() {
        locationClient = new LocationClient(fragment.getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        // Address data is requested so that each fix carries a city name for the city label.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix that arrives while the fragment has no city view is dropped, and the
                // coordinates are not updated.
                if (location == null || fragment.getTvCity() == null) {
                    return;
                }
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                // The device's city stands until the user picks another one.
                if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(location.getCity())) {
                    city = location.getCity();
                    fragment.getTvCity().setText(city);
                }
                // Every fix reloads page 0 with the new coordinates.
                refresh();
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        // This method only asks for permission. In this class the client is started only in
        // onRequestPermissionsResult, after this request is granted; getLocationClient exposes the
        // client to callers.
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void stopLocation() {
        // Needs initLocation to have run first, because the client is created there.
        locationClient.stop();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationClient.start();
        }
    }

    public void selectCity() {
        UiHelper.showCityPicker(fragment.getActivity(), new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker's second value becomes the city filter. It replaces the located city
                // for good, because the location listener only fills an empty city.
                city = citySelected[1];
                fragment.getTvCity().setText(city);
                refresh();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** The shops around the device on the map (图中找同款). */
    public void onTypeClick() {
        fragment.startActivity(new Intent(fragment.getActivity(), FindMapActivity.class));
    }

    public void loadData() {
        refresh();
    }

    public void refresh() {
        // Resetting to 0 makes the reply replace the adapter's list instead of appending to it.
        page = 0;
        loadStores();
    }

    public void loadMore() {
        // The page is raised only long enough for loadStores to capture it. Starting from page 0,
        // this requests page 1 and puts page back to 0; only a successful reply sets it to 1.
        // After a failure, the next loadMore asks for page 1 again.
        page++;
        loadStores();
        page--;
    }

    private void loadStores() {
        // requested keeps the page sent with this call, because loadMore restores page before the
        // reply arrives.
        final int requested = page;
        storeApi.getStoreList(fragment.getActivity().getApplicationContext(), latitude, longitude, trade, city,
                String.valueOf(requested), keyword, new NetworkCallback(fragment.getActivity(), fragment.getRefreshView()) {
                    @Override
                    public void onSuccess(String response) {
                        page = requested;
                        StoreListBean bean = GsonUtils.fromJson(response, StoreListBean.class);
                        // A reply for page 0 replaces the adapter's shops, and any later page is
                        // appended after them.
                        if (requested == 0) {
                            adapter.setShops(bean.getData());
                        } else {
                            adapter.addShops(bean.getData());
                        }
                    }
                });
    }
}
