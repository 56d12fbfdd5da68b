package com.zendator.galnoto.im.beans.message.match

import chat.scope.CustomMessage
import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description:简化问答流程-匹配到会话
 */
class ShsMessageRenriToStart : ShsMessage, CustomMessage {

    /**
     * Shares 104 with ShsMessageDraraLixMatchStart; only the class type separates them.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 104, 0) {
    }
}
