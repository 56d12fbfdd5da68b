/*
 * Carries only the six routing ids, with status -1, constant 114 and flag 0 fixed by the
 * constructor.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: AI 摘要
 */
class ShsMessageAiSummary : ShsMessage {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 114, 0)
}
