package com.garnoza.a37e_mall.model.bean2

import com.google.gson.annotations.SerializedName

/**
 * Here "code" is a String, unlike the Int in other beans. Gson reads a JSON number into it as
 * text, so compare it as a string.
 */
data class BaseBean(
    @SerializedName("code")
    val code:String,
){
    // Body properties are left out of equals/hashCode/toString
    @SerializedName("msg")
    val msg:String? = null
}
