package com.garnoza.a37e_mall.event

/**
 * 切换到买入界面
 */
class BuyModeEvent
