/*
 * Order details screen that also serves the WebPageContract view, giving callers the activity and
 * its WebView. onCreate binds views with ButterKnife and creates an OrderDetailsPresenter. It has
 * the presenter read the order id and prepare the views. Details are loaded in onStart, so they
 * are fetched again each time the screen becomes visible. onDestroy has the presenter unregister
 * its events before teardown. Clicks on the two bottom buttons, the back arrow and the express row
 * go to the presenter.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.contract.WebPageContract;
import com.garnoza.a37e_mall.presenter.OrderDetailsPresenter;

public class OrderDetailsActivity extends UnderlyingBaseActivity implements WebPageContract.WebPageView {

  @BindView(R.id.iv_back) ImageView mIvBack;
  @BindView(R.id.tv_order_id) TextView mTvOrderId;
  @BindView(R.id.rcv_order_details_time) RecyclerView mRcvOrderDetailsTime;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_status) TextView mTvStatus;
  @BindView(R.id.layout_order_id) LinearLayout mLayoutOrderId;
  @BindView(R.id.tv_order_details_name) TextView mTvOrderDetailsName;
  @BindView(R.id.tv_order_details_phone) TextView mTvOrderDetailsPhone;
  @BindView(R.id.tv_order_details_address) TextView mTvOrderDetailsAddress;
  @BindView(R.id.tv_order_details_message) TextView mTvOrderDetailsMessage;
  @BindView(R.id.tv_order_details_shop_name) TextView mTvOrderDetailsShopName;
  @BindView(R.id.rcv_order_details_goods) RecyclerView mRcvOrderDetailsGoods;
  @BindView(R.id.tv_order_details_price) TextView mTvOrderDetailsPrice;
  @BindView(R.id.tv_order_details_total) TextView mTvOrderDetailsTotal;
  @BindView(R.id.v_toolbar_line) View mVToolbarLine;
  @BindView(R.id.tv_order_details_bottom_left) TextView mTvOrderDetailsBottomLeft;
  @BindView(R.id.tv_order_details_bottom_right) TextView mTvOrderDetailsBottomRight;
  @BindView(R.id.layout_root) RelativeLayout mLayoutRoot;
  @BindView(R.id.scrollView) XScrollView mScrollView;
  @BindView(R.id.refreshView) XRefreshView mRefreshView;
  @BindView(R.id.layout_express) View mLayoutExpress;
  @BindView(R.id.tv_express) TextView mTvExpress;
  @BindView(R.id.webView) WebView mWebView;

  /**
   * Unlike the annotated fields, this is set in onCreate and is used by onStart and onDestroy,
   * which both assume it is non-null.
   */
  private OrderDetailsPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_details);

    ButterKnife.bind(this);

    presenter = new OrderDetailsPresenter(this);
    // The id is read before initView and before the first onStart load, so both can use it.
    presenter.readOrderId();
    presenter.initView();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // onStart runs on first show and on every return to the screen, so the order is reloaded each
    // time and any changes made on another screen appear.
    presenter.loadOrderDetails();
  }

  @Override
  protected void onDestroy() {
    // Unregistering before super.onDestroy keeps the presenter from receiving events once the
    // activity is torn down.
    presenter.unregisterEvents();
    super.onDestroy();
  }

  @OnClick({
    R.id.tv_order_details_bottom_left, R.id.tv_order_details_bottom_right, R.id.iv_back,
    R.id.layout_express
  }) public void onViewClicked(View view) {
    // The presenter picks the action from the view, so a new clickable id must be added both to
    // this list and to the presenter.
    presenter.onClick(view);
  }

  public TextView getTvTitle() {
    return mTvTitle;
  }

  public TextView getTvOrderId() {
    return mTvOrderId;
  }

  public TextView getTvStatus() {
    return mTvStatus;
  }

  public TextView getTvOrderDetailsName() {
    return mTvOrderDetailsName;
  }

  public TextView getTvOrderDetailsPhone() {
    return mTvOrderDetailsPhone;
  }

  public TextView getTvOrderDetailsAddress() {
    return mTvOrderDetailsAddress;
  }

  public TextView getTvOrderDetailsMessage() {
    return mTvOrderDetailsMessage;
  }

  public TextView getTvOrderDetailsShopName() {
    return mTvOrderDetailsShopName;
  }

  public RecyclerView getRcvOrderDetailsGoods() {
    return mRcvOrderDetailsGoods;
  }

  public TextView getTvOrderDetailsPrice() {
    return mTvOrderDetailsPrice;
  }

  public TextView getTvOrderDetailsTotal() {
    return mTvOrderDetailsTotal;
  }

  public RecyclerView getRcvOrderDetailsTime() {
    return mRcvOrderDetailsTime;
  }

  public TextView getTvOrderDetailsBottomLeft() {
    return mTvOrderDetailsBottomLeft;
  }

  public TextView getTvOrderDetailsBottomRight() {
    return mTvOrderDetailsBottomRight;
  }

  public XScrollView getScrollView() {
    return mScrollView;
  }

  public XRefreshView getRefreshView() {
    return mRefreshView;
  }

  public RelativeLayout getLayoutRoot() {
    return mLayoutRoot;
  }

  /**
   * The express row is typed as a plain View because only its visibility and clicks are used
   * through this field.
   */
  public View getLayoutExpress() {
    return mLayoutExpress;
  }

  public TextView getTvExpress() {
    return mTvExpress;
  }

  /**
   * The contract asks for an Activity, and this screen is its own.
   */
  @Override public Activity getActivity() {
    return this;
  }

  /**
   * Gives contract users the bound WebView; it is null until ButterKnife.bind runs in onCreate.
   */
  @Override public WebView getWebView() {
    return mWebView;
  }
}
