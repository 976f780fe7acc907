/*
 * Order placement response. Only code is a constructor parameter; the other fields default to
 * empty strings, and data defaults to a DataBean whose order_id and url are empty, with order_id
 * serving other payment methods and url serving Alipay.
 */
package com.garnoza.a37e_mall.bean

/**
 * ##############################################################################
 *
 * 下单成功后返回信息
 *
 * ##############################################################################
 */

data class OrderPaymentBean(
    var code: Int
) {
    var msg: String = ""
    var data: DataBean =
        DataBean("")
    var qrcode: String = ""
    var order_id : String = ""

    data class DataBean(
        var order_id : String = ""     // 其他支付使用
    ) {
        var url : String = ""      // 支付宝支付使用
    }
}
