/*
 * Member payment response: code and msg come from the constructor, while data is lateinit and
 * throws if read before it is assigned.
 */
package com.garnoza.a37e_mall.bean

data class MemberInfoPaymentBean(
    val code: Int,
    val msg: String
) {
    lateinit var data: DataBean

    data class DataBean(
        val avatar: String,
        val shopname: String,
        val seller_id: String,
        val is_payword : Int      // 是否设置密码
    )
}
