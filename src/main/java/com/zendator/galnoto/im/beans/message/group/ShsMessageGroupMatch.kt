/*
 * Carries only the six routing ids, with status -1, constant 113 and flag 0 fixed by the
 * constructor.
 */
package com.zendator.galnoto.im.beans.message.group

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 群匹配
 */
class ShsMessageGroupMatch : ShsMessage {

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 113, 0)
}
