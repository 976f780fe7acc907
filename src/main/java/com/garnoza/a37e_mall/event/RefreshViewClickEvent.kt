package com.garnoza.a37e_mall.event

/**
 * 刷新按钮被点击
 */
class RefreshViewClickEvent
