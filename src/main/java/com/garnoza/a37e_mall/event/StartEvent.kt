package com.garnoza.a37e_mall.event

/**
 * 开始轮询交易列表
 */
class StartEvent
