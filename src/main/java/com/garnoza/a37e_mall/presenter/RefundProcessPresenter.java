/*
 * Shows the after-sale refund progress of one order and lets the user cancel it. The constructor
 * registers with EventBus, which delivers any pending sticky `ContentHolder` to `getOrderId`, so
 * `orderId` is normally set before `loadRefundInfo` or `cancelRefund` use it. The reply's status,
 * 1 to 4, decides how many of the four progress steps are drawn in red and orange rather than
 * gray, and which detail sections are visible. `onDestroy` unregisters and clears `activity`, and
 * the load callbacks check for null before touching the UI.
 */
package com.garnoza.a37e_mall.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.RefundProcessActivity;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.bean.RefundProcessInfoBean;
import com.garnoza.a37e_mall.bean.SimpleBean;
import com.garnoza.a37e_mall.event.ContentHolder;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.NetworkErrorHandler;
import com.garnoza.a37e_mall.util.UiHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 售后流程
 */
public class RefundProcessPresenter {

    /**
     * Set to null by `onDestroy`; callbacks that arrive later check it before using any view.
     */
    private RefundProcessActivity activity;
    /**
     * Filled only from the sticky event; it stays null if no `ContentHolder` was posted before
     * registration.
     */
    private String orderId;
    private OrderApi orderApi;
    /**
     * The red circle and orange color mark steps already reached, and the gray circle and gray
     * color mark pending steps. All four values are loaded once in the constructor.
     */
    private Drawable redCircleDrawable;
    private Drawable grayCircleDrawable;
    private int orangeColor;
    private int grayColor;

    public RefundProcessPresenter(RefundProcessActivity activity){
        this.activity = activity;
        // Registering for a sticky subscriber delivers the last posted `ContentHolder`
        // immediately, so `orderId` can already be set when the constructor returns.
        EventBusUtils.register(this);
        initResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getOrderId(ContentHolder holder){
        orderId = holder.getContent();
        // Removing the sticky event stops a later subscriber from receiving this same order id
        // again.
        EventBusUtils.removeStickyEvent(holder);
    }

    private void initResources(){
        redCircleDrawable = activity.getResources().getDrawable(R.drawable.refund_process_circle_red);
        grayCircleDrawable = activity.getResources().getDrawable(R.drawable.refund_process_circle_gray);
        orangeColor = activity.getResources().getColor(R.color.lightOrange);
        grayColor = activity.getResources().getColor(R.color.imageGray);
    }

    public void loadRefundInfo(){
        if (orderApi == null){
            // The shared API instance is fetched on first use and kept for later calls, including
            // `cancelRefund`.
            orderApi = OrderApi.getInstance();
        }
        orderApi.getServiceInfo(activity.getApplicationContext(), orderId, response -> {
            LogUtils.logWithTag("refundInfo", response);
            // The reply can arrive after `onDestroy` has cleared `activity`, so the UI update is
            // skipped in that case.
            if (activity != null) {
                RefundProcessInfoBean bean = GsonUtils.fromJson(response, RefundProcessInfoBean.class);
                // Any code other than 1 shows the server message, and confirming the dialog closes
                // the screen.
                if (bean.getCode() != 1){
                    UiHelper.showMessageDialog(activity, bean.getMsg(), () -> {
                        closeActivity();
                    });
                }else {
                    RefundProcessInfoBean.DataBean data = bean.getData();
                    // Step n, for n from 2 to 4, is highlighted when the status is at least n.
                    // Detail sections 2 to 4 follow the same rule, and the complete label shows
                    // only at status 1. For example, status 3 highlights steps 2 and 3, leaves
                    // step 4 gray and shows sections 2 and 3. A status outside 1 to 4 matches no
                    // case and leaves those views as they were.
                    switch (data.getStatus()){
                        case 1:
                            activity.getTvProcessNum2().setBackground(grayCircleDrawable);
                            activity.getTvProcessLine2().setBackgroundColor(grayColor);
                            activity.getTvProcess2().setTextColor(grayColor);
                            activity.getTvProcessNum3().setBackground(grayCircleDrawable);
                            activity.getTvProcessLine3().setBackgroundColor(grayColor);
                            activity.getTvProcess3().setTextColor(grayColor);
                            activity.getTvProcessNum4().setBackground(grayCircleDrawable);
                            activity.getTvProcess4().setTextColor(grayColor);
                            activity.getTvState().setText("申请退款");
                            activity.getTvInfo().setText("商家在24小时内未处理，将自动同意退款。");
                            activity.getTvCreateTime().setText(data.getCreate_time());
                            activity.getTvReason().setText("退款原因：" + data.getReason());
                            activity.getTvAmount().setText("退款金额：" + data.getAmount());
                            activity.getTvRemark().setText("退款说明：" + data.getRemark());
                            activity.getLayoutState2().setVisibility(View.GONE);
                            activity.getLayoutState3().setVisibility(View.GONE);
                            activity.getLayoutState4().setVisibility(View.GONE);
                            activity.getTvComplete().setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            activity.getTvProcessNum2().setBackground(redCircleDrawable);
                            activity.getTvProcessLine2().setBackgroundColor(orangeColor);
                            activity.getTvProcess2().setTextColor(orangeColor);
                            activity.getTvProcessNum3().setBackground(grayCircleDrawable);
                            activity.getTvProcessLine3().setBackgroundColor(grayColor);
                            activity.getTvProcess3().setTextColor(grayColor);
                            activity.getTvProcessNum4().setBackground(grayCircleDrawable);
                            activity.getTvProcess4().setTextColor(grayColor);
                            activity.getTvState().setText("处理完成");
                            activity.getTvInfo().setText("商家已处理完成请填写快递信息");
                            activity.getTvCreateTime().setText(data.getCreate_time());
                            activity.getTvReason().setText("退款原因：" + data.getReason());
                            activity.getTvAmount().setText("退款金额：" + data.getAmount());
                            activity.getTvRemark().setText("退款说明：" + data.getRemark());
                            activity.getLayoutState2().setVisibility(View.VISIBLE);
                            activity.getTvAgainTime().setText(data.getAgain_time());
                            activity.getLayoutState3().setVisibility(View.GONE);
                            activity.getLayoutState4().setVisibility(View.GONE);
                            activity.getTvComplete().setVisibility(View.GONE);
                            break;
                        case 3:
                            activity.getTvProcessNum2().setBackground(redCircleDrawable);
                            activity.getTvProcessLine2().setBackgroundColor(orangeColor);
                            activity.getTvProcess2().setTextColor(orangeColor);
                            activity.getTvProcessNum3().setBackground(redCircleDrawable);
                            activity.getTvProcessLine3().setBackgroundColor(orangeColor);
                            activity.getTvProcess3().setTextColor(orangeColor);
                            activity.getTvProcessNum4().setBackground(grayCircleDrawable);
                            activity.getTvProcess4().setTextColor(grayColor);
                            activity.getTvState().setText("退款中");
                            activity.getTvInfo().setText("钱款将原路返回至您的支付账户，微信零钱即使到账，银行卡1-5个工作日到账，详情可咨客服。");
                            activity.getTvCreateTime().setText(data.getCreate_time());
                            activity.getTvReason().setText("退款原因：" + data.getReason());
                            activity.getTvAmount().setText("退款金额：" + data.getAmount());
                            activity.getTvRemark().setText("退款说明：" + data.getRemark());
                            activity.getLayoutState2().setVisibility(View.VISIBLE);
                            activity.getTvAgainTime().setText(data.getAgain_time());
                            activity.getLayoutState3().setVisibility(View.VISIBLE);
                            // From status 3 on, the third section shows `finish_time` and repeats
                            // the refund amount.
                            activity.getTvDetailsTime().setText(data.getFinish_time());
                            activity.getTvState3Amount().setText("退款金额：" + data.getAmount());
                            activity.getLayoutState4().setVisibility(View.GONE);
                            activity.getTvComplete().setVisibility(View.GONE);
                            break;
                        case 4:
                            activity.getTvProcessNum2().setBackground(redCircleDrawable);
                            activity.getTvProcessLine2().setBackgroundColor(orangeColor);
                            activity.getTvProcess2().setTextColor(orangeColor);
                            activity.getTvProcessNum3().setBackground(redCircleDrawable);
                            activity.getTvProcessLine3().setBackgroundColor(orangeColor);
                            activity.getTvProcess3().setTextColor(orangeColor);
                            activity.getTvProcessNum4().setBackground(redCircleDrawable);
                            activity.getTvProcess4().setTextColor(orangeColor);
                            activity.getTvState().setText("退款完成");
                            activity.getTvInfo().setText("退款完成");
                            activity.getTvCreateTime().setText(data.getCreate_time());
                            activity.getTvReason().setText("退款原因：" + data.getReason());
                            activity.getTvAmount().setText("退款金额：" + data.getAmount());
                            activity.getTvRemark().setText("退款说明：" + data.getRemark());
                            activity.getLayoutState2().setVisibility(View.VISIBLE);
                            activity.getTvAgainTime().setText(data.getAgain_time());
                            activity.getLayoutState3().setVisibility(View.VISIBLE);
                            activity.getTvDetailsTime().setText(data.getFinish_time());
                            activity.getTvState3Amount().setText("退款金额：" + data.getAmount());
                            activity.getLayoutState4().setVisibility(View.VISIBLE);
                            // At status 4, `finish_time` fills both the third section's time and
                            // the final time.
                            activity.getTvFinishTime().setText(data.getFinish_time());
                            activity.getTvComplete().setVisibility(View.GONE);
                            break;
                    }
                    // Runs for every status, including values that match no case.
                    activity.getTvShopName().setText(data.getShopname());
                }
            }
        }, error -> {
            if (activity != null) {
                // Reached only while the screen is alive, so `showError` can safely read the
                // refresh view from `activity`.
                showError(error);
            }
        });
    }

    private void showError(VolleyError error){
        // Passes the refresh view together with the error, so the helper can act on the
        // pull-to-refresh state as well as the message.
        NetworkErrorHandler.showNetworkErrorAndStop(activity, activity.getRefreshView(), error);
    }

    private void closeActivity(){
        activity.finish();
    }

    public void onDestroy(){
        // Unregistering stops further event delivery, and the null `activity` tells pending
        // callbacks to do nothing.
        EventBusUtils.unregister(this);
        activity = null;
    }

    /**
     * Sends a cancel request for the same `orderId`. Code 1 shows the server message and finishes
     * the screen on confirm; any other code shows the message and leaves the screen open.
     */
    public void cancelRefund(){
        if (orderApi == null){
            orderApi = OrderApi.getInstance();
        }
        orderApi.cancelService(activity.getApplicationContext(), orderId, response -> {
            LogUtils.logWithTag("cancel", response);
            // onDestroy may have cleared activity by the time the reply arrives.
            if (activity == null) {
                return;
            }
            SimpleBean bean = GsonUtils.fromJson(response, SimpleBean.class);
            if (bean.getCode() == 1){
                UiHelper.showMessageDialog(activity, bean.getMsg(), () -> {
                    activity.finish();
                });
            }else {
                UiHelper.showInputDialog(activity, bean.getMsg());
            }
        }, error -> {
            NetworkErrorHandler.showNetworkError(activity, error);
        });
    }
}
