package com.garnoza.a37e_mall.event

/**
 * 开店申请已提交
 */
class ShopApplyEvent
