package com.garnoza.a37e_mall.event

/**
 * 修改物流信息：快递公司和快递单号
 */
data class EditExpressEvent(val company: String, val number: String)
