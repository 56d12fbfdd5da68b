/*
 * Holds a time tag and a location, both read-only, with status -1, constant 106 and flag 0 fixed.
 */
package com.zendator.galnoto.im.beans.message.flash

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 闪游话题
 */
class ShsMessageFlashTopic : ShsMessage {

    val timeTag: String
    val location: String

    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        timeTag: String,
        location: String,
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 106, 0) {
        this.timeTag = timeTag
        this.location = location

        // Sets the inherited createTime to 1 after the superclass call has run, so every topic
        // message carries the same creation time, whatever value construction left there.
        this.createTime = 1L
    }
}
