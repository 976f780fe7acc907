package com.garnoza.a37e_mall.event

/**
 * 个人中心->订单 刷新 已完成订单列表
 */

class RefreshCompletedOrderListEvent
