package com.garnoza.a37e_mall.event

/**
 * 个人中心->订单 推送 订单数据
 */

class OrderDataEvent
