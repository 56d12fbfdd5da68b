package com.zendator.galnoto.im.beans

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * description: 根据message构建[MessagePacket].
 * <p>
 *     待发送的message封装，用于支持重发
 */
class MessagePacket(val message: ShsMessage, val isResend: Boolean = false)
