/*
 * Pay request carrying order id, price, check type, payword and a WebPagePresenter reference.
 */
package com.garnoza.a37e_mall.event

import com.garnoza.a37e_mall.contract.WebPageContract

data class OnRequestPayEvent(val orderId: String, val price: String,
        val checkType: String, val payword: String,
        val payPresenter: WebPageContract.WebPagePresenter) {
    /**
     * Masks payword, so printing the event does not show it.
     */
    override fun toString(): String {
        return "OnRequestPayEvent(orderId=$orderId, price=$price, checkType=$checkType, payword=****, payPresenter=$payPresenter)"
    }
}
