/*
 * Holds an optional MatchQaBean, with status -1, constant 111 and flag 0 fixed by the constructor.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.message.beans.MatchQaBean

/**
 * Description: QA 消息
 */
class ShsMessageQa : ShsMessage {

    /**
     * Null when the constructor argument is omitted, so a message can exist with no bean attached;
     * it stays mutable.
     */
    var matchQa: MatchQaBean? = null

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        matchQa: MatchQaBean? = null,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 111, 0) {

        this.matchQa = matchQa
    }

}
