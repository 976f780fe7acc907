// Stand-in for the Baidu Map SDK's Marker (not served): keeps its position and icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final int zIndex;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, int zIndex) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
