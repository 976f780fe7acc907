/*
 * Gson-mapped market listing response: `data` carries a sale list, a buy list and the current
 * market price, beside the response `code`. Each list entry is a quantity/price pair of strings.
 * Unlike the other beans here, entries have value equality on both fields. The data bean compares
 * only `marketPrice`, and the wrapper compares only `code`.
 */
package com.garnoza.a37e_mall.bean2

import com.google.gson.annotations.SerializedName

class TransactionListBean {
    @SerializedName("data")
    var data: TransactionListDataBean? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    class TransactionListDataBean {
        @SerializedName("sale_list")
        var saleList: ArrayList<ListBean>? = null
            private set

        @SerializedName("buy_list")
        var buyList: ArrayList<ListBean>? = null
            private set

        /**
         * 市场当前售价
         */
        @SerializedName("market_price")
        var marketPrice: String? = null
            private set

        /**
         * The internal constructor lets code in this module build entries directly from a quantity
         * and a unit price.
         */
        class ListBean internal constructor(num: String, price: String) {
            /**
             * 数量
             */
            @SerializedName("num")
            var num: String = num
                private set

            /**
             * 单价
             */
            @SerializedName("price")
            var price: String = price
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ListBean) {
                    return false
                }
                // Both fields must match, so entries with the same price but different quantities
                // are distinct.
                return num == other.num && price == other.price
            }

            override fun hashCode(): Int {
                // Combines the two string hashes as 31 × hash(num) + hash(price); for num "2" and
                // price "5" that is 31 × 50 + 53 = 1603.
                var result = num.hashCode()
                result = 31 * result + price.hashCode()
                return result
            }

            override fun toString(): String {
                return "ListBean(num=$num, price=$price)"
            }

        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TransactionListDataBean) {
                return false
            }
            // Two data beans with equal market prices are equal even if their sale and buy lists
            // differ.
            return marketPrice == other.marketPrice
        }

        override fun hashCode(): Int {
            return marketPrice?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DataBean(price=$marketPrice)"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionListBean) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TransactionListBean(code=$code)"
    }
}
