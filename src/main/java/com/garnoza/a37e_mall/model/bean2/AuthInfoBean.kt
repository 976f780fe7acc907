/*
 * Gson model for an authentication-info reply: an Int code plus an optional data object whose
 * status is always declared, while truename and card may be absent.
 */
package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

data class AuthInfoBean(
    @SerializedName("code")
    val code:Int
){
    // Body properties are left out of equals/hashCode/toString
    @SerializedName("data")
    val data:DataBean? = null

    data class DataBean(
        @SerializedName("status")
        val status:String,
    ){
        @SerializedName("truename")
        val truename:String? = null
        @SerializedName("card")
        val card:String? = null
    }
}
