/*
 * Drives a map screen that either lets the user pick a location or shows a shop and the user's own
 * position for navigation, depending on the intent extras. readIntent must run first: it reads the
 * extras and creates the geocoder and location client that initView, stopLocation and the
 * listeners use. initView places the shop marker and either waits for one device fix (no
 * coordinates given) or centres on the given point, adding live updates in navigation mode. In
 * picking mode the marker follows the map centre, each settled centre is reverse-geocoded into the
 * details text, and confirmSelection returns the latest coordinates.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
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
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.MapActivity;
import com.garnoza.a37e_mall.widget.dialog.MapSelectDialog;

import java.util.List;

public class MapPresenter
{
    private MapActivity activity;
    private String description;
    private String type;
    /**
     * True only when type equals "导航"; it keeps the marker on the shop point instead of letting it
     * follow map drags.
     */
    private boolean navigating;
    /**
     * Latitude and longitude use -1 for "not given"; they start as the intent coordinates and are
     * overwritten by the first device fix or by each settled map centre in picking mode.
     */
    private double latitude;
    private double longitude;
    private MapView mapView;
    private BaiduMap baiduMap;
    private Marker marker;
    private GeoCoder geoCoder;
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    private PoiSearch poiSearch;
    /**
     * Last point the map was centred on, which is also where the marker is moved.
     */
    private LatLng position;
    /**
     * Lets the one-shot location handler act on the first delivered fix only.
     */
    private boolean firstLocation=true;
    /**
     * Name of the first nearby POI, appended to the address text shown in the details view.
     */
    private String poiName="";
    private String distance;
    private String thumbUrl;
    private String trade;
    private String shopName;

    public MapPresenter(MapActivity activity)
    {this.activity=activity;
        }

    public void readIntent()
    {
        WidgetUtils.setTransparentStatusBar(activity);
        Intent intent=activity.getIntent();
        // Missing coordinates read as -1, which the rest of the class treats as no position
        // supplied.
        latitude=intent.getDoubleExtra("lat",-1);
        longitude=intent.getDoubleExtra("lon",-1);
        type=intent.getStringExtra("type");
        description=intent.getStringExtra("description");
        thumbUrl=intent.getStringExtra("thumb");
        trade=intent.getStringExtra("trade");
        distance=intent.getStringExtra("distance");
        shopName=intent.getStringExtra("shopname");
        if ("导航".equals(type)){navigating=true;}
        // The geocoder is created before reverseGeoCodeCurrent issues its request, because that
        // request uses it; the location client must exist before initView starts it.
        initGeoCoder(); reverseGeoCodeCurrent();initLocationClient();initPoiSearch();
    }

    public void initView()
    {
        // The shop marker is added before any listener is registered, because the location and
        // map-status listeners move it. With no coordinates the marker starts at (-1, -1) until
        // the first fix relocates it.
        mapView=activity.getMapView();mapView.showZoomControls(false);baiduMap=mapView.getMap();addShopMarker();

        // Longitude -1 means no coordinates came in, so the screen waits for one device location
        // to centre on.
        if (longitude==-1)
        {registerLocationListener();locationClient.start();}
        else
        {
            if (!TextUtils.isEmpty(type))
            {
                // Navigation mode centres on the given shop point and adds live location updates;
                // the save button label changes to match.
                if ("导航".equals(type))
                {
                    registerNavLocationListener();locationClient.start();activity.getSaveView().setText("导航");
                }
            }
            moveMapToTarget();
        }
        // The details text starts as the description extra; reverse-geocode results replace it
        // later.
        setMapStatusListener();
        activity.getDetailsView().setText(description);
    }

    private void setMapStatusListener()
    {
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener()
        {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus)
            {}

            @Override
            public void onMapStatusChange(MapStatus mapStatus)
            {
                // In picking mode the marker tracks the map centre while the user drags.
                if (!navigating)
                {marker.setPosition(mapStatus.target);}
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus)
            {
                if (!navigating)
                {
                    // Only the settled centre is stored and geocoded, so each finished drag sends
                    // one reverse-geocode request.
                    position=mapStatus.target;
                    LogUtils.logWithTag("latitude", mapStatus.target.toString());
                    // Reads latitude and longitude back out of the LatLng's text form
                    String[] loc=position.toString().split(",");

                    // The text is expected to look like "latitude: 39.9, longitude: 116.4": the
                    // first part split on spaces yields "39.9", the second part yields "116.4".
                    String latStr=loc[0].trim().split(" ")[1];
                    latitude=Double.parseDouble(latStr.substring(0,latStr.length()));

                    String lonStr=loc[1].trim().split(" ")[1];
                    longitude=Double.parseDouble(lonStr.substring(0,lonStr.length()));

                    // The result arrives in the reverse-geocode listener set up in initGeoCoder,
                    // which rewrites the details text.
                    ReverseGeoCodeOption option=new ReverseGeoCodeOption()
                        .location(position);geoCoder.reverseGeoCode(option);
                }        }
        });
    }

    /**
     * One-shot handler used when no coordinates were supplied; every callback after the first
     * returns at once.
     */
    private void registerLocationListener()
    {
        locationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation bdLocation)
            {
                if (firstLocation)
                {
                    // The flag is cleared before the null check, so a null first fix is not
                    // retried by this handler.
                    firstLocation=false;
                    if (bdLocation == null || mapView == null)
                    {return;}
                    // A latitude already set, for example by a finished map drag, is kept rather
                    // than replaced by the device fix.
                    if (latitude==-1)
                    {latitude=bdLocation.getLatitude();longitude=bdLocation.getLongitude();}

                    // Both address strings are only logged; the displayed text is built further
                    // down from the fix's parts.
                    String streetName=bdLocation.getAddrStr();  LogUtils.logWithTag("getAddrStr",streetName);
                    streetName=bdLocation.getLocationDescribe();  LogUtils.logWithTag("getLocationDescribe",streetName);
                    moveMapToTarget();marker.setPosition(position);
                    List<Poi> pois=bdLocation.getPoiList();
                    // The first POI of the fix supplies the name appended to the address.
                    if (pois!=null && !pois.isEmpty()){Poi poi=pois.get(0);poiName=poi.getName();}

                    // post runs the text update on the details view's UI thread.
                    activity.getDetailsView().post(()->{activity.getDetailsView().setText(bdLocation.getProvince()+bdLocation.getCity()+bdLocation.getDistrict()+bdLocation.getStreet()+poiName);});
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i)
            {}
        });
    }

    /**
     * Navigation handler: every fix shows the device position as the map's location dot and
     * re-applies zoom 17, while the marker stays on the shop coordinates.
     */
    private void registerNavLocationListener()
    {
        locationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation bdLocation)
            {
                if (bdLocation == null || mapView == null)
                {return;}
                double lat=bdLocation.getLatitude();
                double lon=bdLocation.getLongitude();

                String streetName=bdLocation.getAddrStr();  LogUtils.logWithTag("getAddrStr",streetName);
                streetName=bdLocation.getLocationDescribe();  LogUtils.logWithTag("getLocationDescribe",streetName);

                // Accuracy 0 and direction 100 are the same for every fix; only latitude and
                // longitude come from the device.
                MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0)
                    .direction(100)
                    .latitude(lat)
                    .longitude(lon).build();
                baiduMap.setMyLocationEnabled(true);baiduMap.setMyLocationData(locData);

                MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(17);
                baiduMap.setMapStatus(update);
                // The marker is reset to the shop point held in latitude and longitude, not to the
                // device position.
                position=new LatLng(latitude,longitude);
                marker.setPosition(position);
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i)
            {}
        });
    }

    /**
     * Also records the target in position, which callers then use to place the marker.
     */
    private void moveMapToTarget()
    {
        position=new LatLng(latitude,longitude);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(position).zoom(17).build());
        baiduMap.setMapStatus(update);
    }

    /**
     * The marker icon is a snapshot of the inflated view, so later changes to that view only
     * appear once the icon is rebuilt.
     */
    private void addShopMarker()
    {
        LatLng shopPosition = new LatLng(latitude,longitude);
        View markerView=activity.getLayoutInflater().inflate(R.layout.layout_marker, null);
        ((TextView)markerView.findViewById(R.id.tv_name)).setText(shopName);
        ((TextView)markerView.findViewById(R.id.tv_trade)).setText(trade);
        ((TextView)markerView.findViewById(R.id.tv_distance)).setText(distance);
        markerView.findViewById(R.id.layout_details).setVisibility(View.VISIBLE);

        ImageView civThumb = markerView.findViewById(R.id.civ_thumb);
        ImageLoaderUtils.displayImage(thumbUrl,civThumb,new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingComplete(String imgUrl, View view, Bitmap loadedImage)
            {
                // Rebuild the marker icon once the thumbnail has loaded
                if (marker!=null) {marker.setIcon(BitmapDescriptorFactory.fromView(markerView));}
            }
        });
        // This first icon is taken before the thumbnail has loaded; the loading callback swaps in
        // a fresh snapshot, and its null check covers a load that finishes before marker is
        // assigned below.
        BitmapDescriptor icon=BitmapDescriptorFactory.fromView(markerView);

        // zIndex 17 draws the marker above overlays with a lower z-index.
        MarkerOptions option = new MarkerOptions().position(shopPosition).zIndex(17).icon(icon);
        marker = (Marker)baiduMap.addOverlay(option);
    }

    /**
     * Only geocodes when coordinates were passed in, so the details text then becomes the address
     * of that point.
     */
    private void reverseGeoCodeCurrent()
    {
        LogUtils.logWithTag("initLacation latitude", String.valueOf(latitude));
        LogUtils.logWithTag("initLacation longitude", String.valueOf(longitude));
        if (latitude!=-1)
        {
            ReverseGeoCodeOption option=new ReverseGeoCodeOption().location(new LatLng(latitude,longitude));
            geoCoder.reverseGeoCode(option);
        }
    }

    private void initLocationClient()
    {
        // Options must be set here, before initView calls start.
        locationClient = new LocationClient(activity.getApplicationContext());
        initLocationOption();locationClient.setLocOption(locationOption);
    }

    private void initLocationOption()
    {
        locationOption = new LocationClientOption();
        // bd09ll is the coordinate type of the fixes, which are fed straight into LatLng and map
        // status updates.
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setCoorType("bd09ll");

        // Address, location description and POI list are requested because the first-fix handler
        // reads all three.
        locationOption.setScanSpan(0);locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.setIgnoreKillProcess(false);
    }

    /**
     * Search results are only logged; a null or not-found result shows a short toast.
     */
    private void initPoiSearch()
    {
        poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener listener=new OnGetPoiSearchResultListener()
        {
            @Override
            public void onGetPoiResult(PoiResult result)
            {
                if (result !=null)
                {LogUtils.logWithTag("onGetPoiResult",result.toString());}
                if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
                {Toast.makeText(activity, "未搜索到结果", Toast.LENGTH_SHORT).show();}
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult)
            {}

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult)
            {}
        };
        poiSearch.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * Only reverse-geocode results change the screen; forward geocode results are ignored.
     */
    private void initGeoCoder()
    {
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener=new OnGetGeoCoderResultListener()
        {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result)
            {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR)
                {return;}
            }

            // The address text gets the first POI name appended. When no POI comes back, nothing
            // is appended.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
            {
                // Null or failed results leave the details text unchanged.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
                {
                    ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
                    List<PoiInfo> poiList=result.getPoiList();
                    // Cleared first so a POI name from an earlier result is not carried into this
                    // address.
                    poiName="";
                    if (poiList!=null && poiList.size()!=0)
                    {
                        PoiInfo poiInfo=poiList.get(0);
                        if (poiInfo!=null) {poiName=poiInfo.name;}
                    }
                    activity.getDetailsView().setText(addressComponent.province + addressComponent.city + addressComponent.district + addressComponent.street + poiName);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    public GeoCoder getGeoCoder()
    {return geoCoder;}

    /**
     * Requires readIntent to have created the location client.
     */
    public void stopLocation()
    {locationClient.stop();}

    /**
     * Empty type means picking mode: the current coordinates go back under "lat" and "lon" with
     * result code 1 and the screen closes. In navigation mode a choice dialog opens at the bottom;
     * any other type does nothing.
     */
    public void confirmSelection()
    {
        if (TextUtils.isEmpty(type))
        {
            Intent intent=new Intent();
            intent.putExtra("lat",latitude);intent.putExtra("lon",longitude);
            LogUtils.logWithTag("saveLoc latitude", String.valueOf(latitude));
            LogUtils.logWithTag("saveLoc longitude", String.valueOf(longitude));

            activity.setResult(1,intent);
            activity.finish();
        }
        else
        {
            if ("导航".equals(type))
            {
                String shopName=activity.getIntent().getStringExtra("shopname");
                MapSelectDialog dialog=new MapSelectDialog(activity,latitude,longitude,shopName);
                Window window=dialog.getWindow();window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams layoutParams=window.getAttributes();
                // 340 density-independent pixels converted to pixels, e.g. density 3.0 gives 1020
                // px.
                layoutParams.width= (int) (340* WidgetUtils.getDensity(activity));
                window.setAttributes(layoutParams);
                dialog.show();
            }
        }
    }
}
