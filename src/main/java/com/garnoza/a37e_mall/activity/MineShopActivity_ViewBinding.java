/*
 * Connects MineShopActivity to its inflated layout. The constructor looks up each view by id,
 * stores it in the activity's fields and attaches click listeners that forward to onViewClicked,
 * and unbind undoes all of that. Views that get a listener are also kept in this object's own
 * fields, because unbind must reach them to detach their listeners even when the activity has no
 * field for them. The constructor runs once per bind on the UI thread. unbind may run only once:
 * it sets target to null, and any further call throws.
 */
package com.garnoza.a37e_mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.baidu.mapapi.map.MapView;
import com.garnoza.a37e_mall.R;

public class MineShopActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it, and a null value is how a second unbind is
   * detected.
   */
  private MineShopActivity target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can remove it
   * later. Two of them are also activity fields; the rest exist only here.
   */
  private View viewRewardHead;

  private View viewRewardBody;

  private View viewBack;

  private View viewSellerCode;

  private View viewTbMore;

  private View viewToTb;

  private View viewToBalance;

  private View viewOrderAll;

  private View viewOrderMore;

  private View viewLayoutOrderAll;

  private View viewOrderDelivery;

  private View viewOrderTake;

  private View viewOrderSettle;

  private View viewShop;

  @UiThread
  public MineShopActivity_ViewBinding(final MineShopActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener; the anonymous listeners need only target, which
    // is final.
    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mRefreshView'", XRefreshView.class);
    // layout_reward_head is both a field and a click source, so it is looked up once without a
    // type for the listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.layout_reward_head, "field 'mLayoutRewardHead' and method 'onViewClicked'");
    target.mLayoutRewardHead = Utils.castView(view, R.id.layout_reward_head, "field 'mLayoutRewardHead'", LinearLayout.class);
    viewRewardHead = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reward_body, "field 'mLayoutRewardBody' and method 'onViewClicked'");
    target.mLayoutRewardBody = Utils.castView(view, R.id.layout_reward_body, "field 'mLayoutRewardBody'", LinearLayout.class);
    viewRewardBody = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only stored on the activity with no listener, so this class keeps no field
    // for them.
    target.mTvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_yxjld, "field 'mTvTotalIncome'", TextView.class);
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.tv_zrjlz, "field 'mTvScale'", TextView.class);
    target.mTvYesterdayCurrency = Utils.findRequiredViewAsType(source, R.id.tv_zrjltb, "field 'mTvYesterdayCurrency'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mGvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'mGvGoods'", GridView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'mTvBusiness'", TextView.class);
    target.mTvOrderAllNum = Utils.findRequiredViewAsType(source, R.id.tv_order_all_num, "field 'mTvOrderAllNum'", TextView.class);
    target.mTvOrderUnsendNum = Utils.findRequiredViewAsType(source, R.id.tv_order_unsend_num, "field 'mTvOrderUnsendNum'", TextView.class);
    target.mTvOrderSendedNum = Utils.findRequiredViewAsType(source, R.id.tv_order_sended_num, "field 'mTvOrderSendedNum'", TextView.class);
    target.mTvOrderErrorNum = Utils.findRequiredViewAsType(source, R.id.tv_order_error_num, "field 'mTvOrderErrorNum'", TextView.class);
    // The field is typed as a plain View, so findRequiredView is used without a cast.
    target.mLayoutShopManage = Utils.findRequiredView(source, R.id.layout_shop_manage, "field 'mLayoutShopManage'");
    // From here on each view is only a click source: it is found, remembered for unbind and wired
    // to onViewClicked, but never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seller_code, "method 'onViewClicked'");
    viewSellerCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tb_more, "method 'onViewClicked'");
    viewTbMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_tb, "method 'onViewClicked'");
    viewToTb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_balance, "method 'onViewClicked'");
    viewToBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_all, "method 'onViewClicked'");
    viewOrderAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_more, "method 'onViewClicked'");
    viewOrderMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order_all, "method 'onViewClicked'");
    viewLayoutOrderAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order_delivery, "method 'onViewClicked'");
    viewOrderDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order_take, "method 'onViewClicked'");
    viewOrderTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_order_settle, "method 'onViewClicked'");
    viewOrderSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onViewClicked'");
    viewShop = view;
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
    MineShopActivity target = this.target;
    // Reading target into a local first lets the null check catch a second unbind before anything
    // else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; those fields read as null
    // in the activity after this.
    target.mRefreshView = null;
    target.mLayoutRewardHead = null;
    target.mLayoutRewardBody = null;
    target.mTvTotalIncome = null;
    target.mTvScale = null;
    target.mTvYesterdayCurrency = null;
    target.mTvTitle = null;
    target.mLayoutRoot = null;
    target.mMapView = null;
    target.mGvGoods = null;
    target.mTvBusiness = null;
    target.mTvOrderAllNum = null;
    target.mTvOrderUnsendNum = null;
    target.mTvOrderSendedNum = null;
    target.mTvOrderErrorNum = null;
    target.mLayoutShopManage = null;

    // Each listener is removed before its field is cleared, so the views no longer hold listeners
    // that reference the activity.
    viewRewardHead.setOnClickListener(null);
    viewRewardHead = null;
    viewRewardBody.setOnClickListener(null);
    viewRewardBody = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSellerCode.setOnClickListener(null);
    viewSellerCode = null;
    viewTbMore.setOnClickListener(null);
    viewTbMore = null;
    viewToTb.setOnClickListener(null);
    viewToTb = null;
    viewToBalance.setOnClickListener(null);
    viewToBalance = null;
    viewOrderAll.setOnClickListener(null);
    viewOrderAll = null;
    viewOrderMore.setOnClickListener(null);
    viewOrderMore = null;
    viewLayoutOrderAll.setOnClickListener(null);
    viewLayoutOrderAll = null;
    viewOrderDelivery.setOnClickListener(null);
    viewOrderDelivery = null;
    viewOrderTake.setOnClickListener(null);
    viewOrderTake = null;
    viewOrderSettle.setOnClickListener(null);
    viewOrderSettle = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
  }
}
