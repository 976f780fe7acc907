package com.garnoza.a37e_mall.event

/**
 * 切换到首页
 */
class ToHomeEvent
