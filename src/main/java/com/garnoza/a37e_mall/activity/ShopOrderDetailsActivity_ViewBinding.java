/*
 * Binds the order-details screen's views to the fields of ShopOrderDetailsActivity and routes
 * clicks from eight of them to its onViewClicked method, implementing Butter Knife's Unbinder. The
 * constructor looks up every view in the source hierarchy and stores it on the activity. For each
 * clickable view it also keeps its own reference and attaches a listener. unbind reverses this in
 * a fixed order: it clears the activity's fields, then detaches and drops the listeners. It may be
 * called only once per binding.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zalterel.widget.ListView4ScrollView;
import com.garnoza.a37e_mall.R;

/**
 * desc   : 商城订单详情
 */

public class ShopOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind. A null value therefore means the
   * binding is already cleared, which unbind treats as an error.
   */
  private ShopOrderDetailsActivity target;

  /**
   * These eight references to the clickable views are held apart from the activity's fields, so
   * unbind can still reach the views to remove their listeners after those fields are nulled.
   */
  private View sellectExpressView;
  private View submitView;
  private View ivBackView;
  private View ivQrcodeView;
  private View layoutUserInfoView;
  private View layoutExpressInfoView;
  private View submitLeftView;
  private View submitRightView;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, naming the field in the
   * message, if the id is absent from source or the view has the wrong type, so the layout must
   * contain every id bound here.
   */
  @UiThread
  public ShopOrderDetailsActivity_ViewBinding(ShopOrderDetailsActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
        TextView.class);
    target.mEtExpress = Utils.findRequiredViewAsType(source, R.id.et_express, "field 'mEtExpress'",
        EditText.class);
    // Reused for each view that both fills a field and takes a click listener. The view is found
    // once untyped, cast for the field, kept for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sellect_express,
        "field 'mTvSellectExpress' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView. The description string only feeds that
    // error message.
    target.mTvSellectExpress = Utils.castView(view, R.id.tv_sellect_express,
        "field 'mTvSellectExpress'", TextView.class);
    sellectExpressView = view;
    // A debouncing listener drops a click that arrives while an earlier click from any debouncing
    // listener is still pending on the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor parameter rather than this.target, so it keeps the
        // activity reachable until unbind removes it. Every listener passes the clicked view, so
        // onViewClicked must tell the eight views apart by id.
        target.onViewClicked(v);
      }
    });
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'",
        TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'",
        ListView4ScrollView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'",
        TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'",
        TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom,
        "field 'mLayoutBottom'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'",
        TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'",
        TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time,
        "field 'mTvCreateTime'", TextView.class);
    // The v_ views are bound as plain View with no cast, so any view type in the layout satisfies
    // them.
    target.mVCreateTime = Utils.findRequiredView(source, R.id.v_create_time, "field 'mVCreateTime'");
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'",
        TextView.class);
    target.mVPayTime = Utils.findRequiredView(source, R.id.v_pay_time, "field 'mVPayTime'");
    target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mTvSendTime'",
        TextView.class);
    target.mVSendTime = Utils.findRequiredView(source, R.id.v_send_time, "field 'mVSendTime'");
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time,
        "field 'mTvFinishTime'", TextView.class);
    // This id comes from com.zalterel.R, the widget library's resource class, not the app's R. The
    // layout must use the id declared by that library.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.zalterel.R.id.scrollView, "field 'mScrollView'",
        XScrollView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'",
        XRefreshView.class);
    target.mLayoutSellectExpress = Utils.findRequiredViewAsType(source, R.id.layout_sellect_express,
        "field 'mLayoutSellectExpress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
    target.mLayoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar,
        "field 'mLayoutToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode' and method 'onViewClicked'");
    target.mIvQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'",
        TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'",
        TextView.class);
    // The whole user-info row is clickable, not just a child. The cast to LinearLayout must match
    // the container type used in the layout.
    view = Utils.findRequiredView(source, R.id.layout_user_info, "field 'mLayoutUserInfo' and method 'onViewClicked'");
    target.mLayoutUserInfo = Utils.castView(view, R.id.layout_user_info, "field 'mLayoutUserInfo'", LinearLayout.class);
    layoutUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company,
        "field 'mTvExpressCompany'", TextView.class);
    target.mTvTvExpressExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_tv_express_express_number,
        "field 'mTvTvExpressExpressNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_express_info, "field 'mLayoutExpressInfo' and method 'onViewClicked'");
    // This row is cast to RelativeLayout, unlike the LinearLayout rows, so changing the layout's
    // container type here breaks the binding at startup.
    target.mLayoutExpressInfo = Utils.castView(view, R.id.layout_express_info, "field 'mLayoutExpressInfo'", RelativeLayout.class);
    layoutExpressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason,
        "field 'mTvRefundReason'", TextView.class);
    target.mLayoutRefundReason = Utils.findRequiredViewAsType(source, R.id.layout_refund_reason,
        "field 'mLayoutRefundReason'", LinearLayout.class);
    target.mVRefundReason = Utils.findRequiredView(source, R.id.v_refund_reason, "field 'mVRefundReason'");
    view = Utils.findRequiredView(source, R.id.tv_submit_left, "field 'mTvSubmitLeft' and method 'onViewClicked'");
    target.mTvSubmitLeft = Utils.castView(view, R.id.tv_submit_left, "field 'mTvSubmitLeft'", TextView.class);
    submitLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_right, "field 'mTvSubmitRight' and method 'onViewClicked'");
    target.mTvSubmitRight = Utils.castView(view, R.id.tv_submit_right, "field 'mTvSubmitRight'", TextView.class);
    submitRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'mLayoutSubmit'",
        LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call it. Reading target into a local and nulling the field
   * before any clearing makes a second call throw instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, so activity code that runs after
    // unbind must not use them.
    target.mTvTitle = null;
    target.mEtExpress = null;
    target.mTvSellectExpress = null;
    target.mTvOrderId = null;
    target.mListView = null;
    target.mTvCount = null;
    target.mTvTotal = null;
    target.mLayoutBottom = null;
    target.mTvAddress = null;
    target.mTvName = null;
    target.mTvMessage = null;
    target.mTvSubmit = null;
    target.mTvCreateTime = null;
    target.mVCreateTime = null;
    target.mTvPayTime = null;
    target.mVPayTime = null;
    target.mTvSendTime = null;
    target.mVSendTime = null;
    target.mTvFinishTime = null;
    target.mScrollView = null;
    target.mRefreshView = null;
    target.mLayoutSellectExpress = null;
    target.mIvBack = null;
    target.mVToolbarLine = null;
    target.mLayoutToolbar = null;
    target.mIvQrcode = null;
    target.mTvStatus = null;
    target.mTvButton = null;
    target.mLayoutUserInfo = null;
    target.mTvExpressCompany = null;
    target.mTvTvExpressExpressNumber = null;
    target.mLayoutExpressInfo = null;
    target.mTvRefundReason = null;
    target.mLayoutRefundReason = null;
    target.mVRefundReason = null;
    target.mTvSubmitLeft = null;
    target.mTvSubmitRight = null;
    target.mLayoutSubmit = null;

    // Removing each listener detaches the anonymous listeners, which hold the activity, from views
    // that may outlive it. All eight references are non-null here because the constructor assigned
    // every one.
    sellectExpressView.setOnClickListener(null);
    sellectExpressView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    layoutUserInfoView.setOnClickListener(null);
    layoutUserInfoView = null;
    layoutExpressInfoView.setOnClickListener(null);
    layoutExpressInfoView = null;
    submitLeftView.setOnClickListener(null);
    submitLeftView = null;
    submitRightView.setOnClickListener(null);
    submitRightView = null;
  }
}
