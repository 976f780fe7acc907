/*
 * Connects every annotated view of RefundProcessActivity to the inflated layout and attaches
 * clicks for the back and action buttons. unbind reverses all of it. Lookups run in order and
 * throw at the first id missing from the layout or the first view of the wrong type. The back and
 * action views are each looked up once, cast for their activity field, and kept here as raw views
 * so unbind can remove their listeners after the activity fields are nulled.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.garnoza.a37e_mall.R;

public class RefundProcessActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks these bindings as cleared.
   */
  private RefundProcessActivity target;

  /**
   * The raw back view, kept only so unbind can detach its click listener.
   */
  private View backView;

  /**
   * The raw action-button view, kept for the same reason as backView.
   */
  private View completeView;

  @UiThread
  public RefundProcessActivity_ViewBinding(final RefundProcessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the mIvBack field and the click listener, and the description names
    // both uses so a failure message points to each.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws with the field description if
    // it is not.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // Once a click runs, later clicks are dropped until a re-enable step posted to the main thread
    // runs. The flag is shared by every such listener, so a quick tap on back and then the action
    // button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The toolbar line and step lines are declared as plain View, so no cast is needed, but
    // findRequiredView still throws when the id is absent.
    target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
    target.mTvProcessNum1 = Utils.findRequiredViewAsType(source, R.id.tv_process_num_1, "field 'mTvProcessNum1'", TextView.class);
    target.mTvProcessLine1 = Utils.findRequiredView(source, R.id.tv_process_line1, "field 'mTvProcessLine1'");
    target.mTvProcessNum2 = Utils.findRequiredViewAsType(source, R.id.tv_process_num_2, "field 'mTvProcessNum2'", TextView.class);
    target.mTvProcessLine2 = Utils.findRequiredView(source, R.id.tv_process_line2, "field 'mTvProcessLine2'");
    target.mTvProcessNum3 = Utils.findRequiredViewAsType(source, R.id.tv_process_num_3, "field 'mTvProcessNum3'", TextView.class);
    target.mTvProcessLine3 = Utils.findRequiredView(source, R.id.tv_process_line3, "field 'mTvProcessLine3'");
    target.mTvProcessNum4 = Utils.findRequiredViewAsType(source, R.id.tv_process_num_4, "field 'mTvProcessNum4'", TextView.class);
    target.mTvProcess1 = Utils.findRequiredViewAsType(source, R.id.tv_process_1, "field 'mTvProcess1'", TextView.class);
    target.mTvProcess2 = Utils.findRequiredViewAsType(source, R.id.tv_process_2, "field 'mTvProcess2'", TextView.class);
    target.mTvProcess3 = Utils.findRequiredViewAsType(source, R.id.tv_process_3, "field 'mTvProcess3'", TextView.class);
    target.mTvProcess4 = Utils.findRequiredViewAsType(source, R.id.tv_process_4, "field 'mTvProcess4'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'mTvFinishTime'", TextView.class);
    // The state panels must be LinearLayouts in the layout, or the typed lookup throws with the
    // field's name.
    target.mLayoutState4 = Utils.findRequiredViewAsType(source, R.id.layout_state_4, "field 'mLayoutState4'", LinearLayout.class);
    target.mTvDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_details_time, "field 'mTvDetailsTime'", TextView.class);
    target.mTvState3Amount = Utils.findRequiredViewAsType(source, R.id.tv_state_3_amount, "field 'mTvState3Amount'", TextView.class);
    target.mLayoutState3 = Utils.findRequiredViewAsType(source, R.id.layout_state_3, "field 'mLayoutState3'", LinearLayout.class);
    target.mTvAgainTime = Utils.findRequiredViewAsType(source, R.id.tv_again_time, "field 'mTvAgainTime'", TextView.class);
    target.mLayoutState2 = Utils.findRequiredViewAsType(source, R.id.layout_state_2, "field 'mLayoutState2'", LinearLayout.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mLayoutState1 = Utils.findRequiredViewAsType(source, R.id.layout_state_1, "field 'mLayoutState1'", LinearLayout.class);
    // The action button is found once and cast to TextView for mTvComplete. Its click goes through
    // the same onViewClicked as back, which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound after the listeners are attached. Clicks are only handled on the main thread after
    // this constructor returns, so every field is set before onViewClicked can run.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundProcessActivity target = this.target;
    // Nulling target before any other work makes a repeated unbind throw rather than clear an
    // already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including mIvBack and mTvComplete, so the activity holds no
    // reference to these views after unbind.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mVToolbarLine = null;
    target.mTvProcessNum1 = null;
    target.mTvProcessLine1 = null;
    target.mTvProcessNum2 = null;
    target.mTvProcessLine2 = null;
    target.mTvProcessNum3 = null;
    target.mTvProcessLine3 = null;
    target.mTvProcessNum4 = null;
    target.mTvProcess1 = null;
    target.mTvProcess2 = null;
    target.mTvProcess3 = null;
    target.mTvProcess4 = null;
    target.mTvShopName = null;
    target.mTvState = null;
    target.mTvInfo = null;
    target.mTvFinishTime = null;
    target.mLayoutState4 = null;
    target.mTvDetailsTime = null;
    target.mTvState3Amount = null;
    target.mLayoutState3 = null;
    target.mTvAgainTime = null;
    target.mLayoutState2 = null;
    target.mTvCreateTime = null;
    target.mTvReason = null;
    target.mTvAmount = null;
    target.mTvRemark = null;
    target.mLayoutState1 = null;
    target.mTvComplete = null;
    target.mRefreshView = null;

    // Listeners are removed through the stored views, since the activity fields that also pointed
    // to them were nulled above.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
