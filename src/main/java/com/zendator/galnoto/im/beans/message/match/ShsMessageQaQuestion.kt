/*
 * Holds a question whose text lives in the inherited content field; it has the same shape as
 * ShsMessageQaAnswer but fixes 118 instead of 119.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.IShsMessageTimeHead
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.im.beans.message.payload.TextPayload

/**
 * Description:简化问答流程中问题消息
 */
class ShsMessageQaQuestion : ShsMessage, IShsMessageTimeHead {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        status: Int,
        content: String?,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, status, 118, 0) {
        this.content   = content
    }

    /**
     * Wraps content in a new TextPayload.QaQuestion on each call, turning null into an empty
     * string, so later changes to content appear only in payloads built afterwards.
     */
    fun getTextPayload(): TextPayload.QaQuestion { return TextPayload.QaQuestion(content?: "") }

}
