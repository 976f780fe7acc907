/*
 * Connects a FindFragment to its inflated layout. The constructor looks up the city label, search
 * box, list and XRefreshView by id and stores them in the fragment's fields. It also routes taps
 * on the city label and on the type icon to the fragment's one onViewClicked handler. unbind
 * reverses this, and a second unbind throws.
 */
package com.garnoza.a37e_mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private FindFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View cityView;

  private View typeView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still being
    // handled. Both clickable views pass themselves in, so the handler receives the view that was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_type, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCity = null;
    target.mEtSearch = null;
    target.mLvContent = null;
    target.mRefreshView = null;

    cityView.setOnClickListener(null);
    cityView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
