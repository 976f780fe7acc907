/*
 * Payment-success event carrying a message, a check type and a price, all as strings.
 */
package com.garnoza.a37e_mall.event

data class OnPaySuccessEvent(val msg: String, val checkType: String, val price: String) {
    override fun toString(): String {
        return "OnPaySuccessEvent(msg=$msg, checkType=$checkType, price=$price)"
    }
}
