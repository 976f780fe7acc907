/*
 * Drives the store application form: it loads the trade categories and, when a store id is set,
 * the saved store record, fills the form from them, and keeps a fixed map centred on coordinates
 * that come from a one-shot device fix, from geocoding the typed or picked address, or from
 * setLatLon. initData must run before initView, because it creates the geocoder that the address
 * watcher and city picker use and reads the storeId that initMap and loadStoreInfo branch on.
 * submit validates the form, asks the server to check the phone numbers and payment code, and on
 * success passes every collected field to the photo step.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateMicroShopActivity;
import com.garnoza.a37e_mall.activity.CreateShopActivity;
import com.garnoza.a37e_mall.activity.CreateShopMapActivity;
import com.garnoza.a37e_mall.activity.CreateShopPhotoActivity;
import com.garnoza.a37e_mall.activity.QRCodeActivity;
import com.garnoza.a37e_mall.activity.StreetActivity;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.bean2.StoreInfoBean2;
import com.garnoza.a37e_mall.bean.TradeListBean;
import com.garnoza.a37e_mall.event.ApplyMicroShopSuccessEvent;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateShopPresenter {
    private CreateShopActivity activity;
    private Context context;

    /**
     * Read from the session in initData. Zero selects the new-store path (locate the device,
     * require a payment code); any other value loads the saved record and skips the payment-code
     * check.
     */
    private int storeId;
    private String amaldarCellphone;
    private String shopCellphone;
    private String shopName;
    private String tradeType;
    private String shopAddress;
    /**
     * Split on commas in loadStoreInfo, which takes the city from index 1; submit refuses an empty
     * value.
     */
    private String location; //省市区(逗号隔开)
    /**
     * Starts empty and is appended after the district and street in geocodeAddress.
     */
    private String houseNumber = "";
    /**
     * Coordinates are held as decimal strings and parsed with Double.valueOf wherever the map
     * needs numbers. Empty means no position is known yet; they are set by the device fix, by
     * geocoder results, by the stored record or by setLatLon.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Read from the form only when storeId is 0; otherwise it goes empty to checkStoreInfo and to
     * the photo step.
     */
    private String paymentCode = "";

    /**
     * Set only by the city picker, as province, city and district joined by spaces.
     */
    private String fullAddress;
    private String province, city, district;

    /**
     * Filled asynchronously from the trade-list response; the index chosen in showTradePicker maps
     * straight back into this list.
     */
    private ArrayList<String> tradeNames = new ArrayList<>();

    private LocationClient locationClient;
    private LocationClientOption locationOption;

    private PoiSearch poiSearch;

    private BaiduMap baiduMap;
    private MapView mapView;
    private Marker marker;
    private GeoCoder geoCoder;
    /**
     * Lets only the first device fix animate the map; it is cleared on that fix.
     */
    private boolean firstLocate = true;
    private StoreApi tradeListRequest;
    private List<TradeListBean.DataBean> tradeList;
    /**
     * Last point centred by updateMapLocation.
     */
    private LatLng latLng;

    public CreateShopPresenter(CreateShopActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        EventBusUtils.register(this);
    }

    public void initData() {
        initGeoCoder();
        loadTradeList();
        // Read here, after the requests start, so initView must follow initData for initMap and
        // loadStoreInfo to see the real id.
        storeId = UserSession.getInstance(activity.getApplicationContext()).getStoreId();
    }

    public void initView() {
        // The location client must exist before initMap, which registers a listener on it and
        // starts it when storeId is 0.
        initLocationClient();
        initPoiSearch();
        checkGpsEnabled();
        initMap();
        activity.getTitleView().setText("申请门店");
        loadStoreInfo();

        addAddressWatcher(); // 输入街道，查询地址坐标
    }

    /**
     * Each text change in the detail field, including the setText in loadStoreInfo, sends a
     * forward-geocode request for that text within the current city. Nothing is sent until a city
     * is known from the device fix, the stored location or the city picker. Results come back
     * through the geocoder listener, which rewrites the coordinates and recentres the map.
     */
    private void addAddressWatcher() {
        activity.getDetailsEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String address = s.toString();
                if (address != null && city != null) {
                    geoCoder.geocode(new GeoCodeOption().city(city).address(address));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Gestures are off, so the map moves only from code. The marker is created at (0, 0) and then
     * follows the map centre: every status change moves it to mapStatus.target, so each recentring
     * by moveMapTo or updateMapLocation drags the pin along.
     */
    private void initMap() {
        mapView = activity.getMapView();
        baiduMap = mapView.getMap();

        // 禁止手势操作位置
        baiduMap.getUiSettings().setAllGesturesEnabled(false);

        // 定点，移动中心位置
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
        MarkerOptions options = new MarkerOptions().position(new LatLng(0, 0)).icon(bitmap);
        marker = (Marker) baiduMap.addOverlay(options);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                marker.setPosition(mapStatus.target);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });

        // Only the new-store path asks for the device position; an existing store takes its
        // position from loadStoreInfo.
        if (storeId == 0) {
            // 定位当前地址
            BDLocationListener listener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stores the fix as strings and jumps there through moveMapTo at zoom 17, then
                    // sets zoom 18, so the map ends at zoom 18.
                    if (bdLocation != null && mapView != null) {
                        latitude = String.valueOf(bdLocation.getLatitude());
                        longitude = String.valueOf(bdLocation.getLongitude());
                        LatLng center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        moveMapTo(center);

                        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18.0f);
                        baiduMap.setMapStatus(update);

                        // Only the first fix animates; the later animation keeps the centre
                        // already set and just eases onto it.
                        if (firstLocate) {
                            firstLocate = false;
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(),
                                    bdLocation.getLongitude()));
                            baiduMap.animateMapStatus(msu);
                        }
                        // 记录省市区
                        province = bdLocation.getProvince();
                        city = bdLocation.getCity();
                        district = bdLocation.getDistrict();

                        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        marker.setPosition(latLng);
                    }
                    // The listener removes itself and stops the client after its first callback,
                    // whether or not it carried a location, so this is a single fix;
                    // setScanSpan(0) in initLocationOption also asks for one request.
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                }

                @Override
                public void onConnectHotSpotMessage(String s, int i) {
                }
            };
            locationClient.registerLocationListener(listener);
            locationClient.start();
        }
    }

    /**
     * Sets the centre and zoom 17 in one status update with no animation; the status-change
     * listener then moves the marker.
     */
    private void moveMapTo(LatLng center) {
        MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(17).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(update);
    }

    /**
     * Only runs for a non-zero storeId. The payment field is shown as bound and made unfocusable
     * and the pay view unclickable, which matches submit skipping the payment-code check for such
     * a store.
     */
    private void loadStoreInfo() {
        if (storeId != 0) {
            StoreApi api = new StoreApi();
            api.getStoreInfo(activity.getApplicationContext(), String.valueOf(storeId), new NetworkCallback(activity) {
                @Override
                public void onSuccess(String netString) {
                    StoreInfoBean2.StoreInfoDataBean storeInfo = GsonUtils.fromJson(netString, StoreInfoBean2.class).getData();
                    amaldarCellphone = storeInfo.getAmaldarCellphone();
                    activity.getManagerEdit().setText(amaldarCellphone);
                    activity.getShopNameEdit().setText(storeInfo.getShopname());
                    activity.getPhoneEdit().setText(storeInfo.getCellphone());

                    TextView sellerCode = activity.getSellerCodeEdit();
                    sellerCode.setText("支付码已绑定");
                    sellerCode.setFocusable(false);
                    activity.getPayView().setClickable(false);
                    tradeType = storeInfo.getTrade();
                    activity.getTradeView().setText(tradeType);
                    activity.getSelectTradeView().setText("");
                    String address = storeInfo.getAddress();
                    // Location, city and coordinates are taken only when the record has an
                    // address; otherwise those fields keep their current values.
                    if (!TextUtils.isEmpty(address)) {
                        activity.getDetailsEdit().setText(address);
                        location = storeInfo.getLocation();
                        // Example: location "A,B,C" gives three parts, so city becomes "B" and the
                        // picked-address view shows "A B C". Fewer than three parts, or a null
                        // location, leave city and that view unchanged.
                        String[] regions = location != null ? location.split(",") : new String[0];
                        if (regions.length > 2) {
                            city = regions[1];
                            regions = location.split(",");
                            activity.getPickedAddressView().setText(regions[0] + " " + regions[1] + " " + regions[2]);
                        }
                        activity.getSelectAddressView().setText("");

                        // Both a real null and the literal text "null" from the server keep the
                        // current value.
                        if (storeInfo.getLatitude() != null && !storeInfo.getLatitude().equals("null")) {
                            latitude = storeInfo.getLatitude();
                        }
                        if (storeInfo.getOngitude() != null && !storeInfo.getOngitude().equals("null")) {
                            longitude = storeInfo.getOngitude();
                        }
                        // setLatLon parses both strings with Double.valueOf, so it is called only
                        // when neither is empty.
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            setLatLon(latitude, longitude);
                        }
                    }
                }
            });
        }
    }

    /**
     * One request object is created and reused. Each response appends names in server order, so
     * tradeNames indices line up with tradeList; an error is only logged, which leaves the picker
     * with no options.
     */
    private void loadTradeList() {
        if (tradeListRequest == null) {
            tradeListRequest = new StoreApi();
        }
        tradeListRequest.getTradeList(context, new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                LogUtils.logVolleyError(error);
            }

            @Override
            public void onResponse(String netString) {
                LogUtils.logWithTag("getTradeList", netString);
                TradeListBean tradeListBean = GsonUtils.fromJson(netString, TradeListBean.class);
                tradeList = tradeListBean.getData();
                for (int i = 0; i < tradeList.size(); i++) {
                    tradeNames.add(tradeList.get(i).getName());
                }
            }
        });
    }

    /**
     * Opens the picker preset to the current province, city and district. A selection rewrites all
     * three plus fullAddress and location, opens street selection, and geocodes the district
     * within the chosen city to recentre the map.
     */
    public void showCityPicker() {
        UiHelper.showCityPickerWithDefault(activity, province, city, district, new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];
                fullAddress = province + " " + city + " " + district;
                location = province + "," + city + "," + district;
                activity.getPickedAddressView().setText(fullAddress);
                // 跳转到街道选择
                Intent intent = new Intent(activity, StreetActivity.class);
                intent.putExtra("location", location);
                // The street result returns to the activity's onActivityResult under request code
                // 25.
                activity.startActivityForResult(intent, 25);

                // 移动到选择位置
                geoCoder.geocode(new GeoCodeOption().city(city).address(district));
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "取消选择", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Joins district, the activity's street and houseNumber with no separator; for example
     * district "D" and street "S" give "DS". Nothing is sent until a city is known, and the result
     * updates the coordinates through the geocoder listener.
     */
    public void geocodeAddress() {
        if (city != null) {
            geoCoder.geocode(new GeoCodeOption().city(city).address(district + activity.getStreet() + houseNumber));
        }
    }

    public void showTradePicker() {
        // Only the first selection index is read, because the picker is given a single list.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                tradeType = tradeNames.get(option1);
                activity.getTradeView().setText(tradeType);
                activity.getSelectTradeView().setText("");
            }
        }).build();
        pickerView.setPicker(tradeNames);
        pickerView.show();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a dialog. The manager
     * phone must be exactly 11 characters after trimming and the shop phone non-empty; the payment
     * code must be non-empty only for a new store; then the name, trade type, picked region and
     * detail address must be set. Coordinates are not checked and may still be empty. Only when
     * everything passes is checkStoreInfo called, and its success opens the photo step.
     */
    public void submit() {
        amaldarCellphone = activity.getManagerEdit().getText().toString().trim();
        if (amaldarCellphone.length() != 11) {
            UiHelper.showInputDialog(activity, "请正确填写客户经理联系电话");
            return;
        }

        shopCellphone = activity.getPhoneEdit().getText().toString().trim();
        if (TextUtils.isEmpty(shopCellphone)) {
            UiHelper.showInputDialog(activity, "请填写店铺联系电话");
            return;
        }

        if (storeId == 0) {
            paymentCode = activity.getSellerCodeEdit().getText().toString().trim();
            if (TextUtils.isEmpty(paymentCode)) {
                UiHelper.showInputDialog(activity, "支付码不能为空");
                return;
            }
        }

        shopName = activity.getShopNameEdit().getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            UiHelper.showInputDialog(activity, "店铺名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(tradeType)) {
            UiHelper.showInputDialog(activity, "请选择店铺类型");
            return;
        }
        // location is set only by the city picker or a stored record, so typing an address alone
        // does not satisfy this check.
        if (TextUtils.isEmpty(location)) {
            UiHelper.showInputDialog(activity, "请选择店铺地址");
            return;
        }

        shopAddress = activity.getDetailsEdit().getText().toString().trim();
        if (TextUtils.isEmpty(shopAddress)) {
            UiHelper.showInputDialog(activity, "请填写店铺详细地址");
            return;
        }

        StoreApi api = new StoreApi();
        api.checkStoreInfo(activity.getApplicationContext(), amaldarCellphone, shopCellphone, paymentCode, new NetworkCallback(activity) {
            @Override
            public void onSuccess(String netString) {
                // start create-shop photo activity
                startPhotoActivity();
            }
        });
    }

    /**
     * Passes every collected field as a string extra, with longitude under the key "ongitude"; the
     * result comes back with request code 27.
     */
    public void startPhotoActivity() {
        Intent intent = new Intent(activity, CreateShopPhotoActivity.class);
        intent.putExtra("amaldar", amaldarCellphone);
        intent.putExtra("shopname", shopName);
        intent.putExtra("cellphone", shopCellphone);
        intent.putExtra("trade", tradeType);
        intent.putExtra("address", shopAddress);
        intent.putExtra("location", location);
        intent.putExtra("latitude", latitude);
        intent.putExtra("ongitude", longitude);
        intent.putExtra("payment_code", paymentCode);
        activity.startActivityForResult(intent, 27);
    }

    //打开地图选点
    public void openMapPicker() {
        Intent intent = new Intent(activity, CreateShopMapActivity.class);
        // Passes the current position as doubles only when latitude is set; longitude is parsed on
        // the same branch.
        if (!TextUtils.isEmpty(latitude)) {
            intent.putExtra("lat", Double.valueOf(latitude));
            intent.putExtra("lon", Double.valueOf(longitude));
        }
        activity.startActivityForResult(intent, 23);
    }

    public void openQRCode() {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        // The scan result comes back with request code 20.
        activity.startActivityForResult(intent, 20);
    }

    //获取省市区
    public String getFullAddress() {
        // Null until the city picker has made a selection.
        return fullAddress;
    }

    private void initLocationClient() {
        locationClient = new LocationClient(activity.getApplicationContext());
        initLocationOption();
        locationClient.setLocOption(locationOption);
    }

    /**
     * Asks for a single high-accuracy fix in the "bd09ll" coordinate type, with GPS on and address
     * details requested, so the callback in initMap can read province, city and district.
     */
    private void initLocationOption() {
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(0);
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
    }

    /**
     * POI results are only logged, and a toast is shown when nothing is found or the result is
     * null.
     */
    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult != null) {
                    LogUtils.logWithTag("onGetPoiResult", poiResult.toString());
                }
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    Toast.makeText(activity, "未搜索到结果", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        };
        poiSearch.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * Only warns with a toast when the GPS provider is off; location still proceeds with the other
     * sources.
     */
    private void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            Toast.makeText(activity, "未打开定位开关，定位不精确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each successful forward-geocode result rewrites the coordinates and recentres the map, while
     * failures are ignored and the last good position stays. The address watcher, showCityPicker
     * and geocodeAddress all share this listener, so whichever answer arrives last decides the
     * position.
     */
    public void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng latLng = result.getLocation();
                    latitude = String.valueOf(latLng.latitude);
                    longitude = String.valueOf(latLng.longitude);
                    LogUtils.logWithTag("onGetGeoCodeResult latitude", String.valueOf(latitude));
                    LogUtils.logWithTag("onGetGeoCodeResult longitude", String.valueOf(longitude));
                    moveMapTo(latLng);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * Stores both strings and recentres the map; both must parse as doubles, because
     * updateMapLocation calls Double.valueOf.
     */
    public void setLatLon(String latitude, String longitude) {
        LogUtils.logWithTag("setLatLon latitude", "" + latitude);
        LogUtils.logWithTag("setLatLon longitude", "" + longitude);
        this.latitude = latitude;
        this.longitude = longitude;
        updateMapLocation();
    }

    /**
     * Parses the stored strings, keeps the point in latLng and recentres at zoom 17 as moveMapTo
     * does; baiduMap must already be set by initMap.
     */
    public void updateMapLocation() {
        latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(17).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(update);
    }

    public void openMicroShop() {
        activity.startActivity(new Intent(activity, CreateMicroShopActivity.class));
    }

    /**
     * Delivered on the main thread: a successful micro-shop application closes this store form,
     * which is why the constructor registers the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAppayMicroShopSuccessEvent(ApplyMicroShopSuccessEvent event) {
        activity.finish();
    }

    /**
     * Pairs with the registration in the constructor; until it is called, the event bus holds this
     * presenter and, through it, the activity.
     */
    public void unregisterEventBus() {
        EventBusUtils.unregister(this);
    }
}
