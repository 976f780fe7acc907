/*
 * Runs a map screen that either picks a shop location or shows one and offers navigation,
 * depending on intent extras. init must run before start: it reads coordinates (-1 when absent),
 * type and description, and creates the geocoder, location client and POI search. start adds a
 * center marker, then either locates the device once to pick a point (no longitude passed) or, in
 * navigate mode, shows the device's location while the marker stays on the target. In pick mode,
 * dragging the map moves the marker, and each finished move updates latitude, longitude and the
 * address text through reverse geocoding. confirmLocation returns the coordinate or opens a
 * MapSelectDialog.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateShopMapActivity;
import com.garnoza.a37e_mall.widget.dialog.MapSelectDialog;

import java.util.List;

public class ShopMapPresenter {

	private CreateShopMapActivity activity;
	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private LocationClientOption locationOption;
	private PoiSearch poiSearch;
	/**
	 * Follows the map center in pick mode and sits on the target in navigate mode.
	 */
	private Marker centerMarker;

	private GeoCoder geoCoder;
	/**
	 * -1 in latitude or longitude means no coordinate was passed or located yet.
	 */
	private double latitude;
	private double longitude;
	private String type;
	private String description;
	private LatLng currentLatLng;

	/**
	 * Lets the pick listener act on the first fix only.
	 */
	private boolean firstLocate = true;
	/**
	 * Set when type equals the navigation string; while it is set, map moves leave the marker and
	 * the coordinates unchanged.
	 */
	private boolean navigateMode = false;
	private String thumb;
	private String trade;
	private String distance;
	private String shopName;

	/**
	 * Name of the nearest POI; both the location callback and the geocoder callback rebuild the
	 * address text with it.
	 */
	private String address = "";

	public ShopMapPresenter(CreateShopMapActivity activity) {
		this.activity = activity;
	}

	public void init() {
		WidgetUtils.setTransparentStatusBar(activity);
		Intent intent = activity.getIntent();

		latitude = intent.getDoubleExtra("lat", -1);
		longitude = intent.getDoubleExtra("lon", -1);
		type = intent.getStringExtra("type");
		description = intent.getStringExtra("description");

		thumb = intent.getStringExtra("thumb");
		trade = intent.getStringExtra("trade");
		distance = intent.getStringExtra("distance");
		shopName = intent.getStringExtra("shopname");

		if ("导航".equals(type))
			navigateMode = true;

		// The geocoder must exist before reverseGeocodeInitial uses it, and the location client
		// must exist before start registers listeners on it.
		initGeoCoder();
		reverseGeocodeInitial();
		initLocationClient();
		initPoiSearch();
		checkGpsEnabled();
	}

	public void start() {
		// mapView and baiduMap are assigned only here, so location callbacks check mapView for
		// null in case they arrive before start.
		mapView = activity.getMapView();
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		addCenterMarker();

		// A missing longitude selects pick mode. With a longitude, only the navigation type starts
		// locating; any other type just centers the map on the target.
		if (longitude == -1) {//设置定位
			registerPickLocationListener();
			locationClient.start();
		} else {
			if (!TextUtils.isEmpty(type)) {
				if ("导航".equals(type)) {
					registerNavLocationListener();
					locationClient.start();
					activity.getSaveView().setText("导航");
				}
			}
			moveMapToTarget();
		}
		registerMapStatusListener();
		activity.getDetailsView().setText(description);
	}

	private void registerMapStatusListener() {
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				// Outside navigate mode, the marker tracks the center continuously during a drag.
				if (!navigateMode) {
					centerMarker.setPosition(mapStatus.target);
				}
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				if (!navigateMode) {
					currentLatLng = mapStatus.target;
					LogUtils.logWithTag("latitude",
							mapStatus.target.toString());
					// Reads the coordinate back from the LatLng's string form: each
					// comma-separated half is trimmed, and the text after its first space is
					// parsed as a double.
					String[] data = currentLatLng.toString().split(",");
					String temp = data[0].trim().split(" ")[1];
					latitude = Double.parseDouble(temp.substring(0, temp.length()));
					temp = data[1].trim().split(" ")[1];
					longitude = Double.parseDouble(temp.substring(0, temp.length()));

					// Reverse geocoding the new center refreshes the address text through the
					// geocoder listener.
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
				}
			}
		});
	}

	private void registerPickLocationListener() {
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// The flag is cleared before the null check, so a null first fix also ends the
				// one-time handling.
				if (firstLocate) {
					firstLocate = false;
					if (location == null || mapView == null)
						return;
					// A passed coordinate wins over the device fix; the fix fills it only while
					// latitude is still -1.
					if (latitude == -1) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
					}
					LogUtils.logWithTag("getAddrStr", location.getAddrStr());
					LogUtils.logWithTag("getLocationDescribe",
							location.getLocationDescribe());
					moveMapToTarget();
					// currentLatLng was just refreshed by moveMapToTarget, so the marker lands on
					// the centered point.
					centerMarker.setPosition(currentLatLng);
					if (location.getPoiList() != null && !location.getPoiList().isEmpty())
						address = location.getPoiList().get(0).getName();
					else
						address = "";
					// Province, city, district, street and the nearest POI name are joined with no
					// separators, and the update is posted through the view.
					activity.getDetailsView().post(() -> activity.getDetailsView()
							.setText(location.getProvince() + location.getCity()
									+ location.getDistrict() + location.getStreet()
									+ address));
				}
			}

			@Override
			public void onConnectHotSpotMessage(String s, int i) {
			}
		});
	}

	private void registerNavLocationListener() {
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null || mapView == null)
					return;
				double locationLatitude = location.getLatitude();
				double locationLongitude = location.getLongitude();
				LogUtils.logWithTag("getAddrStr", location.getAddrStr());
				LogUtils.logWithTag("getLocationDescribe",
						location.getLocationDescribe());

				// The device fix feeds the map's my-location layer, with fixed accuracy and
				// direction values.
				MyLocationData locationData = new MyLocationData.Builder()
						.accuracy(0.0F)
						.direction(100.0F).latitude(locationLatitude)
						.longitude(locationLongitude).build();
				baiduMap.setMyLocationEnabled(true);
				baiduMap.setMyLocationData(locationData);
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
				// The marker stays on the target coordinate, not on the device position.
				currentLatLng = new LatLng(latitude, longitude);
				centerMarker.setPosition(currentLatLng);
			}

			@Override
			public void onConnectHotSpotMessage(String s, int i) {
			}
		});
	}

	/**
	 * Also refreshes currentLatLng, which callers read right afterwards to place the marker.
	 */
	private void moveMapToTarget() {
		currentLatLng = new LatLng(latitude, longitude);
		MapStatus mapStatus = new MapStatus.Builder().target(currentLatLng).zoom(17).build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(mapStatusUpdate);
	}

	private void addCenterMarker() {
		LatLng point = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_overlay);
		OverlayOptions option = new MarkerOptions().position(point).zIndex(17).icon(bitmap);
		centerMarker = (Marker) baiduMap.addOverlay(option);// 添加标注
	}

	private void reverseGeocodeInitial() {
		LogUtils.logWithTag("initLacation latitude", String.valueOf(latitude));
		LogUtils.logWithTag("initLacation longitude", String.valueOf(longitude));
		// A latitude of -1 means there is no coordinate to look up.
		if (latitude != -1)
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(
					latitude, longitude)));
	}

	private void initLocationClient() {
		locationClient = new LocationClient(activity.getApplicationContext());
		configLocationOption();
		locationClient.setLocOption(locationOption);
	}

	private void configLocationOption() {
		locationOption = new LocationClientOption();
		// Requests high accuracy, bd09ll coordinates, and the address, description and POI list
		// that the pick listener reads.
		locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(0);

		locationOption.setIsNeedAddress(true);
		locationOption.setOpenGps(true);
		locationOption.setIsNeedLocationDescribe(true);
		locationOption.setIsNeedLocationPoiList(true);

		locationOption.setIgnoreKillProcess(false);
	}

	private void initPoiSearch() {
		poiSearch = PoiSearch.newInstance();
		OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

			@Override
			public void onGetPoiResult(PoiResult result) {
				if (result != null)
					LogUtils.logWithTag("onGetPoiResult", result.toString());
				// The listener only logs results, or shows a toast when nothing was found.
				if (result == null
						|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					Toast.makeText(activity, "未搜索到结果", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
			}
		};
		poiSearch.setOnGetPoiSearchResultListener(listener);
	}

	private void checkGpsEnabled() {
		LocationManager lm = (LocationManager) activity
				.getSystemService(Service.LOCATION_SERVICE);
		// A disabled GPS provider only triggers a warning; locating still goes ahead.
		if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(activity, "未打开定位开关，定位不精确", Toast.LENGTH_SHORT).show();
		}
	}

	private void initGeoCoder() {
		geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// Only successful results update the text. address is reset first, so a result
				// without POIs drops the previous name.
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
					List<PoiInfo> poiList = result.getPoiList();
					address = "";
					if (poiList != null && poiList.size() != 0) {
						PoiInfo poiInfo = poiList.get(0);
						if (poiInfo != null)
							address = poiInfo.name;
					}
					activity.getDetailsView().setText(
							component.province + component.city + component.district
									+ component.street + address);
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
	}

	public GeoCoder getGeoCoder() {
		return geoCoder;
	}

	public void stopLocation() {
		locationClient.stop();
	}

	/**
	 * With no type, returns the current coordinate to the caller with result code 1 and closes the
	 * screen. With the navigation type, opens a MapSelectDialog at the bottom for the target and
	 * shop name. Any other type does nothing.
	 */
	public void confirmLocation() {
		if (TextUtils.isEmpty(type)) {
			Intent intent = new Intent();
			intent.putExtra("lat", latitude);
			intent.putExtra("lon", longitude);

			LogUtils.logWithTag("saveLoc latitude", "" + latitude);
			LogUtils.logWithTag("saveLoc longitude", "" + longitude);

			activity.setResult(1, intent);
			activity.finish();
		} else if ("导航".equals(type)) {
			String name = activity.getIntent().getStringExtra("shopname");
			MapSelectDialog mapSelectDialog = new MapSelectDialog(activity, latitude,
					longitude, name);
			Window dialogWindow = mapSelectDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
			// The dialog is 340 dp wide; at density 3.0 that is 1020 pixels.
			layoutParams.width = (int) (340 * WidgetUtils.getDensity(activity));
			dialogWindow.setAttributes(layoutParams);
			mapSelectDialog.show();
		}
	}
}
