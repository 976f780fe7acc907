/*
 * Binds the rating screen's seven widget fields and its two click targets. The constructor
 * resolves each required view from source and casts it into the activity. It then puts debouncing
 * listeners on back and complete, and both call onViewClicked with the clicked view. unbind clears
 * the fields and detaches those listeners, and it may run only once.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * The back view has no field on the activity; it is kept here only so unbind can remove its
   * listener.
   */
  private View ivBackView;

  private View tvCompleteView;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    // Reused for the two click targets only; the typed widgets above are assigned directly.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mRatingBarExpress = Utils.findRequiredViewAsType(source, R.id.ratingBar_express, "field 'mRatingBarExpress'", RatingBar.class);
    target.mRatingBarService = Utils.findRequiredViewAsType(source, R.id.ratingBar_service, "field 'mRatingBarService'", RatingBar.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    // Looked up with the com.zalterel library's id, so the layout must contain a view carrying that id.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.zalterel.R.id.scrollView, "field 'mScrollView'", XScrollView.class);
    // Looked up for its click alone, yet it is still required, so a layout without a back view
    // fails binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRcv = null;
    target.mRatingBarExpress = null;
    target.mRatingBarService = null;
    target.mCheckBox = null;
    target.mRefreshView = null;
    target.mScrollView = null;

    // Removing the listeners stops the views from holding the activity once it is unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
