/*
 * Binds RewardBillActivity's annotated fields to views under a given root, wires its back button,
 * and undoes all of it on unbind. The constructor fails at once if any required view is missing.
 * It keeps the back view so its listener can be removed later.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoza.a37e_mall.R;

public class RewardBillActivity_ViewBinding implements Unbinder {

    private RewardBillActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View backView;

    @UiThread
    public RewardBillActivity_ViewBinding(RewardBillActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Looked up as a plain View first because the same view serves both the field and the
        // click handler.
        View back = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(back, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        this.backView = back;
        // A debouncing listener ignores a tap that comes too soon after another, so rapid taps do
        // not finish the activity twice.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardBillActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTabLayout = null;
        target.mVpContent = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        this.backView = null;
    }
}
