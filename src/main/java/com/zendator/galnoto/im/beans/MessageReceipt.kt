package com.zendator.galnoto.im.beans

/**
 * 会话ID和回执[MessageReceipt]对应关系
 *
 */
class MessageReceipt(val sessionId: String, val time: Long)
