/*
 * Gson model for a commission-list reply: a String code, an optional msg and an optional list of
 * order rows.
 */
package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

data class CommissionListBean(
    @SerializedName("code")
    val code:String,
){
    // Body properties are left out of equals/hashCode/toString
    @SerializedName("msg")
    val msg:String? = null
    @SerializedName("data")
    val data:ArrayList<ListBean>? = null

    /**
     * Only orderId counts in equals and hashCode. Rows sharing an order_id compare equal even when
     * price or status differ.
     */
    data class ListBean(
        @SerializedName("order_id")
        val orderId:String,
    ){
        @SerializedName("price")
        val price:String? = null
        @SerializedName("amount")
        val amount:String? = null
        @SerializedName("deal")
        val deal:String? = null
        /**
         * type is the one Int field in a row; the rest are Strings.
         */
        @SerializedName("type")
        val type:Int = 0
        @SerializedName("status")
        val status:String? = null
        @SerializedName("create_time")
        val createTime:String = ""
    }
}
