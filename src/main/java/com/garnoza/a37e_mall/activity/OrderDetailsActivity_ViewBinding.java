/*
 * Fills OrderDetailsActivity's view fields from a root view, wires four of them to onViewClicked,
 * and undoes all of it in unbind. The constructor looks up each id in source; a missing id or a
 * view of the wrong type makes the Utils call throw with the description string naming the field,
 * so the layout must contain every id listed. The four clickable views are also kept in this
 * object's own fields, because unbind nulls the target's fields before it clears the listeners.
 * unbind works once, and a second call throws.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.R;

/**
 * Binds the order details views, in the form of the other generated bindings, and routes the two
 * bottom buttons, back and the express row to onViewClicked(View).
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; a null here marks the bindings as already cleared.
   */
  private OrderDetailsActivity target;

  /**
   * These four hold the views that got click listeners, so unbind can remove the listeners after
   * the target's fields are gone.
   */
  private View viewTvOrderDetailsBottomLeft;
  private View viewTvOrderDetailsBottomRight;
  private View viewIvBack;
  private View viewLayoutExpress;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Views that also get a listener use findRequiredView plus castView: the untyped View is kept
    // for setOnClickListener and the cast result goes to the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-loop post, so of taps arriving together only the first reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one step and throws if the
    // id is absent or the type differs.
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mRcvOrderDetailsTime = Utils.findRequiredViewAsType(source, R.id.rcv_order_details_time, "field 'mRcvOrderDetailsTime'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLayoutOrderId = Utils.findRequiredViewAsType(source, R.id.layout_order_id, "field 'mLayoutOrderId'", LinearLayout.class);
    target.mTvOrderDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_order_details_name, "field 'mTvOrderDetailsName'", TextView.class);
    target.mTvOrderDetailsPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_details_phone, "field 'mTvOrderDetailsPhone'", TextView.class);
    target.mTvOrderDetailsAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_details_address, "field 'mTvOrderDetailsAddress'", TextView.class);
    target.mTvOrderDetailsMessage = Utils.findRequiredViewAsType(source, R.id.tv_order_details_message, "field 'mTvOrderDetailsMessage'", TextView.class);
    target.mTvOrderDetailsShopName = Utils.findRequiredViewAsType(source, R.id.tv_order_details_shop_name, "field 'mTvOrderDetailsShopName'", TextView.class);
    target.mRcvOrderDetailsGoods = Utils.findRequiredViewAsType(source, R.id.rcv_order_details_goods, "field 'mRcvOrderDetailsGoods'", RecyclerView.class);
    target.mTvOrderDetailsPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_details_price, "field 'mTvOrderDetailsPrice'", TextView.class);
    target.mTvOrderDetailsTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_details_total, "field 'mTvOrderDetailsTotal'", TextView.class);
    target.mVToolbarLine = Utils.findRequiredViewAsType(source, R.id.v_toolbar_line, "field 'mVToolbarLine'", View.class);
    // Both bottom buttons share onViewClicked with back and the express row; the handler receives
    // the tapped view, so it can branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_order_details_bottom_left, "field 'mTvOrderDetailsBottomLeft' and method 'onViewClicked'");
    target.mTvOrderDetailsBottomLeft = Utils.castView(view, R.id.tv_order_details_bottom_left, "field 'mTvOrderDetailsBottomLeft'", TextView.class);
    viewTvOrderDetailsBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_details_bottom_right, "field 'mTvOrderDetailsBottomRight' and method 'onViewClicked'");
    target.mTvOrderDetailsBottomRight = Utils.castView(view, R.id.tv_order_details_bottom_right, "field 'mTvOrderDetailsBottomRight'", TextView.class);
    viewTvOrderDetailsBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", XScrollView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    // mLayoutExpress is typed as View, so no cast is needed and the found view is stored directly.
    view = Utils.findRequiredView(source, R.id.layout_express, "field 'mLayoutExpress' and method 'onViewClicked'");
    target.mLayoutExpress = view;
    viewLayoutExpress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'mTvExpress'", TextView.class);
    // The WebView is only bound; it gets no listener and so needs no listener cleanup in unbind.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, because the field is nulled next but the target's fields still have
    // to be cleared through it.
    OrderDetailsActivity target = this.target;
    // The first unbind leaves target null, so a repeat throws here instead of reaching the
    // listener fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after unbind.
    target.mIvBack = null;
    target.mTvOrderId = null;
    target.mRcvOrderDetailsTime = null;
    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mLayoutOrderId = null;
    target.mTvOrderDetailsName = null;
    target.mTvOrderDetailsPhone = null;
    target.mTvOrderDetailsAddress = null;
    target.mTvOrderDetailsMessage = null;
    target.mTvOrderDetailsShopName = null;
    target.mRcvOrderDetailsGoods = null;
    target.mTvOrderDetailsPrice = null;
    target.mTvOrderDetailsTotal = null;
    target.mVToolbarLine = null;
    target.mTvOrderDetailsBottomLeft = null;
    target.mTvOrderDetailsBottomRight = null;
    target.mLayoutRoot = null;
    target.mScrollView = null;
    target.mRefreshView = null;
    target.mLayoutExpress = null;
    target.mTvExpress = null;
    target.mWebView = null;

    // Listeners are cleared through this object's own fields, since the target's were nulled just
    // above.
    viewTvOrderDetailsBottomLeft.setOnClickListener(null);
    viewTvOrderDetailsBottomLeft = null;
    viewTvOrderDetailsBottomRight.setOnClickListener(null);
    viewTvOrderDetailsBottomRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLayoutExpress.setOnClickListener(null);
    viewLayoutExpress = null;
  }
}
