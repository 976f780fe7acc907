/*
 * Wires the activity's fields and click handlers to its layout. The constructor finds each
 * required view in source, casts it into the matching activity field, and gives the back and
 * search images debouncing listeners that forward to onViewClicked. unbind undoes this once,
 * nulling the fields and detaching both listeners.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class CategoryDetailsNoSortActivity_ViewBinding implements Unbinder {
  private CategoryDetailsNoSortActivity target;

  /**
   * Kept only so unbind can detach the click listener placed on this view.
   */
  private View ivBackView;

  private View ivSearchBgView;

  @UiThread
  public CategoryDetailsNoSortActivity_ViewBinding(final CategoryDetailsNoSortActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without the back image fails here;
    // the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need no click handler are looked up and cast in one step.
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_bg, "field 'mIvSearchBg' and method 'onViewClicked'");
    target.mIvSearchBg = Utils.castView(view, R.id.iv_search_bg, "field 'mIvSearchBg'", ImageView.class);
    ivSearchBgView = view;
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
    CategoryDetailsNoSortActivity target = this.target;
    // target serves as the bound flag: it is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mLvContent = null;
    target.mRefreshView = null;
    target.mIvSearchBg = null;

    // Detaching the listeners stops these views from holding the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchBgView.setOnClickListener(null);
    ivSearchBgView = null;
  }
}
