/*
 * Gson model for a bank-type reply: an Int code plus an optional list whose entries each pair a
 * name with a bank_id string.
 */
package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

data class BankTypeBean(
    @SerializedName("code")
    val code:Int
){
    // Body properties are left out of equals/hashCode/toString
    @SerializedName("data")
    val data:List<DataBean>? = null

    data class DataBean(
        @SerializedName("name")
        val name:String,
        @SerializedName("bank_id")
        val bankId:String,
    )
}
