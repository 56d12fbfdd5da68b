package com.zendator.galnoto.im.send.intercepter

import com.zendator.galnoto.im.ShsMessageBuildFactory

/**
 * 发送消息拦截：返回 true 表示消息已被拦截，不再发送
 */
abstract class AbsSendMsgInterceptor {
    abstract fun intercept(message: ShsMessageBuildFactory.ShsMessageBuilder): Boolean
}
