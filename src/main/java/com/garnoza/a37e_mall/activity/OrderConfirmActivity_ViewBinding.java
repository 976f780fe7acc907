/*
 * Binds the views of an OrderConfirmActivity into its annotated fields. Five of those views also
 * get click listeners that forward to the activity's onViewClicked. The constructor resolves every
 * id against the source hierarchy and throws, naming the field, if a required view is missing or
 * has the wrong type. Each clickable view is stored in this object's own field as well, so unbind
 * can null every activity field and afterwards still reach those five views to remove their
 * listeners. unbind works once; a second call throws.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  private View viewIvBack;

  private View viewLayoutAddress;

  private View viewTvDelivery;

  private View viewTvComplete;

  private View viewTvAddressNull;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance is both cast into the activity field
    // and given the listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVToolbarLine = Utils.findRequiredView(source, R.id.v_toolbar_line, "field 'mVToolbarLine'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
    target.mTvFreightCharges = Utils.findRequiredViewAsType(source, R.id.tv_freight_charges, "field 'mTvFreightCharges'", TextView.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEtMessage'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", XRefreshView.class);
    // A clickable view is found untyped first and then cast, so the lookup error can mention both
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back or complete calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress' and method 'onViewClicked'");
    target.mLayoutAddress = Utils.castView(view, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
    viewLayoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delivery_, "field 'mTvDelivery' and method 'onViewClicked'");
    target.mTvDelivery = Utils.castView(view, R.id.tv_delivery_, "field 'mTvDelivery'", TextView.class);
    viewTvDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view is not clickable, so it uses the single typed lookup; the order of lookups
    // does not affect the result.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", XScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_null, "field 'mTvAddressNull' and method 'onViewClicked'");
    target.mTvAddressNull = Utils.castView(view, R.id.tv_address_null, "field 'mTvAddressNull'", TextView.class);
    viewTvAddressNull = view;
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
    OrderConfirmActivity target = this.target;
    // A null target means unbind already ran, and the state exception stops a second pass from
    // failing on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a call made after this point sees the binding as
    // released.
    this.target = null;

    target.mTvTitle = null;
    target.mVToolbarLine = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mCb = null;
    target.mTvAddress = null;
    target.mRcv = null;
    target.mTvCurrency = null;
    target.mTvFreightCharges = null;
    target.mEtMessage = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mRefreshView = null;
    target.mIvBack = null;
    target.mLayoutAddress = null;
    target.mTvDelivery = null;
    target.mTvComplete = null;
    target.mScrollView = null;
    target.mTvAddressNull = null;

    // These run after the activity fields are cleared, using this object's own references, because
    // the activity no longer holds the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLayoutAddress.setOnClickListener(null);
    viewLayoutAddress = null;
    viewTvDelivery.setOnClickListener(null);
    viewTvDelivery = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvAddressNull.setOnClickListener(null);
    viewTvAddressNull = null;
  }
}
