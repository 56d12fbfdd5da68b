package com.zendator.galnoto.im.send

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.ShsMessageVideo
import java.util.concurrent.ConcurrentHashMap

/**
 * 发送消息预处理：记下正在预处理（转码、上传）的视频消息，直到发送成功或失败
 */
class SendMsgPretreatmentController {
    private val sendingVideoMessages = ConcurrentHashMap<String, ShsMessageVideo>()

    fun startSendVideo(message: ShsMessageVideo) {
        sendingVideoMessages[message.uuid] = message
    }

    fun sendVideoComplete(message: ShsMessageVideo) {
        sendingVideoMessages.remove(message.uuid)
    }

    fun checkVideoMessageSending(uuid: String): Boolean = sendingVideoMessages.containsKey(uuid)

    /**
     * The videos of this session still in pretreatment, or null when there is none.
     */
    fun getTranscodingMessage(sessionId: String): List<ShsMessage>? =
        sendingVideoMessages.values.filter { it.sessionId == sessionId }.ifEmpty { null }
}
