/*
 * Binds FindMapActivity's map, details and submit fields from a root view. Debounced clicks on the
 * submit text and the left icon go to onViewClicked, which picks the action by view id. unbind
 * clears both listeners and the three fields, and throws if called twice.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.garnoza.a37e_mall.R;

public class FindMapActivity_ViewBinding implements Unbinder {
    private FindMapActivity target;

    /**
     * Kept only so unbind can detach the listeners from the submit text and the left icon.
     */
    private View submitView;
    private View leftView;

    @UiThread
    public FindMapActivity_ViewBinding(final FindMapActivity target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The left icon has no field in the activity, so it is found only to attach the listener,
        // and its lookup description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        submitView.setOnClickListener(null);
        submitView = null;
        leftView.setOnClickListener(null);
        leftView = null;

        // Only the three annotated fields are nulled; the left icon was never stored on the
        // activity.
        target.mMapView = null;
        target.mTvDetails = null;
        target.mTvSubmit = null;
    }
}
