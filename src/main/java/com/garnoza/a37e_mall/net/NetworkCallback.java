/*
 * Base callback for network requests. It turns a raw string response into an onSuccess call only
 * when the server reports success. Both entry points stop whatever loading UI the callback holds:
 * a loading dialog, a pull-to-refresh view or an XRefreshView. handleResponse does nothing when no
 * activity was supplied and ignores empty bodies. Otherwise it parses the body as SimpleBean,
 * passes the full body to onSuccess when the code is 1, and else shows the server message as a
 * toast. Network errors are logged and shown in a dialog.
 */
package com.garnoza.a37e_mall.net;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.widget.dialog.LoadingDialog;

public abstract class NetworkCallback implements ResponseCallback {
    private Activity activity;
    private LoadingDialog dialog;
    private PullToRefreshBase pullRefresh;
    private XRefreshView xRefresh;

    public NetworkCallback(Activity activity) {
        this.activity = activity;
    }

    public NetworkCallback(Activity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public NetworkCallback(Activity activity, XRefreshView refresh) {
        this.activity = activity;
        xRefresh = refresh;
    }

    @Override
    public void onResult(Object responseContent) {
        // The library's result is cast to String; a result of any other type would throw
        // ClassCastException here.
        handleResponse((String) responseContent);
    }

    @Override
    public void onError(VolleyError error) {
        LogUtils.logVolleyError(error);
        // The error is logged before this check, so with no activity it is still logged but no UI
        // is touched.
        if (activity == null) {
            return;
        }
        if (dialog != null) {
            dialog.cancel();
        }
        if (pullRefresh != null) {
            pullRefresh.onRefreshComplete();
        }
        if (xRefresh != null) {
            xRefresh.stopRefresh();
            xRefresh.stopLoadMore();
        }
        UiHelper.showInputDialog(activity, "当前网路环境较差,请稍后重试！");
    }

    public void handleResponse(String responseContent) {
        if (activity == null) {
            return;
        }
        // The loading indicators are stopped before the body is checked, so they end even for
        // empty or rejected responses.
        if (xRefresh != null) {
            xRefresh.stopRefresh();
            xRefresh.stopLoadMore();
        }
        if (dialog != null) {
            dialog.cancel();
        }
        if (pullRefresh != null) {
            pullRefresh.onRefreshComplete();
        }
        // A null or empty body stops here silently, with no toast and no onSuccess.
        if (responseContent == null || responseContent.length() == 0) {
            return;
        }
        LogUtils.logMessage(responseContent);
        SimpleBean bean = GsonUtils.fromJson(responseContent, SimpleBean.class);
        // Only code 1 counts as success. Any other code, 0 for example, shows msg as a toast,
        // except for the one message this line names, which is not shown.
        if (bean.getCode() != 1) {
            String errorMsg = bean.getMsg();
            if (!"用户在别处登录！".equals(errorMsg) && activity != null) {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The subclass gets the raw body again and parses it into its own bean type.
            onSuccess(responseContent);
        }
    }

    public abstract void onSuccess(String responseContent);
}
