package com.zendator.galnoto.im.beans.message

/**
 * Custom message "privaTra", content type 12; action names the step.
 */
class ShsMessageSoul(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val action: String,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 12, scene)
