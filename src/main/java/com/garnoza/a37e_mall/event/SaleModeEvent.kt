package com.garnoza.a37e_mall.event

/**
 * 切换到卖出界面
 */
class SaleModeEvent
