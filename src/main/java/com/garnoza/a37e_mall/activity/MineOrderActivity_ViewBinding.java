/*
 * Connects MineOrderActivity's annotated fields and back-button click to the views under a given
 * root. The constructor assigns the four fields and attaches one click listener, and unbind
 * reverses each of those assignments. unbind may be called at most once per binding.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

public class MineOrderActivity_ViewBinding implements Unbinder {
    private MineOrderActivity activity;

    private View backView;

    @UiThread
    public MineOrderActivity_ViewBinding(final MineOrderActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has a different type, and the error
        // message names the field.
        activity.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mTablayout = Utils.findRequiredViewAsType(view, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        activity.mWebView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'mWebView'", WebView.class);

        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap calls onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineOrderActivity activity = this.activity;
        // A second unbind throws, because the first one already set activity to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTvTitle = null;
        activity.mTablayout = null;
        activity.mViewPager = null;
        activity.mWebView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
