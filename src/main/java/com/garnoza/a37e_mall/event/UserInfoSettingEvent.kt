package com.garnoza.a37e_mall.event

/**
 * 个人中心的信息设置
 */

class UserInfoSettingEvent
