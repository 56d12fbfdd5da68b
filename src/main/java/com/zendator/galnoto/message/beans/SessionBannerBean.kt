package com.zendator.galnoto.message.beans

/**
 * 会话列表顶部的运营横幅，由接口返回后缓存在会话状态里。
 */
class SessionBannerBean
