// Stand-in for the Baidu Map SDK's BaiduMap (not served): keeps the status, overlays, settings and listeners set on it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerClickListener;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap() {
    }

    /** Moves the map at once; the status listener hears start, change and finish, as after a drag. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus from = mapStatus;
        mapStatus = update.applyTo(from);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(from);
            statusChangeListener.onMapStatusChange(mapStatus);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /** Nothing is drawn, so an animated move is the same as an immediate one. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * Overlays are only kept in a list and never drawn in this stub, whereas in the Baidu SDK the
     * returned overlay appears on the map.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /**
     * The flag and the data (216) are only stored in this stub, which draws no location dot,
     * whereas the Baidu map shows the device position once the location layer is enabled and given
     * data.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A marker standing at the centre takes the tap; else the map does. */
    void click() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            if (markerClickListener != null && overlay instanceof Marker
                    && at(((Marker) overlay).getPosition(), mapStatus.target)
                    && markerClickListener.onMarkerClick((Marker) overlay)) {
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(mapStatus.target);
        }
    }

    private static boolean at(LatLng a, LatLng b) {
        return a != null && b != null && a.latitude == b.latitude && a.longitude == b.longitude;
    }

    void clear() {
        overlays.clear();
        statusChangeListener = null;
        clickListener = null;
        markerClickListener = null;
    }
}
