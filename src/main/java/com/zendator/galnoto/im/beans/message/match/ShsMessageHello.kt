/*
 * Holds an optional edited greeting, with status -1, constant 103 and flag 0 fixed.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 问候
 */
class ShsMessageHello : ShsMessage {

    /**
     * Null when the constructor argument is omitted; the value stays mutable afterwards.
     */
    var editHello: String?

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        editHello: String? = null
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 103, 0) {

        this.editHello = editHello
    }
}
