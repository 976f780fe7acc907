/*
 * Presenter for a seller's order detail screen. The constructor links itself to the view,
 * registers on the event bus and requests the express company list. The order id arrives in a
 * sticky LabelHolder, which the bus hands to getActivityStartEven during registration when one is
 * pending, so it is set before loadOrderInfo runs. Loaded order data, goods and company names live
 * in fields that the view reads through getters and the pickers index into. A picker choice sets
 * expressCompanyId, which deliverOrder and editExpress send. Bus handlers connect this presenter
 * to the edit-express dialog: NullModel opens a picker that answers with NameHolder,
 * EditExpressEvent resubmits delivery, and StubModel starts a scan.
 */
package com.garnoza.a37e_mall.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.zalterel.utils.ClipboardUtils;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.activity.ExpressActivity;
import com.garnoza.a37e_mall.activity.ScanActivity;
import com.garnoza.a37e_mall.api.ExpressApi;
import com.garnoza.a37e_mall.api.SellerOrderApi;
import com.garnoza.a37e_mall.bean.ExpressCompanyListBean;
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.contract.OrderDetailContract;
import com.garnoza.a37e_mall.event.EditExpressEvent;
import com.garnoza.a37e_mall.event.ExpressInfoEvent;
import com.garnoza.a37e_mall.event.LabelHolder;
import com.garnoza.a37e_mall.event.NameHolder;
import com.garnoza.a37e_mall.event.NullModel;
import com.garnoza.a37e_mall.event.StubModel;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailPresenter implements OrderDetailContract.OrderDetailModel {

    private OrderDetailContract.OrderDetailView view;

    public OrderDetailPresenter(OrderDetailContract.OrderDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
        // Registration has to follow the view assignment: a pending sticky LabelHolder is
        // delivered right away and sets orderId.
        EventBusUtils.register(this);
        // This request reads view.getContext, so it can only run once view has been assigned.
        loadExpressCompanies();
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getActivityStartEven(LabelHolder holder) {
        orderId = holder.getLabel();
        // Removing the sticky event keeps a later registration from picking up this order id
        // again.
        EventBusUtils.removeStickyEvent(holder);
    }

    private String orderId;
    private ShopOrderInfoBean.DataBean orderData;
    private ShopOrderInfoBean.DataBean.OrderInfoBean orderInfo;
    private ShopOrderInfoBean.DataBean.ExpressInfoBean expressInfo;
    /**
     * The same list instance is always returned by getGoodsList; it is cleared and refilled in
     * place, so a holder of the reference sees the new goods.
     */
    private List<ShopOrderInfoBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();

    @Override
    public void loadOrderInfo() {
        // 获取订单详情数据
        SellerOrderApi.getInstance().getSellerOrderInfo(
                view.getContext(),
                orderId,
                json -> onOrderInfoLoaded(json),
                error -> onOrderError(error));
    }

    /**
     * Responses can arrive after detach has cleared view. This check drops them.
     */
    private void onOrderInfoLoaded(String json) {
        if (view == null) {
            return;
        }
        view.stopRefresh();

        LogUtils.logWithTag("onGetOrderInfo", json);
        ShopOrderInfoBean shopOrderInfoBean = GsonUtils.fromJson(json, ShopOrderInfoBean.class);

        // On a non-1 code, orderData, orderInfo, expressInfo and goodsList keep their previous
        // values.
        if (shopOrderInfoBean.getCode() != 1) {
            Toast.makeText(view.getContext(), shopOrderInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            orderData = shopOrderInfoBean.getData();
            orderInfo = orderData.getOrderInfo();
            expressInfo = orderData.getExpressInfo();
            List<ShopOrderInfoBean.DataBean.GoodsListBean> items = orderData.getGoodsList();
            goodsList.clear();
            goodsList.addAll(items);
            view.showOrderInfo();
        }
    }

    @Override
    public ShopOrderInfoBean.DataBean getOrderDataBean() {
        return orderData;
    }

    /**
     * Every request here shares this error path, so a failed company list, delivery or refusal
     * also calls stopRefresh.
     */
    private void onOrderError(VolleyError error) {
        if (view == null) {
            return;
        }
        view.stopRefresh();
        NetworkErrorHandler.showNetworkError(view.getActivity(), error);
    }

    @Override
    public void detach() {
        // With view set to null, responses that arrive later are dropped by the null checks;
        // unregistering stops bus deliveries.
        view = null;
        EventBusUtils.unregister(this);
    }

    /**
     * expressCompanies and companyNames are parallel by index: the picker's options1 selects the
     * same company in both.
     */
    private List<ExpressCompanyListBean.DataBean> expressCompanies;
    private List<String> companyNames = new ArrayList<>();

    private void loadExpressCompanies() {
        ExpressApi.getInstance().getCompanyList(
                view.getContext(),
                s -> onExpressCompaniesLoaded(s),
                error -> onOrderError(error));
    }

    private void onExpressCompaniesLoaded(String json) {
        if (view == null) {
            return;
        }
        LogUtils.logWithTag("onGetCompanyList", json);
        ExpressCompanyListBean expressCompanyListBean = GsonUtils.fromJson(json,
                ExpressCompanyListBean.class);
        // A non-1 code leaves companyNames as it was, so while it is empty both pickers return
        // without showing anything.
        if (expressCompanyListBean.getCode() == 1) {
            expressCompanies = expressCompanyListBean.getData();
            companyNames.clear();
            for (ExpressCompanyListBean.DataBean bean : expressCompanies) {
                companyNames.add(bean.getCompany());
            }
        }
    }

    @Override
    public ShopOrderInfoBean.DataBean.OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    @Override
    public List<ShopOrderInfoBean.DataBean.GoodsListBean> getGoodsList() {
        return goodsList;
    }

    private String expressCompanyId;

    @Override
    public void showExpressPicker() {
        if (companyNames.size() == 0) {
            return;
        }
        OptionsPickerView picker = new OptionsPickerView.Builder(view.getActivity(), (options1, option2, options3,
                                                                              v) -> {
            // 返回的分别是三个级别的选中位置
            String companyName = companyNames.get(options1);
            // expressCompanyId is shared state: deliverOrder and editExpress read whatever the
            // latest picker choice stored.
            expressCompanyId = expressCompanies.get(options1).getId();
            view.setExpressCompanyText(companyName);
        }).build();
        picker.setPicker(companyNames);
        picker.show();
    }

    @Override
    public void deliverOrder(String expressNumber) {
        // Needs a company chosen from a picker first, then a non-empty tracking number.
        if (expressCompanyId == null) {
            UiHelper.showInputDialog(view.getActivity(), "请选择快递公司");
        } else if (expressNumber == null || expressNumber.length() < 1) {
            UiHelper.showInputDialog(view.getActivity(), "请输入运单号");
        } else {
            // This request is sent only after both input checks have passed.
            SellerOrderApi.getInstance().deliverOrder(
                    view.getContext(),
                    orderId,
                    expressCompanyId,
                    expressNumber,
                    json -> onDeliverResult(json),
                    error -> onOrderError(error));
        }
    }

    private void onDeliverResult(String json) {
        if (view == null) {
            return;
        }
        LogUtils.logWithTag("onDiliver", json);
        SimpleBean deliver = GsonUtils.fromJson(json, SimpleBean.class);
        // The message dialog shows for any code, and its confirm action finishes the activity only
        // when the code is 1.
        UiHelper.showMessageDialog(view.getActivity(), deliver.getMsg(), () -> {
            if (deliver.getCode() == 1) {
                view.getActivity().finish();
            }
        });
    }

    @Override
    public void copyBuyerInfo() {
        // Example: address A, consignee B, phone C and message D give four lines: the buyer-info
        // title, then A, then "B    C", then D. orderInfo must already have been loaded.
        String address = String.format(
                "买家信息\n地址：%s\n姓名：%s    %s\n买家留言：%s",
                orderInfo.getAddress(),
                orderInfo.getConsignee(),
                orderInfo.getCellphone(),
                orderInfo.getMessage());
        ClipboardUtils.copyToClipboard(view.getContext(), address);
        Toast.makeText(view.getContext(), "已复制买家信息", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openGoodsDetail(int position) {
        // position must lie within goodsList.
        String goodsId = goodsList.get(position).getGoodsId();
        GoodsDetailsPresenter.start(view.getActivity(), goodsId);
    }

    @Override
    public void openExpressInfo() {
        // The detail screen receives the order id as the "orderId" extra.
        Intent intent = new Intent(view.getActivity(), ExpressActivity.class);
        intent.putExtra("orderId", orderId);
        view.getActivity().startActivity(intent);
    }

    private Dialog expressDialog;

    @Override
    public void showEditExpressDialog() {
        // The current express data is posted sticky so a subscriber that registers afterwards,
        // such as the dialog opened below, still receives it; nothing is posted when expressInfo
        // is null.
        if (expressInfo != null) {
            EventBusUtils.postSticky(
                    new ExpressInfoEvent(
                            expressInfo.getExpress(),
                            expressInfo.getNumber()));
        }
        // The dialog is stored so onEditExpressResult can dismiss it after a successful edit.
        expressDialog = UiHelper.showEditExpressDialog(view.getActivity());
    }

    @Override
    public void startScan(int requestCode) {
        // The StubModel handler passes 21.
        view.getActivity().startActivityForResult(new Intent(view.getActivity(), ScanActivity.class),
                requestCode);
    }

    @Override
    public void remindReceipt() {
        UiHelper.showInputDialog(view.getActivity(), "已提醒买家收货");
    }

    @Override
    public void replyService() {
        // The third argument is always an empty string here.
        SellerOrderApi.getInstance().replyService(
                view.getContext(),
                orderId,
                "",
                json -> onServiceResult(json),
                error -> onOrderError(error));
    }

    private void onServiceResult(String json) {
        if (view == null) {
            return;
        }
        LogUtils.logWithTag("onService", json);
        SimpleBean service = GsonUtils.fromJson(json, SimpleBean.class);
        UiHelper.showMessageDialog(view.getActivity(), service.getMsg(), () -> {
            if (service.getCode() == 1) {
                view.getActivity().finish();
            }
        });
    }

    @Override
    public void refuseOrder() {
        // As with replyService, an empty string is sent as the third argument.
        SellerOrderApi.getInstance().refuseOrder(
                view.getContext(),
                orderId,
                "",
                json -> onRefuseResult(json),
                error -> onOrderError(error));
    }

    private void onRefuseResult(String json) {
        if (view == null) {
            return;
        }
        LogUtils.logWithTag("onRefuse", json);
        SimpleBean refuse = GsonUtils.fromJson(json, SimpleBean.class);
        UiHelper.showMessageDialog(view.getActivity(), refuse.getMsg(), () -> {
            if (refuse.getCode() == 1) {
                view.getActivity().finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onQRcodeClick(StubModel stubModel) {
        // The scan always uses request code 21, so the activity's result handling has to expect
        // that code.
        startScan(21);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showExpressPickerFromDialog(NullModel model) {
        // Same choice as showExpressPicker, but the result is posted as a NameHolder instead of
        // shown on the view. It also returns silently until the companies have loaded.
        if (companyNames.size() == 0) {
            return;
        }
        OptionsPickerView picker = new OptionsPickerView.Builder(view.getActivity(), (options1, option2,
                                                                              options3, v) -> {
            // 返回的分别是三个级别的选中位置
            String companyName = companyNames.get(options1);
            // This sets the expressCompanyId that a following editExpress call sends.
            expressCompanyId = expressCompanies.get(options1).getId();
            EventBusUtils.post(new NameHolder(companyName));
        }).isDialog(true).build();
        picker.setPicker(companyNames);
        picker.show();
    }

    private EditExpressEvent expressEditEvent;

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void editExpress(EditExpressEvent event) {
        // The event is kept so the success dialog can show its company and number.
        expressEditEvent = event;
        // Editing reuses the delivery request, with the currently stored expressCompanyId and the
        // event's number.
        SellerOrderApi.getInstance().deliverOrder(
                view.getContext(),
                orderId,
                expressCompanyId,
                event.getNumber(),
                json -> onEditExpressResult(json),
                error -> onOrderError(error));
    }

    private void onEditExpressResult(String json) {
        if (view == null) {
            return;
        }
        LogUtils.logWithTag("onEditExpress", json);
        SimpleBean editExpress = GsonUtils.fromJson(json, SimpleBean.class);
        UiHelper.showMessageDialog(view.getActivity(), editExpress.getMsg(), () -> {
            if (editExpress.getCode() == 1) {
                // The view is updated only while the dialog from showEditExpressDialog is still
                // referenced.
                if (expressDialog != null) {
                    view.showExpressInfo(expressEditEvent.getCompany(), expressEditEvent.getNumber());
                    expressDialog.dismiss();
                }
            }
        });
    }
}
