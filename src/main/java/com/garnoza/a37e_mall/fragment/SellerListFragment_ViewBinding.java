/*
 * Binds SellerListFragment's list, refresh and to-top views from a root view, and makes a click on
 * the to-top view call onViewClicked. The to-top view is also kept here, so unbind can remove its
 * click listener after clearing the fragment's fields. Each binding unbinds once; a second call
 * throws IllegalStateException.
 */
package com.garnoza.a37e_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class SellerListFragment_ViewBinding implements Unbinder {
  private SellerListFragment target;

  private View toTopView;

  @UiThread
  public SellerListFragment_ViewBinding(final SellerListFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.v_to_top, "field 'mVToTop' and method 'onViewClicked'");
    target.mVToTop = view;
    toTopView = view;
    // The debouncing listener holds back repeated taps that come in before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshView = null;
    target.mVToTop = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
