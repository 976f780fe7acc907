/*
 * Gson model for a profile reply. It holds an Int code, a msg and a nullable data object of
 * profile, account, order-count and store fields. Every field sits in a primary constructor, so
 * each one takes part in the generated equals, hashCode, toString and copy.
 */
package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

/**
 * data is the only top-level field typed as nullable. Callers must check it before reading the
 * profile, even when code and msg are present.
 */
data class CenterBean(
    @SerializedName("code")
    val code:Int,
    @SerializedName("msg")
    val msg:String,
    @SerializedName("data")
    val data:DataBean?,
){
    /**
     * Each property is bound to the JSON key named in its SerializedName, which can differ from
     * the Kotlin name, as weixin_nicknane maps to weixinNickname. Counts such as wait_payment are
     * Strings, and isStore alone is an Int. Its JvmName makes the Java getter getIsStore instead
     * of the default isStore.
     */
    data class DataBean(
        @SerializedName("truename")
        val truename:String,
        @SerializedName("nickname")
        val nickName:String,
        @SerializedName("avatar")
        val avatar:String,
        @SerializedName("card")
        val card:String,
        @SerializedName("account")
        val account:String,
        @SerializedName("currency")
        val currency:String,
        @SerializedName("sex")
        val sex:String,
        @SerializedName("level")
        val level:String,
        @SerializedName("code")
        val code:String,
        @SerializedName("fingerprint")
        val fingerprint:String,
        @SerializedName("authentication")
        val authentication:String,
        @SerializedName("weixin_nicknane")
        val weixinNickname:String,
        @SerializedName("weibo_nicknane")
        val weiboNickname:String,
        @SerializedName("tencent_nicknane")
        val tencentNickname:String,
        @SerializedName("payword")
        val payword:String,
        @SerializedName("member_name")
        val memberName:String,
        @SerializedName("level_name")
        val levelName:String,
        @SerializedName("follow_goods_total")
        val followGoodsTotal:String,
        @SerializedName("follow_store_total")
        val followStoreTotal:String,
        @SerializedName("message_total")
        val messageTotal:String,
        @SerializedName("wait_payment")
        val waitPayment:String,
        @SerializedName("wait_delivery")
        val waitDelivery:String,
        @SerializedName("wait_take")
        val waitTake:String,
        @SerializedName("wait_appraise")
        val waitAppraise:String,
        @SerializedName("currency_scale")
        val currencyScale:String,
        @SerializedName("currency_value")
        val currencyValue:String,
        @SerializedName("is_store")
        @get:JvmName("getIsStore")
        val isStore:Int,
        @SerializedName("store_id")
        val storeId:String,
    )
}
