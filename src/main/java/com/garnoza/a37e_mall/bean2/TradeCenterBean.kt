/*
 * Gson-mapped trade-center response: `data` holds the member's account figures and a list of that
 * member's trade records, beside the response `code`. Equality chains downward. `TradeCenterBean`
 * compares `code`, and `TradeCenterDataBean` delegates to `MemberInfoBean`. `MemberInfoBean`
 * compares only `account`, so two data beans with the same account but different trade lists are
 * equal. Trade records compare by a private `id` field that has no getter.
 */
package com.garnoza.a37e_mall.bean2

import com.google.gson.annotations.SerializedName

class TradeCenterBean {
    @SerializedName("data")
    var data: TradeCenterDataBean? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    class TradeCenterDataBean {

        @SerializedName("trade_list")
        var tradeList: ArrayList<TradeListBean2>? = null
            private set

        @SerializedName("member_info")
        var memberInfo: MemberInfoBean = MemberInfoBean()
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TradeCenterDataBean) {
                return false
            }
            // This makes data-bean equality identical to account equality, because
            // `MemberInfoBean.equals` compares `account` only.
            return memberInfo == other.memberInfo
        }

        /**
         * Kept consistent with equals: the account's hash is used.
         */
        override fun hashCode(): Int {
            return memberInfo.hashCode()
        }

        override fun toString(): String {
            return "DataBean(memberInfo=$memberInfo)"
        }

        /**
         * Holds the member's `currency`, `account`, `rate` and `commission`, all as strings; only
         * `account` takes part in equality and hashing.
         */
        class MemberInfoBean {
            @SerializedName("currency")
            var currency: String? = null
                private set

            @SerializedName("account")
            var account: String? = null
                private set

            /**
             * Non-null, as the rate and commission are read straight into Strings; "0.00" when the
             * response carries none, the value the trade screen starts from.
             */
            @SerializedName("rate")
            var rate: String = "0.00"
                private set

            @SerializedName("commission")
            var commission: String = "0.00"
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MemberInfoBean) {
                    return false
                }
                // Two null accounts compare equal here, and `hashCode` then yields 0 for both.
                return account == other.account
            }

            override fun hashCode(): Int {
                return account?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "MemberInfoBean(account=$account)"
            }
        }


        /**
         * One trade record; price, amount, deal, type and status stay as nullable strings, while
         * `orderId` and `createTime` default to empty strings.
         */
        class TradeListBean2 {
            @SerializedName("order_id")
            var orderId: String = ""
                private set

            @SerializedName("price")
            var price: String? = null
                private set

            @SerializedName("amount")
            var amount: String? = null
                private set

            @SerializedName("deal")
            var deal: String? = null
                private set

            @SerializedName("type")
            var type: String? = null
                private set

            @SerializedName("status")
            var status: String? = null
                private set

            @SerializedName("create_time")
            var createTime: String = ""
                private set

            /**
             * Private with no getter; it serves only as the identity used by `equals`, `hashCode`
             * and `toString`.
             */
            @SerializedName("id")
            private var id: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TradeListBean2) {
                    return false
                }
                return id == other.id
            }

            override fun hashCode(): Int {
                return id?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "TradeListBean(id=$id)"
            }
        }
    }


    /**
     * Only `code` is compared, so the nested data plays no part in response equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TradeCenterBean) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TradeCenterBean(code=$code)"
    }

}
