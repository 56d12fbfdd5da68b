/*
 * Carries only the six routing ids, and its empty constructor body adds nothing beyond the
 * superclass call with status -1, constant 112 and flag 0.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description:QA tip 类型消息
 */
class ShsMessageQaTip : ShsMessage {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 112, 0) {
    }
}
