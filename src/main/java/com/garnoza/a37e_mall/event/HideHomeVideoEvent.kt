package com.garnoza.a37e_mall.event

/**
 * 隐藏 首页视频播放view
 */

class HideHomeVideoEvent
