/*
 * Gson-mapped store-info response: an outer wrapper carrying `code`, `msg` and a
 * `StoreInfoDataBean` with the shop's contact, address, coordinate and image-list fields. Every
 * property has a private setter, so callers read it but only Gson reflection fills it. Equality is
 * deliberately narrow: the wrapper compares only `code`, and the data bean compares only
 * `truename`.
 */
package com.garnoza.a37e_mall.bean2

import com.google.gson.annotations.SerializedName

/**
 * @Description StoreInfoBean2 门店信息
 */
class StoreInfoBean2 {
    @SerializedName("data")
    var data: StoreInfoDataBean? = null
        /**
         * The private setter keeps callers from reassigning the value, while Gson still writes the
         * backing field directly.
         */
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("msg")
    var msg: String? = null
        private set

    class StoreInfoDataBean {
        @SerializedName("amaldar_cellphone")
        var amaldarCellphone: String? = null
            private set

        @SerializedName("shopname")
        var shopname: String? = null
            private set

        @SerializedName("cellphone")
        var cellphone: String? = null
            private set

        @SerializedName("trade")
        var trade: String? = null
            private set

        @SerializedName("images")
        var images: ArrayList<String> = ArrayList()
            private set

        @SerializedName("remark")
        var remark: String? = null
            private set

        @SerializedName("truename")
        var truename: String? = null
            private set

        @SerializedName("address")
        var address: String? = null
            private set

        @SerializedName("location")
        var location: String? = null
            private set

        @SerializedName("latitude")
        var latitude: String? = null
            private set

        /**
         * The property name and its JSON key are the same text, and Gson matches on the annotation
         * value, so that value must keep the response's spelling.
         */
        @SerializedName("ongitude")
        var ongitude: String? = null
            private set

        @SerializedName("photo")
        var photo: ArrayList<String>? = null
            private set

        @SerializedName("contract")
        var contract: ArrayList<String>? = null
            private set

        /**
         * Only `truename` decides equality, so two stores with different shops but the same
         * `truename`, or with both null, compare equal; `hashCode` hashes the same field to stay
         * consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StoreInfoDataBean) {
                return false
            }
            return truename == other.truename
        }

        override fun hashCode(): Int {
            return truename?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "DataBean(trueName=$truename)"
        }
    }


    /**
     * Two responses are equal whenever their `code` values match, whatever their `data` holds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreInfoBean2) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "StoreInfoBean(code=$code)"
    }
}
