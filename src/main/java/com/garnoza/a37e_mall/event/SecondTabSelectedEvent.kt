package com.garnoza.a37e_mall.event

/**
 * 选中第二个标签
 */
class SecondTabSelectedEvent
