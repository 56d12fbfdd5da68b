package com.zendator.galnoto.im.beans.message.switchanswer

import com.zendator.galnoto.im.beans.message.ShsMessage

/**
 * Type 24 is fixed. a2 and mid default to "" when omitted.
 */
class ShsMessageSwitchAnswer(
    uuid: String, sid: String, sessionId: String, time: Int, fromId: String, toId: String,
    status: Int, flag: Int, q: String, a1: String, a2: String = "", mid: String = ""
): ShsMessage(uuid, sid, sessionId, time, fromId, toId, status, 24, flag) {
    /**
     * These getters compile because the backing properties are private, so Kotlin generates no
     * clashing getQ-style accessors.
     */
    fun getQ() = q
    fun getA1() = a1
    fun getA2() = a2
    fun getMid() = mid

    private val q: String = q
    private val a1: String = a1
    private val a2: String = a2
    private val mid: String = mid
}
