package com.garnoza.a37e_mall.event

/**
 * 将点击事件推送到卖出中心页面
 */

class SellCenterClickEvent
