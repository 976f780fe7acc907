/*
 * Shows one order fetched by its ID and turns its status into actions on two bottom buttons. The
 * activity calls readOrderId and initView before loadOrderDetails, because the response handler
 * writes into the time adapter and the buttons that those calls set up. Pull-to-refresh and a
 * successful payment both call loadOrderDetails again. Payment is split across event-bus
 * subscribers: the pay button opens PaymentPresenter's choice popup, a check-type event records
 * payType, and a request-pay event submits the payment with totalPrice. Volley callbacks for that
 * request are routed back to PaymentPresenter through the wrapper classes. Registration happens in
 * the constructor, and unregisterEvents is the matching release.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.Md5Utils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CommentActivity;
import com.garnoza.a37e_mall.activity.ExpressActivity;
import com.garnoza.a37e_mall.activity.OrderConfirmActivity;
import com.garnoza.a37e_mall.activity.OrderDetailsActivity;
import com.garnoza.a37e_mall.activity.RefundActivity;
import com.garnoza.a37e_mall.activity.RefundProcessActivity;
import com.garnoza.a37e_mall.bean.CommentDataBean;
import com.garnoza.a37e_mall.bean.OrderConfirmInfoBean;
import com.garnoza.a37e_mall.bean.OrderDetailsBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.contract.WebPageContract.WebPagePresenter;
import com.garnoza.a37e_mall.event.ContentHolder;
import com.garnoza.a37e_mall.event.OnPayCompleteEvent;
import com.garnoza.a37e_mall.event.GoodsListHolder;
import com.garnoza.a37e_mall.event.OnCheckTypeEvent;
import com.garnoza.a37e_mall.event.OnPayFailedEvent;
import com.garnoza.a37e_mall.event.OnPaySuccessEvent;
import com.garnoza.a37e_mall.event.OnRequestPayEvent;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.OrderStatusText;
import com.garnoza.a37e_mall.util.PaymentPopupFactory;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.garnoza.a37e_mall.util.UiHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsPresenter {

    /**
     * Read from the launching Intent by readOrderId. It is null until then and is sent as-is to
     * getOrderInfo.
     */
    private String orderId;

    /**
     * Reused between taps on a re-buy button. It is cleared and rebuilt on every tap from the
     * current goodsList.
     */
    private ArrayList<OrderConfirmInfoBean> confirmInfos;

    /**
     * Built on the first review tap and reused on later taps.
     */
    private CommentDataBean commentData;

    /**
     * Set by onCheckType from the payment popup's event and read by payOrder.
     */
    private String payType;
    /**
     * Only assigned when the loaded order has status 1, the only status that shows a pay button.
     */
    private String totalPrice;

    private OrderDetailsActivity activity;

    private TextView leftButton;
    private TextView rightButton;

    private List<OrderDetailsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();

    private CommonAdapter<String> timeAdapter;

    /**
     * Status text colours: normalColor is used for statuses 5 and 7, and highlightColor for every
     * other status.
     */
    private int highlightColor = 0xFFF7261B;
    private int normalColor = 0xFF323232;

    /**
     * Opens the payment choice popup and also receives the raw payment response and error through
     * the wrapper callbacks.
     */
    private WebPagePresenter paymentPresenter;
    /**
     * Set true once a payment request is submitted, and cleared by the completion and failure
     * events. While it is true, the pay button does nothing.
     */
    private boolean payInProgress;

    /**
     * Backing list handed to timeAdapter. It holds the order's non-empty timestamps.
     */
    private List<String> timeList = new ArrayList<>();

    public OrderDetailsPresenter(OrderDetailsActivity activity) {
        this.activity = activity;
        paymentPresenter = new PaymentPresenter(activity);
        // Subscribes the @Subscribe methods below for the presenter's lifetime, until
        // unregisterEvents is called.
        EventBusUtils.register(this);
    }

    public void readOrderId() {
        orderId = activity.getIntent().getStringExtra("orderId");
    }

    public void initView() {
        activity.getTvTitle().setText("订单详情");
        leftButton = activity.getTvOrderDetailsBottomLeft();
        rightButton = activity.getTvOrderDetailsBottomRight();
        initRefresh();
        initTimeList();
    }

    private void initRefresh() {
        RefreshViewHelper.configureRefresh(activity.getRefreshView(), false, false, true, false);
        // A pull-to-refresh reloads the whole order through the same request as the first load.
        activity.getRefreshView().setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                loadOrderDetails();
            }
        });
    }

    public void loadOrderDetails() {
        OrderApi.getInstance().getOrderInfo(activity.getApplicationContext(), orderId, new ResponseCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                // Both indicators are stopped on either outcome, so the refresh view never stays
                // spinning after a response.
                activity.getRefreshView().stopRefresh();
                activity.getRefreshView().stopLoadMore();
                LogUtils.logVolleyError(volleyError);
            }

            @Override
            public void onSuccess(String s) {
                activity.getRefreshView().stopRefresh();
                activity.getRefreshView().stopLoadMore();
                LogUtils.logWithTag("getGoodsInfo", s);
                OrderDetailsBean orderDetails = GsonUtils.fromJson(s, OrderDetailsBean.class);
                // Any code other than 1 leaves the screen as it was, with only the indicators
                // stopped.
                if (orderDetails.getCode() == 1) {
                    OrderDetailsBean.DataBean data = orderDetails.getData();
                    OrderDetailsBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
                    final String order_id = orderInfo.getOrder_id();
                    activity.getTvOrderId().setText(String.format("订单号：%s", order_id));
                    int status = orderInfo.getStatus();
                    activity.getTvStatus().setText(OrderStatusText.getOrderStatusText(status, true));
                    // Example: status 5 is drawn in normalColor, while status 3 is drawn in
                    // highlightColor.
                    if (status == 5 || status == 7) {
                        activity.getTvStatus().setTextColor(normalColor);
                    } else {
                        activity.getTvStatus().setTextColor(highlightColor);
                    }
                    activity.getTvOrderDetailsName().setText(orderInfo.getConsignee());
                    activity.getTvOrderDetailsPhone().setText(orderInfo.getCellphone());
                    activity.getTvOrderDetailsAddress().setText(orderInfo.getAddress());
                    String message = orderInfo.getMessage();
                    // An empty or null message shows placeholder text instead.
                    if (TextUtils.isEmpty(message)) {
                        activity.getTvOrderDetailsMessage().setText("买家未留言");
                    } else {
                        activity.getTvOrderDetailsMessage().setText(orderInfo.getMessage());
                    }
                    activity.getTvOrderDetailsShopName().setText("示例商城直营店");
                    final String total = orderInfo.getTotal();
                    activity.getTvOrderDetailsTotal().setText(String.format("¥ %s", total));
                    activity.getTvOrderDetailsPrice().setText(String.format("¥ %s", total));

                    // Cleared and refilled in place because the re-buy listener, the refund holder
                    // and the review tap all read this list at the moment they are tapped.
                    goodsList.clear();
                    goodsList.addAll(data.getGoods_list());
                    // Builds a new adapter and recomputes the list height on every load.
                    initGoodsList();

                    // This local list shadows the field, and it is the adapter's own list that
                    // gets emptied and refilled. Rows follow the order creation, payment, shipping
                    // and finish, with empty times skipped. For example, an order that is paid but
                    // not shipped yields two rows.
                    List<String> timeList = timeAdapter.getDatas();
                    timeList.clear();
                    String createTime = orderInfo.getCreate_time();
                    if (!TextUtils.isEmpty(createTime)) {
                        timeList.add(createTime);
                    }
                    String payTime = orderInfo.getPay_time();
                    if (!TextUtils.isEmpty(payTime)) {
                        timeList.add(payTime);
                    }
                    String sendTime = orderInfo.getSend_time();
                    if (!TextUtils.isEmpty(sendTime)) {
                        timeList.add(sendTime);
                    }
                    String finishTime = orderInfo.getFinish_time();
                    if (!TextUtils.isEmpty(finishTime)) {
                        timeList.add(finishTime);
                    }
                    timeAdapter.notifyDataSetChanged();

                    // One listener shared by statuses 4, 5 and 7. Its first entry is the shop row,
                    // followed by one entry per item with its price, quantity, attributes and
                    // goods info ID. Two items therefore give three entries, which are passed as
                    // "data" to OrderConfirmActivity.
                    View.OnClickListener buyAgainListener = v -> {
                        if (confirmInfos == null) {
                            confirmInfos = new ArrayList<>();
                        }
                        confirmInfos.clear();
                        OrderConfirmInfoBean storeInfo = new OrderConfirmInfoBean(OrderConfirmInfoBean.SHOP,
                                "default", "示例商城直营店", "1");
                        confirmInfos.add(storeInfo);
                        for (int i = 0; i < goodsList.size(); i++) {
                            OrderDetailsBean.DataBean.GoodsListBean goodsListBean = goodsList.get(i);
                            OrderConfirmInfoBean goodsInfo = new OrderConfirmInfoBean(OrderConfirmInfoBean.GOODS,
                                    goodsListBean.getImages(), goodsListBean.getGoods_name(), String.valueOf(goodsListBean.getGoodsId()),
                                    goodsListBean.getPrice(), String.valueOf(goodsListBean.getNum()), "", goodsListBean.getGoods_attr(), "1");
                            goodsInfo.setGoodsInfoId(goodsListBean.getGoods_info_id());
                            confirmInfos.add(goodsInfo);
                        }
                        Intent intent = new Intent(activity, OrderConfirmActivity.class);
                        intent.putExtra("data", confirmInfos);
                        activity.startActivity(intent);
                    };

                    // The express row is visible only for statuses 3 to 6. For example, status 2
                    // hides it and status 4 shows it.
                    if (status <= 2 || status >= 7) {
                        // gone
                        activity.getLayoutExpress().setVisibility(View.GONE);
                    } else {
                        // visible
                        activity.getLayoutExpress().setVisibility(View.VISIBLE);
                        // Shows the latest express remark when the response carries one, and a
                        // fixed closing line otherwise.
                        if (orderDetails.getExpress_new() != null) {
                            activity.getTvExpress().setText(orderDetails.getExpress_new().getRemark());
                        } else {
                            activity.getTvExpress().setText("感谢您在示例商城购买，欢迎您下次再来");
                        }
                    }

                    // Shown for every status first; cases 3, 5 and 6 then hide it.
                    leftButton.setVisibility(View.VISIBLE);
                    // Each case sets the text and listener of the buttons it shows. A status
                    // outside 1 to 7 changes neither button beyond the visibility set just above.
                    switch (status) {
                        case 1:
                            // 已下单，未付款
                            leftButton.setText("取消订单");
                            // Cancels the order on the server. A code of 1 shows the message and
                            // closes the screen once it is acknowledged, and any other code only
                            // shows the message. Network errors are only logged.
                            leftButton.setOnClickListener(v -> OrderApi.getInstance().removeOrder(activity.getApplicationContext(), order_id, new ResponseCallback() {
                                @Override
                                public void onError(VolleyError volleyError) {
                                    LogUtils.logVolleyError(volleyError);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    LogUtils.logWithTag("remove", s);
                                    if (activity != null) {
                                        SimpleBean simpleBean = GsonUtils.fromJson(s, SimpleBean.class);
                                        if (simpleBean.getCode() == 1) {
                                            UiHelper.showMessageDialog(activity, simpleBean.getMsg(), () -> activity.finish());
                                        } else {
                                            UiHelper.showInputDialog(activity, simpleBean.getMsg());
                                        }
                                    }
                                }
                            }));
                            rightButton.setText("去付款");
                            // Recorded for payOrder, which runs later from the request-pay event.
                            totalPrice = total;
                            rightButton.setOnClickListener(v -> {
                                if (!payInProgress) {
                                    // The fourth argument is true only when the response's
                                    // isCurrency value is 1.
                                    paymentPresenter.showPaymentChoice(activity.getLayoutRoot(), orderId, total, orderDetails.getIsCurrency() == 1, false);
                                }
                            });
                            break;
                        case 2:
                            // 已付款，未发货
                            leftButton.setText("申请退款");
                            leftButton.setOnClickListener(v -> {
                                // The goods, total and order ID are posted as a sticky event
                                // before RefundActivity starts, so a subscriber registered after
                                // launch still receives them.
                                EventBusUtils.postSticky(new GoodsListHolder(goodsList, total, order_id));
                                Intent intent = new Intent(activity, RefundActivity.class);
                                activity.startActivity(intent);
                            });
                            rightButton.setText("提醒发货");
                            rightButton.setOnClickListener(v -> UiHelper.showInputDialog(activity, "已提醒商家发货"));
                            break;
                        case 3:
                            // 已发货，未完成
                            leftButton.setVisibility(View.GONE);
                            rightButton.setText("确定收货");
                            rightButton.setOnClickListener(v -> {
                                confirmReceive(order_id);
                            });
                            break;
                        case 4:
                            // 已完成，待评价
                            leftButton.setText("再次购买");
                            leftButton.setOnClickListener(buyAgainListener);
                            rightButton.setText("立即评价");
                            rightButton.setOnClickListener(v -> {
                                Intent intent = new Intent(activity, CommentActivity.class);
                                // Built from the order ID, the store ID and two parallel lists,
                                // with one goods ID and one thumbnail per item in goodsList.
                                if (commentData == null) {
                                    commentData = new CommentDataBean(order_id, data.getOrder_info().getStore_id());
                                    ArrayList<String> idList = new ArrayList<>();
                                    ArrayList<String> thumbList = new ArrayList<>();
                                    for (int i = 0; i < goodsList.size(); i++) {
                                        OrderDetailsBean.DataBean.GoodsListBean goodsListBean = goodsList.get(i);
                                        idList.add(String.valueOf(goodsListBean.getGoodsId()));
                                        thumbList.add(goodsListBean.getImages());
                                    }
                                    commentData.updateGoodsIdList(idList);
                                    commentData.updateGoodsThumbList(thumbList);
                                }
                                intent.putExtra("data", commentData);
                                activity.startActivity(intent);
                            });
                            break;
                        case 5:
                            // 已完成，已评价
                            leftButton.setVisibility(View.GONE);
                            rightButton.setText("再次购买");
                            rightButton.setOnClickListener(buyAgainListener);
                            break;
                        case 6:
                            // 退货中
                            leftButton.setVisibility(View.GONE);
                            rightButton.setText("查看详情");
                            rightButton.setOnClickListener(v -> {
                                // A sticky holder carries only the order ID to
                                // RefundProcessActivity. Case 7 uses the same hand-off.
                                EventBusUtils.postSticky(new ContentHolder(order_id));
                                Intent processIntent = new Intent(activity, RefundProcessActivity.class);
                                activity.startActivity(processIntent);
                            });
                            break;
                        case 7:
                            // 退货完成
                            leftButton.setText("查看详情");
                            leftButton.setOnClickListener(v -> {
                                EventBusUtils.postSticky(new ContentHolder(order_id));
                                Intent refundIntent = new Intent(activity, RefundProcessActivity.class);
                                activity.startActivity(refundIntent);
                            });
                            rightButton.setText("再次购买");
                            rightButton.setOnClickListener(buyAgainListener);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * POSTING delivery runs on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCheckType(OnCheckTypeEvent event) {
        payType = event.getCheckType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPay(OnRequestPayEvent event) {
        // Submits with the stored orderId, totalPrice and payType, plus the password carried by
        // the event.
        payOrder(event.getPayword());
        payInProgress = true;
        clearPayState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayComplete(OnPayCompleteEvent payCompleteEvent) {
        payInProgress = false;
        clearPayState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessPay(OnPaySuccessEvent event) {
        // Reloads so that the status, express row and buttons reflect the paid order, then shows
        // the server's message.
        loadOrderDetails();
        UiHelper.showInputDialog(activity, event.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFailed(OnPayFailedEvent event) {
        // Clearing the flag lets the pay button open the popup again.
        payInProgress = false;
        clearPayState();
        UiHelper.showInputDialog(activity, event.getMsg());
    }

    private void clearPayState() {
    }

    /**
     * Shows a password popup. The entered text is hashed with MD5 before it is sent with the
     * confirm request. Outcomes mirror order cancellation, except that network errors go to
     * NetworkErrorHandler.
     */
    private void confirmReceive(final String orderId) {
        PaymentPopupFactory.showPasswordPopup(activity, activity.getLayoutRoot(), s -> {
            OrderApi.getInstance().confirmOrder(activity.getApplicationContext(), orderId, Md5Utils.md5(s), new ResponseCallback() {
                @Override
                public void onError(VolleyError volleyError) {
                    NetworkErrorHandler.showNetworkError(activity, volleyError);
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.logWithTag("update", s);
                    if (activity != null) {
                        SimpleBean simpleBean = GsonUtils.fromJson(s, SimpleBean.class);
                        if (simpleBean.getCode() == 1) {
                            UiHelper.showMessageDialog(activity, simpleBean.getMsg(), () -> {
                                activity.finish();
                            });
                        } else {
                            UiHelper.showInputDialog(activity, simpleBean.getMsg());
                        }
                    }
                }
            });
        }, null);
    }

    private void initGoodsList() {
        RecyclerView rcvGoods = activity.getRcvOrderDetailsGoods();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        // Auto-measure lets the list size itself inside the enclosing scroll view.
        layoutManager.setAutoMeasureEnabled(true);
        rcvGoods.setLayoutManager(layoutManager);
        final CommonAdapter<OrderDetailsBean.DataBean.GoodsListBean> adapter = new CommonAdapter<OrderDetailsBean.DataBean.GoodsListBean>(activity.getApplicationContext(), R.layout.layout_order_confirm_goods, goodsList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderDetailsBean.DataBean.GoodsListBean goodsListBean, int i) {
                viewHolder.setText(R.id.tv_goods, goodsListBean.getGoods_name());
                viewHolder.setText(R.id.tv_type, "规格：" + goodsListBean.getGoods_attr());
                viewHolder.setText(R.id.tv_price, "￥" + goodsListBean.getPrice());
                viewHolder.setText(R.id.tv_count, "X " + goodsListBean.getNum());
                ImageLoaderUtils.displayImage(goodsListBean.getImages(), (ImageView) viewHolder.getView(R.id.iv_goods));
                viewHolder.getConvertView().setOnClickListener(v -> {
                    String goodsId = String.valueOf(goodsListBean.getGoodsId());
                    // Tapping a row opens that item's details by its goods ID.
                    GoodsDetailsPresenter.start(activity, goodsId);
                });
            }
        };
        rcvGoods.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = rcvGoods.getLayoutParams();
        // While the current height is below the scroll view's height, it becomes 104 dp per item
        // in pixels, otherwise it is capped at the scroll view height. For example, three items at
        // density 2.0 give 3 × 104 × 2 = 624 px.
        if (layoutParams.height < activity.getScrollView().getHeight()) {
            layoutParams.height = (int) (goodsList.size() * 104 * WidgetUtils.getDensity(activity.getApplicationContext()));
        } else {
            layoutParams.height = activity.getScrollView().getHeight();
        }
        rcvGoods.setLayoutParams(layoutParams);
    }

    private void initTimeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        activity.getRcvOrderDetailsTime().setLayoutManager(layoutManager);
        // Created once in initView. loadOrderDetails only refills the adapter's list and notifies
        // it.
        timeAdapter = new CommonAdapter<String>(activity.getApplicationContext(), R.layout.layout_order_details_time, timeList) {
            @Override
            protected void convert(ViewHolder viewHolder, String s, int i) {
                viewHolder.setText(R.id.tv, s);
            }
        };
        activity.getRcvOrderDetailsTime().setAdapter(timeAdapter);
    }

    /**
     * Click handler delegated from the activity. Back closes the screen, and the express row opens
     * ExpressActivity with the order ID.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.layout_express:
                Intent intent = new Intent(activity, ExpressActivity.class);
                intent.putExtra("orderId", orderId);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Success and error callbacks go to paymentPresenter through the wrappers, not to this class.
     */
    private void payOrder(String payword) {
        OrderApi.getInstance().submitPayment(activity.getApplicationContext(), orderId, totalPrice, payType, payword,
                PayCallbackWrapper.wrap(paymentPresenter), ErrorCallbackWrapper.wrap(paymentPresenter));
    }

    /**
     * Releases the registration made in the constructor, after which no payment or check-type
     * events reach this presenter.
     */
    public void unregisterEvents() {
        EventBusUtils.unregister(this);
    }

}
