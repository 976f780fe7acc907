/*
 * Binds SqNewsActivity's list and refresh views and sends back-button clicks to its no-argument
 * onViewClicked. unbind may run only once: it clears the two fields and then detaches the
 * listener.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

/**
 * desc   : 新闻
 */

public class SqNewsActivity_ViewBinding implements Unbinder {
  private SqNewsActivity target;

  /**
   * The back button has no field on the activity, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View backView;

  @UiThread
  public SqNewsActivity_ViewBinding(SqNewsActivity target, View source) {
    this.target = target;

    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'",
        RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'",
        XRefreshView.class);
    // The description names only the method because no activity field receives this view. A
    // missing iv_back still throws at bind time.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SqNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcv = null;
    target.mRefreshView = null;

    // Removing the listener drops the listener's captured reference to the activity from a view
    // that may outlive it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
