/*
 * Binds the views of an OnlineMallRewardActivity into its fields, and later clears them. The
 * constructor looks up each view by id in the source hierarchy. A missing view, or one of the
 * wrong type, fails with the quoted field description. The back arrow and the currency text are
 * also given click listeners that call the activity's onViewClicked. Those two views are kept in
 * this object's own fields, so unbind can still detach their listeners after it has nulled the
 * activity's references.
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

public class OnlineMallRewardActivity_ViewBinding implements Unbinder {
  private OnlineMallRewardActivity target;

  /**
   * Held apart from target so that unbind can remove this view's listener after target's field has
   * been set to null.
   */
  private View viewIvBack;

  private View viewTvMineCurrency;

  @UiThread
  public OnlineMallRewardActivity_ViewBinding(final OnlineMallRewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the TextView type check in one step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is a plain View, so a lookup without a cast is enough here.
    target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
    view = Utils.findRequiredView(source, R.id.tv_mine_currency, "field 'mTvMineCurrency' and method 'onViewClicked'");
    target.mTvMineCurrency = Utils.castView(view, R.id.tv_mine_currency, "field 'mTvMineCurrency'", TextView.class);
    viewTvMineCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    target.mRcvHead = Utils.findRequiredViewAsType(source, R.id.rcv_head, "field 'mRcvHead'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMallRewardActivity target = this.target;
    // unbind may run only once per binding: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mVToolbarLine = null;
    target.mTvMineCurrency = null;
    target.mRcv = null;
    target.mRefreshView = null;
    target.mRcvHead = null;

    // Clearing the listener drops the anonymous class's reference to the activity, which was
    // captured as the final constructor parameter.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMineCurrency.setOnClickListener(null);
    viewTvMineCurrency = null;
  }
}
