package com.garnoza.a37e_mall.event

/**
 * 选中第一个标签
 */
class FirstTabSelectedEvent
