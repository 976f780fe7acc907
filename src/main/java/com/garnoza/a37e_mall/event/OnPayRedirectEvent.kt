package com.garnoza.a37e_mall.event

/**
 * 支付跳转到外部页面
 */
class OnPayRedirectEvent
