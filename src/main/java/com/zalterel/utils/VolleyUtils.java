package com.zalterel.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Volley helper: one request queue for the process, form POSTs and GETs whose String body is
 * delivered on the main thread. It also holds the one host setting of the app's HTTP layer.
 */
public class VolleyUtils {
    /** System property naming the server that stands in for the code's own hosts, e.g. http://127.0.0.1:8123 */
    public static final String SERVER_PROPERTY = "mall.server";

    private static RequestQueue requestQueue;

    /**
     * With the mall.server property set, the scheme and host (and port) of url are swapped for it,
     * path and query kept; unset, url comes back unchanged.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int end = scheme + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void postForm(Context context, String url, final Map<String, String> params,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, resolveUrl(url), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        getRequestQueue(context).add(request);
    }

    public static void postForm(Context context, String url, Map<String, String> params, final ResponseCallback callback) {
        postForm(context, url, params, callback::onResult, callback::onErrorResponse);
    }

    public static void getRequest(Context context, String url, final ResponseCallback callback) {
        getRequestQueue(context).add(new StringRequest(Request.Method.GET, resolveUrl(url),
                callback::onResult, callback::onErrorResponse));
    }
}
