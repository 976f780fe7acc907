/*
 * Reports a failed Volley request: the error is always logged, and a fixed poor-network toast with
 * duration 1000 is shown only when a context or activity is present; the second variant also ends
 * any refresh or load-more animation.
 */
package com.garnoza.a37e_mall.util;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ToastUtils;

public class NetworkErrorHandler {

    public static void showNetworkError(Context context, VolleyError error){
        LogUtils.logVolleyError(error);
        if (context != null) {
            ToastUtils.showToast(context, "当前网路环境较差,请稍后重试！", 1000L);
        }
    }

    public static void showNetworkErrorAndStop(Activity activity, XRefreshView refreshView, VolleyError error){
        LogUtils.logVolleyError(error);
        if (activity != null) {
            // Both stop calls run so the list leaves its loading state whichever gesture started
            // the request.
            if (refreshView != null) {
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
            ToastUtils.showToast(activity, "当前网路环境较差,请稍后重试！", 1000L);
        }
    }

}
