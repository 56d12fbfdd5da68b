/*
 * Delivers incoming NetEase IMMessage objects in batches, as one list per call.
 */
package com.zendator.galnoto.im

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 新消息接收
 */
interface IMsgReceive{
    fun receiveMessage(message: List<IMMessage>)
}
