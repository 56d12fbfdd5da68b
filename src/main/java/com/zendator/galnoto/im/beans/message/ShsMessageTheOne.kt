package com.zendator.galnoto.im.beans.message

/**
 * Custom message "theone", content type 11: action is invite, accept, refuse, unsend or quit;
 * mode 0 or 1 when given.
 */
class ShsMessageTheOne(
    uuid: String,
    sid: String,
    sessionId: String,
    sessionType: Int,
    fromId: String,
    toId: String,
    direct: Int,
    scene: Int,
    val action: String,
    val mode: Int,
) : ShsMessage(uuid, sid, sessionId, sessionType, fromId, toId, direct, 11, scene)
