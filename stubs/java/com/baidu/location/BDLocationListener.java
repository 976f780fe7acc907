// Stand-in for the Baidu Location SDK's BDLocationListener (not served).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
