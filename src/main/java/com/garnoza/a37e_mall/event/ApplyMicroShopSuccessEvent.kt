package com.garnoza.a37e_mall.event

/**
 * 微店申请成功
 */
class ApplyMicroShopSuccessEvent
