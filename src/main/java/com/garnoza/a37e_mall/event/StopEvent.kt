package com.garnoza.a37e_mall.event

/**
 * 停止轮询交易列表
 */
class StopEvent
