/*
 * Puts InviterListFragment's ListView and XRefreshView into its fields by id, throwing if either
 * is absent or of another type. unbind clears both, and a second unbind throws
 * IllegalStateException.
 */
package com.garnoza.a37e_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class InviterListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on the first unbind, which lets a repeat call be detected.
   */
  private InviterListFragment target;

  @UiThread
  public InviterListFragment_ViewBinding(InviterListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviterListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshView = null;
  }
}
