/*
 * Connects RefundListActivity's title, list and refresh view, plus its back button, to the
 * inflated layout, and unbind clears each field and the back listener. Every lookup uses the
 * required form, so a layout missing any of these ids fails while binding instead of leaving a
 * null field for later code to hit.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class RefundListActivity_ViewBinding implements Unbinder {
  private RefundListActivity target;

  private View backView;

  @UiThread
  public RefundListActivity_ViewBinding(final RefundListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // Unlike the other refund screens, the back handler here takes no arguments, so the clicked
    // view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundListActivity target = this.target;
    // Nulling target first makes a second unbind throw here rather than touch fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
