/*
 * Wires ScanActivity's back, flash and photo views to its single onViewClicked handler, then
 * detaches them on unbind. Each view is looked up as required, so a missing one fails at bind
 * time. Each view is kept in a field so unbind can remove its listener.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    private View backView;

    private View flashView;

    private View photoView;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        View view;
        // Assigns the looked-up view to both the field and the local used to attach the listener.
        backView = view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // Debounced so a quick second tap is ignored, which stops one tap from toggling the flash
        // twice or opening the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        flashView = view = Utils.findRequiredView(source, R.id.iv_flash, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        photoView = view = Utils.findRequiredView(source, R.id.iv_photo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbind may run once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching each listener drops its reference to the cleared activity.
        backView.setOnClickListener(null);
        backView = null;
        flashView.setOnClickListener(null);
        flashView = null;
        photoView.setOnClickListener(null);
        photoView = null;
    }
}
