package com.garnoza.a37e_mall.event

/**
 * 支付完成
 */
class OnPayCompleteEvent
