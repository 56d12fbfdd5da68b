/*
 * Holds an action string on top of the base message fields, with the constant 20 fixed in the
 * superclass call.
 */
package com.zendator.galnoto.im.beans.message.pelrevo

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessagePelreVoInvite : ShsMessage {

    /**
     * 动作类型
     */
    val action: String

    /**
     * Status and flag come from the caller, and action must be non-null and cannot change once
     * assigned.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        status: Int,
        flag: Int,
        action: String
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, status, 20, flag) {
        this.action = action
    }
}
