/*
 * Wires the dialog's views and clicks for ButterKnife. ButterKnife.bind in
 * EditExpressDialog.onCreate finds this class by name and calls the constructor with the inflated
 * layout. The constructor fills the two view fields and routes clicks on the company text, the QR
 * icon and the submit button to onViewClicked, and unbind undoes exactly that.
 */
package com.garnoza.a37e_mall.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

public class EditExpressDialog_ViewBinding implements Unbinder {
    private EditExpressDialog target;
    /**
     * Kept only so that unbind can remove the listeners set here.
     */
    private View viewSubmit;
    private View viewQrcode;
    private View viewExpressCompany;

    @UiThread
    public EditExpressDialog_ViewBinding(final EditExpressDialog target, View source) {
        this.target = target;

        View view;
        // The company text is both a bound field and a click target, so one lookup serves both.
        // findRequiredView throws if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.tv_express_company, "field 'mTVExpressCompany' and method 'onViewClicked'");
        target.mTVExpressCompany = Utils.castView(view, R.id.tv_express_company, "field 'mTVExpressCompany'", TextView.class);
        viewExpressCompany = view;
        // The debouncing listener ignores further clicks until a reset posted to the main thread
        // has run, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtExpressNumber = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'mEtExpressNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
        viewQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EditExpressDialog target = this.target;
        // Because target is cleared at the end, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTVExpressCompany = null;
        target.mEtExpressNumber = null;

        viewExpressCompany.setOnClickListener(null);
        viewExpressCompany = null;
        viewQrcode.setOnClickListener(null);
        viewQrcode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
