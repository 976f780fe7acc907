/*
 * Wires two clicks on OrderPaymentActivity and nothing else: tv_submit passes the tapped view to
 * onViewClicked, and iv_back calls the no-argument onClick. Both views are kept here so unbind can
 * remove their listeners; unbind works once and throws on a second call.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

/**
 * Binds OrderPaymentActivity's two @OnClick handlers (its fields are Kotlin view delegates):
 * tv_submit to onViewClicked(view), iv_back to onClick().
 */
public class OrderPaymentActivity_ViewBinding implements Unbinder {
    private OrderPaymentActivity target;

    private View submitView;

    private View backView;

    @UiThread
    public OrderPaymentActivity_ViewBinding(final OrderPaymentActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tv_submit is missing from source, with onViewClicked named in the message.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target serves only as the once-only marker here; no target fields are bound, so none are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
