package com.garnoza.a37e_mall.constant

// 微信支付
val wxpayChannel = "app_wxpay"
// 支付宝支付
val alipayChannel = "alipay"
// 积分支付
private val accountType = "account"
// 余额支付
private val currencyType = "currency"
