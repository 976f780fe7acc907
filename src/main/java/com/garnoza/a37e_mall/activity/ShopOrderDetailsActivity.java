/*
 * Shows one shop order to the seller and offers the actions that fit its status. The presenter
 * field is assigned only through setPresenter, and from then on the activity asks it for data and
 * hands every user action to it. onStart and pull-to-refresh both call loadOrderInfo.
 * showOrderInfo, part of the view contract, reads the loaded order back from the presenter and
 * fills the header, goods list, totals and address. It then picks one of seven status layouts.
 * Those layouts show or hide the express panels, the action buttons and the timeline rows, and the
 * click handler reads the same status code to decide what each button does.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.widget.ListView4ScrollView;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean;
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean.DataBean.ExpressInfoBean;
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean.DataBean.GoodsListBean;
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean.DataBean.OrderInfoBean;
import com.garnoza.a37e_mall.contract.OrderDetailContract;
import com.garnoza.a37e_mall.event.CodeHolder;
import com.garnoza.a37e_mall.presenter.OrderDetailPresenter;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.RefreshViewHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class ShopOrderDetailsActivity extends AppCompatActivity implements OrderDetailContract.OrderDetailView {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.layout_toolbar)
    RelativeLayout mLayoutToolbar;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.listView)
    ListView4ScrollView mListView;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.layout_user_info)
    LinearLayout mLayoutUserInfo;
    @BindView(R.id.et_express)
    EditText mEtExpress;
    @BindView(R.id.tv_refund_reason)
    TextView mTvRefundReason;
    @BindView(R.id.v_refund_reason)
    View mVRefundReason;
    @BindView(R.id.tv_button)
    TextView mTvButton;
    @BindView(R.id.layout_sellect_express)
    LinearLayout mLayoutSellectExpress;
    @BindView(R.id.layout_refund_reason)
    LinearLayout mLayoutRefundReason;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_express_company)
    TextView mTvExpressCompany;
    @BindView(R.id.tv_tv_express_express_number)
    TextView mTvTvExpressExpressNumber;
    @BindView(R.id.layout_express_info)
    RelativeLayout mLayoutExpressInfo;
    @BindView(R.id.layout_submit)
    LinearLayout mLayoutSubmit;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_submit_left)
    TextView mTvSubmitLeft;
    @BindView(R.id.tv_submit_right)
    TextView mTvSubmitRight;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.v_create_time)
    View mVCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.v_pay_time)
    View mVPayTime;
    @BindView(R.id.tv_send_time)
    TextView mTvSendTime;
    @BindView(R.id.v_send_time)
    View mVSendTime;
    @BindView(R.id.tv_finish_time)
    TextView mTvFinishTime;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.tv_sellect_express)
    TextView mTvSellectExpress;
    @BindView(com.zalterel.R.id.scrollView)
    XScrollView mScrollView;
    @BindView(R.id.refreshView)
    XRefreshView mRefreshView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.v_toolbar_line)
    View mVToolbarLine;

    /**
     * Typed as the contract's model interface and set only by setPresenter. Almost every method
     * here dereferences it, including initView during onCreate, so it must be assigned before
     * initView runs.
     */
    private OrderDetailContract.OrderDetailModel presenter;

    /**
     * Handles results from the scanner screens without calling super and without checking
     * resultCode. A cancelled scan normally arrives with null data and is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 20 and 21 read the same extras. A result_type of 1 carries the decoded text in
        // result_string, a result_type of 2 is only logged as a failed parse, and any other type
        // is ignored.
        switch (requestCode) {
            // scan result filled into the express number field
            case 20:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            LogUtils.logWithTag("QRCODE", result);
                            mEtExpress.setText(result);
                        } else if (bundle.getInt("result_type") == 2) {
                            LogUtils.logWithTag("QRCODE ERROR", "解析二维码失败");
                        }
                    }
                }
                break;
            // scan result posted as an event
            case 21:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            LogUtils.logWithTag("QRCODE", result);
                            EventBusUtils.post(new CodeHolder(result));
                        } else if (bundle.getInt("result_type") == 2) {
                            LogUtils.logWithTag("QRCODE ERROR", "解析二维码失败");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_details);
        ButterKnife.bind(this);

        // The presenter object is not kept here. The field is filled only if this constructor
        // leads to setPresenter being called, and initView below depends on that.
        new OrderDetailPresenter(this);

        initView();
    }

    /**
     * The goods adapter is set up before the refresh listener, and the bottom layout starts
     * hidden.
     */
    private void initView() {
        initGoodsList();
        mLayoutBottom.setVisibility(View.GONE);
        initRefreshView();
    }

    /**
     * The four boolean flags go to the project's RefreshViewHelper. A pull reloads the whole
     * order, and the presenter is expected to end the animation through stopRefresh.
     */
    private void initRefreshView() {
        RefreshViewHelper.configureRefresh(mRefreshView, false, false, true, false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                presenter.loadOrderInfo();
            }
        });
    }

    /**
     * The adapter is built around the list that presenter.getGoodsList() returns at setup time.
     * Later refreshes redraw from that list, so new goods appear only if the presenter updates the
     * same list object.
     */
    private void initGoodsList() {
        mListView.setAdapter(new CommonAdapter<GoodsListBean>(getContext(), R.layout.layout_order_list_goods_item,
                presenter.getGoodsList()) {
            @Override
            protected void convert(ViewHolder viewHolder, GoodsListBean goodsListBean, int position) {
                viewHolder.setText(R.id.tv_goods_name, goodsListBean.getGoodsName());
                viewHolder.setText(R.id.tv_standard, goodsListBean.getGoodsAttr());
                // The price is shown with a currency sign and the quantity with a leading x. With
                // price 12.50 and num 3 the row reads ¥12.50 and x 3.
                viewHolder.setText(R.id.tv_goods_price, String.format("¥%s", goodsListBean.getPrice()));
                viewHolder.setText(R.id.tv_count, String.format("x %d", goodsListBean.getNum()));
                ImageView imageView = viewHolder.getView(R.id.iv_img);
                // The placeholder drawable shows while the image loads, or when no image is given.
                ImageLoaderUtils.displayImageWithPlaceholder(goodsListBean.getImages(), imageView,R.drawable.logo_bg);
            }
        });
        // The row position is passed on, so it must match the index in the presenter's goods list.
        mListView.setOnItemClickListener((adapterView, view, i, l) -> presenter.openGoodsDetail(i));
    }

    /**
     * Runs on first start and again each time the screen comes back into view, for example after
     * returning from the scanner. The order is therefore reloaded after any action taken on
     * another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.loadOrderInfo();
    }

    @Override
    public void setPresenter(OrderDetailContract.OrderDetailModel orderDetailModel) {
        presenter = orderDetailModel;
    }

    /**
     * Builds everything common to all statuses first, then hands off to the status-specific
     * method. A status outside 1 to 7 matches no case, so the status-dependent views keep whatever
     * state they had before.
     */
    @Override
    public void showOrderInfo() {
        OrderInfoBean orderInfo = presenter.getOrderInfo();
        String orderIdString = String.format("订单号：%s", orderInfo.getOrderId());
        mTvOrderId.setText(orderIdString);
        // Only notifies the adapter. The rows come from the shared goods list, which the presenter
        // is expected to have filled already.
        refreshGoodsList();
        // The count is the sum of each line's quantity, not the number of lines. Two lines with
        // num 2 and num 3 give 5.
        int count = 0;
        for (GoodsListBean good : presenter.getGoodsList()) {
            count = count + good.getNum();
        }
        String countText = String.format("共%s件商品", count);
        mTvCount.setText(countText);

        String totalText = String.format("合计¥%s", orderInfo.getTotal());
        mTvTotal.setText(totalText);

        mTvAddress.setText(orderInfo.getAddress());
        // Consignee and phone share one line, separated by four spaces.
        mTvName.setText(String.format("%s    %s", orderInfo.getConsignee(), orderInfo.getCellphone()));
        mTvMessage.setText(orderInfo.getMessage());
        switch (orderInfo.getStatus()) {
            case 1:
                showWaitPayment(orderInfo);
                break;
            case 2:
                showWaitDelivery(orderInfo);
                break;
            case 3:
                showWaitReceive();
                break;
            case 4:
                showWaitReview();
                break;
            case 5:
                showFinished();
                break;
            case 6:
                showRefunding();
                break;
            case 7:
                showClosed();
                break;
        }
    }

    /**
     * Status 1 is awaiting payment. It shows only the creation time, with its divider hidden
     * because no row follows it. The submit buttons are hidden one by one, and mLayoutSubmit is
     * left as it was.
     */
    private void showWaitPayment(OrderInfoBean orderInfoBean) {
        mTvTitle.setText("待付款");
        mLayoutSellectExpress.setVisibility(View.GONE);

        mLayoutExpressInfo.setVisibility(View.GONE);

        mTvSubmit.setVisibility(View.GONE);
        mTvSubmitLeft.setVisibility(View.GONE);
        mTvSubmitRight.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.GONE);

        mTvPayTime.setVisibility(View.GONE);
        mVPayTime.setVisibility(View.GONE);
        mTvSendTime.setVisibility(View.GONE);
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);
    }

    /**
     * Status 2 is awaiting shipment. It shows the express picker and the single submit button,
     * which onViewClicked turns into deliverOrder. Create and pay times are visible, and only the
     * divider between them is shown.
     */
    private void showWaitDelivery(OrderInfoBean orderInfoBean) {
        mTvTitle.setText("待发货");
        mLayoutSellectExpress.setVisibility(View.VISIBLE);

        mLayoutExpressInfo.setVisibility(View.GONE);

        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmitLeft.setVisibility(View.GONE);
        mTvSubmitRight.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.VISIBLE);

        mTvPayTime.setVisibility(View.VISIBLE);
        mTvPayTime.setText(String.format("支付时间：%s", orderInfoBean.getPayTime()));
        mVPayTime.setVisibility(View.GONE);

        mTvSendTime.setVisibility(View.GONE);
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);
    }

    /**
     * Status 3 is awaiting receipt. Express details come from the full data bean rather than from
     * the order info, and the panel is hidden when the server sent none.
     */
    private void showWaitReceive() {
        ShopOrderInfoBean.DataBean dataBean = presenter.getOrderDataBean();
        OrderInfoBean orderInfoBean = dataBean.getOrderInfo();
        ExpressInfoBean expressInfoBean = dataBean.getExpressInfo();
        mTvTitle.setText("待收货");

        mLayoutSellectExpress.setVisibility(View.GONE);

        if (expressInfoBean != null) {
            mLayoutExpressInfo.setVisibility(View.VISIBLE);
            mTvExpressCompany.setText(String.format("快递        %s", expressInfoBean.getExpress()));
            mTvTvExpressExpressNumber.setText(String.format("运单号   %s", expressInfoBean.getNumber()));
        } else {
            mLayoutExpressInfo.setVisibility(View.GONE);
        }

        mTvSubmit.setVisibility(View.GONE);
        mLayoutSubmit.setVisibility(View.VISIBLE);
        mTvSubmitLeft.setVisibility(View.VISIBLE);
        mTvSubmitRight.setVisibility(View.VISIBLE);
        // In status 3 these labels match the click handling: left calls showEditExpressDialog and
        // right calls remindReceipt.
        mTvSubmitLeft.setText("修改物流");
        mTvSubmitRight.setText("提醒买家发货");

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.VISIBLE);

        mTvPayTime.setVisibility(View.VISIBLE);
        mTvPayTime.setText(String.format("支付时间：%s", orderInfoBean.getPayTime()));
        mVPayTime.setVisibility(View.VISIBLE);

        mTvSendTime.setVisibility(View.VISIBLE);
        mTvSendTime.setText(String.format("发货时间：%s", orderInfoBean.getSend_time()));
        // The send time is the last visible row, so its divider is hidden. Each divider sits below
        // its own time row and is shown only when another row follows.
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);
    }

    /**
     * Status 4 is awaiting review. It has the same express handling as status 3 but shows no
     * action buttons. All four times are visible, with finish time last.
     */
    private void showWaitReview() {
        ShopOrderInfoBean.DataBean dataBean = presenter.getOrderDataBean();
        OrderInfoBean orderInfoBean = dataBean.getOrderInfo();
        ExpressInfoBean expressInfoBean = dataBean.getExpressInfo();
        mTvTitle.setText("待评价");

        mLayoutSellectExpress.setVisibility(View.GONE);

        if (expressInfoBean != null) {
            mLayoutExpressInfo.setVisibility(View.VISIBLE);
            mTvExpressCompany.setText(String.format("快递        %s", expressInfoBean.getExpress()));
            mTvTvExpressExpressNumber.setText(String.format("运单号   %s", expressInfoBean.getNumber()));
        } else {
            mLayoutExpressInfo.setVisibility(View.GONE);
        }

        mTvSubmit.setVisibility(View.GONE);
        mLayoutSubmit.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.VISIBLE);

        mTvPayTime.setVisibility(View.VISIBLE);
        mTvPayTime.setText(String.format("支付时间：%s", orderInfoBean.getPayTime()));
        mVPayTime.setVisibility(View.VISIBLE);

        mTvSendTime.setVisibility(View.VISIBLE);
        mTvSendTime.setText(String.format("发货时间：%s", orderInfoBean.getSend_time()));
        mVSendTime.setVisibility(View.VISIBLE);

        mTvFinishTime.setVisibility(View.VISIBLE);
        mTvFinishTime.setText(String.format("收货时间：%s", orderInfoBean.getFinishTime()));
    }

    /**
     * Status 5 is a finished deal. Its layout matches status 4 apart from the title.
     */
    private void showFinished() {
        ShopOrderInfoBean.DataBean dataBean = presenter.getOrderDataBean();
        OrderInfoBean orderInfoBean = dataBean.getOrderInfo();
        ExpressInfoBean expressInfoBean = dataBean.getExpressInfo();
        mTvTitle.setText("交易完成");

        mLayoutSellectExpress.setVisibility(View.GONE);

        if (expressInfoBean != null) {
            mLayoutExpressInfo.setVisibility(View.VISIBLE);
            mTvExpressCompany.setText(String.format("快递        %s", expressInfoBean.getExpress()));
            mTvTvExpressExpressNumber.setText(String.format("运单号   %s", expressInfoBean.getNumber()));
        } else {
            mLayoutExpressInfo.setVisibility(View.GONE);
        }

        mTvSubmit.setVisibility(View.GONE);
        mLayoutSubmit.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.VISIBLE);

        mTvPayTime.setVisibility(View.VISIBLE);
        mTvPayTime.setText(String.format("支付时间：%s", orderInfoBean.getPayTime()));
        mVPayTime.setVisibility(View.VISIBLE);

        mTvSendTime.setVisibility(View.VISIBLE);
        mTvSendTime.setText(String.format("发货时间：%s", orderInfoBean.getSend_time()));
        mVSendTime.setVisibility(View.VISIBLE);

        mTvFinishTime.setVisibility(View.VISIBLE);
        mTvFinishTime.setText(String.format("收货时间：%s", orderInfoBean.getFinishTime()));
    }

    /**
     * Status 6 is refund or after-sales. The left and right labels map to refuseOrder and
     * replyService in onViewClicked.
     */
    private void showRefunding() {
        OrderInfoBean orderInfoBean = presenter.getOrderInfo();
        mTvTitle.setText("退款/售后");
        mLayoutSellectExpress.setVisibility(View.GONE);

        mLayoutExpressInfo.setVisibility(View.GONE);

        mTvSubmit.setVisibility(View.GONE);
        mLayoutSubmit.setVisibility(View.VISIBLE);
        mTvSubmitLeft.setVisibility(View.VISIBLE);
        mTvSubmitRight.setVisibility(View.VISIBLE);
        mTvSubmitLeft.setText("拒绝退款");
        mTvSubmitRight.setText("同意退款");

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.VISIBLE);

        mTvPayTime.setVisibility(View.VISIBLE);
        mTvPayTime.setText(String.format("支付时间：%s", orderInfoBean.getPayTime()));
        mVPayTime.setVisibility(View.GONE);

        mTvSendTime.setVisibility(View.GONE);
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);

        // This second group runs after the first and overrides it. The final result shows only the
        // creation time, with its divider and the pay time hidden.
        mTvSubmit.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mVCreateTime.setVisibility(View.GONE);

        mTvPayTime.setVisibility(View.GONE);
        mVPayTime.setVisibility(View.GONE);

        mTvSendTime.setVisibility(View.GONE);
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);
    }

    /**
     * Status 7 is a closed deal with no actions. As in status 6, the later settings win, so only
     * the creation time stays visible.
     */
    private void showClosed() {
        OrderInfoBean orderInfoBean = presenter.getOrderInfo();
        mTvTitle.setText("交易关闭");
        mLayoutSellectExpress.setVisibility(View.GONE);

        mLayoutExpressInfo.setVisibility(View.GONE);

        mTvSubmit.setVisibility(View.GONE);
        mLayoutSubmit.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(String.format("下单时间：%s", orderInfoBean.getCreateTime()));
        mVCreateTime.setVisibility(View.VISIBLE);

        mTvPayTime.setVisibility(View.VISIBLE);
        mTvPayTime.setText(String.format("支付时间：%s", orderInfoBean.getPayTime()));
        mVPayTime.setVisibility(View.GONE);

        mTvSendTime.setVisibility(View.GONE);
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);

        mTvSubmit.setVisibility(View.GONE);

        mTvCreateTime.setVisibility(View.VISIBLE);
        mVCreateTime.setVisibility(View.GONE);

        mTvPayTime.setVisibility(View.GONE);
        mVPayTime.setVisibility(View.GONE);

        mTvSendTime.setVisibility(View.GONE);
        mVSendTime.setVisibility(View.GONE);
        mTvFinishTime.setVisibility(View.GONE);
    }

    /**
     * The raw cast assumes the adapter set in initGoodsList is still attached.
     */
    private void refreshGoodsList() {
        ((CommonAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setExpressCompanyText(String text) {
        // The chosen company replaces the select-express label.
        mTvSellectExpress.setText(text);
    }

    /**
     * Uses the same label formats as the status layouts, so text updated here matches what
     * showWaitReceive would show.
     */
    @Override
    public void showExpressInfo(String company, String number) {
        mTvExpressCompany.setText(String.format("快递        %s", company));
        mTvTvExpressExpressNumber.setText(String.format("运单号   %s", number));
    }

    /**
     * Ends the pull-to-refresh animation. Without this call the spinner started in initRefreshView
     * keeps running.
     */
    @Override
    public void stopRefresh() {
        mRefreshView.stopRefresh();
    }

    /**
     * Detaching after super lets the presenter drop its hold on this view once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @OnClick({R.id.iv_back, R.id.iv_qrcode, R.id.tv_sellect_express, R.id.tv_submit, R.id.tv_submit_left, R.id.tv_submit_right,R.id.layout_express_info,R.id.layout_user_info})
    public void onViewClicked(View view) {
        // The status is read before the switch, on every click including back. getOrderInfo must
        // therefore return an order from the moment any of these views can be tapped.
        final int status = presenter.getOrderInfo().getStatus();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qrcode:
                presenter.startScan(20);
                break;
            case R.id.layout_user_info:
                presenter.copyBuyerInfo();
                break;
            case R.id.tv_sellect_express:
                presenter.showExpressPicker();
                break;
            case R.id.tv_submit:
                // Delivery is only sent in status 2. The express number is trimmed, so " 123 " is
                // sent as "123". Any emptiness check is left to the presenter.
                if (status == 2) {
                    String expressNumber = mEtExpress.getText().toString().trim();
                    presenter.deliverOrder(expressNumber);
                }
                break;
            case R.id.tv_submit_left:
                // The same left button does different things per status. Only statuses 3 and 6
                // give it a label, and any other status does nothing.
                switch (status) {
                    case 3:
                        presenter.showEditExpressDialog();
                        break;
                    case 6:
                        presenter.refuseOrder();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_submit_right:
                switch (status) {
                    case 3:
                        presenter.remindReceipt();
                        break;
                    case 6:
                        presenter.replyService();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.layout_express_info:
                presenter.openExpressInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the application context, not the activity. The goods adapter uses it to inflate
     * rows.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Gives the presenter the activity itself, for work that needs an activity rather than the
     * application context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
