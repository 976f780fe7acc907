/*
 * Event carrying an order id, which is a var and so can be reassigned.
 */
package com.garnoza.a37e_mall.event

/**
 * 携带订单号的事件
 */
data class OrderIdEvent(var orderId: String){
    override fun toString(): String {
        return "StartComissionDetailsActivityEvent(OrderId=$orderId)"
    }
}
