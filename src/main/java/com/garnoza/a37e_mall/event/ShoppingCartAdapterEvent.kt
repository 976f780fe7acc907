package com.garnoza.a37e_mall.event

/**
 * 购物车列表 CommonAdapter 相关事件
 */

class ShoppingCartAdapterEvent
