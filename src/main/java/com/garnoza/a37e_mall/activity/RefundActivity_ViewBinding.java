/*
 * Connects RefundActivity's title and goods-list fields and its back button to the inflated
 * layout, and unbind undoes each of these. The footer views found in initGoodsList are not handled
 * here.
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

import com.garnoza.a37e_mall.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  private View backView;

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // After one click, this listener drops further clicks until its re-enable step runs on the
    // main thread, so a double tap on back calls finish once.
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
    RefundActivity target = this.target;
    // target is nulled first, so a second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRcvGoods = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
