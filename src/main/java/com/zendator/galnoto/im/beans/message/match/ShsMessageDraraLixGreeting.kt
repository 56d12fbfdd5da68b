/*
 * Carries only the routing ids and is marked RecoverableMessage; unlike the other field-less types
 * shown, it passes status 1 rather than -1, with 120 and flag 0.
 */
package com.zendator.galnoto.im.beans.message.match

import chat.scope.RecoverableMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 开场白欢迎信息
 */
class ShsMessageDraraLixGreeting : ShsMessage, RecoverableMessage {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, 1, 120, 0)
}
