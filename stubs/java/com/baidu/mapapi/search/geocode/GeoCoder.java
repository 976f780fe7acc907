// Stand-in for the Baidu Map SDK's GeoCoder (not served): answers with the results a test or try sets, else RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private static GeoCodeResult testGeoCodeResult;
    private static ReverseGeoCodeResult testReverseGeoCodeResult;

    /** For tests and tries only: the answer to every geocode call from now on (null: none found). */
    public static void setTestGeoCodeResult(GeoCodeResult result) {
        testGeoCodeResult = result;
    }

    /** For tests and tries only: the answer to every reverseGeoCode call from now on (null: none found). */
    public static void setTestReverseGeoCodeResult(ReverseGeoCodeResult result) {
        testReverseGeoCodeResult = result;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The answer comes later on the main thread, as a search service's would. */
    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = testGeoCodeResult;
        if (result == null) {
            result = new GeoCodeResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final GeoCodeResult answer = result;
        return !destroyed && handler.post(() -> {
            if (listener != null && !destroyed) {
                listener.onGetGeoCodeResult(answer);
            }
        });
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = testReverseGeoCodeResult;
        if (result == null) {
            result = new ReverseGeoCodeResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final ReverseGeoCodeResult answer = result;
        return !destroyed && handler.post(() -> {
            if (listener != null && !destroyed) {
                listener.onGetReverseGeoCodeResult(answer);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
