package com.garnoza.a37e_mall.event

/**
 * 将点击事件推送到评论页面
 */

class CommentClickEvent
