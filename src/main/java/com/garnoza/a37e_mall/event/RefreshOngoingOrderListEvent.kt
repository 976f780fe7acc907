package com.garnoza.a37e_mall.event

/**
 * 订单页面推送 刷新进行中订单列表
 */

class RefreshOngoingOrderListEvent
