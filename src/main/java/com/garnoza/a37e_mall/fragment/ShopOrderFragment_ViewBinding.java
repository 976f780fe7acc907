/*
 * Sets ShopOrderFragment's recycler and refresh view fields from views found in the given root,
 * and unbind sets them back to null. Each instance unbinds once; calling unbind again throws
 * IllegalStateException.
 */
package com.garnoza.a37e_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class ShopOrderFragment_ViewBinding implements Unbinder {
  private ShopOrderFragment target;

  @UiThread
  public ShopOrderFragment_ViewBinding(ShopOrderFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if either id is absent from the layout or its view is of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
