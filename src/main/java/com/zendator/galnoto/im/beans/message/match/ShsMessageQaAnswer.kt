/*
 * Holds an answer whose text lives in the inherited content field; status comes from the caller,
 * while 119 and flag 0 are fixed, and it is marked IShsMessageTimeHead.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.IShsMessageTimeHead
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.payload.TextPayload

/**
 * Description:简化问答流程中答案消息
 */
class ShsMessageQaAnswer : ShsMessage, IShsMessageTimeHead {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        status: Int,
        content: String?,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, status, 119, 0) {
        this.content                  = content
    }

    /**
     * Wraps content in a new TextPayload.QaAnswer on each call, turning null content into an empty
     * string, so the payload never receives null; for example null gives QaAnswer("").
     */
    fun getTextPayload(): TextPayload.QaAnswer { return TextPayload.QaAnswer(content?: "") }
}
