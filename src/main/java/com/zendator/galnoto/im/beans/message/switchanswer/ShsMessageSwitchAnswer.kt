/*
 * Holds a message with q and a1 plus optional a2 and mid, built on ShsMessage with the fixed value
 * 24 passed after status.
 */
package com.zendator.galnoto.im.beans.message.switchanswer

import com.zendator.galnoto.im.beans.message.ShsMessage

class ShsMessageSwitchAnswer(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, q: String, a1: String, a2: String = "", mid: String = ""
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 24, flag) {
    val q: String = q
    val a1: String = a1
    /**
     * a2 and mid default to empty strings rather than null.
     */
    val a2: String = a2
    val mid: String = mid
}
