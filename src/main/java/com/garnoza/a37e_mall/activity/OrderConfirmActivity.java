/*
 * Order confirmation screen that holds views but no order logic. ButterKnife fills the annotated
 * fields from the inflated layout. An OrderConfirmPresenter is then created with this activity and
 * initialised. Clicks on the back arrow, address area, delivery option, complete button and
 * empty-address prompt go to the presenter's onClick. So do activity results, so the presenter
 * handles whatever returns from screens it starts. The getters let the presenter reach the views
 * it fills and reads.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.OrderConfirmPresenter;

public class OrderConfirmActivity extends UnderlyingBaseActivity {

  @BindView(R.id.iv_back) ImageView mIvBack;
  /**
   * Not annotated, so the binding never touches it; onCreate assigns it.
   */
  private OrderConfirmPresenter presenter;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_name) TextView mTvName;
  @BindView(R.id.tv_phone) TextView mTvPhone;
  @BindView(R.id.v_toolbar_line) View mVToolbarLine;
  @BindView(R.id.layout_address) RelativeLayout mLayoutAddress;
  @BindView(R.id.cb) CheckBox mCb;
  @BindView(R.id.tv_address) TextView mTvAddress;
  @BindView(R.id.rcv) RecyclerView mRcv;
  @BindView(R.id.tv_currency) TextView mTvCurrency;
  @BindView(R.id.tv_delivery_) TextView mTvDelivery;
  @BindView(R.id.tv_freight_charges) TextView mTvFreightCharges;
  @BindView(R.id.et_message) EditText mEtMessage;
  @BindView(R.id.tv_price) TextView mTvPrice;
  @BindView(R.id.tv_count) TextView mTvCount;
  @BindView(R.id.tv_complete) TextView mTvComplete;
  @BindView(R.id.refreshView) XRefreshView mRefreshView;
  @BindView(R.id.scrollView) XScrollView mScrollView;
  @BindView(R.id.tv_address_null) TextView mTvAddressNull;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Depends on presenter having been set in onCreate; the superclass method is not called.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_confirm);

    // Must follow setContentView, because the views are looked up in the inflated layout. Must
    // precede presenter.init, so that the presenter sees bound fields rather than nulls.
    ButterKnife.bind(this);

    presenter = new OrderConfirmPresenter(this);
    presenter.init();
  }

  @OnClick({
    R.id.iv_back, R.id.layout_address, R.id.tv_delivery_, R.id.tv_complete, R.id.tv_address_null
  }) public void onViewClicked(View view) {
    presenter.onClick(view);
  }

  public RecyclerView getRcv() {
    return mRcv;
  }

  public TextView getTvTitle() {
    return mTvTitle;
  }

  public TextView getTvName() {
    return mTvName;
  }

  public TextView getTvPhone() {
    return mTvPhone;
  }

  public CheckBox getCb() {
    return mCb;
  }

  public TextView getTvAddress() {
    return mTvAddress;
  }

  public TextView getTvCurrency() {
    return mTvCurrency;
  }

  public TextView getTvPrice() {
    return mTvPrice;
  }

  public TextView getTvCount() {
    return mTvCount;
  }

  public EditText getEtMessage() {
    return mEtMessage;
  }

  public XRefreshView getRefreshView() {
    return mRefreshView;
  }

  public XScrollView getScrollView() {
    return mScrollView;
  }

  public TextView getTvAddressNull() {
    return mTvAddressNull;
  }
}
