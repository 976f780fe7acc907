package com.garnoza.a37e_mall.event

/**
 * 标签已切换
 */
class TabChangedEvent
