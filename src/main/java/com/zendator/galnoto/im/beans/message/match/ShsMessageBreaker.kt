/*
 * Holds an optional icebreaker string on top of the base message fields.
 */
package com.zendator.galnoto.im.beans.message.match

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 破冰
 */
class ShsMessageBreaker : ShsMessage {

    var icebreaker: String? = null

    /**
     * Unlike the other shown types, the constant slot takes the caller's type, so one class serves
     * several values; status stays -1 and flag 0.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        type: Int,
        icebreaker: String? = null
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, type, 0) {

        this.icebreaker = icebreaker
    }
}
