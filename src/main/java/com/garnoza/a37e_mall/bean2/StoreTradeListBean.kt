/*
 * Gson-mapped list of trade entries, each a `name` with a private `id`, wrapped with a response
 * `code`. Entries compare by `id` alone and the wrapper compares by `code` alone.
 */
package com.garnoza.a37e_mall.bean2

import com.google.gson.annotations.SerializedName

class StoreTradeListBean {
    @SerializedName("data")
    var data: ArrayList<StoreTradeListDataBean>? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    class StoreTradeListDataBean {
        @SerializedName("name")
        var name: String = ""
            private set

        /**
         * Has no public getter, so it is read only by `equals`, `hashCode` and `toString` here.
         */
        @SerializedName("id")
        private var id: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StoreTradeListDataBean) {
                return false
            }
            // Entries with the same `id` are equal even if their names differ, and two null ids
            // are also equal.
            return id == other.id
        }

        override fun hashCode(): Int {
            return id?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DataBean(id=$id)"
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreTradeListBean) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StoreTradeListBean(code=$code)"
    }
}
