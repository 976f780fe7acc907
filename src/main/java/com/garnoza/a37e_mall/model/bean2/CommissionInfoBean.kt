/*
 * Gson model for a commission-detail reply. A String code and optional msg wrap a DataBean that
 * holds one TradeInfoBean plus an optional list of TradeListBean rows.
 */
package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

data class CommissionInfoBean(
    @SerializedName("code")
    val code:String,
){
    // Body properties are left out of equals/hashCode/toString
    @SerializedName("msg")
    val msg:String? = null
    @SerializedName("data")
    val data: DataBean? = null

    /**
     * Only tradeInfo is a constructor field, so two DataBeans with the same tradeInfo compare
     * equal whatever their tradeList holds.
     */
    data class DataBean(
        @SerializedName("trade_info")
        val tradeInfo:TradeInfoBean
    ){
        @SerializedName("trade_list")
        val tradeList:ArrayList<TradeListBean>? = null

        /**
         * Equality rests on price alone. Two rows with price "5" but different amounts compare
         * equal.
         */
        data class TradeListBean(
            @SerializedName("price")
            val price:String,
        ){
            @SerializedName("amount")
            val amount:String? = null
            @SerializedName("total")
            val total:String? = null
            @SerializedName("create_time")
            val createTime:String = ""
        }

        /**
         * Equality and hashCode depend only on orderId. Two infos with the same order_id but
         * different status are equal.
         */
        data class TradeInfoBean(
            @SerializedName("order_id")
            val orderId:String,
        ){
            @SerializedName("price")
            val price:String? = null
            @SerializedName("amount")
            val amount:String? = null
            @SerializedName("deal")
            val deal:String? = null
            @SerializedName("type")
            val type:String? = null
            @SerializedName("status")
            val status:String? = null
            @SerializedName("create_time")
            val createTime:String = ""
            @SerializedName("gross_price")
            val grossPrice:String? = null
            @SerializedName("average_price")
            val averagePrice:String? = null
            /**
             * The JSON key servce_price is read into servicePrice.
             */
            @SerializedName("servce_price")
            val servicePrice:String? = null
        }
    }
}
