package com.garnoza.a37e_mall.event

/**
 * 无参数的通知事件
 */
class SimpleNotifyEvent
