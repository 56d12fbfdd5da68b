/*
 * Carries a game status and a once flag on top of the base message fields.
 */
package com.zendator.galnoto.im.beans.message.flash

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Description: 闪游游戏消息
 */
class ShsMessageFlashGame : ShsMessage {

    var gameStatus: Int = 0
    var once: Boolean = false

    /**
     * Status is fixed at -1 and flag at 0, around the constant 115; only gameStatus and once come
     * from the caller.
     */
    constructor(
        uuid: String,
        sid: String,
        sessionId: String,
        sessionType: Int,
        fromId: String,
        toId: String,
        gameStatus: Int,
        once: Boolean
    ) : super(uuid, sid, sessionId, sessionType, fromId, toId, -1, 115, 0) {
        this.gameStatus = gameStatus
        this.once = once
    }
}
