// Stand-in for the Baidu Map SDK's MapView (not served): a plain view that draws nothing and holds a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
        setClickable(true);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** A tap on the view is a tap on the map at its centre. */
    @Override
    public boolean performClick() {
        super.performClick();
        map.click();
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
