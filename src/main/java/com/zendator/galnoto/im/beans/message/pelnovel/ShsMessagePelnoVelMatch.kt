/*
 * Carries only the six routing ids and is marked CustomMessage; status -1, constant 116 and flag 0
 * are fixed, so callers cannot set them.
 */
package com.zendator.galnoto.im.beans.message.pelnovel

import chat.scope.CustomMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 盲盒匹配
 */
class ShsMessagePelnoVelMatch : ShsMessage, CustomMessage {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 116, 0)
}
