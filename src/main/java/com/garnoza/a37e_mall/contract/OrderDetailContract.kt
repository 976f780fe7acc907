package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import com.garnoza.a37e_mall.base.ResultCallback
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean

/**
 * 订单详情-个人购物契约接口
 */

interface OrderDetailContract {
    /**
     * The view's type parameter is OrderDetailModel rather than a presenter.
     */
    interface OrderDetailView :  ResultCallback<OrderDetailContract.OrderDetailModel> {
        fun showLoading()

        fun hideLoading()

        fun showDialog(title: String, message: String)

        fun showTip(msg: String)

        fun getContext(): Context

        fun getActivity(): Activity
    }

    /**
     * orderDataBean and getOrderInfo are nullable, and the goods list is non-null, but its
     * elements may be null. Callers must check each one.
     */
    interface OrderDetailModel {
        val orderDataBean: ShopOrderInfoBean.DataBean?

        fun setTabIndex(tabIndex: Int)

        /**
         * A null order id is accepted here.
         */
        fun setOrderId(orderId: String?)

        fun onCancelOrder()

        fun onConfirmReceipt()

        fun onViewLogistics()

        fun onCopyOrderNo()

        fun onDeleteOrder()

        fun onPayOrder()

        fun onContactSeller()

        fun onRefundOrder()

        fun onEvaluateOrder()

        fun getGoodsList(): List<ShopOrderInfoBean.DataBean.GoodsListBean?>

        fun setPayStatus(payStatus: Int)

        fun getOrderInfo(): ShopOrderInfoBean.DataBean.OrderInfoBean? //订单详情页 订单信息外层item解析
    }
}
