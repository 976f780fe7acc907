package com.garnoza.a37e_mall.event

/**
 * 个人中心->订单 购物 刷新前购物订单列表
 */

class RefreshShoppingOrderListEvent
