/*
 * Wires EditAddressActivity's annotated fields to views under a given root view. Each required
 * lookup throws, naming the field, if its id is absent or the view has another type. The three
 * clickable views get debounced listeners that forward to onViewClicked, and references to them
 * are kept so unbind can detach those listeners. unbind then nulls every bound field, and a second
 * call throws. Construction and unbinding are marked for the UI thread.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null state is what marks the bindings as already cleared.
     */
    private EditAddressActivity target;

    /**
     * These three references are kept only so unbind can remove the click listener from each
     * clickable view.
     */
    private View backView;
    private View addressView;
    private View completeView;

    @UiThread
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        // Reused for the three views that need both a field and a listener: each is found once
        // untyped, cast for the field, then given the listener.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the clicked
        // view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View, so no type check is made for this field.
        target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
        target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_address_edit, "field 'mTvAddressEdit'", TextView.class);
        target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'mEtDetail'", EditText.class);
        target.mCbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'mCbDefault'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before the field is cleared, so the target's bindings can still be
        // nulled below.
        EditAddressActivity target = this.target;
        // Makes unbind one-shot: a second call fails here instead of dereferencing view references
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed before the references are dropped, so the views stop calling back
        // into an activity whose fields are being cleared.
        backView.setOnClickListener(null);
        backView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        completeView.setOnClickListener(null);
        completeView = null;

        // Nulling the activity's fields releases its view references; the activity must not touch
        // these views afterwards.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mVToolbarLine = null;
        target.mTvName = null;
        target.mEtName = null;
        target.mTvPhone = null;
        target.mEtPhone = null;
        target.mTvAddress = null;
        target.mTvAddressEdit = null;
        target.mEtDetail = null;
        target.mCbDefault = null;
        target.mTvComplete = null;
        target.mLayoutRoot = null;
    }
}
