package com.zendator.galnoto.im.send.intercepter

import com.zendator.galnoto.im.ShsMessageBuildFactory

/**
 * 全局发送拦截：不拦截任何消息，每条消息都照常发送
 */
class GlobalSendMsgInterceptor : AbsSendMsgInterceptor() {
    override fun intercept(message: ShsMessageBuildFactory.ShsMessageBuilder): Boolean = false
}
