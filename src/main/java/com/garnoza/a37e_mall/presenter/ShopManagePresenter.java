/*
 * Presenter for a store management screen. init reads the store id and fills tradeNames for the
 * trade picker. loadStoreInfo sets up the map, fetches the store, fills the form, shows the images
 * and moves the marker to the stored coordinates. Image file names are kept in imageNames under
 * one key per slot, from "11" to "15"; they come from the loaded URLs or from later uploads.
 * saveStore needs five entries and sends them in key order with the form text. For location and
 * coordinates it falls back to the loaded values when the activity has none. Tapping the map opens
 * a location picker.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateShopMapActivity;
import com.garnoza.a37e_mall.activity.ShopManageActivity;
import com.garnoza.a37e_mall.api.StoreApi;
import com.garnoza.a37e_mall.api.UploadApi;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.bean2.StoreInfoBean2;
import com.garnoza.a37e_mall.bean.TradeListBean;
import com.garnoza.a37e_mall.net.NetworkCallback;
import com.garnoza.a37e_mall.tab.UploadCallback;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog;
import com.garnoza.a37e_mall.widget.dialog.PhotoSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ShopManagePresenter {

	private ShopManageActivity activity;
	private String storeId;
	private int selectedIndex;

	public ShopManagePresenter(ShopManageActivity activity) {
		this.activity = activity;
	}

	public void init() {
		storeId = activity.getIntent().getStringExtra("store_id");
		loadTradeList();
	}

	private StoreApi tradeService;
	private List<TradeListBean.DataBean> tradeList;
	/**
	 * Filled in the same order as tradeList, so the picker's options1 points at the matching
	 * trade.
	 */
	private ArrayList<String> tradeNames = new ArrayList<>();

	public void loadTradeList() {
		// The service is created on first use and reused by later calls.
		if (tradeService == null) {
			tradeService = new StoreApi();
		}
		tradeService.getTradeList(activity.getApplicationContext(), new ResponseCallback() {
            @Override
            public void onError(VolleyError error) {
                LogUtils.logVolleyError(error);
            }

            @Override
            public void onSuccess(String body) {
                LogUtils.logWithTag("getTradeList", body);
                TradeListBean tradeListBean = GsonUtils.fromJson(body, TradeListBean.class);
                tradeList = tradeListBean.getData();
                if (tradeList != null) {
                    for (int i = 0; i < tradeList.size(); i++) {
                        tradeNames.add(tradeList.get(i).getName());
                    }
                }
            }
        });
	}

	public void showTradePicker() {
		OptionsPickerView picker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the text field changes; saveStore later sends that text as the trade.
                activity.getTrade().setText(tradeNames.get(options1));
            }
        }).build();
		picker.setPicker(tradeNames);
		picker.show();
	}

	private StoreApi storeInfoService;
	/**
	 * Slot i of the loaded images is stored under imageKeys[i]; for example, index 0 goes to "11".
	 * These are the same keys saveStore reads, in order.
	 */
	private String[] imageKeys = new String[] { "11", "12", "13", "14", "15" };
	private List<String> imageUrls;
	private String location;
	private Map<String, String> imageNames = new HashMap<>();

	public void loadStoreInfo() {
		activity.getTitleView().setText("门店管理");
		// The map is set up before the request so storeMarker exists when the success callback
		// calls moveMarker.
		initMap();

		if (storeInfoService == null) {
			storeInfoService = new StoreApi();
		}
		storeInfoService.getStoreInfo(activity.getApplicationContext(), storeId, new NetworkCallback(activity) {
            @Override
            public void onSuccess(String body) {
                LogUtils.logWithTag("getStoreInfo", body);
                StoreInfoBean2 storeInfoBean = GsonUtils.fromJson(body, StoreInfoBean2.class);
                StoreInfoBean2.StoreInfoDataBean shopData = storeInfoBean.getData();
                activity.getAmaldar().setText(shopData.getAmaldarCellphone());
                activity.getShopName().setText(shopData.getShopname());
                activity.getPhone().setText(shopData.getCellphone());
                activity.getTrade().setText(shopData.getTrade());
                location = shopData.getLocation();
                activity.getAddress().setText(location);
                activity.getDetails().setText(shopData.getAddress());

                ImageView[] images = activity.getImages();
                imageUrls = shopData.getImages();
                if (imageUrls != null) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        String url = imageUrls.get(i);
                        // The i-th URL fills the i-th image view and the i-th key.
                        ImageLoaderUtils.displayWhenWifi(activity.getApplicationContext(), url, images[i], R.drawable.logo_bg);
                        // keep only the file name of each image, keyed by its slot
                        String[] parts = url.split("\\/");
                        // The last path segment is kept; for example, "a/b/c.jpg" becomes "c.jpg".
                        String imageName = parts[parts.length - 1];
                        imageNames.put(imageKeys[i], imageName);
                    }
                }

                activity.getDetail().setText(shopData.getRemark());

                // The coordinates are kept as strings and parsed only when both are given.
                latitude = shopData.getLatitude();
                longitude = shopData.getOngitude();
                // moveMarker parses both strings, so it is called only when neither is empty.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    moveMarker(latitude, longitude);
                }
            }
        });
	}

	private BaiduMap baiduMap;
	private MapView mapView;
	private Marker storeMarker;

	public void initMap() {
		mapView = activity.getMapView();
		BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                openLocationPicker();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        };
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(listener);
		// With gestures off the map cannot be panned or zoomed, but taps still reach the click
		// listener and open the picker.
		baiduMap.getUiSettings().setAllGesturesEnabled(false);
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker);
		// The marker starts at 0,0 until moveMarker places it.
		LatLng latLng = new LatLng(0.0d, 0.0d);
		MarkerOptions options = new MarkerOptions().position(latLng).icon(markerIcon);
		// Any earlier marker is removed so that calling initMap again leaves just one.
		if (storeMarker != null) {
			storeMarker.remove();
		}
		storeMarker = (Marker) baiduMap.addOverlay(options);
	}

	public void moveMarker(String latitude, String longitude) {
		// Double.valueOf throws NumberFormatException when a string is not numeric. The map is
		// then centred on the point at zoom 17.
		LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
		storeMarker.setPosition(latLng);
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(17)
				.build());
		baiduMap.setMapStatus(update);
	}

	/**
	 * Before loadStoreInfo has filled latitude and longitude, the picker opens without them and
	 * locates the device. The result comes back to the activity under request code 23.
	 */
	public void openLocationPicker() {
		Intent intent = new Intent(activity, CreateShopMapActivity.class);
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			intent.putExtra("lat", Double.valueOf(latitude));
			intent.putExtra("lon", Double.valueOf(longitude));
		}
		activity.startActivityForResult(intent, 23);
	}

	public void showPhotoDialog(int index) {
		selectedIndex = index;
		activity.setImageIndex(index);
		PhotoSelectDialog dialog = new PhotoSelectDialog(activity);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Converts 340 density-independent units to pixels; for example, a density of 2.0 gives a
		// width of 680 px.
		layoutParams.width = (int) (340f * WidgetUtils.getDensity(activity));
		window.setAttributes(layoutParams);
		dialog.show();
	}

	public void uploadImage(Context context, Bitmap bitmap, String index) {
		// The returned name is stored under the index it was uploaded with, replacing any loaded
		// name in that slot. saveStore reads only the keys "11" to "15".
		UploadApi.getInstance().uploadImage(context, "https://api.shop.example/upToken.html?bucket=store", bitmap, index, new UploadCallback() {
            @Override
            public void onUploaded(String name, String index) {
                imageNames.put(index, name);
            }
        });
	}

	public void saveStore() {
		// The check counts entries. Each slot can be filled either from the loaded store or by an
		// upload.
		if (imageNames.size() != 5) {
			UiHelper.showInputDialog(activity, "请添加5张门店照片");
		} else {
			// The array always lists the names in key order from "11" to "15".
			JSONArray array = new JSONArray();
			array.put(imageNames.get("11"));
			array.put(imageNames.get("12"));
			array.put(imageNames.get("13"));
			array.put(imageNames.get("14"));
			array.put(imageNames.get("15"));
			String imagesStr = array.toString();

			StoreApi api = new StoreApi();
			// fall back to the loaded values when no new location was picked
			String address = activity.getLocation();
			// Values picked in the activity take priority; each empty one falls back to what
			// loadStoreInfo loaded.
			if (TextUtils.isEmpty(address)) {
				address = location;
			}
			String latitude = activity.getLatitude();
			if (TextUtils.isEmpty(latitude)) {
				latitude = this.latitude;
			}
			String longitude = activity.getLongitude();
			if (TextUtils.isEmpty(longitude)) {
				longitude = this.longitude;
			}
			api.updateStore(activity.getApplicationContext(), storeId, activity.getShopName().getText().toString(),
					activity.getPhone().getText().toString(), activity.getTrade().getText().toString(),
					activity.getDetails().getText().toString(), latitude, longitude, address,
					activity.getDetail().getText().toString(), imagesStr, new ResponseCallback() {
                        @Override
                        public void onSuccess(String body) {
                            LogUtils.logWithTag("update", body);
                            SimpleBean bean = GsonUtils.fromJson(body, SimpleBean.class);
                            final int code = bean.getCode();
                            // The server's msg is shown for every code, and confirming finishes
                            // the activity only when the code is 1.
                            UiHelper.showMessageDialog(activity, bean.getMsg(), new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    if (code == 1) {
                                        activity.finish();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(VolleyError ve) {
                            LogUtils.logVolleyError(ve);
                            // On a network error the screen stays open with its inputs intact, so
                            // the user can save again.
                            UiHelper.showInputDialog(activity, "保存失败，请重试");
                        }
                    });
		}
	}

	/**
	 * Set by loadStoreInfo; openLocationPicker and saveStore read them as fallbacks.
	 */
	private String latitude;
	private String longitude;
}
