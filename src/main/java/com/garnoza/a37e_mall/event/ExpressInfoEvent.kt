package com.garnoza.a37e_mall.event

/**
 * 当前的物流信息：快递公司和快递单号
 */
data class ExpressInfoEvent(val company: String?, val number: String?)
