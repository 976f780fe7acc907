// Stand-in for the Baidu Location SDK's LocationClient (not served): reports the position a test or try sets, else nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation testLocation;

    /** For tests and tries only: the position every start() reports from now on (null: no fix). */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Fixes already handed out stay; a later start() reports again. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /** One fix per start, handed to every registered listener later on the main thread. */
    public void start() {
        final BDLocation location = testLocation;
        if (location == null) {
            return;
        }
        handler.post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
