package com.garnoza.a37e_mall.event

/**
 * 切换到首页新品
 */
class ToHomeNewGoodsEvent
