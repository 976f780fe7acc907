/*
 * Binds one card of an order list for orders whose info type is "online". convert fills three
 * areas in turn: the shop name and status label, a nested goods list whose rows open the order
 * details, and a footer. The footer shows the item count and total, plus two action buttons chosen
 * by the status code. Each button handler either starts another activity, passing data through
 * intent extras or sticky events posted with EventBusUtils, or sends an OrderApi request and posts
 * EmptyModel when the reply code is 1. The context and activity come from the FragmentView given
 * to the constructor, and the comment and rebuy data are rebuilt on each click.
 */
package com.garnoza.a37e_mall.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.Md5Utils;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.ResponseCallback;
import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.widget.ListView4ScrollView;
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
import com.garnoza.a37e_mall.bean.OrderListBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.contract.WebPageContract;
import com.garnoza.a37e_mall.event.EmptyModel;
import com.garnoza.a37e_mall.event.ContentHolder;
import com.garnoza.a37e_mall.event.GoodsListHolder;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.OrderStatusText;
import com.garnoza.a37e_mall.util.PaymentPopupFactory;
import com.garnoza.a37e_mall.util.UiHelper;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.presenter.PaymentPresenter;
import com.garnoza.a37e_mall.view.FragmentView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单Adapter
 */

public class OrderListAdapter implements ItemViewDelegate<OrderListBean.DataBean> {

    /**
     * Taken from the FragmentView; it is used for the nested goods adapter and the cancel request.
     */
    private Context context;
    /**
     * Host activity that starts every target screen and owns the dialogs; only the request
     * callbacks check it for null.
     */
    private Activity activity;
    /**
     * Created on the first rebuy click, then cleared and refilled on each later one, so all rebuy
     * clicks handled by this delegate share one list instance.
     */
    private ArrayList<Object> confirmList;

    /**
     * Replaced on each comment click, so it holds only the data of the last order whose comment
     * button was pressed.
     */
    private CommentDataBean commentData;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_order_list_online_item;
    }

    private WebPageContract.WebPagePresenter payPresenter;

    public OrderListAdapter(FragmentView view) {
        context = view.getContext();
        activity = view.getHostActivity();
        // The payment presenter takes the activity as its view, so it is built only for hosts that
        // implement WebPageContract.WebPageView; otherwise the field stays null.
        if (activity instanceof WebPageContract.WebPageView) {
            payPresenter = new PaymentPresenter((WebPageContract.WebPageView) activity);
        }
    }

    /**
     * 保证是在线支付
     *
     * @param item     item
     * @param position position
     * @return true，在线支付
     */
    @Override
    public boolean isForViewType(OrderListBean.DataBean item, int position) {
        // The literal comes first so a null type yields false instead of throwing; any type other
        // than "online", null included, is not claimed here.
        return "online".equals(item.getOrderInfo().getType());
    }

    @Override
    public void convert(ViewHolder holder, OrderListBean.DataBean dataBean, int position) {
        OrderListBean.DataBean.OrderInfoBean orderInfo = dataBean.getOrderInfo();
        // The same goods list feeds the nested list, the footer count and the refund, comment and
        // rebuy handlers, which capture it and read it at click time.
        List<OrderListBean.DataBean.GoodsListBean> list = dataBean.getGoods_list();
        //店铺名称和订单状态
        bindStatus(holder, orderInfo);
        //绑定商品列表
        bindGoodsList(holder, orderInfo, list);
        //订单合计和底部按钮
        bindTotalAndButtons(holder, orderInfo, list);
    }

    /**
     * 绑定商品列表（底层ListView）
     *
     * @param holder   ViewHolder
     * @param orderInfo     orderInfo
     * @param list     list
     */
    private void bindGoodsList(ViewHolder holder, OrderListBean.DataBean.OrderInfoBean orderInfo, List<OrderListBean.DataBean.GoodsListBean> list) {
        // A new CommonAdapter is created on every bind, so a recycled card never shows the goods
        // of the order it showed before.
        ListView4ScrollView listView = (ListView4ScrollView) holder.getView(R.id.listView);
        listView.setAdapter(new CommonAdapter<OrderListBean.DataBean.GoodsListBean>(context, R.layout.layout_order_list_goods_item, list) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder helper, OrderListBean.DataBean.GoodsListBean item, int position) {
                helper.setText(R.id.tv_goods_name,item.getGoods_name());
                helper.setText(R.id.tv_standard,item.getGoods_attr());
                // Price and quantity are inserted as given, e.g. price "12.50" shows as "¥ 12.50"
                // and num 2 shows as "X2".
                helper.setText(R.id.tv_goods_price,String.format("¥ %s",item.getPrice()));
                helper.setText(R.id.tv_count,"X"+item.getNum());
                //设置图片
                ImageLoaderUtils.displayImage(item.getImages(), (ImageView) helper.getView(R.id.iv_img));
            }
        });
        //在ListView设置OnItemClick
        listView.setOnItemClickListener((parent, v1, position, id) ->
                //跳转到订单详情页面（传入orderId）
                {
                    // Every row opens the same screen: the id comes from the enclosing order, not
                    // from the clicked goods item, and the clicked position is ignored.
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("orderId", orderInfo.getOrderId());
                    activity.startActivity(intent);
                }
        );
    }

    /**
     * 店铺名称和支付状态
     *
     * @param holder   ViewHolder
     * @param orderInfo     OrderInfo
     */
    private void bindStatus(ViewHolder holder, OrderListBean.DataBean.OrderInfoBean orderInfo) {
        // The shop name is a fixed string, not read from orderInfo.
        holder.setText(R.id.tv_shop_name, "示例商城直营店");
        //根据status，设置状态描述文字和状态描述文字颜色
        int status = orderInfo.getStatus();
        holder.setText(R.id.tv_status, OrderStatusText.getOrderStatusText(status, true));
        // Only status 5 gets the gray color; every other value, including ones outside 1–7, is
        // red. The color is set in both branches because the card may be recycled from an order
        // with another status.
        switch (status) {
            case 5:
                holder.setTextColorRes(R.id.tv_status, R.color.textGray);
                break;
            default:
                holder.setTextColorRes(R.id.tv_status, R.color.red);
                break;
        }
    }

    /**
     * 底层合计和底部按钮
     *
     * @param holder   ViewHolder
     * @param orderInfo     OrderInfo
     * @param list     list
     */
    private void bindTotalAndButtons(ViewHolder holder, OrderListBean.DataBean.OrderInfoBean orderInfo, List<OrderListBean.DataBean.GoodsListBean> list) {
        // Sums quantities, not rows: goods with num 2 and 3 give "共5件", followed by the order
        // total inserted as a string.
        int count = 0;
        for (OrderListBean.DataBean.GoodsListBean listBean : list) {
            count += listBean.getNum();
        }
        //合计
        holder.setText(R.id.tv_goods_total, String.format("共%d件 合计：¥%s", count, orderInfo.getTotal()));
        //按钮，根据status确定
        switch (orderInfo.getStatus()) {
            case 1:
                //待付款 取消订单 去付款
                bindCancelButton(holder, R.id.tv_bottom_left, orderInfo);
                bindPayButton(holder, R.id.tv_bottom_right, orderInfo);
                break;
            case 2:
                //待发货 申请退款 提醒发货
                bindRefundButton(holder, R.id.tv_bottom_left, orderInfo, list);
                bindRemindDeliveryButton(holder, R.id.tv_bottom_right);
                break;
            case 3:
                //待收货 查看物流 确定收货
                bindExpressButton(holder, R.id.tv_bottom_left, orderInfo);
                bindConfirmReceiptButton(holder, R.id.tv_bottom_right, orderInfo);
                break;
            case 4:
                //已完成 再次购买 立即评价
                bindRebuyButton(holder, R.id.tv_bottom_left, list);
                bindCommentButton(holder, R.id.tv_bottom_right, orderInfo, list);
                break;
            // Statuses 5 and 7 are bound identically.
            case 5:
                //再次购买
                holder.setVisible(R.id.tv_bottom_left, false);
                bindRebuyButton(holder, R.id.tv_bottom_right, list);
                break;
            case 6:
                //退款中 查看详情
                holder.setVisible(R.id.tv_bottom_left, false);
                bindDetailsButton(holder, R.id.tv_bottom_right, orderInfo);
                break;
            case 7:
                //再次购买
                holder.setVisible(R.id.tv_bottom_left, false);
                bindRebuyButton(holder, R.id.tv_bottom_right, list);
                break;
        }
    }

    /**
     * 待付款时，取消订单操作
     *
     * @param holder   ViewHolder
     * @param id 底部左按钮ID
     * @param orderInfo     OrderInfo
     */

    private void bindCancelButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo) {
        // Each bind sets visibility, text and listener again, since a recycled view may have
        // hidden this button or given it another action.
        holder.setVisible(id, true);
        holder.setText(id, "取消订单");
        holder.setOnClickListener(id, v -> {
            //取消订单
            OrderApi.getInstance().removeOrderWithCallback(context,orderInfo.getOrderId(),response ->
                    {
                        LogUtils.logWithTag("remove",response);
                        // The callback runs after the request completes, so the activity reference
                        // is checked before any dialog is shown.
                        if (activity != null) {
                            // The reply is parsed as SimpleBean; its message is shown whatever the
                            // code, and EmptyModel is posted only for code 1.
                            SimpleBean simpleBean = GsonUtils.fromJson(response, SimpleBean.class);
                            UiHelper.showInputDialog(activity, simpleBean.getMsg());
                            if (simpleBean.getCode()==1){
                                EventBusUtils.post(new EmptyModel());
                            }
                        }
                    },

                    error -> showError(error)
            );

        });
    }

    /**
     * 待付款时，付款操作
     *
     * @param holder   ViewHolder
     * @param id 底部右按钮ID
     * @param orderInfo     OrderInfo
     */

    private void bindPayButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo) {
        holder.setVisible(id, true);
        holder.setText(id, "去付款");
        // Passes the card's view, the order id, the total and a currency flag (true when
        // is_currency equals 1) to the presenter, which shows the payment choice; the last
        // argument is always false.
        holder.setOnClickListener(id, v -> payPresenter.showPaymentChoice(holder.getConvertView(),
                orderInfo.getOrderId(), orderInfo.getTotal(), (orderInfo.getIs_currency() == 1), false));
    }

    /**
     * 待发货时，申请退款操作
     *
     * @param holder   ViewHolder
     * @param id 底部左按钮ID
     * @param orderInfo     OrderInfo
     */

    private void bindRefundButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo, List<OrderListBean.DataBean.GoodsListBean> list) {
        holder.setVisible(id, true);
        holder.setText(id, "申请退款");
        holder.setOnClickListener(id, v -> {
            // Copies each list item into the details bean type; rebate is turned into a String
            // with String.valueOf, and the other fields are copied as they are.
            ArrayList<OrderDetailsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                OrderDetailsBean.DataBean.GoodsListBean bean = new OrderDetailsBean.DataBean.GoodsListBean();
                OrderListBean.DataBean.GoodsListBean listGoods = list.get(i);
                bean.setGoods_attr(listGoods.getGoods_attr());
                bean.setGoods_id(listGoods.getGoods_id());
                bean.setGoods_name(listGoods.getGoods_name());
                bean.setImages(listGoods.getImages());
                bean.setNum(listGoods.getNum());
                bean.setPrice(listGoods.getPrice());
                bean.setRebate(String.valueOf(listGoods.getRebate()));
                bean.setTotal(listGoods.getTotal());
                goodsList.add(bean);
            }
            // Posted before startActivity, and the intent carries no extras, so this sticky holder
            // is the only way the goods, order total and order id reach RefundActivity from here.
            EventBusUtils.postSticky(new GoodsListHolder(goodsList, orderInfo.getTotal(),orderInfo.getOrderId()));
            //跳转到申请退款界面
            Intent intent = new Intent(activity, RefundActivity.class);
            activity.startActivity(intent);
        });
    }

    /**
     * 待发货时，提醒发货操作
     *
     * @param holder   ViewHolder
     * @param id 底部按钮ID
     */
    private void bindRemindDeliveryButton(ViewHolder holder, int id) {
        holder.setVisible(id, true);
        holder.setText(id, "提醒发货");
        holder.setOnClickListener(id, v -> {
            // No request is sent; the button only shows a local confirmation dialog.
            UiHelper.showInputDialog(activity, "已提醒商家发货");
        });
    }

    /**
     * 待收货时，查看物流操作
     *
     * @param holder   ViewHolder
     * @param id 底部左按钮ID
     * @param orderInfo     OrderInfo
     */

    private void bindExpressButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo) {
        holder.setVisible(id, true);
        holder.setText(id, "查看物流");
        holder.setOnClickListener(id, v -> {
            //跳转到查看物流界面（传入orderId）
            Intent intent = new Intent(activity, ExpressActivity.class);
            intent.putExtra("orderId", orderInfo.getOrderId());
            activity.startActivity(intent);
        });
    }

    /**
     * 待收货时，确定收货操作
     *
     * @param holder   ViewHolder
     * @param id 底部右按钮ID
     * @param orderInfo     OrderInfo
     */

    private void bindConfirmReceiptButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo) {
        holder.setVisible(id, true);
        holder.setText(id, "确定收货");
        // The click opens a password popup anchored on the card, and its last argument is null.
        // The entered string is hashed with Md5Utils.md5 before confirmOrder sends it with the
        // order id.
        holder.setOnClickListener(id, v -> {
             //弹出密码框，进入交易密码（text）
            //确定收货
            PaymentPopupFactory.showPasswordPopup(
                    activity,
                    holder.getConvertView(),
                    s ->
                            OrderApi.getInstance().confirmOrder(
                                    activity.getApplicationContext(),
                                    orderInfo.getOrderId(), Md5Utils.md5(s),
                                    new ResponseCallback() {
                                        // Failures are logged and reported to the user.
                                        @Override
                                        public void onError(VolleyError error) {
                                            LogUtils.logVolleyError(error);
                                            showError(error);
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            LogUtils.logWithTag("update", response);
                                            // Parsing and dialogs are skipped when the activity
                                            // reference is null.
                                            if (activity != null) {
                                                SimpleBean simpleBean = GsonUtils.fromJson(
                                                        response,
                                                        SimpleBean.class
                                                );
                                                // On code 1, EmptyModel is posted from the message
                                                // dialog's callback, so the event goes out only when
                                                // that callback fires. Any other code shows the
                                                // message in an input dialog and posts nothing.
                                                if (simpleBean.getCode() == 1) {
                                                    //提醒用户操作成功
                                                    UiHelper.showMessageDialog(activity, simpleBean.getMsg(),
                                                            () -> EventBusUtils.post(new EmptyModel())
                                                    );
                                                } else {
                                                    UiHelper.showInputDialog(activity, simpleBean.getMsg());
                                                }
                                            }
                                        }
                                    })
                    ,
                    null
            );

        });

    }

    /**
     * 已完成时，立即评价操作
     *
     * @param holder   ViewHolder
     * @param id 底部右按钮ID
     * @param orderInfo     OrderInfo
     */

    private void bindCommentButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo, List<OrderListBean.DataBean.GoodsListBean> list) {
        holder.setVisible(id, true);
        holder.setText(id, "立即评价");
        holder.setOnClickListener(id, v -> {
            //跳转到立即评价界面（传入orderId）
            Intent intent = new Intent(activity, CommentActivity.class);
            //每次按当前订单重新生成评价数据
            String orderId = orderInfo.getOrderId();
            // A fresh bean is built from the order id and store id on every click, so ids from an
            // earlier order never carry over.
            commentData = new CommentDataBean(orderId, orderInfo.getStore_id());
            ArrayList<String> goodsIdList = new ArrayList<>();
            ArrayList<String> goodsThumbList = new ArrayList<>();
            // Fills two parallel lists in goods order, so position i of the id list and of the
            // thumbnail list describe the same item; ids are turned into strings.
            for (int i = 0; i < list.size(); i++) {
                OrderListBean.DataBean.GoodsListBean bean = list.get(i);
                goodsIdList.add(String.valueOf(bean.getGoods_id()));
                goodsThumbList.add(bean.getImages());
            }
            commentData.updateGoodsIdList(goodsIdList);
            commentData.updateGoodsThumbList(goodsThumbList);
            intent.putExtra("data", commentData);
            activity.startActivity(intent);
        });
    }

    /**
     * 已经完成，再次购买操作
     *
     * @param holder   ViewHolder
     * @param id 底部购买按钮ID
     */
    private void bindRebuyButton(ViewHolder holder, int id, List<OrderListBean.DataBean.GoodsListBean> list) {
        holder.setVisible(id, true);
        holder.setText(id, "再次购买");
        holder.setOnClickListener(id, v -> {
            Intent intent;
            if (confirmList == null) {
                confirmList = new ArrayList<>();
            }
            // Cleared before refilling, so a second click does not append to the entries from the
            // first.
            confirmList.clear();
            // The header always comes first, with the logo marker "default" that
            // OrderConfirmShopAdapter uses to skip image loading, the fixed shop name and "1".
            OrderConfirmInfoBean shopHeader = new OrderConfirmInfoBean(OrderConfirmInfoBean.SHOP, "default", "示例商城直营店", "1");
            confirmList.add(shopHeader);
            for (int i = 0; i < list.size(); i++) {
                OrderListBean.DataBean.GoodsListBean bean = list.get(i);
                // Adds one GOODS entry per item, with price and attributes copied, id and amount
                // as strings, an empty wrongAmount and currency "1"; two goods give a three-entry
                // list with the header at index 0.
                OrderConfirmInfoBean item = new OrderConfirmInfoBean(OrderConfirmInfoBean.GOODS,//type
                        bean.getImages(),//GoodsImgUrl
                        bean.getGoods_name(),//goodsTitle
                        String.valueOf(bean.getGoods_id()),//goodsId
                        bean.getPrice(),//price
                        String.valueOf(bean.getNum()),//amount
                        //wrongAmount
                        "",
                        bean.getGoods_attr(),//propertyName
                        "1"//currency
                );
                // The goods-info id is not a constructor argument, so it is set after creation.
                item.setGoodsInfoId(bean.getGoods_info_id());
                confirmList.add(item);
            }
            intent = new Intent(activity, OrderConfirmActivity.class);
            // The whole list, header included, goes to OrderConfirmActivity under the "data" key.
            intent.putExtra("data", confirmList);
            activity.startActivity(intent);

        });
    }

    /**
     * 正在退货，查看详情操作
     *
     * @param holder   ViewHolder
     * @param id 底部购买按钮ID
     */
    private void bindDetailsButton(ViewHolder holder, int id, OrderListBean.DataBean.OrderInfoBean orderInfo) {
        holder.setVisible(id, true);
        holder.setText(id, "查看详情");
        holder.setOnClickListener(id, v -> {
            //跳转到退款进程界面（传入orderId）
            EventBusUtils.postSticky(new ContentHolder(orderInfo.getOrderId()));
            Intent intent = new Intent(activity, RefundProcessActivity.class);
            activity.startActivity(intent);
        });
    }

    /**
     * Network failures from the cancel and confirm-receipt requests are reported through the
     * shared handler on the hosting activity.
     */
    private void showError(VolleyError error) {
        NetworkErrorHandler.showNetworkError(activity, error);
    }
}
