/*
 * Binds ExpressActivity's nine annotated fields from a root view, type-checking each required
 * lookup. Debounced clicks on the back icon go to the no-argument onViewClicked. Only the back
 * view has a listener, so only it is stored for unbind. unbind clears that listener, nulls every
 * field and refuses a second call.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class ExpressActivity_ViewBinding implements Unbinder {
    private ExpressActivity target;

    /**
     * Kept only so unbind can remove the back icon's listener.
     */
    private View backView;

    @UiThread
    public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
        this.target = target;

        // The back view is found once as a plain View, so one lookup serves both the typed field
        // and the listener.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target method takes no argument, so the clicked view v is not passed on.
                target.onViewClicked();
            }
        });
        // Bound as a plain View, so no type check applies to this field.
        target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        target.mTvLoadding = Utils.findRequiredViewAsType(source, R.id.tv_loadding, "field 'mTvLoadding'", TextView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", XRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressActivity target = this.target;
        // A second unbind fails here, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The listener is cleared before the reference is dropped, so the back icon no longer
        // calls into the activity.
        backView.setOnClickListener(null);
        backView = null;

        // Every bound field is nulled, including those without listeners, so the activity holds no
        // view references after unbinding.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mVToolbarLine = null;
        target.mTvCompanyName = null;
        target.mTvPhone = null;
        target.mTvNum = null;
        target.mRcv = null;
        target.mTvLoadding = null;
        target.mRefreshView = null;
    }
}
