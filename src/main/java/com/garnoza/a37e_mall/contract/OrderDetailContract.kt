/*
 * Declares an order-detail view that is bound through ResultCallback to OrderDetailModel rather
 * than to a presenter. The model holds the order as a nullable DataBean and acts on it: delivery,
 * refusal, express lookup and editing, scanning, copying buyer info, reminders and replies.
 */
package com.garnoza.a37e_mall.contract

import android.app.Activity
import android.content.Context
import com.garnoza.a37e_mall.base.ResultCallback
import com.garnoza.a37e_mall.bean.ShopOrderInfoBean

/**
 * 订单详情-个人购物契约接口
 */

interface OrderDetailContract {
    interface OrderDetailView :  ResultCallback<OrderDetailContract.OrderDetailModel> {
        fun showOrderInfo()

        fun stopRefresh()

        fun showExpressInfo(company: String, number: String)

        fun setExpressCompanyText(text: String)

        fun getContext(): Context

        fun getActivity(): Activity
    }

    interface OrderDetailModel {
        val orderDataBean: ShopOrderInfoBean.DataBean?

        fun openGoodsDetail(position: Int)

        /**
         * A null express number is accepted here.
         */
        fun deliverOrder(expressNumber: String?)

        fun loadOrderInfo()

        fun showExpressPicker()

        fun detach()

        fun refuseOrder()

        fun openExpressInfo()

        fun copyBuyerInfo()

        fun showEditExpressDialog()

        fun remindReceipt()

        fun replyService()

        /**
         * The list itself is non-null but each item may be null, so every row needs a null check.
         */
        fun getGoodsList(): List<ShopOrderInfoBean.DataBean.GoodsListBean?>

        fun startScan(requestCode: Int)

        fun getOrderInfo(): ShopOrderInfoBean.DataBean.OrderInfoBean? //订单详情页 订单信息外层item解析
    }
}
