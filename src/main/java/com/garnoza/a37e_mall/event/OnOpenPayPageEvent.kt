package com.garnoza.a37e_mall.event

/**
 * 打开支付页面
 */
class OnOpenPayPageEvent
