/*
 * Carries only the six routing ids and is marked CustomMessage; the constructor fixes status -1,
 * constant 107 and flag 0, so callers cannot set them.
 */
package com.zendator.galnoto.im.beans.message.flash

import chat.scope.CustomMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 开启闪游匹配
 */
class ShsMessageFlashMatch : ShsMessage, CustomMessage {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 107, 0)
}
