/*
 * Volley response callback that passes successful bodies on and, on failure, logs the error and
 * shows a retry message in a dialog on the given activity.
 */
package com.garnoza.a37e_mall.base;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.ResponseCallback;
import com.garnoza.a37e_mall.util.UiHelper;

public class ToastErrorListener implements ResponseCallback {
  private Activity mActivity;

  public ToastErrorListener(Activity activity) {
    mActivity = activity;
  }

  @Override public void onResponse(String result) {
    // the body goes on to the caller's onSuccess
    onSuccess(result);
  }

  @Override public void onError(VolleyError error) {
    LogUtils.logVolleyError(error);
    // With a null activity the error is only logged.
    if (mActivity != null) {
      UiHelper.showInputDialog(mActivity,"当前网路环境较差,请稍后重试！");
    }
  }
}
