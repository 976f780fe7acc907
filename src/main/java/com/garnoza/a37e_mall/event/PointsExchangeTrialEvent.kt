package com.garnoza.a37e_mall.event

/**
 * 本地化完成 APP 内积分转严选币 更新试算结果
 */

class PointsExchangeTrialEvent
