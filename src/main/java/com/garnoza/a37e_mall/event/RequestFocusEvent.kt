package com.garnoza.a37e_mall.event

/**
 * 请求交易页获取焦点
 */
class RequestFocusEvent
