/*
 * Gson model for a login reply: an Int code, a msg and a data object with userid, username and
 * token, all declared non-null.
 */
package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

data class LoginBean(
    @SerializedName("code")
    val code:Int,
    @SerializedName("msg")
    val msg:String,
    @SerializedName("data")
    val data: DataBean
){
    data class DataBean(
        @SerializedName("userid")
        val userId:String,
        @SerializedName("username")
        val username:String,
        @SerializedName("token")
        val token:String
    )
}
