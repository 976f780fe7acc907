package com.garnoza.a37e_mall.event

/**
 * 刷新当前页
 */
class RefreshEvent
