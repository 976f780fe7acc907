/*
 * Fragment already defines getArguments and getContext with these signatures, so an implementing
 * Fragment gets both methods without extra code.
 */
package com.garnoza.a37e_mall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * fragment视图接口：提供参数、上下文、宿主Activity，以及通知订单变化和停止刷新的方法
 */

public interface FragmentView {
    Bundle getArguments();

    Context getContext();

    Activity getHostActivity();

    void notifyOrdersChanged();

    void stopRefreshing();
}
