/*
 * Connects the order screen to the event bus. The constructor registers the presenter, and the
 * registration lasts until unregisterBus is called. init opens the tab given by the intent's "tab"
 * extra. A pay request event is turned into an OrderApi.submitPayment call whose listeners report
 * to the event's own pay presenter, while success and failure events are shown here in a dialog.
 */
package com.garnoza.a37e_mall.presenter;

import android.content.Intent;

import com.garnoza.a37e_mall.activity.MineOrderActivity;
import com.garnoza.a37e_mall.api.OrderApi;
import com.garnoza.a37e_mall.event.EmptyModel;
import com.garnoza.a37e_mall.event.OnPayFailedEvent;
import com.garnoza.a37e_mall.event.OnPaySuccessEvent;
import com.garnoza.a37e_mall.event.OnRequestPayEvent;
import com.garnoza.a37e_mall.util.EventBusUtils;
import com.garnoza.a37e_mall.util.UiHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineOrderPresenter {

    private MineOrderActivity activity;

    public MineOrderPresenter(MineOrderActivity activity) {
        this.activity = activity;
        EventBusUtils.register(this);
    }

    public void init() {
        Intent intent = activity.getIntent();
        // Defaults to tab 0 when the intent has no "tab" extra.
        int position = intent.getIntExtra("tab", 0);
        activity.setCurrentPage(position);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the request is started and the
     * later dialogs are shown from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestPay(OnRequestPayEvent pay) {
        pay(pay);
    }

    private void pay(OnRequestPayEvent pay) {
        OrderApi orderApi = OrderApi.getInstance();
        // The payment result goes to the pay presenter carried by the event, through
        // PaySuccessListener and PayErrorListener, not to this class.
        orderApi.submitPayment(
                activity.getApplicationContext(),
                pay.getOrderId(),
                pay.getPrice(),
                pay.getCheckType(),
                pay.getPayword(),
                PaySuccessListener.of(pay.getPayPresenter()),
                PayErrorListener.of(pay.getPayPresenter()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccessPay(OnPaySuccessEvent event) {
        UiHelper.showInputDialog(activity, event.getMsg());
        // After the dialog, an EmptyModel is posted for any subscriber to that event type.
        EventBusUtils.post(new EmptyModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFailed(OnPayFailedEvent event) {
        UiHelper.showInputDialog(activity, event.getMsg());
    }

    public void unregisterBus() {
        EventBusUtils.unregister(this);
    }
}
