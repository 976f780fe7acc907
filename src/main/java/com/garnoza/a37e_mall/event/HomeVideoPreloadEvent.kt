package com.garnoza.a37e_mall.event

/**
 * 视频预加载 首页视频播放
 */

class HomeVideoPreloadEvent
