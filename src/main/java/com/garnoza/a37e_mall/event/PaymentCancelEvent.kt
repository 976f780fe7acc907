package com.garnoza.a37e_mall.event

/**
 * 取消支付
 */
class PaymentCancelEvent
