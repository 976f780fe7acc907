package com.garnoza.a37e_mall.activity;

/**
 * The balance screen's recharge: the same Alipay H5 recharge as RechargeActivity.
 */
public class WebRechargeActivity extends RechargeActivity {
}
