/*
 * Event carrying a payment-failure message; toString repeats the data-class default.
 */
package com.garnoza.a37e_mall.event

data class OnPayFailedEvent(val msg: String) {
    override fun toString(): String {
        return "OnPayFailedEvent(msg=$msg)"
    }
}
