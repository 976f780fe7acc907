package com.garnoza.a37e_mall.event

/**
 * 交易（买入/卖出/撤单）成功
 */
class TradeSuccessEvent
